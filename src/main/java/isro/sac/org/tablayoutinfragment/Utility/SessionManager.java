package isro.sac.org.tablayoutinfragment.Utility;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

public class SessionManager {

    // Shared Preferences
    SharedPreferences pref;
    // Shared preferences file name
    private static final String PREF_NAME = "SolarCalc_Pref";
    HashMap<String, String> hashMap_String;
    HashMap<String, Boolean> hashMap_Boolean;
    // All Shared Preferences Keys
    //lat long
    public static final String LATITUDE = "LATITUDE";
    public static final String LONGITUDE = "LONGITUDE";

    //session for GPS enable or not
    public static final String  GPSenable = "GPSenable";

    // Editor for Shared preferences
    static SharedPreferences.Editor editor;
    // Context
    Context context;
    // Private mode
    int PRIVATE_MODE = Context.MODE_PRIVATE;

    // Constructor
    public  SessionManager(Context context) {
        this.context = context;
        pref = this.context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        // editor is static, so each new instance replaces the editor shared by all instances; all
        // of them write the same preference file.
        editor = pref.edit();
        hashMap_String = new HashMap<String, String>();
        hashMap_Boolean=new HashMap<String, Boolean>();
    }


    //create location
    public void createSession_currLocation(String lati, String longi){
        // Storing info in pref
        editor.putString(LATITUDE, lati);
        editor.putString(LONGITUDE, longi);
        // commit() writes synchronously, so both coordinates are stored together before returning.
        editor.commit();
    }

    /**
     * Returns the same map on every call, refilled each time; unsaved coordinates come back as
     * empty strings.
     */
    public HashMap<String, String> get_currLocation(){
        // return data
        hashMap_String.put(LATITUDE, pref.getString(LATITUDE, ""));
        hashMap_String.put(LONGITUDE, pref.getString(LONGITUDE, ""));
        return hashMap_String;
    }

    //create GPS flag

    public void create_GPSsession(boolean GPS_enable){
        // Storing info in pref
        editor.putBoolean(GPSenable, GPS_enable);
        editor.commit();
    }
    public HashMap<String, Boolean> get_GPSsession(){
        // return data
        hashMap_Boolean.put(GPSenable, pref.getBoolean(GPSenable,true ));
        return hashMap_Boolean;
    }


}
