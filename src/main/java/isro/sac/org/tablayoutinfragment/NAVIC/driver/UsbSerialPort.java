package isro.sac.org.tablayoutinfragment.NAVIC.driver;

/**
 * One serial port of a {@link UsbSerialDriver}.
 */
public interface UsbSerialPort {
}
