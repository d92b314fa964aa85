package com.apps.soma.soma;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.BackendServer;

/**
 * Job 7: the conferences grouped by category, a category's conferences, a conference's details and
 * its actions.
 */
@RunWith(RobolectricTestRunner.class)
public class ConferencesTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.freshStart();
    }

    @Test
    public void aCategoryLeadsToTheConferenceAndItsShare() throws Exception {
        ConferenceDetailsActivity details = openConference(TestSupport.mainScreen());
        List<String> texts = TestSupport.texts(laidOut(details));
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("East Africa Student Tech Summit", "Arusha",
                "20-09-2027", "Three days of talks and workshops on software, data and entrepreneurship.",
                "A short motivation letter", "Kenya,Uganda.")));
        details.findViewById(R.id.conference_share_button).performClick();
        Intent share = shadowOf(details).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("\"East Africa Student Tech Summit\""));
    }

    @Test
    public void signedOutApplyAndEmailAskToSignIn() throws Exception {
        ConferenceDetailsActivity details = openConference(TestSupport.mainScreen());
        details.findViewById(R.id.conference_apply_now).performClick();
        details.findViewById(R.id.conference_email_me).performClick();
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("Sorry, You must be logged in.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(details).getNextStartedActivity());
    }

    @Test
    public void applyOpensTheLinkAndEmailMeComposesTheMailBothRecorded() throws Exception {
        ConferenceDetailsActivity details = openConference(TestSupport.signIn("amina@example.com"));
        details.findViewById(R.id.conference_apply_now).performClick();
        Intent view = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.org/conferences/student-tech-summit", view.getDataString());
        String started = recorded(true);
        assertTrue(started, started.contains("\"modelid\":\"conf-001\"") && started.contains("\"modelname\":\"Conference\"")
                && started.contains("\"userid\":\"5f1a00000000000000000001\""));

        details.findViewById(R.id.conference_email_me).performClick();
        Intent mail = shadowOf(details).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("amina@example.com", mail.getData().getSchemeSpecificPart());
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("Link: https://example.org/conferences/student-tech-summit"));
        assertTrue(recorded(false).contains("\"modelid\":\"conf-001\""));
    }

    @Test
    public void anEmptyReplySaysSomethingWentWrong() throws Exception {
        // A reply with nothing in it: Retrofit's body() is null.
        BackendServer.answer("conference/grouped", "null");
        ConferenceListingActivity conferences = openConferences(TestSupport.mainScreen());
        TextView message = (TextView) conferences.findViewById(R.id.error_message);
        await(() -> message.getVisibility() == View.VISIBLE);
        assertEquals("Something went wrong\nTry again later.", message.getText().toString());
    }

    @Test
    public void offlineAskToTapAndATapOnlineLoads() throws Exception {
        MainActivity main = TestSupport.mainScreen();
        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        ConferenceListingActivity conferences = openConferences(main);
        TextView message = (TextView) conferences.findViewById(R.id.error_message);
        assertEquals(View.VISIBLE, message.getVisibility());
        assertEquals("Network Error!\nTap to retry", message.getText().toString());

        shadowOf(cm).setActiveNetworkInfo(online);
        message.performClick();
        awaitText(conferences, "Technology Conferences");
        assertTrue(message.getVisibility() != View.VISIBLE);
    }

    private static ConferenceListingActivity openConferences(MainActivity main) throws Exception {
        // The loading placeholders pulse without end, and Robolectric runs unpaused frames at once,
        // so idle() would never return; paused, a frame runs only when await() moves the clock.
        ShadowChoreographer.setPaused(true);
        return TestSupport.open(main, R.id.conferences_button, ConferenceListingActivity.class);
    }

    /** Opens Conferences, the Technology Conferences category, then its first conference. */
    private static ConferenceDetailsActivity openConference(MainActivity main) throws Exception {
        ConferenceListingActivity conferences = openConferences(main);
        awaitText(conferences, "Technology Conferences");
        List<String> grouped = TestSupport.texts(laidOut(conferences));
        assertTrue(grouped.toString(), grouped.containsAll(Arrays.asList("Health Conferences",
                "Young Health Researchers Conference", "Data for Development Forum", "Partial")));
        ((View) find(laidOut(conferences), "Technology Conferences").getParent())
                .findViewById(R.id.view_all_button).performClick();
        ConferenceListByCategoryActivity list = TestSupport.next(conferences, ConferenceListByCategoryActivity.class);
        assertEquals("Technology Conferences", list.getSupportActionBar().getTitle());
        assertTrue(TestSupport.texts(laidOut(list)).contains("Data for Development Forum"));
        View row = find(laidOut(list), "East Africa Student Tech Summit");
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        return TestSupport.next(list, ConferenceDetailsActivity.class);
    }

    /** Waits for the body the app posted to startedapplication (or emailedapplication). */
    private static String recorded(final boolean started) throws Exception {
        await(() -> (started ? BackendServer.startedApplications() : BackendServer.emailedApplications()).size() == 1);
        return (started ? BackendServer.startedApplications() : BackendServer.emailedApplications()).get(0);
    }

    private static void awaitText(final Activity activity, final String text) throws Exception {
        await(() -> find(laidOut(activity), text) != null);
    }

    /**
     * Like TestSupport.waitFor, but moves the clock a frame at a time: with the choreographer paused,
     * a pending layout's barrier holds back the answers until a frame runs.
     */
    private static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("condition not met in time", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            Thread.sleep(10);
        }
    }

    /** Measures and lays the window out, as a frame would, so the lists make their rows. */
    private static View laidOut(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 2000, 6000);
        return decor;
    }

    /** The first shown text view holding the text, or null. */
    private static View find(View view, String text) {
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
}
