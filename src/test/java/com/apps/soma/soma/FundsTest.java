/*
 * Drives the funds screens under Robolectric against a stubbed backend: the grouped list, one
 * category's list and a fund's details. The details are reached through openFund, which goes
 * through viewAll and checks both list screens first. Details tests click share, apply and email
 * and read back the started intents, the toasts and what TestSupport.recorded returns. Other tests
 * corrupt the stubbed reply, drop the network, make intents unresolvable, recreate the category
 * list or rebind a row, each checking how one screen handles that case.
 */
package com.apps.soma.soma;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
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
        List<String> texts = TestSupport.texts(TestSupport.laidOut(details));
        for (String shown : new String[] {"Student Research Grant", "TZS 500000", "30-09-2027",
                "Covers field work, lab materials and travel for a final-year research project.",
                "A supervisor's letter of support", "Tanzania, Kenya."}) {
            // Each expected text is asserted on its own, so a failure names the missing one. The
            // amount appears here as "TZS 500000", while the grouped list shows another fund's
            // amount as "USD 5,000.00". The countries line has a space after the comma.
            assertTrue(shown + " in " + texts, texts.contains(shown));
        }
        details.findViewById(R.id.funds_share_button).performClick();
        // As with conferences, share starts a wrapping intent, and the send intent is read from
        // its EXTRA_INTENT.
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
        String started = TestSupport.recorded(true);
        assertTrue(started, started.contains("\"modelid\":\"fund-001\"") && started.contains("\"modelname\":\"Fund\"")
                && started.contains("\"userid\":\"5f1a00000000000000000001\""));

        details.findViewById(R.id.email_me).performClick();
        Intent mail = shadowOf(details).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals("amina@example.com", mail.getData().getSchemeSpecificPart());
        // The fund mail writes no space after "Link:", unlike the conference mail.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("Link:https://example.org/funds/student-research-grant"));
        assertTrue(TestSupport.recorded(false).contains("\"modelid\":\"fund-001\""));
    }

    @Test
    public void aFundWithoutALinkSaysSo() throws Exception {
        // This fund is reached by the same path but has no link, so apply shows a toast and starts
        // nothing.
        FundsDetailsActivity details = openFund(TestSupport.signIn("amina@example.com"), "Women in Science Research Fund");
        details.findViewById(R.id.apply_now).performClick();
        assertEquals("Fund has no link", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(details).getNextStartedActivity());
    }

    @Test
    public void aReplyThatDoesNotParseShowsTheErrorAndATapRetries() throws Exception {
        // A body that is not JSON fails to parse. That gives the "Tap to retry" wording, not the
        // network message and not the conferences' "Try again later".
        BackendServer.answer("fund/grouped", "not json");
        final FundsActivity funds = openFunds(TestSupport.mainScreen());
        final TextView error = (TextView) funds.findViewById(R.id.error_text);
        TestSupport.waitFor(() -> error.getVisibility() == View.VISIBLE);
        assertEquals("Something went wrong\nTap to retry", error.getText().toString());

        // Resetting the stub brings back its normal reply. The tap on the error text then reloads,
        // and the category name appears.
        BackendServer.reset();
        error.performClick();
        TestSupport.waitForText(funds, "Research Grants");
        assertTrue(error.getVisibility() != View.VISIBLE);
    }

    @Test
    public void offlineShowsTheNetworkMessage() throws Exception {
        MainActivity main = TestSupport.mainScreen();
        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        TextView error = (TextView) openFunds(main).findViewById(R.id.error_text);
        assertEquals(View.VISIBLE, error.getVisibility());
        // Visible as soon as the activity opens, with no waiting, and worded differently from the
        // conferences' offline message.
        assertEquals("Network Error\nCheck internet settings", error.getText().toString());
    }

    @Test
    public void applyWithNoAppForTheLinkSaysSo() throws Exception {
        FundsDetailsActivity details = openFund(TestSupport.signIn("amina@example.com"), "Student Research Grant");
        // With checkActivities on, Robolectric throws when no activity can handle a started
        // intent. The screen must turn that into this toast instead of failing.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        details.findViewById(R.id.apply_now).performClick();
        assertEquals("No app can open this link", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRecreatedCategoryListKeepsOneBlankAboveItsFunds() throws Exception {
        FundsActivity funds = openFunds(TestSupport.mainScreen());
        viewAll(funds);
        Intent started = shadowOf(funds).getNextStartedActivity();
        // The intent that the view-all click started is built into a new activity and then
        // recreated, as a configuration change would do. A header added again on recreation would
        // raise the count to four.
        FundsListByCategory list = Robolectric.buildActivity(FundsListByCategory.class, started).setup().recreate().get();
        // the header and Research Grants' two funds
        assertEquals(3, ((RecyclerView) list.findViewById(R.id.conference_recycler_view)).getAdapter().getItemCount());
    }

    @Test
    public void aHighlightedRowReboundAsAPlainOneGetsItsColoursBack() throws Exception {
        FundsActivity funds = openFunds(TestSupport.mainScreen());
        TestSupport.waitForText(funds, "Research Grants");
        RecyclerView grouped = (RecyclerView) funds.findViewById(R.id.my_recycler_view);
        // White is the plain row's background. A highlight kept from an earlier binding would show
        // another colour.
        assertEquals(Color.WHITE, TestSupport.reboundFirstRowBackground(grouped));
    }

    /** Opens Funds from the main screen. */
    private static FundsActivity openFunds(MainActivity main) throws Exception {
        return TestSupport.open(main, R.id.funds_button, FundsActivity.class);
    }

    /** Waits for the grouped funds and taps the Research Grants category's view-all. */
    private static void viewAll(FundsActivity funds) throws Exception {
        TestSupport.waitForText(funds, "Research Grants");
        ((View) TestSupport.find(TestSupport.laidOut(funds), "Research Grants").getParent()).findViewById(R.id.view_all_button).performClick();
    }

    /** Opens Funds, the Research Grants category, then the fund. */
    private static FundsDetailsActivity openFund(MainActivity main, String title) throws Exception {
        FundsActivity funds = openFunds(main);
        viewAll(funds);
        // The grouped texts are read after the view-all tap. Under Robolectric that tap only
        // records the next activity, so this screen still holds its laid-out rows.
        List<String> grouped = TestSupport.texts(TestSupport.laidOut(funds));
        assertTrue(grouped.toString(), grouped.containsAll(Arrays.asList("Startup Funds",
                "Campus Startup Seed Fund", "Women in Science Research Fund", "USD 5,000.00", TestSupport.daysLeft(2027, 11, 20))));
        FundsListByCategory list = TestSupport.next(funds, FundsListByCategory.class);
        assertEquals("Research Grants", list.getSupportActionBar().getTitle());
        // The category list is read only once a fund's days-left text appears, which shows its
        // items have loaded.
        TestSupport.waitForText(list, TestSupport.daysLeft(2027, 10, 15));
        assertNotNull(list.findViewById(R.id.banner_image).getTag()); // the header's picture loads into its banner
        TestSupport.tap(list, title);
        return TestSupport.next(list, FundsDetailsActivity.class);
    }
}
