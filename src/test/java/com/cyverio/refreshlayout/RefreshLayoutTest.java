/*
 * Tests RefreshLayout with a plain content view and a 100 px footer, laid out by hand at 600 by
 * 1000 so touch coordinates mean the same on every run. Drags are sent as synthetic touch streams
 * through dispatchTouchEvent. The listener counts refresh starts and load-more starts in two
 * fields that each test checks. idle runs the main looper two seconds ahead, so delayed work after
 * a release or an end call has run before the next step.
 */
package com.cyverio.refreshlayout;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.cyverio.refreshlayout.api.BaseRefreshLayout;
import com.cyverio.refreshlayout.api.RefreshFooter;
import com.cyverio.refreshlayout.api.RefreshKernel;
import com.cyverio.refreshlayout.constant.RefreshState;
import com.cyverio.refreshlayout.constant.SpinnerStyle;
import com.cyverio.refreshlayout.listener.OnRefreshLoadMoreListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** Lists: pulling down refreshes, pulling up (or autoLoadMore) loads the next page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RefreshLayoutTest {

    /**
     * Height of the layout in pixels; the drag coordinates, 100 to 900, lie inside it.
     */
    private static final int HEIGHT = 1000;

    private RefreshLayout refreshLayout;
    /**
     * Counts of listener calls. JUnit creates a new instance for each test, so every test starts
     * both counts from zero.
     */
    private int refreshes;
    private int loads;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        refreshLayout = new RefreshLayout(activity);
        refreshLayout.addView(new View(activity));
        refreshLayout.addView(new TestFooter(activity));
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onBeginRefreshing(BaseRefreshLayout layout) {
                refreshes++;
            }

            @Override
            public void onBeginLoadingMore(BaseRefreshLayout layout) {
                loads++;
            }
        });
        activity.setContentView(refreshLayout);
        // Measuring and laying out by hand gives the layout a known size at once, without waiting
        // for a layout pass.
        refreshLayout.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(HEIGHT, View.MeasureSpec.EXACTLY));
        refreshLayout.layout(0, 0, 600, HEIGHT);
    }

    @Test
    public void longPullDownRefreshesShortOneDoesNot() {
        // A 20 px pull, from y 100 to 120, must not start a refresh.
        drag(100, 120);
        idle();
        assertEquals(0, refreshes);

        // An 800 px pull starts a refresh as soon as the finger lifts, with no idle needed before
        // the assertion.
        drag(100, 900);
        assertEquals(1, refreshes);

        // While refreshing, another pull does not start a second refresh.
        drag(100, 900);
        assertEquals(1, refreshes);

        // idle after endRefreshing lets the finishing work run, which the third pull needs in
        // order to start a new refresh.
        refreshLayout.endRefreshing();
        idle();
        drag(100, 900);
        assertEquals(2, refreshes);
        assertEquals(0, loads);
    }

    @Test
    public void pullUpLoadsMoreUntilAllIsLoaded() {
        // Dragging from 900 up to 100 is a pull up. It must start exactly one load-more and no
        // refresh.
        drag(900, 100);
        assertEquals(1, loads);
        assertEquals(0, refreshes);

        refreshLayout.endLoadingMore();
        idle();
        // autoLoadMore starts the next load without any gesture and is counted the same way.
        refreshLayout.autoLoadMore();
        assertEquals(2, loads);

        refreshLayout.endLoadingMore();
        idle();
        // Once loading is marked finished, neither autoLoadMore nor a pull up may start another
        // load, so the count stays at 2.
        refreshLayout.setLoadMoreFinished(true);
        refreshLayout.autoLoadMore();
        drag(900, 100);
        idle();
        assertEquals(2, loads);
    }

    @Test
    public void disabledDirectionsDoNothing() {
        // With both directions off, two pulls and an autoLoadMore must leave both counts at zero.
        refreshLayout.setRefreshingEnable(false);
        refreshLayout.setLoadingMoreEnabled(false);
        drag(100, 900);
        idle();
        drag(900, 100);
        idle();
        refreshLayout.autoLoadMore();
        assertEquals(0, refreshes);
        assertEquals(0, loads);
    }

    private static void idle() {
        // idleFor advances the looper clock by two seconds and runs every message due within that
        // span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /**
     * Sends a down, ten evenly spaced moves and an up, with the moves 10 ms apart and the up at
     * 120 ms. For drag(100, 900) the moves land at y 180, 260 and so on up to 900, so the last
     * move already reaches the target.
     */
    private void drag(float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        dispatch(MotionEvent.ACTION_DOWN, t, fromY);
        for (int i = 1; i <= 10; i++) {
            dispatch(MotionEvent.ACTION_MOVE, t + i * 10, fromY + (toY - fromY) * i / 10);
        }
        dispatch(MotionEvent.ACTION_UP, t + 120, toY);
    }

    private void dispatch(int action, long time, float y) {
        // x stays at 300, the middle of the 600 px width. The event is recycled right after
        // dispatch, returning it to the pool.
        MotionEvent event = MotionEvent.obtain(time, time, action, 300, y, 0);
        refreshLayout.dispatchTouchEvent(event);
        event.recycle();
    }

    /** A 100 px footer; shows nothing. */
    private static class TestFooter extends View implements RefreshFooter {

        TestFooter(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Always 100 px tall, whatever height is offered, with the width taken from the spec.
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), 100);
        }

        @Override
        public View getView() {
            return this;
        }

        @Override
        public SpinnerStyle getSpinnerStyle() {
            return SpinnerStyle.Translate;
        }

        @Override
        public void setPrimaryColors(int... colors) {
        }

        @Override
        public void onInitialized(RefreshKernel kernel, int height, int extendHeight) {
        }

        @Override
        public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {
        }

        @Override
        public boolean isSupportHorizontalDrag() {
            return false;
        }

        @Override
        public void onPullingUp(float percent, int offset, int extendHeight, int loadmorePullingThreshold) {
        }

        @Override
        public void onPullReleasing(float percent, int offset, int extendHeight, int loadmoreReleasingThreshold) {
        }

        @Override
        public void onStartAnimator(BaseRefreshLayout baseRefreshLayout, int height, int maxDragHeight) {
        }

        @Override
        public int onFinish(BaseRefreshLayout baseRefreshLayout, boolean success) {
            return 300;
        }

        @Override
        public void onStateChanged(BaseRefreshLayout baseRefreshLayout, RefreshState oldState, RefreshState newState, boolean noMoreFinished) {
        }

        @Override
        public boolean setLoadmoreFinished(boolean finished) {
            return true;
        }
    }
}
