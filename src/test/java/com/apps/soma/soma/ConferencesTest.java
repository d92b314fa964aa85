/*
 * Drives the conferences screens under Robolectric against a stubbed backend. The path runs from
 * the main screen's conferences button through the grouped listing and one category's list to a
 * conference's details. Every details test reaches that screen through openConference, which
 * checks the grouped and category screens on the way, so a break anywhere on that path fails them
 * all. The tests then click share, apply and email and inspect the started intents, the toasts and
 * what TestSupport.recorded returns, both signed in and signed out.
 */
package com.apps.soma.soma;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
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
        List<String> texts = TestSupport.texts(TestSupport.laidOut(details));
        // The texts must match the layout exactly. The countries line here has no space after the
        // comma and ends with a full stop, unlike the funds details.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("East Africa Student Tech Summit", "Arusha",
                "20-09-2027", "Three days of talks and workshops on software, data and entrepreneurship.",
                "A short motivation letter", "Kenya,Uganda.")));
        details.findViewById(R.id.conference_share_button).performClick();
        // Share does not start the send intent itself. The started intent carries it in
        // EXTRA_INTENT, as a chooser does, so the action and text are read from the inner intent.
        Intent share = shadowOf(details).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("\"East Africa Student Tech Summit\""));
    }

    @Test
    public void signedOutApplyAndEmailAskToSignIn() throws Exception {
        ConferenceDetailsActivity details = openConference(TestSupport.mainScreen());
        details.findViewById(R.id.conference_apply_now).performClick();
        details.findViewById(R.id.conference_email_me).performClick();
        // Each click shows its own toast, so the count is two, both with the same text, and
        // neither click starts an activity.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("Sorry, You must be logged in.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(details).getNextStartedActivity());
    }

    @Test
    public void applyOpensTheLinkAndEmailMeComposesTheMailBothRecorded() throws Exception {
        ConferenceDetailsActivity details = openConference(TestSupport.signIn("amina@example.com"));
        details.findViewById(R.id.conference_apply_now).performClick();
        // Unlike share and email, apply starts the view intent directly, unwrapped, with the
        // conference's link as its data.
        Intent view = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.org/conferences/student-tech-summit", view.getDataString());
        // The apply record must name this conference, its model name and the signed-in user's id.
        // The email click is checked afterwards through recorded(false).
        String started = TestSupport.recorded(true);
        assertTrue(started, started.contains("\"modelid\":\"conf-001\"") && started.contains("\"modelname\":\"Conference\"")
                && started.contains("\"userid\":\"5f1a00000000000000000001\""));

        details.findViewById(R.id.conference_email_me).performClick();
        Intent mail = shadowOf(details).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("amina@example.com", mail.getData().getSchemeSpecificPart());
        // The conference mail has a space after "Link:". The fund mail has none, and each test
        // pins its own form.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("Link: https://example.org/conferences/student-tech-summit"));
        assertTrue(TestSupport.recorded(false).contains("\"modelid\":\"conf-001\""));
    }

    @Test
    public void anEmptyReplySaysSomethingWentWrong() throws Exception {
        // A reply with nothing in it: Retrofit's body() is null.
        BackendServer.answer("conference/grouped", "null");
        ConferenceListingActivity conferences = openConferences(TestSupport.mainScreen());
        TextView message = (TextView) conferences.findViewById(R.id.error_message);
        // The message appears only once the reply is handled, so the test polls for it instead of
        // asserting at once.
        TestSupport.waitFor(() -> message.getVisibility() == View.VISIBLE);
        assertEquals("Something went wrong\nTry again later.", message.getText().toString());
    }

    @Test
    public void offlineAskToTapAndATapOnlineLoads() throws Exception {
        MainActivity main = TestSupport.mainScreen();
        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is kept so that the same connection can be restored before the
        // retry tap.
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        ConferenceListingActivity conferences = openConferences(main);
        TextView message = (TextView) conferences.findViewById(R.id.error_message);
        // Asserted without waiting: with no active network, the message is already visible as the
        // activity opens.
        assertEquals(View.VISIBLE, message.getVisibility());
        assertEquals("Network Error!\nTap to retry", message.getText().toString());

        shadowOf(cm).setActiveNetworkInfo(online);
        message.performClick();
        // Tapping the message is the retry. The category name appearing shows the list loaded, and
        // the message must then be hidden.
        TestSupport.waitForText(conferences, "Technology Conferences");
        assertTrue(message.getVisibility() != View.VISIBLE);
    }

    private static ConferenceListingActivity openConferences(MainActivity main) throws Exception {
        return TestSupport.open(main, R.id.conferences_button, ConferenceListingActivity.class);
    }

    /** Opens Conferences, the Technology Conferences category, then its first conference. */
    private static ConferenceDetailsActivity openConference(MainActivity main) throws Exception {
        ConferenceListingActivity conferences = openConferences(main);
        TestSupport.waitForText(conferences, "Technology Conferences");
        List<String> grouped = TestSupport.texts(TestSupport.laidOut(conferences));
        assertTrue(grouped.toString(), grouped.containsAll(Arrays.asList("Health Conferences",
                "Young Health Researchers Conference", "Data for Development Forum", "Partial", TestSupport.daysLeft(2027, 6, 30))));
        ((View) TestSupport.find(TestSupport.laidOut(conferences), "Technology Conferences").getParent())
                .findViewById(R.id.view_all_button).performClick();
        // view_all_button is looked up in the parent of the category's title view, so the button
        // in that category's own row is clicked, not the first one on screen.
        ConferenceListByCategoryActivity list = TestSupport.next(conferences, ConferenceListByCategoryActivity.class);
        assertEquals("Technology Conferences", list.getSupportActionBar().getTitle());
        assertTrue(TestSupport.texts(TestSupport.laidOut(list)).containsAll(Arrays.asList("Data for Development Forum",
                TestSupport.daysLeft(2027, 7, 15))));
        assertNotNull(list.findViewById(R.id.banner_image).getTag()); // the header's picture loads into its banner
        TestSupport.tap(list, "East Africa Student Tech Summit");
        return TestSupport.next(list, ConferenceDetailsActivity.class);
    }
}
