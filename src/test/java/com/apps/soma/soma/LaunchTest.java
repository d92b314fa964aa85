/*
 * Drives SplashScreen through Robolectric to check both launch paths. With the firstStart
 * preference unset, it must open IntroActivity and store false. Once TestSupport.mainScreen has
 * marked the intro seen, it must fill the local levels, majors and others tables and then reach
 * MainActivity. Each test begins from TestSupport.freshStart, so no sign-in or backend state
 * carries over.
 */
package com.apps.soma.soma;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.preference.PreferenceManager;

import com.apps.soma.soma.application.SomaApp;
import com.apps.soma.soma.database.DatabaseHandler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 1: the launcher's first and later starts.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.freshStart();
    }

    @Test
    public void firstStartOpensTheIntroAndClearsTheFlag() throws Exception {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        TestSupport.next(splash, IntroActivity.class);
        // The default of true makes this fail if the preference was never written, so it proves
        // the flag was cleared and not merely absent.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(splash).getBoolean("firstStart", true));
    }

    @Test
    public void laterStartLoadsTheFieldsAndOpensTheMainScreen() throws Exception {
        MainActivity main = TestSupport.mainScreen();
        DatabaseHandler db = ((SomaApp) RuntimeEnvironment.getApplication()).getDatabaseInstance();
        assertFalse(db.getLevels().isEmpty());
        assertFalse(db.getMajors().isEmpty());
        assertFalse(db.getOthers().isEmpty());
        assertTrue(TestSupport.texts(main).contains("Not signed in"));
    }
}
