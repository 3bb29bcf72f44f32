package app.pelmelix.ionic;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The start command (see README): runs the app with Robolectric as its host, on the Firestore data file in
 * -Dionic.firestore.data (default stubs/sample-data.json) signed in as -Dionic.auth.uid (default signed out).
 * It launches StartupActivity with the push extras given in -Dextras=key=value,..., then each activity that the running one starts,
 * until none is started, and prints the resumed screen's class and visible texts and saves its PNG
 * (-Dscreenshot, default target/screen.png). Not a test: surefire's default includes leave it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h800dp")
public class RunApp {

    @Test
    public void run() throws Exception {
        if (System.getProperty("ionic.firestore.data") == null) {
            System.setProperty("ionic.firestore.data", "stubs/sample-data.json");
        }
        Intent intent = new Intent(Intent.ACTION_MAIN).setClassName("app.pelmelix.ionic", StartupActivity.class.getName());
        for (String pair : System.getProperty("extras", "").split(",")) {
            if (pair.contains("=")) {
                intent.putExtra(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
            }
        }
        Activity current = null;
        while (intent != null) {
            current = start(intent);
            // The shadow hands back the latest start first; an Intent[] start ends with the screen on top.
            List<Intent> started = new ArrayList<>();
            for (Intent next; (next = shadowOf(current).getNextStartedActivity()) != null; ) {
                started.add(0, next);
            }
            for (int i = 0; i < started.size() - 1; i++) {
                start(started.get(i));
            }
            intent = started.isEmpty() ? null : started.get(started.size() - 1);
        }
        View root = current.getWindow().getDecorView();
        System.out.println("Screen: " + current.getClass().getName());
        printTexts(root);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        String png = System.getProperty("screenshot", "target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + png);
    }

    private static Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
