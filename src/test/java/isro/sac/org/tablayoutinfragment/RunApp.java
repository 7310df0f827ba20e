/*
 * Runs the app's main path in one Robolectric test and prints what happens. It sets GPS from the
 * lat and lon system properties, creates MainActivity and prints any GPS alert. It then picks the
 * savePDF1 menu item and builds Create_PDF from the intent MainActivity started. Finally it prints
 * the screen title and the three loaded URLs, presses the save button and lists each file in
 * Solar_PDF. MainActivityTest also uses setGpsLocation to prepare GPS before each activity is
 * created.
 */
package isro.sac.org.tablayoutinfragment;

import android.app.AlertDialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.os.Looper;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

import static android.location.LocationManager.GPS_PROVIDER;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app from MainActivity and uses it as a person would, with Robolectric as the device:
 * mvn -q test -Dtest=RunApp -Dlat=23.03 -Dlon=72.58 (without lat and lon, GPS is off).
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

    /** Turns the GPS provider on with its last location at lat, lon; without them, turns it off. */
    static void setGpsLocation(String lat, String lon) {
        LocationManager locationManager = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        // The provider is on only when both values are given; if either is missing, GPS is off.
        shadowOf(locationManager).setProviderEnabled(GPS_PROVIDER, lat != null && lon != null);
        // With GPS off, no fix is set, so MainActivity stores no location and the menu item passes
        // whatever the session holds (empty strings in a fresh session).
        if (lat != null && lon != null) {
            Location location = new Location(GPS_PROVIDER);
            // A value that is not a number makes parseDouble throw NumberFormatException.
            location.setLatitude(Double.parseDouble(lat));
            location.setLongitude(Double.parseDouble(lon));
            shadowOf(locationManager).setLastKnownLocation(GPS_PROVIDER, location);
        }
    }

    @Test
    public void run() {
        setGpsLocation(System.getProperty("lat"), System.getProperty("lon"));

        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        if (alert != null) {
            System.out.println("Alert: " + shadowOf(alert).getTitle() + ": " + shadowOf(alert).getMessage());
        }
        shadowOf(main).clickMenuItem(R.id.savePDF1);

        // Robolectric only records the started intent and does not open the screen, so Create_PDF
        // is built here from that intent.
        Create_PDF screen = Robolectric.buildActivity(Create_PDF.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // Runs the tasks queued during setup before the title and URLs are read.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Screen: " + screen.getSupportActionBar().getTitle());
        for (WebView webView : new WebView[] {screen.table_webview, screen.chart_webview, screen.map_webview}) {
            System.out.println("Loaded: " + shadowOf(webView).getLastLoadedUrl());
        }

        screen.findViewById(R.id.btsavePDF3).performClick();
        for (File file : new File(Environment.getExternalStorageDirectory(), "Solar_PDF").listFiles()) {
            System.out.println("Saved: " + file + " (" + file.length() + " bytes)");
        }
    }
}
