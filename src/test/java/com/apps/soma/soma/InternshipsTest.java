/*
 * Drives the internship screens under Robolectric against a stubbed backend: the grouped list, a
 * category's list and an internship's details. It also covers the toggle that switches the grouped
 * screen between a general list and a profile card of spinners. Because loads finish
 * asynchronously, the tests read RecyclerView children directly and poll with waitFor.
 * awaitNewList treats a different adapter object in a visible recycler as a finished load.
 * awaitMessage checks the empty or failure message that replaces the list.
 */
package com.apps.soma.soma;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.apps.soma.soma.application.SomaApp;
import com.apps.soma.soma.datasets.Major;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import belka.us.androidtoggleswitch.widgets.ToggleSwitch;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.backend.BackendServer;

/**
 * Job 8: internships grouped by category, a category's list and an internship's details.
 */
@RunWith(RobolectricTestRunner.class)
public class InternshipsTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.freshStart();
    }

    @Test
    public void categoryLeadsToTheInternshipDetails() throws Exception {
        InternshipActivity internships = openInternships(TestSupport.mainScreen());
        final RecyclerView grouped = (RecyclerView) internships.findViewById(R.id.internship_recycler);
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Two grouped categories are expected. The child count guard waits until a row is
                // actually laid out before child 0 is read.
                return grouped.getChildCount() > 0 && grouped.getAdapter().getItemCount() == 2;
            }
        });
        View software = grouped.getChildAt(0);
        assertTrue(TestSupport.texts(software).containsAll(Arrays.asList("Software Internships",
                "Internships in software and IT", "Mobile Developer Intern", "Data Analyst Intern", TestSupport.daysLeft(2027, 9, 1))));

        software.findViewById(R.id.view_all_button).performClick();
        InternshipListByCategoryActivity list = TestSupport.next(internships, InternshipListByCategoryActivity.class);
        assertEquals("Software Internships", list.getSupportActionBar().getTitle());
        final RecyclerView items = (RecyclerView) list.findViewById(R.id.internship_recycler_view);
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Three items are the header plus two internships. Child 0 is the header holding
                // the category description, and child 1 is the first internship.
                return items.getChildCount() > 1 && items.getAdapter().getItemCount() == 3;
            }
        });
        assertTrue(TestSupport.texts(items.getChildAt(0)).contains("Internships in software and IT"));
        assertTrue(TestSupport.texts(items.getChildAt(1)).containsAll(Arrays.asList("Mobile Developer Intern",
                TestSupport.daysLeft(2027, 8, 15))));
        assertNotNull(items.getChildAt(0).findViewById(R.id.banner_image).getTag()); // the header's picture loads into its banner

        items.getChildAt(1).performClick();
        final InternshipDetailActivity details = TestSupport.next(list, InternshipDetailActivity.class);
        // Details fill in after the activity opens, so the test waits for the requirement text
        // first. The deadline here uses a month abbreviation rather than the all-number form on
        // the other details screens.
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return TestSupport.texts(details).contains("Undergraduate in Computer Science");
            }
        });
        assertTrue(TestSupport.texts(details).containsAll(Arrays.asList("Mobile Developer Intern",
                "Build and test Android features with a product team for three months.", "Example Mobile Labs",
                "15-Aug-2027", "Dar es Salaam", "Write and review Android code", "Fix reported bugs",
                "Write unit tests", "Java", "Git")));
    }

    @Test
    public void emptyAndFailedLoadsShowTheirMessages() throws Exception {
        // An empty array gives the empty message. Stopping the stub server then makes a second
        // open from the same main screen fail, which gives the error message.
        BackendServer.answer("internship/grouped", "[]");
        MainActivity main = TestSupport.mainScreen();
        awaitMessage(openInternships(main), "Check back later for more Internships.");

        BackendServer.stop();
        awaitMessage(openInternships(main), "Something went wrong, try again later.");
    }

    @Test
    public void profileCardShowsTheSpinnersAndOkAndTheGeneralTabReload() throws Exception {
        final InternshipActivity internships = openInternships(TestSupport.mainScreen());
        final RecyclerView grouped = (RecyclerView) internships.findViewById(R.id.internship_recycler);
        // Passing null as the previous adapter accepts any adapter, so this simply waits for the
        // first load.
        awaitNewList(grouped, null);
        View card = internships.findViewById(R.id.internship_profile_input_card);
        ToggleSwitch toggle = (ToggleSwitch) internships.findViewById(R.id.toggle_switch);
        assertEquals(View.GONE, card.getVisibility());

        RecyclerView.Adapter shown = grouped.getAdapter();
        // Child 1 of the toggle is the profile tab and child 0 the general one. Switching to
        // profile shows the card and hides the list at once.
        toggle.getChildAt(1).performClick();
        assertEquals(View.VISIBLE, card.getVisibility());
        assertEquals(View.GONE, grouped.getVisibility());
        Thread.sleep(500); // a reload the tab sent would have been answered by now
        // Idling the main looper runs any reply posted during the sleep. The list staying hidden
        // shows the profile tab neither loaded nor showed it.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, grouped.getVisibility());
        assertTrue(TestSupport.texts(internships)
                .contains("Stay tuned for Internships that are specific to your field of study."));

        // Expected: 24 function entries starting with "All", four fixed locations in this order,
        // and 14 durations from "1 Month" to "5 Years".
        assertEquals(24, items(internships, R.id.spin_internship_functions).size());
        assertEquals("All", items(internships, R.id.spin_internship_functions).get(0));
        assertEquals(Arrays.asList("Dar es Salaam", "Mwanza", "Arusha", "Morogoro"),
                items(internships, R.id.spin_internship_location));
        List<String> majors = new ArrayList<>();
        // Majors come from the app's database, and the spinner must list exactly these, in the
        // same order.
        for (Major major : ((SomaApp) RuntimeEnvironment.getApplication()).getDatabaseInstance().getMajors()) {
            majors.add(major.getMajortitle());
        }
        assertTrue(majors.contains("Computer Science"));
        assertEquals(majors, items(internships, R.id.spin_internship_major));
        List<String> durations = items(internships, R.id.spin_internship_duration);
        assertEquals(14, durations.size());
        assertEquals("1 Month", durations.get(0));
        assertEquals("5 Years", durations.get(13));

        shown = grouped.getAdapter();
        View ok = internships.findViewById(R.id.ok_button);
        // OK hides itself and shows the progress bar while loading. After a new adapter arrives,
        // both must swap back.
        ok.performClick();
        assertEquals(View.GONE, ok.getVisibility());
        assertEquals(View.VISIBLE, internships.findViewById(R.id.progress_bar).getVisibility());
        awaitNewList(grouped, shown);
        assertEquals(View.VISIBLE, ok.getVisibility());
        assertEquals(View.GONE, internships.findViewById(R.id.progress_bar).getVisibility());

        shown = grouped.getAdapter();
        // Going back to the general tab hides the card and shows the fade view until the reloaded
        // list arrives.
        toggle.getChildAt(0).performClick();
        assertEquals(View.GONE, card.getVisibility());
        assertEquals(View.VISIBLE, internships.findViewById(R.id.fade_view).getVisibility());
        awaitNewList(grouped, shown);
        assertEquals(View.GONE, internships.findViewById(R.id.fade_view).getVisibility());
    }

    @Test
    public void aShadedRowReboundAsAPlainOneGetsItsColoursBack() throws Exception {
        InternshipActivity internships = openInternships(TestSupport.mainScreen());
        RecyclerView grouped = (RecyclerView) internships.findViewById(R.id.internship_recycler);
        awaitNewList(grouped, null);
        assertEquals(Color.WHITE, TestSupport.reboundFirstRowBackground(grouped));
    }

    @Test
    public void detailsWithoutAnInternshipShowTheEmptyLayout() {
        // Built without an intent, so no internship is passed. The title falls back to
        // "Internship", and the layout holding internship_title is not set.
        InternshipDetailActivity details = Robolectric.buildActivity(InternshipDetailActivity.class).setup().get();
        assertEquals("Internship", details.getSupportActionBar().getTitle());
        assertNull(details.findViewById(R.id.internship_title));
    }

    private static InternshipActivity openInternships(MainActivity main) throws Exception {
        return TestSupport.open(main, R.id.internships_button, InternshipActivity.class);
    }

    /** The texts a spinner's adapter shows in its drop-down rows. */
    private static List<String> items(InternshipActivity activity, int spinnerId) {
        Spinner spinner = (Spinner) activity.findViewById(spinnerId);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            // Each drop-down row is built with no recycled view and read from its rowtext view, so
            // these are the texts shown when the spinner opens.
            out.add(((TextView) spinner.getAdapter().getDropDownView(i, null, spinner)
                    .findViewById(R.id.rowtext)).getText().toString());
        }
        return out;
    }

    /** Waits for a load to put a new adapter (a new list) in the recycler and show it. */
    private static void awaitNewList(final RecyclerView grouped, final RecyclerView.Adapter before) throws Exception {
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Visibility is also required, so an adapter set while the recycler is still
                // hidden does not count as a finished load.
                return grouped.getAdapter() != null && grouped.getAdapter() != before
                        && grouped.getVisibility() == View.VISIBLE;
            }
        });
    }

    private static void awaitMessage(final InternshipActivity internships, final String message) throws Exception {
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return message.equals(((TextView) internships.findViewById(R.id.message_text)).getText().toString());
            }
        });
        // Beyond the text, the message wrapper must be visible and the recycler gone.
        assertEquals(View.VISIBLE, internships.findViewById(R.id.empty_message_wrap).getVisibility());
        assertEquals(View.GONE, internships.findViewById(R.id.internship_recycler).getVisibility());
    }
}
