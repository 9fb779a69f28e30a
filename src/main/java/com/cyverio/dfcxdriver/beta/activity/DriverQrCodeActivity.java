/*
 * Shows the logged-in driver's car number and a QR code of the H5 URL, which carries the driver's
 * phone and a millisecond timestamp. onCreate sets up the views and draws a first code. Each
 * onStart starts a ten-minute timer that redraws the code about once a minute with a new
 * timestamp. When the timer ends, the image becomes tappable and a tip appears; a tap hides the
 * tip and starts a new timer. onStop cancels the running timer.
 */
package com.cyverio.dfcxdriver.beta.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyverio.dfcxdriver.beta.R;
import com.cyverio.dfcxdriver.beta.commonlib.base.ActionBarActivity;
import com.cyverio.dfcxdriver.beta.commonlib.retrofit.ServerApiUrl;
import com.cyverio.dfcxdriver.beta.commonlib.utils.AndyUtils;
import com.cyverio.dfcxdriver.beta.commonlib.utils.QrCodeUtils;
import com.cyverio.dfcxdriver.beta.commonlib.utils.ScreenUtils;
import com.cyverio.dfcxdriver.beta.commonlib.widget.zebra.ZebraLoadingUtil;
import com.cyverio.statelayout.StateLayout;

public class DriverQrCodeActivity extends ActionBarActivity {

    @BindView(R.id.tv_tips)
    TextView mTvTips;
    @BindView(R.id.tv_qr_recreate_tips)
    TextView mTvRecreateTips;
    @BindView(R.id.tv_car_number)
    TextView mTvCarNumber;
    @BindView(R.id.iv_qrcode)
    ImageView mIvQrcode;
    @BindView(R.id.state_layout)
    StateLayout mStateLayout;
    /**
     * initView appends the phone and "&time=", so each code holds this base, the phone, "&time="
     * and the current millis.
     */
    public String url = ServerApiUrl.getH5ServerUrlWithPort() + "qrcode/index.html?mobile=";
    private Bitmap logoBitmap;
    private int size;

    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_qr_code);
        ButterKnife.bind(DriverQrCodeActivity.this);
        initView();
        queryQrCode();
    }

    public void initView() {
        if (getDbHelper().getDriver() == null) {
            // Without a stored driver there is no phone or car number to show, so the screen
            // closes.
            finish();
            return;
        }
        url = url + getDbHelper().getDriver().getPhone() + "&time=";
        setDefaultBar("我的二维码");
        // The screen width is used as both the width and the height of the QR bitmap.
        size = ScreenUtils.getScreenWidth(DriverQrCodeActivity.this);
        logoBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
        mTvCarNumber.setText(getDbHelper().getDriver().getCarNum());
        mIvQrcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled while a timer runs, so taps cannot start extra timers; onFinish enables
                // it again.
                mIvQrcode.setClickable(false);
                mTvRecreateTips.setVisibility(View.GONE);
                countDown();
            }
        });
        mStateLayout.setLoadingView(ZebraLoadingUtil.getLoadingView(this));
        // Only the refresh action is handled; tapping refresh retries queryQrCode after the
        // no-network view.
        mStateLayout.setRefreshListener(new StateLayout.OnViewRefreshListener() {
            @Override
            public void refreshClick() {
                queryQrCode();
            }

            @Override
            public void loginClick() {

            }
        });
    }

    public void setQrCode(String content) {
        mIvQrcode.setImageBitmap(QrCodeUtils.makeQRImage(logoBitmap, content, size, size, 0));
    }

    public void queryQrCode() {
        // With no network, the no-network view is shown and no code is drawn.
        if (!AndyUtils.isNetworkAvailable(DriverQrCodeActivity.this)) {
            mStateLayout.showNoNetworkView();
            return;
        }
        mStateLayout.showLoadingView();
        // The code is built locally, so the loading view is replaced by the content straight away.
        setQrCode(getQrCodeContent(System.currentTimeMillis()));
        mStateLayout.showContentView();
    }

    public String getQrCodeContent(long currentTimeMillis) {
        // For a base ending "...&time=" and millis 1000, this yields "...&time=1000".
        return url + currentTimeMillis;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs each time the screen becomes visible, which restarts the refresh cycle after onStop
        // has cancelled it.
        mIvQrcode.setClickable(false);
        mTvRecreateTips.setVisibility(View.GONE);
        countDown();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    private void countDown() {
        // 10*1*60*1000 = 600000 ms in total, with a tick every 60000 ms, so the code is refreshed
        // about ten times.
        countDownTimer = new CountDownTimer(10 * 1 * 60 * 1000, 1 * 60 * 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                long currentTimeMillis = System.currentTimeMillis();
                setQrCode(getQrCodeContent(currentTimeMillis));
            }

            @Override
            public void onFinish() {
                // Once the ten minutes pass, the code stops refreshing until the driver taps the
                // image.
                mIvQrcode.setClickable(true);
                mTvRecreateTips.setVisibility(View.VISIBLE);
                countDownTimer.cancel();
            }
        }.start();
    }

}
