/*
 * Loads a recommend-a-driver activity for the driver's city and lets the driver share it. getData
 * asks the API for the activity using the fixed type and stores the parsed RecommandAward. setData
 * then shows either a placeholder or the activity banner with the share row, and builds the share
 * link into the award. onClick works from that shared state: the rule button opens the rule page,
 * the three platform buttons call share through ShareSDK, and the QR button draws mWebUrl as a QR
 * code in a popup.
 */
package com.cyverio.menusetting.driver.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.cyverio.dfcxdriver.beta.commonlib.base.BaseFragment;
import com.cyverio.dfcxdriver.beta.commonlib.retrofit.CallbackHandler;
import com.cyverio.dfcxdriver.beta.commonlib.utils.LogHelper;
import com.cyverio.dfcxdriver.beta.commonlib.utils.QrCodeUtils;
import com.cyverio.dfcxdriver.beta.commonlib.utils.ScreenUtils;
import com.cyverio.dfcxdriver.beta.commonlib.utils.ShareListener;
import com.cyverio.dfcxdriver.beta.commonlib.utils.ToastUtils;
import com.cyverio.dfcxdriver.beta.commonlib.utils.UrlUtils;
import com.cyverio.dfcxdriver.beta.commonlib.widget.QRPopupWindow;
import com.cyverio.dfcxdriver.beta.commonlib.widget.zebra.ZebraLoadingUtil;
import com.cyverio.dfcxdriver.beta.greendao.Driver;
import com.cyverio.menusetting.driver.R;
import com.cyverio.menusetting.driver.activity.RecommandRuleActivity;
import com.cyverio.menusetting.driver.model.RecommandAward;
import com.cyverio.menusetting.driver.utils.MenuParseUtils;
import com.cyverio.statelayout.StateLayout;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import org.json.JSONObject;

public class RecommandDriverFragment extends BaseFragment implements StateLayout.OnViewRefreshListener, View.OnClickListener {

    private ImageView ivShare;
    private TextView tvNoShare;
    private TextView tvShareQq;
    private TextView tvShareWechat;
    private TextView tvShareWechatMoments;
    private TextView tvDetailRule;
    private TextView tvShareQRCode;
    private LinearLayout llShare;
    /**
     * Read from the database in onCreate, where a null driver ends the activity, then set again
     * from getDriver() in initView. getData reads its city and setData reads its id.
     */
    private Driver mDriver;

    private StateLayout stateLayout;
    private String mWebUrl;
    private ImageView mIv_show_qr;
    /**
     * Screen width in pixels. It sets the banner height and is used for both sides of the QR
     * bitmap.
     */
    private int size;
    /**
     * Sent with the award request and also put into the share link, so both use the same value.
     */
    int type = 4;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recommand_passenger, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing driver shows an error toast and finishes the activity, because getData needs
        // the driver's city.
        mDriver = getDbHelper().getDriver();
        if (mDriver == null) {
            ToastUtils.error(getString(R.string.toast_data_error));
            getBaseActivity().finish();
        }
    }

    private void initView(View view) {
        size = ScreenUtils.getScreenWidth(getContext());
        ivShare = view.findViewById(R.id.iv_share);
        tvNoShare = view.findViewById(R.id.tv_no_share);
        tvShareQq = view.findViewById(R.id.tv_share_qq);
        tvShareWechat = view.findViewById(R.id.tv_share_wechat);
        tvShareWechatMoments = view.findViewById(R.id.tv_share_WechatMoments);
        tvDetailRule = view.findViewById(R.id.tv_detailrule);
        tvShareQRCode = view.findViewById(R.id.tv_share_QRCode);

        llShare = view.findViewById(R.id.ll_share);

        stateLayout = view.findViewById(R.id.state_layout);
        mDriver = getDriver();

        // The custom loading view must be set before showLoadingView, so that it is the view shown
        // while getData runs.
        stateLayout.setLoadingView(ZebraLoadingUtil.getLoadingView(getActivity()));
        stateLayout.setRefreshListener(this);
        stateLayout.showLoadingView();

        tvShareQq.setOnClickListener(this);
        tvShareWechat.setOnClickListener(this);
        tvShareWechatMoments.setOnClickListener(this);
        tvDetailRule.setOnClickListener(this);
        tvShareQRCode.setOnClickListener(this);
        getData();
    }

    private void getData() {
        // The request is made for the driver's city. A successful reply always calls setData, even
        // when parsing yields null.
        getApi().recommandAward(getPreferenceHelper().getToken(), mDriver.getCity(), type, new CallbackHandler() {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                recommandAward = MenuParseUtils.parseMode(response.toString(), RecommandAward.class);
                setData();
            }

            @Override
            public void onError(int errorCode, String message) {
                super.onError(errorCode, message);

                stateLayout.showErrorView(message);
            }

            @Override
            public void onFailure(Throwable throwable) {
                super.onFailure(throwable);

                stateLayout.showErrorView("获取活动数据失败");
            }
        });
    }

    private void setData() {
        // A null award or an empty share title means there is no activity to share. A padded
        // placeholder image and the no-share text are shown, the share row is hidden, and mWebUrl
        // stays unset.
        if (recommandAward == null || TextUtils.isEmpty(recommandAward.getShareTitle())) {
            ivShare.setPadding(0, ScreenUtils.dip2px(getContext(), 90), 0 ,0);
            ivShare.setImageResource(R.drawable.pic_recommended);
            tvNoShare.setVisibility(View.VISIBLE);
            llShare.setVisibility(View.GONE);
        } else {
            // The banner is drawn only when an activity image URL exists. Its height is 0.8 of the
            // screen width, so a 1080 px width gives an 864 px banner, and the image is stretched
            // to fill it.
            if (!TextUtils.isEmpty(recommandAward.getActivityUrl())) {
                LogHelper.eSuper("iv", "width" + size);
                ivShare.getLayoutParams().height =(int) (size * 0.8);
                ivShare.setScaleType(ImageView.ScaleType.FIT_XY);
                DisplayImageOptions options = new DisplayImageOptions.Builder()
                        .cacheInMemory(true)
                        .cacheOnDisk(true)
                        .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                        .build();
                ImageLoader.getInstance().displayImage(recommandAward.getActivityUrl(), ivShare, options);
            }

            llShare.setVisibility(View.VISIBLE);
            tvNoShare.setVisibility(View.GONE);

            // The link is written back into the award because share reads the URL from there. It
            // is also kept in mWebUrl for the QR code.
            mWebUrl = UrlUtils.getRecommandDriversUrl(recommandAward.getId(),  mDriver.getId(), type);
            Log.i("tttt", "tttt" + mWebUrl);
            recommandAward.setShareUrl(mWebUrl);
        }
        // Both branches end by showing the content view.
        stateLayout.showContentView();
    }

    @Override
    public void onClick(View view) {
        // The rule page receives the award's rule URL in the _rule_url extra. Before the award has
        // loaded, this button does nothing.
        if (view.getId() == R.id.tv_detailrule) {
            if (recommandAward == null) {
                return;
            }
            Intent intent = new Intent(getContext(), RecommandRuleActivity.class);
            intent.putExtra("_rule_url", recommandAward.getActivityRule());
            startActivity(intent);
        } else if (view.getId() == R.id.tv_share_qq) {
            Platform.ShareParams shareParams = new Platform.ShareParams();
            share(shareParams, QQ.NAME);
        } else if (view.getId() == R.id.tv_share_wechat) {
            Platform.ShareParams shareParams = new Platform.ShareParams();
            share(shareParams,  Wechat.NAME);
        } else if (view.getId() == R.id.tv_share_WechatMoments) {
            Platform.ShareParams shareParams = new Platform.ShareParams();
            share(shareParams,  WechatMoments.NAME);
        } else {
            // Of the five views given this listener, only the QR button reaches this branch. It
            // draws mWebUrl into the popup's image view before showing the popup.
            QRPopupWindow qrPopupWindow = new QRPopupWindow(getActivity());
            mIv_show_qr = qrPopupWindow.getIv_show_qr();
            setBarcode(mWebUrl);
            qrPopupWindow.show();
        }
    }

    private void setBarcode(String mWebUrl) {
        // Draws a square QR bitmap as wide as the screen.
        mIv_show_qr.setImageBitmap(QrCodeUtils.makeQRImage(mWebUrl, size, size, 4));
    }



    /**
     * Fills the share with the award's title, description, link and thumbnail and sends it as a
     * web page, so it needs an award that has already loaded. ShareSDK looks up the platform by
     * its name.
     */
    public void share(Platform.ShareParams shareParams, String platformName) {
        shareParams.setTitle(recommandAward.getShareTitle());
        shareParams.setText(recommandAward.getShareDesc());
        shareParams.setUrl(recommandAward.getShareUrl());
        shareParams.setTitleUrl(recommandAward.getShareUrl());
        shareParams.setImageUrl(recommandAward.getShareThumbnail());
        shareParams.setShareType(Platform.SHARE_WEBPAGE);
        Platform platform = ShareSDK.getPlatform(platformName);
        platform.share(shareParams);
        // The success toast comes from this listener; any other outcome is left to ShareListener.
        platform.setPlatformActionListener(new ShareListener() {
            @Override
            public void onSuccess() {
                super.onSuccess();
                ToastUtils.success("分享成功");
            }
        });
    }

    @Override
    public void refreshClick() {

    }

    @Override
    public void loginClick() {

    }
    /**
     * Null until the award request succeeds. setData, onClick and share all read it.
     */
    RecommandAward recommandAward;
}
