/*
 * Shows three web views (a table, a chart and a map) for a latitude and longitude taken from the
 * launching intent, and saves what they currently display as a three-page PDF on external storage.
 * onCreate reads the "LAT" and "LON" extras, binds the views and passes each web view to a new
 * Web_View with those coordinates, the string "unit" and its own Constant page value. A button, a
 * floating button and a menu item all call createPDFfile. That method draws each view onto its own
 * page, writes the document to a timestamped file and returns whether the write finished. A swipe
 * refresh repeats the three Web_View calls with the stored coordinates and bundle.
 */
package isro.sac.org.tablayoutinfragment;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.pdf.PdfDocument;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;

import isro.sac.org.tablayoutinfragment.Utility.Constant;
import isro.sac.org.tablayoutinfragment.Utility.Web_View;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class Create_PDF extends AppCompatActivity {

    public WebView table_webview;
    public WebView chart_webview;
    public WebView  map_webview;

    private DisplayMetrics displayMetrics;
    private int display_height;
    private int display_width;
    /**
     * Keeps the bundle from onCreate so the delayed refresh runnable can pass it to Web_View long
     * after onCreate has returned.
     */
    Bundle saveInstanceState;
    public SwipeRefreshLayout swiperefreshLayout;

    private Button bt_savePDF;
    Context context;

    Menu menu;

    /**
     * Set from the intent extras; getStringExtra gives null for a missing extra, and that null is
     * passed on to Web_View unchanged.
     */
    String lat, lon;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.save_as_pdf);

        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Save pdf file");

         Intent intent = getIntent();
        lat = intent.getStringExtra("LAT");
        lon = intent.getStringExtra("LON");

        saveInstanceState = savedInstanceState;

        table_webview = findViewById(R.id.webViewTable1);
        chart_webview = findViewById(R.id.webViewChart1);

        map_webview = findViewById(R.id.webViewMap1);

        bt_savePDF = findViewById(R.id.btsavePDF3);

        swiperefreshLayout = findViewById(R.id.swipeContainer);

        context = this;

         displayMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);

         Display display = getWindowManager().getDefaultDisplay();
        //old implementation
        display_height = display.getHeight();
        display_width = display.getWidth();

         // The three calls differ only in the web view and the Constant page value; refresh
         // repeats them with the same arguments.
         new Web_View(table_webview, this, lat, lon, "unit", Constant.TABLE_JSP, savedInstanceState);
        new Web_View(chart_webview, this, lat, lon, "unit",Constant.CHART_JSP, savedInstanceState);
        new Web_View(map_webview, this,lat, lon, "unit", Constant.MAP_JSP, savedInstanceState);

//create pdf file
        bt_savePDF.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

               // This button ignores the boolean result, so unlike the floating button it shows no
               // outcome to the user.
               createPDFfile();
            }
        });
        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The snackbar tells whether createPDFfile saved the file.
                Snackbar.make(view, createPDFfile() ? "pdf file is saved" : "pdf file is not saved", Snackbar.LENGTH_LONG)
                        .setAction("Action", null).setActionTextColor(Color.RED).show();
            }
        });

        // swiper refresh

        swiperefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The indicator stays visible for the 3000 ms delay, then is hidden just before
                // the three views are reloaded.
                swiperefreshLayout.setRefreshing(true);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swiperefreshLayout.setRefreshing(false);

                        new Web_View(table_webview, Create_PDF.this, lat, lon, "unit", Constant.TABLE_JSP, saveInstanceState);
                        new Web_View(chart_webview, Create_PDF.this, lat, lon, "unit", Constant.CHART_JSP, saveInstanceState);

                        new Web_View(map_webview, Create_PDF.this, lat, lon, "unit", Constant.MAP_JSP, saveInstanceState);

                    }
                }, 3000);
            }
        });
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private boolean createPDFfile() {
        PdfDocument document = new PdfDocument();
        // Each page takes its view's measured size at the moment of the call, so the pages can
        // differ in size and each one matches its view on screen.
        PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(table_webview.getMeasuredWidth(),
                table_webview.getMeasuredHeight(), 1).create();
        PdfDocument.Page page = document.startPage(pageInfo);
        // draw paints only what the view currently shows, so content still loading or scrolled out
        // of view does not appear on the page.
        table_webview.draw(page.getCanvas());
        document.finishPage(page);

        pageInfo = new PdfDocument.PageInfo.Builder(chart_webview.getMeasuredWidth(),
                chart_webview.getMeasuredHeight(), 1).create();
        page = document.startPage(pageInfo);
        chart_webview.draw(page.getCanvas());
        document.finishPage(page);

        pageInfo = new PdfDocument.PageInfo.Builder(map_webview.getMeasuredWidth(),
                map_webview.getMeasuredHeight(), 1).create();
        page = document.startPage(pageInfo);
        map_webview.draw(page.getCanvas());
        document.finishPage(page);

        // mkdir creates only the last directory level, and its result is not checked; a missing
        // directory surfaces later as the FileNotFoundException below.
        File direct = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                + File.separator + "Solar_PDF");

        if (!direct.exists()) {
            direct.mkdir();
        }

        // The pattern has one-second resolution, so two saves within the same second produce the
        // same name and the second save replaces the first file.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");

        String date = dateFormat.format(Calendar.getInstance().getTime());

// Create file
        File filename = new File(direct, "solar_" + date + ".pdf");

        // A failure here is only logged; the FileOutputStream below then tries to create the file
        // itself and reports its own error.
        if(!filename.exists()) {

            try {
                filename.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        boolean saved = false;
        try {

            // The false flag truncates rather than appends, so an existing file with the same name
            // is replaced completely.
            FileOutputStream fos = new FileOutputStream(filename, false);
            document.writeTo(fos);
            fos.close();
            // Reached only after both writeTo and close return without an exception, so true means
            // the whole document was written.
            saved = true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Closing releases the page buffers; a failed write is logged and reported, and close still runs.
        document.close();
        return saved;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();

        menuInflater.inflate(R.menu.savepdf_menu, menu);
        // Stored so onOptionsItemSelected can change the first item's icon.
        this.menu = menu;

        return true;
    }

    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();


        switch (id) {
            case R.id.savePDF1:
                // Changes the icon of the first menu item before saving; the boolean from
                // createPDFfile is ignored, so no outcome is shown for this route.
                menu.getItem(0).setIcon(R.mipmap.ic_menu_save);
                createPDFfile();

                break;

                default:
                break;

        }
        // Every selection reaches the superclass, including savePDF1 after the save has run.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The new MainActivity is started after the default back handling has run.
        Intent intent = new Intent(Create_PDF.this, MainActivity.class);
        startActivity(intent);
    }

}
