/*
 * Wraps a VideoView that fills a black frame, with a text button in the top-end corner that
 * toggles full screen. Entering full screen saves the view's width and height, requests landscape,
 * hides the status and navigation bars and stretches the view to MATCH_PARENT. Leaving full screen
 * requests portrait, shows the bars again and restores the saved size. The host Activity is found
 * by unwrapping the context, and both switches do nothing when none is found.
 */
package com.cyverio.dfcxdriver.beta.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

/**
 * Plays one video with the system controls, and a button that switches to full screen
 * (landscape, system bars hidden, the view filling the screen) and back.
 */
public class SimpleVideoView extends FrameLayout {

    private final VideoView mVideoView;
    private final TextView mFullScreenButton;
    /**
     * True only between a setFullScreen that found an Activity and the next setNoFullScreen.
     */
    private boolean mFullScreen;
    /**
     * Width and height from before full screen. They are saved on entering and read on leaving;
     * the mFullScreen check ensures leaving never comes first.
     */
    private ViewGroup.LayoutParams mNormalParams;

    public SimpleVideoView(Context context) {
        this(context, null);
    }

    public SimpleVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.BLACK);
        mVideoView = new VideoView(context);
        mVideoView.setMediaController(new MediaController(context));
        addView(mVideoView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));

        mFullScreenButton = new TextView(context);
        mFullScreenButton.setText("全屏");
        mFullScreenButton.setTextColor(Color.WHITE);
        // 10 dp in pixels, truncated: at density 2.0 that is 20 px on each side.
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        mFullScreenButton.setPadding(padding, padding, padding, padding);
        mFullScreenButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mFullScreen) {
                    setNoFullScreen();
                } else {
                    setFullScreen();
                }
            }
        });
        addView(mFullScreenButton, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    public void setVideoUri(Uri uri) {
        mVideoView.setVideoURI(uri);
        // Playback is asked for right away; VideoView begins once the media is prepared.
        mVideoView.start();
    }

    public void suspend() {
        // Only the VideoView is suspended; the full-screen state, orientation and bars are left as
        // they are.
        mVideoView.suspend();
    }

    public boolean isFullScreen() {
        return mFullScreen;
    }

    private void setFullScreen() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        mFullScreen = true;
        // A copy, because the same LayoutParams object is edited in place below. Without the copy
        // the original size would be overwritten.
        mNormalParams = new ViewGroup.LayoutParams(getLayoutParams());
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        // IMMERSIVE_STICKY hides the bars again after a swipe briefly shows them.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        ViewGroup.LayoutParams params = getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        // Setting the params starts a new layout with the view stretched to fill its parent.
        setLayoutParams(params);
        mFullScreenButton.setText("退出全屏");
    }

    public void setNoFullScreen() {
        Activity activity = getActivity();
        // Returning when not in full screen also keeps mNormalParams from being read before it was
        // ever set.
        if (activity == null || !mFullScreen) {
            return;
        }
        mFullScreen = false;
        // Always goes back to portrait, whatever orientation was requested before full screen.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        ViewGroup.LayoutParams params = getLayoutParams();
        // Only width and height are restored, since setFullScreen changed nothing else.
        params.width = mNormalParams.width;
        params.height = mNormalParams.height;
        setLayoutParams(params);
        mFullScreenButton.setText("全屏");
    }

    private Activity getActivity() {
        Context context = getContext();
        // A view's context may be a wrapper around the Activity, so base contexts are followed
        // until an Activity appears. A chain that ends without one, such as the application
        // context, gives null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
