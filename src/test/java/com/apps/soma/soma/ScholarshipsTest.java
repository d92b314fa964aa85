/*
 * Covers ScholarshipListActivity and ScholarshipDetailActivity for signed-in users, whose profiles
 * come from BackendServer through TestSupport.signIn. The scholarships helper waits until the load
 * animation is GONE, so every assertion reads either a finished list or the empty state. The
 * details helper taps a row by its title and starts the activity that row opens. The apply and
 * email actions are checked both by the intents they start and by the bodies BackendServer
 * recorded.
 */
package com.apps.soma.soma;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.Callable;

import stubs.backend.BackendServer;

/**
 * Jobs 4 and 5: the signed-in user's matched scholarships and a scholarship's details.
 */
@RunWith(RobolectricTestRunner.class)
public class ScholarshipsTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.freshStart();
    }

    @Test
    public void matchedScholarshipsListTheUsersStagesBestFirst() throws Exception {
        ScholarshipListActivity list = scholarships(TestSupport.signIn("amina@example.com"));
        TestSupport.waitForText(list, "Agriculture Innovation Scholarship");
        List<String> texts = TestSupport.texts(list);
        // Amina's GPA of 3.8 meets this one's minimum of 3.5 only with its decimals: all five criteria, 100%
        int first = texts.indexOf("Women in Computing Undergraduate Scholarship");
        // Read depth first, a row's texts are its eligibility label, title, award and days left,
        // so the 100% label must sit just before the title and the 80% label must come after this
        // row, which shows best-first order.
        assertTrue(texts.toString(), texts.indexOf("100% Eligible.") == first - 1 && first + 2 < texts.indexOf("80% Eligible."));
        assertEquals("Full tuition and monthly stipend", texts.get(first + 1));
        // The expected count is computed from Robolectric's clock at the same moment, so the check
        // does not depend on the date the test runs.
        assertEquals(TestSupport.daysLeft(2027, 9, 30), texts.get(first + 2));
        assertEquals(View.GONE, list.findViewById(R.id.empty_message_wrap).getVisibility());
    }

    @Test
    public void aScholarshipOpensWithItsDetails() throws Exception {
        ScholarshipDetailActivity details = details("baraka@example.com", "East Africa Masters Fellowship in Economics");
        List<String> texts = TestSupport.texts(details);
        // Each of these texts must appear somewhere on the details screen, with the trailing space
        // after Masters and the Kenya,Uganda. list exactly as the screen shows them.
        for (String text : new String[] {"East Africa Masters Fellowship in Economics", "Masters ",
                "Tuition, travel and living allowance", "A two-year fellowship for a masters degree in economics or public health.",
                "Two years of work experience", "A bachelor's degree with upper second class honours",
                "Bachelor's degree certificate", "Academic transcript", "Kenya,Uganda."}) {
            assertTrue(text + " in " + texts, texts.contains(text));
        }
    }

    @Test
    public void noMatchAndAFailedRequestShowTheEmptyState() throws Exception {
        MainActivity main = TestSupport.signIn("chloe@example.com");
        assertEmpty(scholarships(main), "No scholarships match your profile yet.");
        // After the backend stops, opening the list again must fall back to the same message that
        // a real no-match answer gives.
        BackendServer.stop();
        assertEmpty(scholarships(main), "No scholarships match your profile yet.");
    }

    @Test
    public void signedOutAsksTheUserToLogIn() throws Exception {
        assertEmpty(scholarships(TestSupport.mainScreen()), "You must be logged in to view Scholarships");
    }

    @Test
    public void applyEmailAndShareUseTheScholarship() throws Exception {
        ScholarshipDetailActivity details = details("amina@example.com", "Women in Computing Undergraduate Scholarship");
        details.findViewById(R.id.apply_now_text).performClick();
        // Apply now must open the scholarship's link in a viewer and also post a
        // started-application record naming the model id, the model name and the user id.
        Intent view = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.org/scholarships/women-in-computing", view.getDataString());
        // The record is posted asynchronously, so the test waits until BackendServer holds one
        // before reading it.
        TestSupport.waitFor(logged(true));
        String started = BackendServer.startedApplications().get(0);
        assertTrue(started, started.contains("\"modelid\":\"sch-001\"") && started.contains("\"modelname\":\"Scholarship\"")
                && started.contains("\"userid\":\"5f1a00000000000000000001\""));

        details.findViewById(R.id.email_me_text).performClick();
        // Email me goes through a chooser that wraps an ACTION_SENDTO mail to the user's own
        // address, with the link in its text.
        Intent mail = chosen(details);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:amina@example.com", "mailto:" + mail.getData().getSchemeSpecificPart());
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("https://example.org/scholarships/women-in-computing"));
        TestSupport.waitFor(logged(false));
        assertTrue(BackendServer.emailedApplications().get(0).contains("\"modelid\":\"sch-001\""));

        // Share also goes through a chooser, and its text opens with the scholarship's title in
        // quotes.
        details.findViewById(R.id.share_button).performClick();
        Intent share = chosen(details);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("\"Women in Computing Undergraduate Scholarship\""));
    }

    @Test
    public void aScholarshipWithoutALinkOnlySaysSo() throws Exception {
        ScholarshipDetailActivity details = details("amina@example.com", "Agriculture Innovation Scholarship");
        details.findViewById(R.id.apply_now_text).performClick();
        assertEquals("Scholarship has no link", ShadowToast.getTextOfLatestToast());
        details.findViewById(R.id.email_me_text).performClick();
        assertNull(shadowOf(details).getNextStartedActivity());
        Thread.sleep(500); // a request the app sent would have reached the stand-in by now
        // Both record lists must stay empty, because without a link neither action posts.
        assertTrue(BackendServer.startedApplications().isEmpty());
        assertTrue(BackendServer.emailedApplications().isEmpty());
    }

    /**
     * Builds a condition for TestSupport.waitFor that holds once BackendServer has at least one
     * started record (true) or emailed record (false).
     */
    private static Callable<Boolean> logged(final boolean started) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !(started ? BackendServer.startedApplications() : BackendServer.emailedApplications()).isEmpty();
            }
        };
    }

    /** Opens Scholarships from the main screen and waits for the loader to go. */
    private static ScholarshipListActivity scholarships(MainActivity main) throws Exception {
        final ScholarshipListActivity list = TestSupport.open(main, R.id.scholarships_button, ScholarshipListActivity.class);
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.findViewById(R.id.load_animation).getVisibility() == View.GONE;
            }
        });
        return list;
    }

    /**
     * The empty state must be visible, its message must be the first text under message_text, and
     * the list must have no rows.
     */
    private static void assertEmpty(ScholarshipListActivity list, String message) {
        assertEquals(View.VISIBLE, list.findViewById(R.id.empty_message_wrap).getVisibility());
        assertEquals(message, TestSupport.texts(list.findViewById(R.id.message_text)).get(0));
        assertEquals(0, ((RecyclerView) list.findViewById(R.id.my_recycler_view)).getChildCount());
    }

    private static ScholarshipDetailActivity details(String email, String title) throws Exception {
        // signIn relaunches the main screen through SplashScreen, so every details screen starts
        // from a new sign-in.
        ScholarshipListActivity list = scholarships(TestSupport.signIn(email));
        TestSupport.tap(list, title);
        return TestSupport.next(list, ScholarshipDetailActivity.class);
    }

    private static Intent chosen(ScholarshipDetailActivity details) {
        // Mail and share are both started through ACTION_CHOOSER, and the intent the user would
        // pick from travels in EXTRA_INTENT.
        Intent chooser = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return (Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }
}
