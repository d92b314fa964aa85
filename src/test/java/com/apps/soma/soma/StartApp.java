/*
 * Runs the app twice in one test: first right after TestSupport.freshStart, then again, so the
 * second run sees the firstStart flag the first run left behind. follow starts each activity the
 * previous one asks for, until three seconds pass without a new one. show prints the reached
 * screen's texts and writes a PNG of it. NATIVE graphics mode is what lets the decor view be drawn
 * into a real bitmap.
 */
package com.apps.soma.soma;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import com.apps.soma.soma.application.SomaApp;
import com.apps.soma.soma.database.DatabaseHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): launches SplashScreen as a device does, follows the activities it
 * opens, prints the texts of the screen reached and leaves its screenshot in target/screens/.
 * Run on a fresh install, then again as a later start.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        TestSupport.freshStart();
        show("fresh-install", follow(Robolectric.buildActivity(SplashScreen.class).setup().get()));
        show("later-start", follow(Robolectric.buildActivity(SplashScreen.class).setup().get()));
        DatabaseHandler db = ((SomaApp) RuntimeEnvironment.getApplication()).getDatabaseInstance();
        // Prints the row counts of the three tables a later start fills, the third being read
        // through getOthers.
        System.out.println("== local database: " + db.getLevels().size() + " levels, " + db.getMajors().size()
                + " majors, " + db.getOthers().size() + " priorities");
    }

    /** Starts each activity that the current one opens, until none opens another for three seconds. */
    private Activity follow(Activity activity) throws Exception {
        // Each newly started activity pushes this deadline three seconds forward, so a chain of
        // starts is followed as long as each step comes within that time of the last.
        long end = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() < end) {
            // Idling the main looper runs posted callbacks, which is where the current activity
            // may start its successor.
            shadowOf(Looper.getMainLooper()).idle();
            Intent started = shadowOf(activity).getNextStartedActivity();
            if (started != null) {
                Class<? extends Activity> next =
                        Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class);
                activity = Robolectric.buildActivity(next, started).setup().get();
                end = System.currentTimeMillis() + 3000;
            }
            // The short real-time sleep lets background threads, such as network calls, post their
            // results between idles.
            Thread.sleep(20);
        }
        return activity;
    }

    private void show(String name, Activity activity) throws Exception {
        System.out.println("== " + name + ": " + activity.getClass().getSimpleName());
        for (String text : TestSupport.texts(activity)) {
            System.out.println("   " + text);
        }
        View screen = activity.getWindow().getDecorView();
        endAnimations(screen);
        // The bitmap takes the decor view's laid-out size, which setup() must already have given
        // it, because createBitmap rejects a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        OutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("   screenshot: " + file.getPath());
    }

    /**
     * Views are drawn here outside a frame, where their animations never advance: end each one, so the
     * screen shows as a device shows it once its fade-ins (Glide's among them) are over.
     */
    private static void endAnimations(View view) {
        view.clearAnimation();
        // The loop condition holds only for ViewGroups, so leaf views end the recursion after
        // clearing their own animation.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            endAnimations(((ViewGroup) view).getChildAt(i));
        }
    }
}
