/*
 * Shows a passenger referral offer and lets the driver share it. onCreateView inflates the layout,
 * and initView binds the views, puts the StateLayout into loading mode and calls getData, which
 * asks the API for the award of the driver's city. On success the response becomes recommandAward,
 * and setData shows either a placeholder or the share panel, with a share URL built from the award
 * id, the driver id and type. Clicks and the StateLayout refresh callback then work from that
 * shared state, so the rule, share and QR actions depend on a finished, successful load.
 */
package com.cyverio.menusetting.driver.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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

public class RecommandPassengerFragment extends BaseFragment implements StateLayout.OnViewRefreshListener, View.OnClickListener {
    private ImageView ivShare;
    private TextView tvNoShare;
    private TextView tvShareQq;
    private TextView tvShareWechat;
    private TextView tvShareWechatMoments;
    private TextView tvDetailRule;
    private TextView tvShareQRCode;
    private LinearLayout llShare;
    private StateLayout stateLayout;
    private ImageView mIv_show_qr;

    /**
     * Sent unchanged both as the request parameter of recommandAward and to UrlUtils when the
     * share URL is built, so the two stay matched.
     */
    int type = 3;
    /**
     * Screen width as returned by ScreenUtils, read once in initView; it sets the banner height
     * and the width and height of the QR bitmap.
     */
    private int size;
    private Driver mDriver;
    /**
     * Share URL built in setData; it stays null until a load finds a share title, and the QR popup
     * encodes whatever it holds at click time.
     */
    private String mWebUrl;


    /**
     * Last parsed server response; it is null until the first success and is replaced by each
     * later success, including one started from refreshClick.
     */
    RecommandAward recommandAward;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View layoutView = inflater.inflate(R.layout.fragment_recommand_passenger, container, false);
        initView(layoutView);
        return layoutView;
    }


    private void initView(View layoutView) {
        size = ScreenUtils.getScreenWidth(getContext());
        ivShare = (ImageView) layoutView.findViewById(R.id.iv_share);
        tvNoShare = (TextView) layoutView.findViewById(R.id.tv_no_share);
        tvShareQq = (TextView) layoutView.findViewById(R.id.tv_share_qq);
        tvShareWechat = (TextView) layoutView.findViewById(R.id.tv_share_wechat);
        tvShareWechatMoments = (TextView) layoutView.findViewById(R.id.tv_share_WechatMoments);
        tvDetailRule = (TextView) layoutView.findViewById(R.id.tv_detailrule);
        tvShareQRCode = (TextView) layoutView.findViewById(R.id.tv_share_QRCode);
        llShare = (LinearLayout) layoutView.findViewById(R.id.ll_share);
        stateLayout = (StateLayout) layoutView.findViewById(R.id.state_layout);
        mDriver = getDriver();
        mDriver.getId();
        mDriver.getAddress();
        stateLayout.setLoadingView(ZebraLoadingUtil.getLoadingView(getContext()));
        stateLayout.setRefreshListener(this);
        // The loading view stays until one of getData's callbacks switches to the content view or
        // the error view.
        stateLayout.showLoadingView();
        tvShareQq.setOnClickListener(this);
        tvShareWechat.setOnClickListener(this);
        tvShareWechatMoments.setOnClickListener(this);
        tvDetailRule.setOnClickListener(this);
        tvShareQRCode.setOnClickListener(this);
        // Called last so that every view field and listener is in place before any callback can
        // use them.
        getData();
    }

    private void getData() {
        String city = mDriver.getCity();
        // The session token and the driver's city go out with type; each of the three callbacks
        // ends in a StateLayout state, so the loading view does not outlive a reply or a failure.
        getApi().recommandAward(getPreferenceHelper().getToken(), city, type, new CallbackHandler() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                super.onSuccess(jsonObject);
                // parseMode maps the whole JSON text onto RecommandAward, and setData also covers
                // a null result.
                recommandAward = MenuParseUtils.parseMode(jsonObject.toString(), RecommandAward.class);
                setData();
            }

            @Override
            public void onError(int errorCode, String message) {
                super.onError(errorCode, message);
                // Server-side errors show the server's own message; refreshClick calls getData
                // again.
                stateLayout.showErrorView(message);
            }

            @Override
            public void onFailure(Throwable throwable) {
                super.onFailure(throwable);
                // Transport failures show a fixed text saying that the activity data could not be
                // loaded.
                stateLayout.showErrorView("获取活动数据失败");
            }
        });
    }

    private void setData() {
        // A missing award and an empty share title both mean there is nothing to share: the
        // placeholder image is pushed down by 90 dp converted to pixels, the no-share text
        // appears, the share row is hidden, and mWebUrl keeps its previous value.
        if (recommandAward == null || TextUtils.isEmpty(recommandAward.getShareTitle())) {
            ivShare.setPadding(0, ScreenUtils.dip2px(getContext(), 90.0F), 0, 0);
            ivShare.setImageResource(R.drawable.pic_recommended);
            tvNoShare.setVisibility(View.VISIBLE);
            llShare.setVisibility(View.GONE);
        } else {
            // The banner loads only when an image URL exists; otherwise ivShare keeps its layout
            // image while the share row is still shown.
            if (!TextUtils.isEmpty(recommandAward.getActivityUrl())) {

                LogHelper.eSuper("iv", "width" + size);
                // Height is 80% of the width, truncated: a 1080-pixel-wide screen gives an
                // 864-pixel banner, and FIT_XY with EXACTLY_STRETCHED stretches the image to fill
                // it.
                ivShare.getLayoutParams().height = (int) (size * 0.8);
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
            // The built URL is written back into the award, so share() sends the same link that
            // the QR code encodes.
            mWebUrl = UrlUtils.getRecommandPassengerUrl(recommandAward.getId(), mDriver.getId(), type);
            recommandAward.setShareUrl(mWebUrl);
        }
        // Reached on both branches, and ends the loading state started in initView.
        stateLayout.showContentView();
    }

    @Override
    public void refreshClick() {
        getData();
    }

    @Override
    public void loginClick() {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

    }

    @Override
    public void onClick(View view) {
        // All five clickable views share this listener, so the view id picks the action.
        if (view.getId() == R.id.tv_detailrule) {
            // The rule page needs loaded data, so before the first success this click is ignored.
            if (recommandAward == null) {
                return;
            }
            Intent intent = new Intent(getContext(), RecommandRuleActivity.class);
            // The rule URL reaches RecommandRuleActivity under the extra key _rule_url.
            intent.putExtra("_rule_url", recommandAward.getActivityRule());
            startActivity(intent);
        } else if (view.getId() == R.id.tv_share_qq) {
            share(new Platform.ShareParams(), QQ.NAME);
        } else if (view.getId() == R.id.tv_share_wechat) {
            share(new Platform.ShareParams(), Wechat.NAME);
        } else if (view.getId() == R.id.tv_share_WechatMoments) {
            share(new Platform.ShareParams(), WechatMoments.NAME);
        } else {
            // A new popup is made for each click, and its image view is stored in mIv_show_qr
            // before setBarcode draws into it.
            QRPopupWindow qRPopupWindow = new QRPopupWindow(getActivity());
            mIv_show_qr = qRPopupWindow.getIv_show_qr();
            setBarcode(mWebUrl);
            qRPopupWindow.show();
        }
    }

    private void setBarcode(String mWebUrl) {
        // Square bitmap with a side of size, so a 1080-pixel screen gives a 1080 by 1080 code; the
        // last argument, 4, is passed to QrCodeUtils unchanged.
        mIv_show_qr.setImageBitmap(QrCodeUtils.makeQRImage(mWebUrl, size, size, 4));
    }

    /**
     * To share by using ShareSDK
     *
     * @param platformToShare name of the platform to share to
     */
    public void share(Platform.ShareParams params, String platformToShare) {
        // Fills the params as a web page share from the award; url and titleUrl both get the link
        // that setData stored.
        params.setTitle(recommandAward.getShareTitle());
        params.setText(recommandAward.getShareDesc());
        params.setUrl(recommandAward.getShareUrl());
        params.setTitleUrl(recommandAward.getShareUrl());
        // 设置缩略图
        params.setImageUrl(recommandAward.getShareThumbnail());
        params.setShareType(Platform.SHARE_WEBPAGE);

        // The platform name constant selects the ShareSDK platform; the attached ShareListener
        // overrides only onSuccess, to show a toast saying the share succeeded.
        Platform platform = ShareSDK.getPlatform(platformToShare);
        platform.share(params);
        platform.setPlatformActionListener(new ShareListener() {
            @Override
            public void onSuccess() {
                super.onSuccess();
                ToastUtils.success("分享成功");
            }
        });
    }
}
