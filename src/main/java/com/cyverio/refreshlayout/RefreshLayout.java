/*
 * Turns vertical drags at the content's top or bottom edge into one offset that moves content,
 * header spinner and footer together through translationY. Touches go through
 * onInterceptTouchEvent or onTouchEvent into startDragIfPulled, then onDrag, which picks a state
 * by comparing the offset with the header or footer height. onRelease either starts a refresh or
 * load, or animates back to zero. The single mState field gates the whole flow: while it is busy
 * no new drag starts, and only endRefreshing or endLoadingMore leads back to None. Every state
 * change is passed to the footer through setState.
 */
package com.cyverio.refreshlayout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.cyverio.refreshlayout.api.BaseRefreshLayout;
import com.cyverio.refreshlayout.api.RefreshFooter;
import com.cyverio.refreshlayout.api.RefreshKernel;
import com.cyverio.refreshlayout.constant.RefreshState;
import com.cyverio.refreshlayout.listener.OnRefreshListener;
import com.cyverio.refreshlayout.listener.OnRefreshLoadMoreListener;
import com.cyverio.refreshlayout.util.DensityUtil;

/**
 * Pull-down-to-refresh and pull-up-to-load-more around one content child. The header is a
 * spinner built here; a child that implements RefreshFooter (e.g. DefaultFootView) becomes the
 * footer. Content, header and footer move together by the drag offset: positive pulls down,
 * negative pulls up. A pull past the header's (footer's) height and released starts a refresh
 * (load-more) and calls the listener; a shorter pull springs back.
 */
public class RefreshLayout extends FrameLayout implements BaseRefreshLayout, RefreshKernel {

    /**
     * The content moves by this part of the finger's travel.
     */
    private static final float DRAG_RATE = 0.5f;
    /**
     * Length in milliseconds of each slide run by animateTo.
     */
    private static final int ANIM_DURATION = 250;

    /**
     * The first child that is neither the header nor a footer. It stays null until one is added,
     * which is why the touch paths check it.
     */
    private View mContentView;
    private final ProgressBar mHeaderView;
    private RefreshFooter mFooter;

    private OnRefreshListener mListener;
    private boolean mRefreshEnabled = true;
    private boolean mLoadMoreEnabled = true;
    /**
     * Copied to the footer both in setLoadMoreFinished and when a footer is added later in
     * onViewAdded.
     */
    private boolean mLoadMoreFinished;

    private RefreshState mState = RefreshState.None;
    /**
     * Current shared translation in px: positive reveals the header, negative reveals the footer,
     * zero is at rest. animateTo starts from it and onLayout reapplies it.
     */
    private int mOffset;
    private final int mTouchSlop;
    /**
     * Baseline for the drag distance; startDragIfPulled shifts it once a drag begins.
     */
    private float mDownY;
    private boolean mDragging;
    /**
     * At most one animation runs at a time; a new animation or a new drag cancels the running one.
     */
    private ValueAnimator mAnimator;

    public RefreshLayout(Context context) {
        this(context, null);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeaderView = new ProgressBar(context);
        int padding = DensityUtil.dp2px(12);
        mHeaderView.setPadding(0, padding, 0, padding);
        // Stays hidden until onDrag sees a downward pull; setState(None) hides it again.
        mHeaderView.setVisibility(INVISIBLE);
        // mHeaderView is assigned before this addView, so the check in onViewAdded keeps the
        // header from being taken as content.
        addView(mHeaderView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /**
     * Children come from XML or addView: a RefreshFooter becomes the footer, the first other child
     * the content.
     */
    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child instanceof RefreshFooter) {
            mFooter = (RefreshFooter) child;
            // A footer added after setLoadMoreFinished still receives the current flag.
            mFooter.setLoadmoreFinished(mLoadMoreFinished);
        } else if (child != mHeaderView && mContentView == null) {
            // Any later non-footer child is ignored by the drag logic and is not placed by
            // onLayout.
            mContentView = child;
        }
    }

    /**
     * Header above the top edge, content filling the layout, footer below the bottom edge; all
     * shifted by the current offset.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left;
        int height = bottom - top;
        if (mContentView != null) {
            mContentView.layout(getPaddingLeft(), getPaddingTop(), width - getPaddingRight(), height - getPaddingBottom());
        }
        // The header sits just above the top edge, so only a positive offset brings it into view.
        // With a header 48 px tall, an offset of 48 puts its top at 0.
        mHeaderView.layout(0, -mHeaderView.getMeasuredHeight(), width, 0);
        if (mFooter != null) {
            View footer = mFooter.getView();
            // The footer sits just below the bottom edge and is revealed by a negative offset.
            footer.layout(0, height, width, height + footer.getMeasuredHeight());
            if (changed) {
                // The measured footer height is passed as both height and extend height, and only
                // on layouts where the bounds changed.
                mFooter.onInitialized(this, footer.getMeasuredHeight(), footer.getMeasuredHeight());
            }
        }
        // Reapplies the current offset so a view added since the last move, such as a new footer,
        // gets the same translation.
        moveTo(mOffset);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                startDragIfPulled(ev.getY());
                break;
            default:
                break;
        }
        // Returning true once dragging takes the gesture from the child; the child then gets
        // ACTION_CANCEL and later events go to onTouchEvent.
        return mDragging;
    }

    /**
     * A drag starts once the finger has moved past the touch slop in a direction that is enabled
     * and where the content can't scroll further.
     */
    private void startDragIfPulled(float y) {
        float dy = y - mDownY;
        // Refreshing, loading and the two finish states block a new drag until the state is back
        // to None.
        if (mDragging || isBusy() || mContentView == null) {
            return;
        }
        // canScrollVertically(-1) being false means the content is already at its top, so the pull
        // belongs to the layout.
        if (dy > mTouchSlop && mRefreshEnabled && !mContentView.canScrollVertically(-1)) {
            mDragging = true;
        } else if (dy < -mTouchSlop && mLoadMoreEnabled && mFooter != null
                && !mContentView.canScrollVertically(1)) {
            mDragging = true;
        }
        // Example: slop 8, finger down at 100, now at 110. mDownY becomes 108, so the first drag
        // distance is 2 and the first offset is 1.
        if (mDragging) {
            if (mAnimator != null) {
                // Stops a running spring-back so it does not fight the finger.
                mAnimator.cancel();
            }
            // Counted from here, so the content does not jump by the slop.
            mDownY = y - Math.signum(dy) * mTouchSlop;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reached when no child took the touch.
                mDownY = ev.getY();
                mDragging = false;
                // Claiming the down event is what makes the following move and up events arrive
                // here.
                return true;
            case MotionEvent.ACTION_MOVE:
                startDragIfPulled(ev.getY());
                if (mDragging) {
                    // The distance is measured from the baseline that startDragIfPulled shifted.
                    onDrag(ev.getY() - mDownY);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    // ACTION_CANCEL is handled like a release, so a cancelled gesture past the
                    // threshold still starts a refresh or load.
                    onRelease();
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private void onDrag(float dy) {
        // The cast truncates toward zero. For example, a finger travel of 121 px gives an offset
        // of 60.
        int offset = (int) (dy * DRAG_RATE);
        if (offset > 0 && mRefreshEnabled && !mContentView.canScrollVertically(-1)) {
            int headerHeight = mHeaderView.getMeasuredHeight();
            mHeaderView.setVisibility(VISIBLE);
            // With a 48 px header, an offset of 60 gives ReleaseToRefresh and an offset of 30
            // gives PullDownToRefresh.
            setState(offset >= headerHeight ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
        } else if (offset <= 0 && mFooter != null && mLoadMoreEnabled && !mContentView.canScrollVertically(1)) {
            int footerHeight = mFooter.getView().getMeasuredHeight();
            // Example: footer 60 px and offset -60 gives ReleaseToLoad; offset -30 gives
            // PullToUpLoad.
            setState(-offset >= footerHeight ? RefreshState.ReleaseToLoad : RefreshState.PullToUpLoad);
            // The percent is the pulled share of the footer height, so offset -30 on a 60 px
            // footer gives 0.5. A zero height reports 1 to avoid dividing by zero.
            mFooter.onPullingUp(footerHeight == 0 ? 1 : -offset / (float) footerHeight, -offset, footerHeight, footerHeight);
        } else {
            // A direction that is disabled, or where the content can still scroll, pins the offset
            // to 0 and resets the state.
            offset = 0;
            setState(RefreshState.None);
        }
        moveTo(offset);
    }

    private void onRelease() {
        // Only the state left by the last move decides what the release does.
        if (mState == RefreshState.ReleaseToRefresh) {
            beginRefreshing();
        } else if (mState == RefreshState.ReleaseToLoad && !mLoadMoreFinished) {
            beginLoadingMore();
        } else {
            if (mFooter != null && mOffset < 0) {
                int footerHeight = mFooter.getView().getMeasuredHeight();
                // A zero footer height reports 0 here instead of dividing by zero.
                mFooter.onPullReleasing(footerHeight == 0 ? 0 : -mOffset / (float) footerHeight, -mOffset, footerHeight, footerHeight);
            }
            // None is entered only at the animation's last frame. Until then the state is not
            // busy, so a new drag can start and cancel the spring-back.
            animateTo(0, RefreshState.None);
        }
    }

    private void beginRefreshing() {
        setState(RefreshState.Refreshing);
        // Holds the header fully open. The state stays Refreshing until endRefreshing is called.
        animateTo(mHeaderView.getMeasuredHeight(), null);
        if (mListener != null) {
            // Called right after the slide starts, in the same call.
            mListener.onBeginRefreshing(this);
        }
    }

    private void beginLoadingMore() {
        setState(RefreshState.Loading);
        // Without a footer, for example through autoLoadMore, the height counts as 0 and the
        // offset slides to 0.
        int footerHeight = mFooter == null ? 0 : mFooter.getView().getMeasuredHeight();
        if (mFooter != null) {
            mFooter.onStartAnimator(this, footerHeight, footerHeight);
        }
        animateTo(-footerHeight, null);
        // Only an OnRefreshLoadMoreListener is told; with a plain OnRefreshListener the load still
        // waits for endLoadingMore.
        if (mListener instanceof OnRefreshLoadMoreListener) {
            ((OnRefreshLoadMoreListener) mListener).onBeginLoadingMore(this);
        }
    }

    /**
     * Starts a load-more as if the content had been pulled up and released, unless loading more is
     * off, all data is loaded or a refresh or load is running.
     */
    public void autoLoadMore() {
        if (mLoadMoreEnabled && !mLoadMoreFinished && !isBusy()) {
            beginLoadingMore();
        }
    }

    public void endRefreshing() {
        // Calls in any other state are ignored. RefreshFinish counts as busy, so no drag starts
        // until the slide ends in None.
        if (mState == RefreshState.Refreshing) {
            setState(RefreshState.RefreshFinish);
            animateTo(0, RefreshState.None);
        }
    }

    @Override
    public void endLoadingMore() {
        if (mState != RefreshState.Loading) {
            return;
        }
        // The footer's returned delay keeps its result visible before the slide-back; without a
        // footer the delay is 0.
        int delay = mFooter == null ? 0 : mFooter.onFinish(this, true);
        setState(RefreshState.LoadFinish);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs only if nothing moved the state away from LoadFinish during the delay.
                if (mState == RefreshState.LoadFinish) {
                    animateTo(0, RefreshState.None);
                }
            }
        }, delay);
    }

    /**
     * When finished, the footer shows that all data is loaded and pulling up no longer loads.
     */
    public void setLoadMoreFinished(boolean finished) {
        mLoadMoreFinished = finished;
        if (mFooter != null) {
            mFooter.setLoadmoreFinished(finished);
        }
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        mLoadMoreEnabled = enabled;
    }

    public void setRefreshingEnable(boolean enabled) {
        mRefreshEnabled = enabled;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        // Both setters write the same field, so whichever is called last replaces the other.
        mListener = listener;
    }

    public void setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        mListener = listener;
    }

    private boolean isBusy() {
        // The finish states count as busy, which also makes autoLoadMore do nothing while a result
        // is still showing.
        return mState == RefreshState.Refreshing || mState == RefreshState.Loading
                || mState == RefreshState.RefreshFinish || mState == RefreshState.LoadFinish;
    }

    private void setState(RefreshState state) {
        // Repeated states are dropped, so the footer hears of each change once.
        if (mState == state) {
            return;
        }
        RefreshState old = mState;
        mState = state;
        if (mFooter != null) {
            mFooter.onStateChanged(this, old, state, mLoadMoreFinished);
        }
        if (state == RefreshState.None) {
            // The header is hidden whenever the layout returns to rest.
            mHeaderView.setVisibility(INVISIBLE);
        }
    }

    /**
     * Slides to the offset; then, if endState is given, enters it.
     */
    private void animateTo(int offset, final RefreshState endState) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        // Starts from the current offset, so an interrupted slide continues from where it stopped.
        mAnimator = ValueAnimator.ofInt(mOffset, offset);
        mAnimator.setDuration(ANIM_DURATION);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveTo((Integer) animation.getAnimatedValue());
                // endState is entered only on the final frame; a cancelled animator never reaches
                // it, so its state stays.
                if (endState != null && animation.getAnimatedFraction() >= 1f) {
                    setState(endState);
                }
            }
        });
        mAnimator.start();
    }

    /**
     * The header is also translated: laid out at minus its height, it has its top at offset minus
     * height.
     */
    private void moveTo(int offset) {
        mOffset = offset;
        if (mContentView != null) {
            mContentView.setTranslationY(offset);
        }
        mHeaderView.setTranslationY(offset);
        if (mFooter != null) {
            mFooter.getView().setTranslationY(offset);
        }
    }
}
