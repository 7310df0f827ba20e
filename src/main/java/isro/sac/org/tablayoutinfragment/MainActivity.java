/*
 * Reads once, when the screen is created, whether the GPS provider is on. It records that answer
 * in a SessionManager and, if GPS is on, also records the last GPS fix as latitude and longitude
 * strings. If GPS is off, it shows an alert instead. The savePDF1 menu item later reads the stored
 * location back and passes it to Create_PDF as the LAT and LON extras. So what the menu item sends
 * depends on what onCreate, or an earlier run, left in the session.
 */
package isro.sac.org.tablayoutinfragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import isro.sac.org.tablayoutinfragment.Utility.Constant;
import isro.sac.org.tablayoutinfragment.Utility.SessionManager;

import java.util.HashMap;

public class MainActivity extends AppCompatActivity {

    SessionManager sessionManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        sessionManager = new SessionManager(this);

        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        boolean gps_enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        // The GPS state is stored before the branch, so false is recorded too when the alert is
        // shown.
        sessionManager.create_GPSsession(gps_enabled);

        if (gps_enabled) {
            Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            // getLastKnownLocation gives null when no fix is cached; then nothing is stored and
            // the session keeps its previous location.
            if (location != null) {
                sessionManager.createSession_currLocation(String.valueOf(location.getLatitude()),
                        String.valueOf(location.getLongitude()));
            }
        } else {
            new AlertDialog.Builder(this).setTitle(Constant.ALERT_TITLE)
                    .setMessage(Constant.ALERT_MESSAGE).show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.savepdf_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.savePDF1) {
            HashMap<String, String> location = sessionManager.get_currLocation();
            Intent intent = new Intent(this, Create_PDF.class);
            intent.putExtra("LAT", location.get(SessionManager.LATITUDE));
            intent.putExtra("LON", location.get(SessionManager.LONGITUDE));
            startActivity(intent);
            return true;
        }
        // Items other than savePDF1 fall through to the default handling.
        return super.onOptionsItemSelected(item);
    }
}
