package isro.sac.org.tablayoutinfragment.Utility;

/**
 * Fields are public static but not final, so any code can reassign them at run time.
 */
public class Constant {

    public static String TABLE_JSP="mobile_table";                    //used table view
    public static String MAP_JSP="mobile_map";                       //used in map view
    public static String CHART_JSP="mobile_chart";                  //used in chart view
    public static String SUNPATH_JSP="mobile_sunpath";             //used in sun path view
    /**
     * Ends with a slash so a page name like TABLE_JSP can be appended directly.
     */
    public static String URL="http://server.example:8080/app_web/";
    public static String ALERT_TITLE="Location";                          //alert dialog title
    public static String ALERT_MESSAGE="Please enable 'GPS' or 'NAVIC'";


}
