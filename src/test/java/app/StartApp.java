/*
 * Starts one app screen under Robolectric from the command line and reports what it shows. main
 * passes the screen name and an optional rules CSV path through system properties, then runs only
 * the start test so that RobolectricTestRunner builds the Android environment. start first saves
 * the CSV rows with RulesDatabase, then calls AppHost.grantAccessAndStartService, opens the
 * activity and lets the main looper finish its queued work. Only after that does it print the
 * visible texts, including those of a showing dialog, and draw the screen to target/SCREEN.png.
 */
package app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.csv.CsvReader;
import app.rules.database.RulesDatabase;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;

/**
 * Starts the app under Robolectric at a screen (MainActivity unless named), after saving the rules
 * of an optional CSV file in the export format; prints the texts the screen shows and saves a PNG
 * of it as target/SCREEN.png. Run through Maven: see the README.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    public static void main(String[] args) {
        // An empty first argument also falls back to MainActivity, so args {"", "rules.csv"} opens
        // MainActivity with rules loaded.
        System.setProperty("start.screen", args.length > 0 && !args[0].isEmpty() ? args[0] : "MainActivity");
        System.setProperty("start.rules", args.length > 1 ? args[1] : "");
        // The test instance is created by JUnit and takes no parameters, so the system properties
        // set above are the only way the arguments reach start.
        Result result = new JUnitCore().run(Request.method(StartApp.class, "start"));
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        // Exit code 1 on any failure; exiting also stops threads the run may leave behind.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        String rules = System.getProperty("start.rules");
        if (!rules.isEmpty()) {
            // Each row must have at least seven columns, or row[6] throws and the run fails. Rows
            // are saved before the activity starts so the screen can read them.
            CsvReader reader = new CsvReader(new FileReader(rules));
            RulesDatabase database = new RulesDatabase(RuntimeEnvironment.getApplication());
            for (String[] row; (row = reader.readNext()) != null; ) {
                database.saveRule(row[0], row[1], row[2], row[3], row[4], row[5], row[6]);
            }
        }
        AppHost.grantAccessAndStartService();
        String screen = System.getProperty("start.screen");
        // The screen is a simple class name in the app's Activity package; an unknown name throws
        // ClassNotFoundException and a non-Activity class throws ClassCastException.
        Class<? extends Activity> type = Class.forName(
                "com.elvetra.labs.qsmart.privacy.notificationmanager.Activity." + screen).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type).setup().get();
        // Runs work posted during setup, so results that arrive later appear in the printed texts
        // and the picture.
        shadowOf(Looper.getMainLooper()).idle();

        View root = activity.getWindow().getDecorView();
        System.out.println("== " + screen);
        printTexts(root);
        // A dialog has its own window outside the activity's decor view, so its texts are printed
        // separately, and only while it is still showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== dialog");
            printTexts(dialog.getWindow().getDecorView());
        }
        // Measuring and laying out explicitly gives the tree the bitmap's exact 1080×1920 size
        // before drawing.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target folder must already exist,
        // or FileOutputStream throws FileNotFoundException.
        File png = new File("target", screen + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== saved " + png.getPath());
    }

    /**
     * Walks the tree depth first, parents before children. A view that is INVISIBLE or GONE hides
     * its whole subtree. Buttons and EditTexts are TextViews, so their texts print too, and empty
     * texts are skipped.
     */
    static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
