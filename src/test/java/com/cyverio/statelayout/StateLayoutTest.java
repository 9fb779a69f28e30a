/*
 * Checks that a StateLayout shows one of three states: its own child as content, a loading view,
 * or a tip text (empty or error). setUp gives each test a fresh layout, with a plain child, a
 * loading view and a listener that counts refresh taps, set into a live activity. The tests read
 * the state from the visibility of the content and loading views and from whichever TextView
 * visibleText finds on screen. One test swaps the loading view while it is showing.
 */
package com.cyverio.statelayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Lists: a page shows its content, a loading view, or a tip that reloads when tapped. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class StateLayoutTest {

    private StateLayout stateLayout;
    private View content;
    private View loading;
    /**
     * Counts refreshClick calls. JUnit builds a new test instance for each test, so the count
     * starts at 0 every time.
     */
    private int refreshClicks;

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so it can host the layout
        // as a real screen would.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        stateLayout = new StateLayout(activity);
        content = new View(activity);
        // Added as an ordinary child before any state is shown; the tests expect StateLayout to
        // treat this child as the content it hides and shows.
        stateLayout.addView(content);
        loading = new View(activity);
        stateLayout.setLoadingView(loading);
        stateLayout.setRefreshListener(new StateLayout.OnViewRefreshListener() {
            @Override
            public void refreshClick() {
                refreshClicks++;
            }

            @Override
            public void loginClick() {
            }
        });
        // Attaching the layout to the activity's window puts it in a real view hierarchy, so
        // clicks and visibility behave as on a device.
        activity.setContentView(stateLayout);
    }

    @Test
    public void switchesBetweenLoadingContentAndTips() {
        stateLayout.showLoadingView();
        assertEquals(View.VISIBLE, loading.getVisibility());
        assertEquals(View.GONE, content.getVisibility());
        // The loading view is a bare View, so a null here means no tip TextView is visible
        // alongside it.
        assertNull(visibleText());

        stateLayout.showContentView();
        assertEquals(View.VISIBLE, content.getVisibility());
        assertEquals(View.GONE, loading.getVisibility());
        assertNull(visibleText());

        // The empty text is set before showEmptyView, and the test expects the tip to show that
        // text once the empty view appears.
        stateLayout.setTipText(StateLayout.EMPTY, "no orders yet");
        stateLayout.showEmptyView();
        assertEquals(View.GONE, content.getVisibility());
        assertEquals(View.GONE, loading.getVisibility());
        assertEquals("no orders yet", visibleText().getText().toString());

        // Going straight from the empty tip to an error must replace the shown text with the error
        // message.
        stateLayout.showErrorView("could not load");
        assertEquals("could not load", visibleText().getText().toString());

        stateLayout.showContentView();
        assertEquals(View.VISIBLE, content.getVisibility());
        assertNull(visibleText());
    }

    @Test
    public void tappingAnErrorAsksToReload() {
        stateLayout.showErrorView();
        TextView tip = visibleText();
        assertNotNull(tip);
        ((View) tip.getParent()).performClick();
        assertEquals(1, refreshClicks);
    }

    @Test
    public void replacedLoadingViewIsTheOneShown() {
        View newLoading = new View(stateLayout.getContext());
        stateLayout.showLoadingView();
        // Swapping while loading shows: the old view must leave the layout (parent null), and the
        // new one must be added and visible at once, then hidden like the old one by
        // showContentView.
        stateLayout.setLoadingView(newLoading);
        assertTrue(newLoading.getParent() == stateLayout);
        assertNull(loading.getParent());
        assertEquals(View.VISIBLE, newLoading.getVisibility());
        stateLayout.showContentView();
        assertEquals(View.GONE, newLoading.getVisibility());
    }

    /** The tip text on screen, or null when no tip shows. */
    private TextView visibleText() {
        return findVisibleText(stateLayout);
    }

    /**
     * Walks the tree depth first in child order and returns the first VISIBLE TextView, or null
     * when there is none. A child that is not VISIBLE is skipped with its whole subtree. For
     * example, a GONE container holding a VISIBLE TextView yields nothing, while a VISIBLE
     * container holding a VISIBLE TextView yields that TextView.
     */
    private static TextView findVisibleText(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child.getVisibility() != View.VISIBLE) {
                continue;
            }
            if (child instanceof TextView) {
                return (TextView) child;
            }
            if (child instanceof ViewGroup) {
                TextView found = findVisibleText((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
