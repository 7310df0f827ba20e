/*
 * Robolectric tests for Create_PDF, started with LAT 23.03 and LON 72.58 in the intent, as
 * MainActivity would send them. They check that the table, chart and map WebViews load their pages
 * with those coordinates, and that swipe-to-refresh reloads them only after three seconds. They
 * also check that back starts MainActivity, and that the save button, the FAB and the savePDF1
 * menu item each write exactly one PDF into Solar_PDF on external storage. The PDF checks read
 * each page size from the /MediaBox entries in the saved file.
 */
package isro.sac.org.tablayoutinfragment;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.webkit.WebView;
import android.widget.TextView;

import isro.sac.org.tablayoutinfragment.Utility.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CreatePdfTest {

    /**
     * JUnit makes a new instance for each test method, so every test gets a freshly created and
     * set-up activity.
     */
    private final Create_PDF activity = Robolectric.buildActivity(Create_PDF.class,
            new Intent(RuntimeEnvironment.getApplication(), Create_PDF.class)
                    .putExtra("LAT", "23.03").putExtra("LON", "72.58")).setup().get();

    private WebView[] webViews() {
        // This order matches the page order in assertPagesLoaded and the page order expected in
        // the PDF.
        return new WebView[] {activity.table_webview, activity.chart_webview, activity.map_webview};
    }

    private void assertPagesLoaded() {
        String[] pages = {Constant.TABLE_JSP, Constant.CHART_JSP, Constant.MAP_JSP};
        for (int i = 0; i < pages.length; i++) {
            // The expected URL carries unit=unit, the unit value these pages are loaded with.
            assertEquals(Constant.URL + pages[i] + "?lat=23.03&lon=72.58&unit=unit",
                    shadowOf(webViews()[i]).getLastLoadedUrl());
        }
    }

    @Test
    public void loadsTableChartAndMapForTheLocation() {
        assertEquals("Save pdf file", activity.getSupportActionBar().getTitle());
        assertPagesLoaded();
    }

    @Test
    public void swipeRefreshReloadsThePagesAfterThreeSeconds() {
        for (WebView webView : webViews()) {
            // Loading about:blank first means the page URLs can only come back through the refresh
            // itself.
            webView.loadUrl("about:blank");
        }
        // The listener is read from SwipeRefreshLayout's private mListener field, so a refresh can
        // be triggered without a swipe gesture.
        SwipeRefreshLayout.OnRefreshListener listener =
                ReflectionHelpers.getField(activity.swiperefreshLayout, "mListener");
        listener.onRefresh();

        // At 2999 ms the three-second delay has not yet passed, so the view is still refreshing
        // and nothing has reloaded; one more millisecond reaches 3000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(2999, TimeUnit.MILLISECONDS);
        assertTrue(activity.swiperefreshLayout.isRefreshing());
        assertEquals("about:blank", shadowOf(activity.map_webview).getLastLoadedUrl());

        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.MILLISECONDS);
        assertFalse(activity.swiperefreshLayout.isRefreshing());
        assertPagesLoaded();
    }

    @Test
    public void backStartsMainActivity() {
        activity.onBackPressed();
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** Checks that one PDF was saved, with a page of each WebView's measured size in order. */
    private void assertPdfSaved() throws Exception {
        File[] files = new File(Environment.getExternalStorageDirectory(), "Solar_PDF").listFiles();
        assertEquals(1, files.length);
        // The name must be "solar_", then 8 digits, an underscore, 6 digits and ".pdf".
        assertTrue(files[0].getName(), files[0].getName().matches("solar_\\d{8}_\\d{6}\\.pdf"));
        // (?s) lets .* cross line breaks, so the pattern can run through the whole file.
        String pages = "(?s)";
        for (WebView webView : webViews()) {
            pages += ".*/MediaBox\\[0 0 " + webView.getMeasuredWidth() + " " + webView.getMeasuredHeight() + "]";
        }
        String pdf = new String(Files.readAllBytes(files[0].toPath()), "US-ASCII");
        // The three sizes must appear in WebView order, and the lookahead allows no further
        // /MediaBox after the third.
        assertTrue(pdf, pdf.matches(pages + "(?!.*/MediaBox).*"));
    }

    @Test
    public void saveButtonSavesThePdf() throws Exception {
        activity.findViewById(R.id.btsavePDF3).performClick();
        assertPdfSaved();
    }

    private String fabSnackbar() {
        activity.findViewById(R.id.fab).performClick();
        // Idling the main looper runs the posted work, so the Snackbar is showing before its text
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) activity.findViewById(android.support.design.R.id.snackbar_text)).getText().toString();
    }

    @Test
    public void fabSavesThePdfAndSaysSo() throws Exception {
        assertEquals("pdf file is saved", fabSnackbar());
        assertPdfSaved();
    }

    @Test
    public void fabSaysWhenThePdfIsNotSaved() throws Exception {
        // A plain file named Solar_PDF takes the place of the folder, so saving fails and the
        // Snackbar shows the failure message.
        new File(Environment.getExternalStorageDirectory(), "Solar_PDF").createNewFile();
        assertEquals("pdf file is not saved", fabSnackbar());
    }

    @Test
    public void menuItemSavesThePdf() throws Exception {
        shadowOf(activity).clickMenuItem(R.id.savePDF1);
        assertPdfSaved();
    }
}
