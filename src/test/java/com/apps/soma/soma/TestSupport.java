/*
 * Shared helpers for the Robolectric tests. freshStart resets process-wide state before each test,
 * mainScreen and signIn reach the main screen through SplashScreen, and next turns the intent an
 * activity started into a real activity of the expected class. Every wait for an asynchronous
 * result goes through waitFor, which advances the main looper in 16 ms frames while real threads
 * and BackendServer run between them. The text helpers walk only visible views, depth first, and
 * find, tap and waitForText lay the window out first so that lists have made their rows.
 */
package com.apps.soma.soma;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.firebase.auth.FirebaseAuth;

import java.lang.reflect.Method;
import java.net.URI;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystem;
import org.robolectric.shadows.ShadowView;

import stubs.backend.BackendServer;

/**
 * Joins the app the way a user meets it: the stand-in backend on this machine, activities started
 * by the ones before them, the main looper idled while answers come back.
 */
public final class TestSupport {

    private TestSupport() {
    }

    /**
     * Starts the stand-in servers, forgets what an earlier test left, and signs out. View animations
     * advance only when drawn, as on a device, so the loaders' endless pulses do not keep the looper busy.
     * Glide starts anew too, as in a new process: the old one may wait on a load whose answer an earlier
     * test's looper dropped, and would make each later load of that picture wait with it.
     */
    public static void freshStart() throws Exception {
        ShadowView.setUseRealViewAnimations(true);
        // Glide's tearDown is not public, so it is reached by reflection and invoked with a null
        // receiver, as a static method.
        Method tearDown = Glide.class.getDeclaredMethod("tearDown");
        tearDown.setAccessible(true);
        tearDown.invoke(null);
        // The port comes from the soma.base_url system property, the same one ResourcesTest binds
        // when it needs requests to hang.
        BackendServer.start(URI.create(System.getProperty("soma.base_url")).getPort());
        BackendServer.reset();
        FirebaseAuth.getInstance().signOut();
    }

    /** A later start: the intro has been seen. */
    public static void introSeen() {
        Context context = RuntimeEnvironment.getApplication();
        // commit writes synchronously, unlike apply, so the flag is stored before the next
        // SplashScreen is built and reads it.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("firstStart", false).commit();
    }

    /** Runs the main looper a frame at a time until the condition holds, for at most ten seconds. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // The limit is ten seconds of wall-clock time: each round idles 16 ms of looper time and
        // then sleeps 20 ms of real time so that background threads can deliver.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            // The condition is checked after each frame, so even one that already holds costs a
            // frame, and a true result returns before the timeout is checked.
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                // fail throws AssertionError, so the loop never runs past the deadline.
                fail("condition not met in time");
            }
            Thread.sleep(20);
        }
    }

    /** Waits for the activity to start another one, and starts that one. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(final Activity from, Class<T> expected) throws Exception {
        // A one-element array lets the anonymous Callable pass the intent back out, since locals
        // it captures must be final.
        final Intent[] started = new Intent[1];
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // getNextStartedActivity consumes the intent it returns, so each started activity
                // is seen once.
                started[0] = shadowOf(from).getNextStartedActivity();
                return started[0] != null;
            }
        });
        assertNotNull(started[0].getComponent());
        // A start of any other class fails with both class names instead of building the wrong
        // activity.
        if (!started[0].getComponent().getClassName().equals(expected.getName())) {
            fail("started " + started[0].getComponent().getClassName() + ", not " + expected.getName());
        }
        // The new activity is built with the started intent so its extras arrive, and setup takes
        // it through create, start and resume.
        return Robolectric.buildActivity(expected, started[0]).setup().get();
    }

    /** Launches SplashScreen on a later start and follows it to the main screen, once the data is in. */
    public static MainActivity mainScreen() throws Exception {
        // Marking the intro seen first sends SplashScreen down the later-start path, and next
        // waits, up to waitFor's limit, for it to open MainActivity.
        introSeen();
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        return next(splash, MainActivity.class);
    }

    /** Signs the account in from the main screen and waits for its record to be stored. */
    public static MainActivity signIn(String email) throws Exception {
        final MainActivity main = mainScreen();
        ((EditText) main.findViewById(R.id.sign_in_email)).setText(email);
        main.findViewById(R.id.sign_in_button).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Both the user and its id must be present, which per the doc comment is once the
                // record has been stored.
                return main.getLoggedInUser() != null && main.getLoggedInUser().getID() != null;
            }
        });
        return main;
    }

    /** Clicks the view and starts the activity it opens. */
    public static <T extends Activity> T open(Activity from, int viewId, Class<T> expected) throws Exception {
        from.findViewById(viewId).performClick();
        return next(from, expected);
    }

    /** Every text shown under the view, depth first. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // Hidden or gone views contribute nothing, together with all their children, and TextViews
        // with empty text are skipped.
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /** Every text the activity's window shows. */
    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** Measures and lays the window out, as a frame would, so the lists make their rows. */
    public static View laidOut(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // Exact specs of 2000 by 6000 impose that size whatever the views request, and layout then
        // places the whole tree inside it.
        decor.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 2000, 6000);
        return decor;
    }

    /** The first shown text view holding the text, or null. */
    public static View find(View view, String text) {
        // Like texts, the search skips hidden subtrees, and a match needs the whole text to be
        // equal, not just to contain the target.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Waits until the laid-out activity shows the text. */
    public static void waitForText(final Activity activity, final String text) throws Exception {
        // The window is laid out again on every check, because rows bound after the last layout
        // appear only after another one.
        waitFor(() -> find(laidOut(activity), text) != null);
    }

    /** Waits for the text, then taps the row (the nearest clickable view) that shows it. */
    public static void tap(Activity activity, String text) throws Exception {
        waitForText(activity, text);
        View row = find(laidOut(activity), text);
        // Climbs from the matching text view to the nearest ancestor that has a click listener,
        // and clicks that ancestor.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
    }

    /**
     * What a row shows for a deadline: the whole days from now to 07:00 on that day, in this machine's zone. Now is the
     * device's clock, Robolectric's, which android.text.format.Time reads.
     */
    public static String daysLeft(int year, int month, int day) {
        // Both ends use the system default zone, and toDays drops any partial day, so 1 day and 23
        // hours reads as 1 Days Left.
        ZonedDateTime now = Instant.ofEpochMilli(ShadowSystem.currentTimeMillis()).atZone(ZoneId.systemDefault());
        return Duration.between(now, LocalDateTime.of(year, month, day, 7, 0).atZone(ZoneId.systemDefault())).toDays()
                + " Days Left";
    }

    /** The background of a grouped list's row bound to the second group, then rebound to the first, as a recycled row is. */
    public static int reboundFirstRowBackground(RecyclerView grouped) {
        // One holder of view type 0 is bound to position 1 and then to position 0, so the returned
        // color shows whether binding position 0 replaces the background the earlier bind set.
        RecyclerView.ViewHolder row = grouped.getAdapter().createViewHolder(grouped, 0);
        grouped.getAdapter().bindViewHolder(row, 1);
        grouped.getAdapter().bindViewHolder(row, 0);
        return ((ColorDrawable) row.itemView.getBackground()).getColor();
    }

    /** Waits for the one body the app posted to startedapplication (or emailedapplication). */
    public static String recorded(final boolean started) throws Exception {
        // Waits for exactly one body, so a second post arriving before the check keeps the
        // condition false until the timeout.
        waitFor(() -> (started ? BackendServer.startedApplications() : BackendServer.emailedApplications()).size() == 1);
        return (started ? BackendServer.startedApplications() : BackendServer.emailedApplications()).get(0);
    }
}
