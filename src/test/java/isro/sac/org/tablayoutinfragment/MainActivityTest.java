/*
 * Robolectric tests for how MainActivity uses GPS and its SessionManager. GPS is set through
 * RunApp.setGpsLocation before the activity is created, because onCreate reads the provider only
 * once. With GPS on, no alert appears and the menu item passes the stored coordinates on to
 * Create_PDF. With GPS off, the alert appears and the session records false. The last test pins
 * down what an empty session gives: empty strings for the location and true for GPS.
 */
package isro.sac.org.tablayoutinfragment;

import android.app.AlertDialog;
import android.content.Intent;

import isro.sac.org.tablayoutinfragment.Utility.Constant;
import isro.sac.org.tablayoutinfragment.Utility.SessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void withGpsOnSavesTheLocationThatTheMenuItemHandsToCreatePdf() {
        // This must run before setupActivity, since onCreate reads the provider and the last fix.
        RunApp.setGpsLocation("23.03", "72.58");

        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // A null result means no dialog was shown while the activity was created.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        shadowOf(activity).clickMenuItem(R.id.savePDF1);

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Create_PDF.class.getName(), intent.getComponent().getClassName());
        // The string comes back unchanged: Double.parseDouble("23.03") stored as a double, then
        // String.valueOf, gives "23.03" again.
        assertEquals("23.03", intent.getStringExtra("LAT"));
        assertEquals("72.58", intent.getStringExtra("LON"));
    }

    @Test
    public void withGpsOffShowsTheAlertAndRecordsIt() {
        RunApp.setGpsLocation(null, null);

        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(Constant.ALERT_TITLE, shadowOf(alert).getTitle());
        assertEquals(Constant.ALERT_MESSAGE, shadowOf(alert).getMessage());
        // A new SessionManager is used, so the value is read from what the activity stored, not
        // from the activity's own field.
        assertFalse(new SessionManager(activity).get_GPSsession().get(SessionManager.GPSenable));
    }

    @Test
    public void sessionWithNothingSavedHasAnEmptyLocationAndGpsOn() {
        SessionManager sessionManager = new SessionManager(RuntimeEnvironment.getApplication());
        assertEquals("", sessionManager.get_currLocation().get(SessionManager.LATITUDE));
        assertEquals("", sessionManager.get_currLocation().get(SessionManager.LONGITUDE));
        assertTrue(sessionManager.get_GPSsession().get(SessionManager.GPSenable));
    }
}
