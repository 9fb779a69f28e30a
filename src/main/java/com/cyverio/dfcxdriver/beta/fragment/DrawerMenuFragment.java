/*
 * Fills the app's drawer menu. The header shows the stored driver's name, car description,
 * company, portrait and rating. Each menu entry is shown or hidden by the driver kind and stored
 * preference flags. One click handler maps each tapped entry to an ARouter path and opens it with
 * slide animations. When no driver is stored, the views stay as inflated and only click handling
 * remains.
 */
package com.cyverio.dfcxdriver.beta.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyverio.dfcxdriver.beta.R;
import com.cyverio.dfcxdriver.beta.commonlib.base.BaseFragment;
import com.cyverio.dfcxdriver.beta.commonlib.utils.ARouterUtils;
import com.cyverio.dfcxdriver.beta.commonlib.utils.AndyUtils;
import com.cyverio.dfcxdriver.beta.commonlib.widget.CircularImageView;
import com.cyverio.dfcxdriver.beta.greendao.Driver;
import com.cyverio.widgetlibrary.dialog.SweetAlertDialog;

public class DrawerMenuFragment extends BaseFragment {
    @BindView(R.id.iv_user_portrait)
    CircularImageView ivUserPortrait;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_driver_type)
    TextView tvDriverType;
    @BindView(R.id.tv_driver_com)
    TextView tvDriverCom;
    @BindView(R.id.rb_rating)
    RatingBar rbRating;
    @BindView(R.id.tv_rating)
    TextView tvRating;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.tv_base_info)
    TextView tvBaseInfo;
    @BindView(R.id.rl_profile)
    RelativeLayout rlProfile;
    @BindView(R.id.rl_withdraw)
    RelativeLayout rlWithdraw;
    @BindView(R.id.rl_scan)
    RelativeLayout rlScan;
    @BindView(R.id.rl_recommand_awards)
    RelativeLayout rlRecommandAwards;
    @BindView(R.id.rl_setting)
    RelativeLayout rlSetting;
    @BindView(R.id.rl_data_statistics)
    RelativeLayout rlDataStatistics;
    @BindView(R.id.rl_balance)
    RelativeLayout rlBalance;
    @BindView(R.id.rl_menu_schedule)
    RelativeLayout rlSchedule;
    @BindView(R.id.rl_face_sign_in)
    RelativeLayout rlFaceSignIn;
    @BindView(R.id.rl_check_pos)
    RelativeLayout rlCheckPos;
    @BindView(R.id.rl_check_equipment)
    RelativeLayout rlCheckEquipment;
    private Driver mDriver;

    private static final String ARG_COLUMN_COUNT = "column-count";

    public DrawerMenuFragment() {
    }

    @SuppressWarnings("unused")
    public static DrawerMenuFragment newInstance(int columnCount) {
        DrawerMenuFragment fragment = new DrawerMenuFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_COLUMN_COUNT, columnCount);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_home_menu, container, false);
        ButterKnife.bind(this, view);
        // The driver is read after ButterKnife binds the views, so initView can fill them.
        mDriver = getDriver();
        initView();
        return view;
    }

    private void initView() {
        if (mDriver == null) return;
        // initDriverView runs first and always makes data statistics visible; the isWycDriver
        // check below then sets its final visibility, so this order decides what shows.
        initDriverView();
        if (AndyUtils.isWycDriver()) {
            rlDataStatistics.setVisibility(View.VISIBLE);
        } else {
            rlDataStatistics.setVisibility(View.GONE);
        }
        // The scan entry is hidden for every driver.
        rlScan.setVisibility(View.GONE);
        // Face sign-in and equipment check entries follow the stored risk preference flags.
        if (getPreferenceHelper().getRiskSignin())
            rlFaceSignIn.setVisibility(View.VISIBLE);
        else
            rlFaceSignIn.setVisibility(View.GONE);

        if (getPreferenceHelper().getRiskOutcar()) {
            rlCheckEquipment.setVisibility(View.VISIBLE);
        } else {
            rlCheckEquipment.setVisibility(View.GONE);
        }
    }

    private void initDriverView() {
        if (mDriver == null) return;
        tvUserName.setText(mDriver.getName());
        tvDriverType.setText(mDriver.getCarDescription());
        tvDriverCom.setText(mDriver.getEnterpriseName());
        getBaseActivity().setPortraitImage(ivUserPortrait, mDriver.getPortrait(), R.drawable.ic_driver);
        AndyUtils.setRatingBarParams(rbRating, getContext(), R.drawable.score_star_grey);
        // The conditional unboxes to float, so a missing rating becomes 0.0f: the bar shows no
        // stars and the text reads "0.0" followed by the score suffix. A rating of 4.5 reads
        // "4.5".
        Float rating = mDriver.getRating() == null ? 0 : mDriver.getRating();
        rbRating.setRating(rating);
        tvRating.setText(rating + getString(R.string.text_score));
        tvBaseInfo.setText(R.string.action_profile);
        // Withdraw, balance and recommendation awards are always hidden here and schedule always
        // shown; data statistics is set visible here but initView overrides it.
        rlDataStatistics.setVisibility(View.VISIBLE);
        rlWithdraw.setVisibility(View.GONE);
        rlSchedule.setVisibility(View.VISIBLE);
        rlBalance.setVisibility(View.GONE);
        rlRecommandAwards.setVisibility(View.GONE);
    }

    @OnClick({R.id.rl_profile, R.id.rl_receiveOrderPattern, R.id.rl_menu_schedule,
            R.id.rl_recommand_awards, R.id.rl_setting, R.id.rl_withdraw,
            R.id.ll_user, R.id.rl_data_statistics, R.id.rl_face_sign_in,
            R.id.rl_check_pos, R.id.rl_check_equipment})
    public void onMenuItemClick(View v) {
        // An id that no case matches leaves url empty, and the check at the end then skips
        // navigation.
        String url = "";
        switch (v.getId()) {
            // The user header and the profile row both open the profile screen.
            case R.id.ll_user:
            case R.id.rl_profile:
                url = "/MenuSetting/WalkerProfileActivity";
                break;
            case R.id.rl_withdraw:
                url = "/MenuSetting/WithDrawActivity";
                break;
            // This row is routed here but has no bound field, so nothing in this class changes its
            // visibility.
            case R.id.rl_receiveOrderPattern:  //接单模式
                url = "/NewDriver/ChangeModeActivity";
                break;
            case R.id.rl_recommand_awards: //推荐收益
                url = "/MenuSetting/RecommandAwardsActivity";
                break;
            case R.id.rl_data_statistics: //数据统计
                url = "/MenuSetting/DataStatisticsWebViewActivity";
                break;
            case R.id.rl_menu_schedule:
                url = "/MenuSetting/MyScheduleActvitiy";
                break;
            case R.id.rl_face_sign_in: {
                // Face sign-in needs a face status of exactly 1; any other value shows a tip
                // dialog and returns before routing.
                if (getPreferenceHelper().getRiskFaceStatus() != 1) {
                    showInfoDialog(getString(R.string.text_tips),
                            getString(R.string.dialog_face_have_no_face), (SweetAlertDialog sweetAlertDialog) -> {
                                sweetAlertDialog.dismissWithAnimation();
                            });
                    return;
                }
                url = "/MenuSetting/FaceSignInActivity";
                break;
            }
            // Position check and equipment check share one destination.
            case R.id.rl_check_pos:
            case R.id.rl_check_equipment:
                url = "/MenuSetting/CheckEquipmentActivity";
                break;
            case R.id.rl_setting:
                url = "/MenuSetting/SettingActivity";
                break;
        }
        if (!TextUtils.isEmpty(url)) {
            // Every route opens with the same flag, no extras and a slide-in-right, slide-out-left
            // transition.
            ARouterUtils.startActivity(getActivity(), url, true, null,
                    R.anim.slide_in_right, R.anim.slide_out_left);
        }
    }
}
