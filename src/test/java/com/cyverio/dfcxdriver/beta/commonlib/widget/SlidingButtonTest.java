/*
 * Checks SlidingButton's touch handling and layout inside a real Activity. setUp measures and lays
 * out the button at 800×120 and records each state its listener reports. slide() sends a down,
 * five evenly spaced moves and an up along y = 60. The tests compare the recorded states after
 * slides that start on or away from the thumb, stop short, run past the end, or happen while the
 * button is disabled. One test also checks that the centre text and the right text do not overlap.
 */
package com.cyverio.dfcxdriver.beta.commonlib.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.cyverio.dfcxdriver.beta.AppTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** A trip step is sent only when the driver slides the button all the way to its end. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SlidingButtonTest {

    /**
     * Button width in px. Slides to WIDTH + 100 overshoot the end, and x = 20 is used as a point
     * on the thumb at its start.
     */
    private static final int WIDTH = 800;

    private SlidingButton button;
    /**
     * Every state passed to the listener, in order; its size is the number of callbacks.
     */
    private final List<Integer> states = new ArrayList<>();

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        button = new SlidingButton(activity);
        activity.setContentView(button);
        // Measured and laid out by hand so the button has its 800×120 size before any touch is
        // sent.
        button.measure(View.MeasureSpec.makeMeasureSpec(WIDTH, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.EXACTLY));
        button.layout(0, 0, WIDTH, 120);
        button.setOnStateChangedListener(new SlidingButton.OnStateChangedListener() {
            @Override
            public void onStateChanged(int state) {
                states.add(state);
            }
        });
    }

    @Test
    public void slidePastTheEndConfirmsOnce() {
        slide(20, WIDTH + 100);
        assertEquals(1, states.size());
        assertEquals(SlidingButton.STATE_CONFIRMED, (int) states.get(0));

        // Confirmed: a second slide does nothing until the screen puts the button back.
        slide(WIDTH - 40, WIDTH + 100);
        assertEquals(1, states.size());

        // Putting the state back to normal is what lets a second slide confirm again.
        button.setState(SlidingButton.STATE_NORMAL);
        slide(20, WIDTH + 100);
        assertEquals(2, states.size());
    }

    @Test
    public void shortSlideSpringsBackWithoutConfirming() {
        slide(20, WIDTH / 2);
        // Gives the spring-back up to one second of looper time before the next slide.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(0, states.size());

        // The thumb is back at the start: sliding from there to the end now confirms.
        slide(20, WIDTH + 100);
        assertEquals(1, states.size());
    }

    @Test
    public void dragNotStartedOnTheThumbDoesNothing() {
        // The drag starts at the middle (400 px), away from the thumb at the left edge.
        slide(WIDTH / 2, WIDTH + 100);
        assertEquals(0, states.size());
    }

    @Test
    public void disabledButtonDoesNotConfirm() {
        button.setEnabled(false);
        slide(20, WIDTH + 100);
        assertEquals(0, states.size());
    }

    @Test
    public void centreTextAndRightTextShowApart() {
        button.setCenterText("滑动到达目的地");
        button.setRightText("费用15.11元");
        button.setRightLayoutVisibility(View.VISIBLE);
        // Measured and laid out again because the texts and the right layout changed after setUp's
        // pass.
        button.measure(View.MeasureSpec.makeMeasureSpec(WIDTH, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.EXACTLY));
        button.layout(0, 0, WIDTH, 120);
        Rect centre = boundsOf(AppTestSupport.findText(button, "滑动到达目的地"));
        Rect right = boundsOf(AppTestSupport.findText(button, "费用15.11元"));
        // The centre text must end at or before the point where the right text starts; both rects
        // are in the button's coordinates.
        assertTrue(centre + " and " + right, centre.right <= right.left);
    }

    private Rect boundsOf(View view) {
        Rect bounds = new Rect();
        view.getDrawingRect(bounds);
        // Converts the view's own drawing rect into the button's coordinates, so the two texts
        // compare on one axis.
        button.offsetDescendantRectToMyCoords(view, bounds);
        return bounds;
    }

    private void slide(float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        dispatch(MotionEvent.ACTION_DOWN, t, fromX);
        for (int i = 1; i <= 5; i++) {
            // For slide(20, 900), the moves land at 196, 372, 548, 724 and 900, 10 ms apart, and
            // the up follows at 60 ms.
            dispatch(MotionEvent.ACTION_MOVE, t + i * 10, fromX + (toX - fromX) * i / 5);
        }
        dispatch(MotionEvent.ACTION_UP, t + 60, toX);
    }

    private void dispatch(int action, long time, float x) {
        // The last argument is the meta state, 0. y = 60 is the vertical middle of the 120 px
        // button.
        MotionEvent event = MotionEvent.obtain(time, time, action, x, 60, 0);
        button.dispatchTouchEvent(event);
        // Recycled after dispatch so the pooled event goes back to the pool.
        event.recycle();
    }
}
