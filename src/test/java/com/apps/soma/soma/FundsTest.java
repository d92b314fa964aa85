package com.apps.soma.soma;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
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
 * Job 6: the funds grouped by category, a category's funds, a fund's details and its actions.
 */
@RunWith(RobolectricTestRunner.class)
public class FundsTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.freshStart();
    }

    @Test
    public void aCategoryLeadsToTheFundAndItsShare() throws Exception {
        FundsDetailsActivity details = openFund(TestSupport.mainScreen(), "Student Research Grant");
        List<String> texts = TestSupport.texts(laidOut(details));
        for (String shown : new String[] {"Student Research Grant", "TZS 500000", "30-09-2027",
                "Covers field work, lab materials and travel for a final-year research project.",
                "A supervisor's letter of support", "Tanzania, Kenya."}) {
            assertTrue(shown + " in " + texts, texts.contains(shown));
        }
        details.findViewById(R.id.funds_share_button).performClick();
        Intent share = shadowOf(details).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("\"Student Research Grant\""));
    }

    @Test
    public void signedOutApplyAndEmailAskToSignIn() throws Exception {
        FundsDetailsActivity details = openFund(TestSupport.mainScreen(), "Student Research Grant");
        details.findViewById(R.id.apply_now).performClick();
        details.findViewById(R.id.email_me).performClick();
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("Sorry, You must be logged in.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(details).getNextStartedActivity());
    }

    @Test
    public void applyOpensTheLinkAndEmailMeComposesTheMailBothRecorded() throws Exception {
        FundsDetailsActivity details = openFund(TestSupport.signIn("amina@example.com"), "Student Research Grant");
        details.findViewById(R.id.apply_now).performClick();
        Intent view = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.org/funds/student-research-grant", view.getDataString());
        String started = recorded(true);
        assertTrue(started, started.contains("\"modelid\":\"fund-001\"") && started.contains("\"modelname\":\"Fund\"")
                && started.contains("\"userid\":\"5f1a00000000000000000001\""));

        details.findViewById(R.id.email_me).performClick();
        Intent mail = shadowOf(details).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals("amina@example.com", mail.getData().getSchemeSpecificPart());
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("Link:https://example.org/funds/student-research-grant"));
        assertTrue(recorded(false).contains("\"modelid\":\"fund-001\""));
    }

    @Test
    public void aFundWithoutALinkSaysSo() throws Exception {
        FundsDetailsActivity details = openFund(TestSupport.signIn("amina@example.com"), "Women in Science Research Fund");
        details.findViewById(R.id.apply_now).performClick();
        assertEquals("Fund has no link", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(details).getNextStartedActivity());
    }

    @Test
    public void aReplyThatDoesNotParseShowsTheErrorAndATapRetries() throws Exception {
        BackendServer.answer("fund/grouped", "not json");
        final FundsActivity funds = openFunds(TestSupport.mainScreen());
        final TextView error = (TextView) funds.findViewById(R.id.error_text);
        await(() -> error.getVisibility() == View.VISIBLE);
        assertEquals("Something went wrong\nTap to retry", error.getText().toString());

        BackendServer.reset();
        error.performClick();
        awaitText(funds, "Research Grants");
        assertTrue(error.getVisibility() != View.VISIBLE);
    }

    /** Opens Funds from the main screen. */
    private static FundsActivity openFunds(MainActivity main) throws Exception {
        // The loading placeholders pulse without end, and Robolectric runs unpaused frames at once,
        // so idle() would never return; paused, a frame runs only when await() moves the clock.
        ShadowChoreographer.setPaused(true);
        return TestSupport.open(main, R.id.funds_button, FundsActivity.class);
    }

    /** Opens Funds, the Research Grants category, then the fund. */
    private static FundsDetailsActivity openFund(MainActivity main, String title) throws Exception {
        FundsActivity funds = openFunds(main);
        awaitText(funds, "Research Grants");
        List<String> grouped = TestSupport.texts(laidOut(funds));
        assertTrue(grouped.toString(), grouped.containsAll(Arrays.asList("Startup Funds",
                "Campus Startup Seed Fund", "Women in Science Research Fund", "USD 5,000.00")));
        ((View) find(laidOut(funds), "Research Grants").getParent()).findViewById(R.id.view_all_button).performClick();
        FundsListByCategory list = TestSupport.next(funds, FundsListByCategory.class);
        assertEquals("Research Grants", list.getSupportActionBar().getTitle());
        View row = find(laidOut(list), title);
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        return TestSupport.next(list, FundsDetailsActivity.class);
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
