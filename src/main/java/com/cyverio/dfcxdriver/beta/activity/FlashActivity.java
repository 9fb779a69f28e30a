/*
 * Shows a splash screen that may display an advertisement before moving on to AppStartActivity. On
 * creation it asks the API for an ad, using the stored driver's city, and arms a 3-second timeout.
 * Whichever comes first, the API callback or the timeout, goes through handleAdCallback, which
 * disposes the timeout and compares the cached and fresh ads to decide whether to show one. A
 * shown ad starts a countdown of its duration that navigates home, and Skip or a tap on the ad can
 * end it sooner. mSkipDisposable holds that countdown, and each navigation to AppStartActivity
 * goes through gotoHomeActivity, which disposes it before finishing.
 */
package com.cyverio.dfcxdriver.beta.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyverio.dfcxdriver.beta.R;
import com.cyverio.dfcxdriver.beta.commonlib.base.BaseActivity;
import com.cyverio.dfcxdriver.beta.commonlib.retrofit.CallbackHandler;
import com.cyverio.dfcxdriver.beta.commonlib.utils.ACache;
import com.cyverio.dfcxdriver.beta.commonlib.utils.LogHelper;
import com.cyverio.dfcxdriver.beta.commonlib.utils.StringUtils;
import com.cyverio.dfcxdriver.beta.model.AppAdvertisement;
import com.cyverio.dfcxdriver.beta.utills.ParseUtil;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class FlashActivity extends BaseActivity {

    @BindView(R.id.imgFlash)
    ImageView imageFlash;

    @BindView(R.id.btnSkip)
    View btnSkip;

    /**
     * Set once the ad's web page has been opened, so onResume sends the user on to the home flow
     * when they come back from it.
     */
    boolean openAdsFlag = false;

    @OnClick(R.id.btnSkip)
    void skipAd(View view) {
        gotoHomeActivity();
    }

    @OnClick(R.id.imgFlash)
    void gotoAdDetail(View view) {
        // Only acts when an ad is shown and has a non-empty link, so otherwise taps on the image
        // do nothing. The countdown is stopped first so the activity does not navigate away while
        // the web page is open.
        if (mAppAdvertisement != null && StringUtils.isNotEmpty(mAppAdvertisement.getLink())) {
            stopCountdownTimer();

            Intent intent = new Intent(this, SimpleWebViewActivity.class);
            intent.putExtra("url", mAppAdvertisement.getLink());
            intent.putExtra("title", mAppAdvertisement.getSubject());
            startActivity(intent);
            openAdsFlag = true;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flash);
        ButterKnife.bind(this);

        // Skip stays hidden until an ad image has loaded or its load was cancelled.
        btnSkip.setVisibility(View.GONE);

        //Fix abnormal start-up
        if (!isTaskRoot()) {
            // When this activity is not the root of its task, it closes at once without querying
            // an ad or opening AppStartActivity.
            finish();
            return;
        }

        queryAppAdvertisement();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // True only after gotoAdDetail opened the web view, so the first resume after creation
        // passes through.
        if (openAdsFlag) {
            gotoHomeActivity();
        }
    }

    private void queryAppAdvertisement() {
        // Without a stored driver there is no city to query by, so the ad step is skipped
        // entirely.
        if (getDbHelper().getDriver() != null) {
            String city = getDbHelper().getDriver().getCity();
            String token = getPreferenceHelper().getToken();
            getApi().queryAppAdvertisement(token, city, new QueryAppAdCallback());
            // The timeout starts after the request is sent. If no answer arrives within 3 seconds,
            // handleAdCallback(null) runs on the main thread instead.
            startTimeoutMonitor();
        } else {
            gotoHomeActivity();
        }
    }

    private Disposable mTimeoutDisposable;

    private void startTimeoutMonitor() {
        // Emits a single dummy value after 3 seconds, and the value itself is ignored.
        mTimeoutDisposable = Observable.just("")
                .delay(3, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        handleAdCallback(null);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Disposes the countdown so it cannot start AppStartActivity after this activity is gone.
        stopCountdownTimer();
    }

    private void handleAdCallback(final AppAdvertisement realAd) {
        // Cancels the timeout, so a response that arrives first keeps the null fallback from also
        // running.
        if (mTimeoutDisposable != null) {
            mTimeoutDisposable.dispose();
        }
        LogHelper.d("", "### handleAdCallback realAd=" + realAd);
        // A second call, such as a late response after gotoHomeActivity has already called finish,
        // stops here.
        if (isFinishing())
            return;

        Gson gson = new Gson();
        // Reads the previously shown ad from ACache under the field key_AppAd, declared at the end
        // of the class, because the local of the same name below is not yet in scope.
        AppAdvertisement cacheAd = gson.fromJson(
                ACache.get(this).getAsString(key_AppAd), AppAdvertisement.class);

        // canShowAd compares the cached ad with the fresh one, and its result alone decides
        // between showing the ad and going straight home.
        boolean showAd = AppAdvertisement.canShowAd(cacheAd, realAd);
        if (showAd) {

            LogHelper.d("", "### show realAd =" + realAd);

            final String key_AppAd = "appAd";

            // The fresh ad is written to the cache on an io thread once this is subscribed. The
            // single emission is then delayed by the ad's duration in seconds before going home on
            // the main thread, so with a duration of 5 the ad stays up for about 5 seconds unless
            // the user skips or taps it.
            Disposable countdownDisposable = Observable.create(new ObservableOnSubscribe<String>() {
                @Override
                public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                    ACache.get(FlashActivity.this).put(key_AppAd, new Gson().toJson(realAd));
                    emitter.onNext("");
                }
            }).subscribeOn(Schedulers.io())
                    .delay(realAd.getDuration(), TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String s) throws Exception {
                            gotoHomeActivity();
                        }
                    });

            // The countdown is handed over so that stopCountdownTimer can cancel it.
            setAppAdvertisement(realAd, countdownDisposable);
        } else {
            gotoHomeActivity();
        }
    }

    private void gotoHomeActivity() {
        // Disposing the countdown first keeps it from starting AppStartActivity a second time.
        stopCountdownTimer();
        startActivityFromClass(AppStartActivity.class);
        // Zero resources turn off the transition animation.
        overridePendingTransition(0, 0);
        finish();
    }

    private void stopCountdownTimer() {
        // Nulls the field after disposing, so later calls from skip, tap, home or onDestroy do
        // nothing.
        if (mSkipDisposable != null) {
            mSkipDisposable.dispose();
            mSkipDisposable = null;
        }
    }

    /**
     * Maps every outcome of the ad request onto handleAdCallback: a parsed ad on success, and null
     * on error or failure.
     */
    private class QueryAppAdCallback extends CallbackHandler {

        @Override
        public void onSuccess(JSONObject response) {
            super.onSuccess(response);
            // The ad is read from the response's appAdvertisement field, and optString gives an
            // empty string when that field is absent.
            AppAdvertisement ad = ParseUtil.parseMode(response.optString("appAdvertisement"), AppAdvertisement.class);
            handleAdCallback(ad);
        }

        @Override
        public void onError(int code, String message) {
            super.onError(code, message);
            handleAdCallback(null);
        }

        @Override
        public void onFailure(Throwable t) {
            super.onFailure(t);
            handleAdCallback(null);
        }
    }

    /**
     * Stores the shown ad for gotoAdDetail and the countdown for stopCountdownTimer, then loads
     * the ad image into the splash view.
     */
    public void setAppAdvertisement(AppAdvertisement appAdvertisement, Disposable countdownDisposable) {
        this.mAppAdvertisement = appAdvertisement;
        this.mSkipDisposable = countdownDisposable;

        // With an empty image URL nothing is displayed and Skip stays hidden, though the countdown
        // still moves on after the duration.
        if (StringUtils.isNotEmpty(appAdvertisement.getImg())) {
            // Images are cached on disk but not in memory, and fade in over 300 ms.
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .cacheInMemory(false)
                    .cacheOnDisk(true)
                    .displayer(new FadeInBitmapDisplayer(300))
                    .build();

            ImageLoader.getInstance().displayImage(appAdvertisement.getImg(),
                    imageFlash,
                    options,
                    new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String s, View view) {

                        }

                        @Override
                        public void onLoadingFailed(String s, View view, FailReason failReason) {

                        }

                        @Override
                        public void onLoadingComplete(String s, View view, Bitmap bitmap) {

                            // After a failed load Skip stays hidden, and only the countdown moves
                            // on.
                            btnSkip.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onLoadingCancelled(String s, View view) {
                            btnSkip.setVisibility(View.VISIBLE);
                        }
                    });
        }
    }

    private final String key_AppAd = "appAd";
    private AppAdvertisement mAppAdvertisement = null;
    private Disposable mSkipDisposable = null;
}
