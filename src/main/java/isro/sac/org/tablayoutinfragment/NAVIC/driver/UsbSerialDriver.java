package isro.sac.org.tablayoutinfragment.NAVIC.driver;

import android.hardware.usb.UsbDevice;

import java.util.List;

/**
 * One device may expose several serial ports; callers choose one from getPorts().
 */
public interface UsbSerialDriver {

    /**
     * Returns the raw {@link UsbDevice} backing this driver.
     *
     * @return the device
     */
    public UsbDevice getDevice();

    /**
     * Returns all available ports for this device.
     *
     * @return the ports
     */
    public List<UsbSerialPort> getPorts();
}
