/*
 * Checks ResourcesActivity's three tabs, an EssaysFragment, AdviceFragment and FAQFragment page of
 * a MaterialViewPager, against the answers BackendServer gives for essay, advice and faq.
 * openResources waits until all three fragments have views. Every helper after it finds a page by
 * fragment class and then a view inside that page by id. The tests cover the full lists, the
 * loader while requests hang, an unparsable body and a refused connection.
 */
package com.apps.soma.soma;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.apps.soma.soma.fragment.support.AdviceFragment;
import com.apps.soma.soma.fragment.support.EssaysFragment;
import com.apps.soma.soma.fragment.support.FAQFragment;
import com.github.florent37.materialviewpager.MaterialViewPager;

import java.net.ServerSocket;
import java.net.URI;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.backend.BackendServer;

/**
 * Job 9: the Essays, Advices and FAQ tabs of ResourcesActivity and an essay's details.
 */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    /**
     * The order matches the tab order Essays, Advices, FAQ; the waits loop over this list and
     * openResources counts against its size, so every page the tests cover must be listed here.
     */
    private static final List<Class<? extends Fragment>> PAGES =
            Arrays.<Class<? extends Fragment>>asList(EssaysFragment.class, AdviceFragment.class, FAQFragment.class);

    @Before
    public void setUp() throws Exception {
        TestSupport.freshStart();
    }

    @Test
    public void tabsPageThroughTheListsAndAnEssayOpensItsDetails() throws Exception {
        ResourcesActivity resources = openResources(TestSupport.mainScreen());
        MaterialViewPager pager = (MaterialViewPager) resources.findViewById(R.id.materialViewPager);
        ViewGroup strip = pager.getPagerTitleStrip();
        assertEquals(Arrays.asList("Essays", "Advices", "FAQ"), TestSupport.texts(strip));
        // Each list must hold three rows once its answer is in, and no row is read before this
        // wait.
        waitForRows(resources, 3);

        // Tapping a title in the strip must select that page, checked through the pager's current
        // item: 1, 2, then back to 0.
        strip.getChildAt(1).performClick();
        assertEquals(1, pager.getViewPager().getCurrentItem());
        strip.getChildAt(2).performClick();
        assertEquals(2, pager.getViewPager().getCurrentItem());
        strip.getChildAt(0).performClick();
        assertEquals(0, pager.getViewPager().getCurrentItem());
        // The second essay row shows its short title and then its full title, and its click must
        // open ResourceDetails with the short title in the toolbar.
        assertEquals(Arrays.asList("Motivation Letter", "The Motivation Letter"),
                TestSupport.texts(recycler(resources, EssaysFragment.class).getChildAt(1)));

        recycler(resources, EssaysFragment.class).getChildAt(1).performClick();
        ResourceDetails details = TestSupport.next(resources, ResourceDetails.class);
        assertEquals("The Motivation Letter", text(details, R.id.resource_title));
        assertEquals("Motivation Letter", text(details, R.id.toolbar_title));
        assertEquals("Say plainly what the programme offers you and what you bring to it, in one page.",
                text(details, R.id.resource_content));
    }

    @Test
    public void advicesAndAnswersShowWholeAndTappingThemOpensNothing() throws Exception {
        ResourcesActivity resources = openResources(TestSupport.mainScreen());
        waitForRows(resources, 3);
        assertEquals(Arrays.asList("Start your applications early: most deadlines fall months before the course begins."),
                TestSupport.texts(recycler(resources, AdviceFragment.class).getChildAt(0)));
        assertEquals(Arrays.asList("Why do I need to sign in?",
                "Signing in keeps your profile, so matched scholarships and applications follow you."),
                TestSupport.texts(recycler(resources, FAQFragment.class).getChildAt(1)));

        // Advice and FAQ rows show their whole text in place, so clicking one must start no
        // activity.
        recycler(resources, AdviceFragment.class).getChildAt(0).performClick();
        recycler(resources, FAQFragment.class).getChildAt(1).performClick();
        assertNull(shadowOf(resources).getNextStartedActivity());
    }

    @Test
    public void loaderShowsUntilTheRequestEnds() throws Exception {
        MainActivity main = TestSupport.mainScreen();
        BackendServer.stop();
        // a socket that takes the connections and never answers keeps every request waiting
        ServerSocket silent = new ServerSocket(URI.create(System.getProperty("soma.base_url")).getPort());
        final ResourcesActivity resources;
        try {
            resources = openResources(main);
            for (Class<? extends Fragment> page : PAGES) {
                // While the socket holds the requests, every page must show its loader and have no
                // rows.
                assertEquals(View.VISIBLE, loader(resources, page).getVisibility());
                assertEquals(0, recycler(resources, page).getChildCount());
            }
        } finally {
            // Once the socket is closed the held requests end, and the test then waits until every
            // loader is GONE.
            silent.close();
        }
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (Class<? extends Fragment> page : PAGES) {
                    if (loader(resources, page).getVisibility() != View.GONE) {
                        return false;
                    }
                }
                return true;
            }
        });
    }

    @Test
    public void aReplyThatDoesNotParseShowsErrorOccured() throws Exception {
        // All three endpoints answer with a body that is not JSON, so each page must show the
        // app's parse-error text, spelled Error Occured, and hide its list.
        BackendServer.answer("essay", "not json");
        BackendServer.answer("advice", "not json");
        BackendServer.answer("faq", "not json");
        ResourcesActivity resources = openResources(TestSupport.mainScreen());
        for (Class<? extends Fragment> page : PAGES) {
            assertEquals("Error Occured", waitForError(resources, page));
            assertEquals(View.GONE, recycler(resources, page).getVisibility());
        }
    }

    @Test
    public void aFailedRequestShowsItsMessage() throws Exception {
        MainActivity main = TestSupport.mainScreen();
        // With the backend stopped before the screen opens, every connection is refused; each
        // page's message must begin with Failed to connect to, and its loader must be hidden.
        BackendServer.stop();
        ResourcesActivity resources = openResources(main);
        for (Class<? extends Fragment> page : PAGES) {
            String message = waitForError(resources, page);
            assertTrue(message, message.startsWith("Failed to connect to"));
            assertEquals(View.GONE, loader(resources, page).getVisibility());
        }
    }

    /** Resources opened from the main screen, with its three pages created. */
    private static ResourcesActivity openResources(MainActivity main) throws Exception {
        final ResourcesActivity resources = TestSupport.open(main, R.id.resources_button, ResourcesActivity.class);
        // Fragments are attached and inflated over several looper runs, so the wait counts only
        // fragments whose class is in PAGES and whose view already exists.
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                int pages = 0;
                for (Fragment fragment : resources.getSupportFragmentManager().getFragments()) {
                    pages += PAGES.contains(fragment.getClass()) && fragment.getView() != null ? 1 : 0;
                }
                return pages == PAGES.size();
            }
        });
        return resources;
    }

    /**
     * Returns the view of the first fragment of that class; a missing one fails the test with the
     * class's simple name instead of returning null.
     */
    private static View page(ResourcesActivity resources, Class<? extends Fragment> type) {
        for (Fragment fragment : resources.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static RecyclerView recycler(ResourcesActivity resources, Class<? extends Fragment> type) {
        // AdviceFragment has its own list id, while the Essays and FAQ pages share
        // essay_recyclerView, so the FAQ list is found by that id inside its own page's view.
        int id = type == AdviceFragment.class ? R.id.advice_recyclerView : R.id.essay_recyclerView;
        return (RecyclerView) page(resources, type).findViewById(id);
    }

    private static View loader(ResourcesActivity resources, Class<? extends Fragment> type) {
        // Likewise, the advice page's loader is fader_wrapper and the other two pages use
        // loader_wrapper.
        int id = type == AdviceFragment.class ? R.id.fader_wrapper : R.id.loader_wrapper;
        return page(resources, type).findViewById(id);
    }

    /**
     * Holds only when every page has exactly count rows at the same check, re-evaluated each
     * frame.
     */
    private static void waitForRows(final ResourcesActivity resources, final int count) throws Exception {
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (Class<? extends Fragment> page : PAGES) {
                    if (recycler(resources, page).getChildCount() != count) {
                        return false;
                    }
                }
                return true;
            }
        });
    }

    /** Waits for the page's error panel and returns its message. */
    private static String waitForError(final ResourcesActivity resources, final Class<? extends Fragment> type)
            throws Exception {
        // The panel is looked up once, from the page found now, and polled until it is VISIBLE
        // before its message is read.
        final View panel = page(resources, type).findViewById(R.id.no_internet_message_layout);
        TestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return panel.getVisibility() == View.VISIBLE;
            }
        });
        return ((TextView) panel.findViewById(R.id.no_internet_message)).getText().toString();
    }

    private static String text(ResourceDetails details, int id) {
        return ((TextView) details.findViewById(id)).getText().toString();
    }
}
