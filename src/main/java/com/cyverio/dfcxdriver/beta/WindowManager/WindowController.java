/*
 * Shows one draggable overlay icon over other apps and removes it again. The singleton holds the
 * application context and window manager set by init, which must run before the show and destroy
 * calls use them. mThumbView doubles as the flag that an icon is on screen. A touch listener moves
 * the window by rewriting its layout params, and a tap that never left the touch slop is forwarded
 * to the click listener, which brings the app's launch activity to the front.
 */
package com.cyverio.dfcxdriver.beta.WindowManager;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager.LayoutParams;

import com.cyverio.dfcxdriver.beta.WindowManager.view.SmallWindowView;
import com.cyverio.dfcxdriver.beta.commonlib.utils.ScreenUtils;

/**
 * The floating thumb window: a logo drawn over other apps that the driver can drag, and whose
 * click brings the app back to the front. At most one is shown.
 */
public class WindowController {

    private static WindowController sInstance;

    private Context mContext;
    private android.view.WindowManager mWindowManager;
    private SmallWindowView mThumbView;

    public static synchronized WindowController getInstance() {
        if (sInstance == null) {
            sInstance = new WindowController();
        }
        return sInstance;
    }

    public void init(Context context) {
        // The application context is kept so that the singleton holds no activity.
        mContext = context.getApplicationContext();
        mWindowManager = (android.view.WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
    }

    /**
     * Does nothing while the window is shown or the permission to draw over apps is missing.
     */
    public void showThumbWindow() {
        if (mThumbView != null || !WindowUtil.canOverDraw(mContext)) {
            return;
        }
        // The icon is a 48 dp square. With TOP|START gravity, x and y are offsets from the
        // top-left corner, so it starts at the left edge, half a screen down.
        int size = ScreenUtils.dip2px(mContext, 48);
        final LayoutParams params = new LayoutParams(size, size,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        ? LayoutParams.TYPE_APPLICATION_OVERLAY : LayoutParams.TYPE_PHONE,
                LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.START;
        params.y = ScreenUtils.getScreenHeight(mContext) / 2;
        mThumbView = new SmallWindowView(mContext);
        mThumbView.setOnTouchListener(new View.OnTouchListener() {
            // Drag state lives in this listener and is reset on each ACTION_DOWN.
            private final int mTouchSlop = ViewConfiguration.get(mContext).getScaledTouchSlop();
            private float mDownX, mDownY;
            private int mStartX, mStartY;
            private boolean mMoved;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mDownX = event.getRawX();
                        mDownY = event.getRawY();
                        mStartX = params.x;
                        mStartY = params.y;
                        mMoved = false;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float dx = event.getRawX() - mDownX;
                        float dy = event.getRawY() - mDownY;
                        // Once a move passes the slop, the gesture stays a drag until the next
                        // down. For example, start x 0, down at raw x 100 and a move to 130 with
                        // slop 8 give dx 30, so x becomes 30.
                        if (Math.abs(dx) > mTouchSlop || Math.abs(dy) > mTouchSlop) {
                            mMoved = true;
                        }
                        if (mMoved) {
                            params.x = mStartX + (int) dx;
                            params.y = mStartY + (int) dy;
                            mWindowManager.updateViewLayout(v, params);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        if (!mMoved) {
                            // Every event is consumed below, so a tap reaches the click listener
                            // only through this call.
                            v.performClick();
                        }
                        break;
                    default:
                        break;
                }
                return true;
            }
        });
        mThumbView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = mContext.getPackageManager().getLaunchIntentForPackage(mContext.getPackageName());
                if (intent != null) {
                    // The context is the application rather than an activity, so the launch needs
                    // the new-task flag.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                }
            }
        });
        mWindowManager.addView(mThumbView, params);
    }

    public void destroyThumbWindow() {
        if (mThumbView != null) {
            mWindowManager.removeView(mThumbView);
            // Clearing the field lets a later showThumbWindow add a fresh icon.
            mThumbView = null;
        }
    }
}
