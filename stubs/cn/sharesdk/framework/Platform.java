/* Stand-in for ShareSDK's Platform (sharing to another app): share hands the web page to the platform's own
   app through an ACTION_SEND intent. The listener, which may be set after share is called, then learns the
   outcome on the main thread: complete once the app was started, an error when the app is not installed. */
package cn.sharesdk.framework;

import android.app.ActivityThread;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public abstract class Platform {

    public static final int SHARE_WEBPAGE = 4;
    public static final int ACTION_SHARE = 9;

    private final String mName;
    private final String mClientPackage;
    private PlatformActionListener mListener;

    protected Platform(String name, String clientPackage) {
        mName = name;
        mClientPackage = clientPackage;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        mListener = listener;
    }

    public void share(ShareParams params) {
        Context context = ActivityThread.currentApplication();
        Intent intent = new Intent(Intent.ACTION_SEND)
                .setPackage(mClientPackage)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, params.mTitle)
                .putExtra(Intent.EXTRA_TEXT, params.mText + "\n" + params.mUrl)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        final boolean installed = intent.resolveActivity(context.getPackageManager()) != null;
        if (installed) {
            context.startActivity(intent);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mListener == null) {
                    return;
                }
                if (installed) {
                    mListener.onComplete(Platform.this, ACTION_SHARE, new HashMap<String, Object>());
                } else {
                    mListener.onError(Platform.this, ACTION_SHARE, new Throwable(mName + " 客户端未安装"));
                }
            }
        });
    }

    public static class ShareParams {

        private String mTitle;
        private String mText;
        private String mUrl;

        public void setTitle(String title) {
            mTitle = title;
        }

        public void setText(String text) {
            mText = text;
        }

        public void setUrl(String url) {
            mUrl = url;
        }

        /** The link already goes with setUrl. */
        public void setTitleUrl(String titleUrl) {
        }

        /** A text share carries no thumbnail. */
        public void setImageUrl(String imageUrl) {
        }

        /** Every share here is a web page link. */
        public void setShareType(int shareType) {
        }
    }
}
