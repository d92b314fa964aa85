/*
 * Exercises the intro pager and the main screen end to end. Activities are started only through
 * TestSupport.next, so each test also checks which screen the previous one chose to open. Sign-in
 * tests type an email into the main screen and then wait, through TestSupport.waitFor, for the
 * looper to deliver the BackendServer answer and for the database to hold the user. The backend is
 * started and reset before each test, and stopping it mid-test is how a failed request is
 * produced.
 */
package com.apps.soma.soma;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.apps.soma.soma.application.SomaApp;
import com.apps.soma.soma.database.DatabaseHandler;
import com.apps.soma.soma.datasets.user.User;
import com.apps.soma.soma.fragment.LogoutFragment;
import com.google.firebase.auth.FirebaseAuth;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.BackendServer;

/**
 * Jobs 2 and 3: the intro, and the main screen's sections, sign-in and account dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.freshStart();
    }

    /**
     * Reads the same DatabaseHandler the app writes, so assertions see the rows the activities
     * stored.
     */
    private static DatabaseHandler db() {
        return ((SomaApp) RuntimeEnvironment.getApplication()).getDatabaseInstance();
    }

    @Test
    public void introPagesThroughFiveFragmentsAndLeadsToTheMainScreen() throws Exception {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        IntroActivity intro = TestSupport.next(splash, IntroActivity.class);
        assertNotNull(IntroActivity.Lato_Regular);
        final ImageView picture = (ImageView) intro.findViewById(R.id.intro_image);
        // The intro picture loads asynchronously, so the looper is run until its drawable arrives
        // before paging starts.
        TestSupport.waitFor(() -> picture.getDrawable() != null);
        ViewPager pager = (ViewPager) intro.findViewById(R.id.intro_pager);
        Button next = (Button) intro.findViewById(R.id.intro_next_button);
        assertEquals(5, pager.getAdapter().getCount());
        // Four clicks move from page 0 to page 4, and each click must advance exactly one page, so
        // after each click the current item equals the loop counter.
        for (int page = 1; page < 5; page++) {
            next.performClick();
            assertEquals(page, pager.getCurrentItem());
        }
        // On the last page the button reads Done, and its click goes back through a second
        // SplashScreen, which this time must open MainActivity and not the intro.
        assertEquals("Done", next.getText().toString());
        next.performClick();
        SplashScreen again = TestSupport.next(intro, SplashScreen.class);
        TestSupport.next(again, MainActivity.class);
        assertTrue(intro.isFinishing());
    }

    @Test
    public void mainScreenLoadsTheTypefacesAndOpensEachSection() throws Exception {
        MainActivity main = TestSupport.mainScreen();
        assertNotNull(MainActivity.Avenir_Light);
        assertNotNull(MainActivity.HelveticaNeue_Bold);
        assertNotNull(MainActivity.animFadeOut);
        TestSupport.open(main, R.id.scholarships_button, ScholarshipListActivity.class);
        TestSupport.open(main, R.id.funds_button, FundsActivity.class);
        TestSupport.open(main, R.id.conferences_button, ConferenceListingActivity.class);
        TestSupport.open(main, R.id.internships_button, InternshipActivity.class);
        TestSupport.open(main, R.id.resources_button, ResourcesActivity.class);
    }

    @Test
    public void signInStoresTheBackendRecordAndOpensTheAccountDialog() throws Exception {
        MainActivity main = TestSupport.signIn("amina@example.com");
        // The profile is keyed by the email with its @ and dots turned into dashes, as in the key
        // passed here.
        User user = db().getUserProfile("amina-example-com");
        assertEquals("Tanzania", user.getCountry());
        assertEquals("Undergraduate", user.getLevel().getName());
        assertTrue(TestSupport.texts(main).contains("Signed in as amina@example.com"));

        main.findViewById(R.id.account_button).performClick();
        // The account dialog reaches the fragment manager asynchronously, so the test waits for
        // its tag before reading its view.
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return main.getSupportFragmentManager().findFragmentByTag("logoutFragment") != null;
            }
        });
        LogoutFragment account = (LogoutFragment) main.getSupportFragmentManager().findFragmentByTag("logoutFragment");
        assertEquals("amina@example.com",
                ((TextView) account.getView().findViewById(R.id.dialogue_user_email)).getText().toString());
    }

    @Test
    public void anAccountTheBackendDoesNotKnowIsCreatedThere() throws Exception {
        TestSupport.signIn("new.student@example.com");
        User user = db().getUserProfile("new-student-example-com");
        // An email the backend did not know must still come back with a non-empty id and an
        // inactive subscription plan.
        assertNotNull(user.getID());
        assertTrue(user.getID().length() > 0);
        assertEquals(false, user.getSubscriptionPlan().isStatus());
    }

    @Test
    public void aFailedSignInSignsTheAccountOutAgain() throws Exception {
        final MainActivity main = TestSupport.mainScreen();
        // Stopping the backend before the click makes the sign-in request fail, so the app must
        // show its toast and leave no Firebase user signed in.
        BackendServer.stop();
        ((EditText) main.findViewById(R.id.sign_in_email)).setText("amina@example.com");
        main.findViewById(R.id.sign_in_button).performClick();
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "Sign in failed".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertTrue(TestSupport.texts(main).contains("Not signed in"));
    }
}
