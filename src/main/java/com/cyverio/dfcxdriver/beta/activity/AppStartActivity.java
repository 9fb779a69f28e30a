/*
 * Runs the app's start and login screen. It waits for privacy consent, then either refreshes a
 * stored session or takes a new user through phone entry, an SMS or voice code and an optional
 * face capture, and then routes to a work screen. Control passes from showPrivacy to
 * continueLaunch and into loginApi. Its request codes lead to Retrofit callbacks that chain
 * continueLogin, the driver-info fetch and the order query; those pick workActivityClass and end
 * in toWorkActivity. Fields such as driver, token, action, mBundle, workActivityClass,
 * apiCallbackCompleted and systemSettingDialogDismiss carry state between these asynchronous
 * steps. Risk settings fetched before login are stored in preferences and decide whether a face
 * step is needed.
 */
package com.cyverio.dfcxdriver.beta.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cyverio.dfcxdriver.beta.DriverApplication;
import com.cyverio.dfcxdriver.beta.R;
import com.cyverio.dfcxdriver.beta.activity.order.AppointOrderTripActivity;
import com.cyverio.dfcxdriver.beta.activity.order.RealTimeOrderTripActivity;
import com.cyverio.dfcxdriver.beta.commonlib.AppConfig;
import com.cyverio.dfcxdriver.beta.commonlib.base.BaseActivity;
import com.cyverio.dfcxdriver.beta.commonlib.event.CancelLivenessEvent;
import com.cyverio.dfcxdriver.beta.commonlib.event.LivenessEvent;
import com.cyverio.dfcxdriver.beta.commonlib.event.NetworkAvailableRefreshEvent;
import com.cyverio.dfcxdriver.beta.commonlib.model.RiskConfig;
import com.cyverio.dfcxdriver.beta.commonlib.retrofit.CallbackHandler;
import com.cyverio.dfcxdriver.beta.commonlib.service.TaskService;
import com.cyverio.dfcxdriver.beta.commonlib.utils.ACache;
import com.cyverio.dfcxdriver.beta.commonlib.utils.ARouterUtils;
import com.cyverio.dfcxdriver.beta.commonlib.utils.ActivityStack;
import com.cyverio.dfcxdriver.beta.commonlib.utils.AndyUtils;
import com.cyverio.dfcxdriver.beta.commonlib.utils.CommonConstant;
import com.cyverio.dfcxdriver.beta.commonlib.utils.EventUtil;
import com.cyverio.dfcxdriver.beta.commonlib.utils.LogHelper;
import com.cyverio.dfcxdriver.beta.commonlib.utils.OrderUtils;
import com.cyverio.dfcxdriver.beta.commonlib.utils.StringUtils;
import com.cyverio.dfcxdriver.beta.commonlib.utils.TTSUtils;
import com.cyverio.dfcxdriver.beta.commonlib.utils.ToastUtils;
import com.cyverio.dfcxdriver.beta.commonlib.utils.UpLoadLogUtils;
import com.cyverio.dfcxdriver.beta.commonlib.utils.log.LogProcessor;
import com.cyverio.dfcxdriver.beta.dialog.PrivacyDialog;
import com.cyverio.dfcxdriver.beta.event.LoginSuccessEvent;
import com.cyverio.dfcxdriver.beta.greendao.Driver;
import com.cyverio.dfcxdriver.beta.greendao.NewOrder;
import com.cyverio.dfcxdriver.beta.im.IMClient;
import com.cyverio.dfcxdriver.beta.service.push.PushController;
import com.cyverio.dfcxdriver.beta.service.push.order.OrderEventSendUtils;
import com.cyverio.dfcxdriver.beta.utills.ParseUtil;
import com.cyverio.dfcxdriver.beta.widget.SendSmsButton;
import com.cyverio.dfcxdriver.beta.widget.SendVoiceSmsButton;
import com.cyverio.dfcxdriver.beta.widget.TelEditText;
import com.cyverio.widgetlibrary.dialog.OneButtonInfoDialog;
import com.cyverio.widgetlibrary.dialog.SweetAlertDialog;
import com.google.gson.Gson;
import com.kenny.separatededittext.SeparatedEditText;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * Class  App初始页面
 */
@Route(path = "/NewDriver/AppStartActivity")
public class AppStartActivity extends BaseActivity {

    /**
     * Request codes passed to loginApi, which switches on them to choose the next call; they are
     * only compared inside this class and are never sent to the server.
     */
    private final int RISK_CONFIG = 0;
    private final int GET_SMS = 1;
    private final int FAST_LOGIN = 2;
    private final int QUERY_ORDER = 3;
    private final int REFRESH_TOKEN = 4;
    private final int GET_VOICE_SMS = 6;
    private final int DIAN_YAN = 7;
    private final int FACE_LOGIN = 8;

    /**
     * Values for action, set before the liveness screen opens. toLivenessActivity uses action to
     * pick which liveness preference to pass, and the LivenessEvent handler uses it to pick
     * faceCollection or faceLogin for the upload.
     */
    private final int ACTION_FACE_COLLECT = 101;
    private final int ACTION_FACE_LOGIN = 102;

    /**
     * Number dialed by the "call customer service" buttons in the error dialogs of
     * handleErrorOrder, FastLoginCallback and CheckLoginCallback.
     */
    @BindString(R.string.label_service_phone)
    String servicePhone;
    @BindView(R.id.iv_app_name)
    ImageView ivAppName;

    @BindView(R.id.rl_input_phone)
    RelativeLayout rlInputPhone;
    @BindView(R.id.et_phone)
    TelEditText etPhone;
    @BindView(R.id.tv_fast_login)
    TextView tvFastLogin;
    @BindView(R.id.rl_fast_login)
    RelativeLayout rlFastLogin;

    @BindView(R.id.rl_input_verification)
    RelativeLayout rlInputVerification;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_input_vertify)
    TextView tvInputVertify;
    @BindView(R.id.btn_send_verify_code_again)
    SendSmsButton btnSendVerifyCodeAgain;
    @BindView(R.id.btn_send_voice_verify_code_again)
    SendVoiceSmsButton btnSendVoiceVerifyCodeAgain;
    @BindView(R.id.rl_phone)
    RelativeLayout rlPhone;
    @BindView(R.id.tv_send_tip)
    TextView tvSendTip;
    @BindView(R.id.et_verify_code)
    SeparatedEditText etVerifyCode;

    @BindView(R.id.tv_version_name)
    TextView tvVersionName;

    @BindView(R.id.rl_verify_login)
    LinearLayout rlVerifyLogin;

    /**
     * Extras collected for the next screen, such as orderId and appointType, and attached to the
     * intent in toWorkActivity; entries survive until this activity finishes.
     */
    private Bundle mBundle = new Bundle();

    /**
     * Set from the latest login or refresh response; continueLogin persists them. toWorkActivity
     * reads driver.getPhone(), so driver must be non-null by the time a launch is allowed.
     */
    protected Driver driver;
    protected String token;

    /**
     * Starts as null, so the first setState call always runs its branch whatever state it is
     * given.
     */
    private State mCurrentState;
    private OneButtonInfoDialog mOneBtnDialog;

    /**
     * mSystemSettingDialog is assigned in continueLaunch when the write-settings prompt is shown;
     * its dismiss listener drives systemSettingDialogDismiss.
     */
    protected Dialog mGpsDialog;

    protected Dialog mSystemSettingDialog;

    /**
     * Holds ACTION_FACE_COLLECT or ACTION_FACE_LOGIN once direct has run; it stays 0 until then.
     */
    private int action;

    /**
     * Target screen for the final launch. Null means none chosen yet, and it blocks
     * toWorkActivity. It is set by prepareToOrderActivity, QueryOrderCallback and
     * prepareToWorkActivity, and nulled when the protocol screen is opened instead.
     */
    private Class workActivityClass;

    /**
     * False only while the write-settings prompt is open; toWorkActivity waits for it to be true
     * again.
     */
    private boolean systemSettingDialogDismiss = true;

    /**
     * The two panels of the screen: phone entry and verification-code entry, swapped by setState.
     */
    private enum State {
        INPUT_PHONE,
        INPUT_VERIFICATION
    }

    /**
     * Set once the order query has answered, whatever the answer. It is one of the gates in
     * toWorkActivity.
     */
    private boolean apiCallbackCompleted = false;
    /**
     * Guards continueLaunch so the launch chain starts once. Failure paths reset it to false,
     * which lets a later NetworkAvailableRefreshEvent start the chain again.
     */
    private boolean isLogin = false;

    /**
     * cancelCount mirrors the persisted count of write-settings prompt dismissals.
     * isShowCheckLogin becomes false once that count reaches 3, after which the prompt is no
     * longer shown.
     */
    private int cancelCount = 0;
    private boolean isShowCheckLogin = true;

    /**
     * Fast login validates the phone first and then picks its starting request from the
     * CommonConstant.IS_OPEN_RENXINLE flag. With the flag off it begins with RISK_CONFIG, which
     * fetches the risk settings before any code is sent. Back returns to the phone panel.
     */
    @OnClick({R.id.btn_send_voice_verify_code_again, R.id.btn_send_verify_code_again, R.id.tv_fast_login, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_send_voice_verify_code_again:
                sendVoice();
                break;
            case R.id.btn_send_verify_code_again:
                sendAgain();
                break;
            case R.id.tv_fast_login:
                if (isValidate()) {
                    if (CommonConstant.IS_OPEN_RENXINLE) {
                        loginApi(DIAN_YAN);
                    } else {
                        loginApi(RISK_CONFIG);
                    }
                }
                break;
            case R.id.iv_back:
                setState(State.INPUT_PHONE);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // When the launch intent only brought an existing task to the front, this copy finishes at
        // once so the login chain does not run twice; returning before setContentView skips view
        // binding for it.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            this.finish();
            return;
        }
        setContentView(R.layout.activity_app_login);
        ButterKnife.bind(this);

        set2ClickExit(true);
        // Removes every other activity from ActivityStack, matched by this class's fully qualified
        // name, so the string must follow any rename or package move.
        ActivityStack.getInstance().popAllActivityExceptOne("com.cyverio.dfcxdriver.beta.activity.AppStartActivity");
        setVersionInfo();
        // Starts the launch chain; nothing after consent runs until showPrivacy either finds
        // stored consent or the user agrees.
        showPrivacy();
        etPhone.setOnEditorActionListener(new EtPhoneEditorAction());
        etVerifyCode.setTextChangedListener(mOnInputCompletedListener);
    }

    /**
     * Handles the keyboard's Next action on the phone field with the same validation as the
     * fast-login button. With the flag on it goes straight to FAST_LOGIN, which requests an SMS
     * code, and with it off to RISK_CONFIG. It returns true only for IME_ACTION_NEXT, so other
     * actions keep their default handling.
     */
    private class EtPhoneEditorAction implements TextView.OnEditorActionListener {

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            boolean res = false;
            if (actionId == EditorInfo.IME_ACTION_NEXT) {

                if (isValidate()) {
                    if (CommonConstant.IS_OPEN_RENXINLE) {
                        loginApi(FAST_LOGIN);
                    } else {
                        loginApi(RISK_CONFIG);
                    }
                }
                res = true;
            }
            return res;
        }
    }

    /**
     * Closes the keyboard for the focused view. getCurrentFocus() can return null; the catch
     * absorbs the resulting exception and any other one silently.
     */
    public void hideSoftInput() {
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE); //得到InputMethodManager的实例
            if (inputMethodManager.isActive()) { //如果开启
                inputMethodManager.hideSoftInputFromWindow(AppStartActivity.this.getCurrentFocus().getWindowToken(), 0);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Fires when every box of the code field is filled. With a stored risk login type of 2, the
     * code is only checked through smsCodeCheck, and SmsCodeCheckCallback then opens the liveness
     * screen. With any other type the code logs in directly, sending client type "android", the
     * app version, the device token and 3, and FastLoginCallback handles the answer.
     */
    private SeparatedEditText.TextChangedListener mOnInputCompletedListener = new SeparatedEditText.TextChangedListener() {
        @Override
        public void textChanged(CharSequence text) {

        }

        @Override
        public void textCompleted(CharSequence text) {
            final String username = etPhone.getString();
            if (AndyUtils.isNetworkAvailable(getApplicationContext())) {
                if (getPreferenceHelper().getRiskLoginType() == 2) {
                    Call call = getApi().smsCodeCheck(username, text.toString(), new SmsCodeCheckCallback());
                    addApiCall(call);
                } else {
                    showProgressDialog(getResources().getString(R.string.dialog_login));
                    Call call = getApi().login(username, text.toString(), "android",
                            AndyUtils.getVersion(getApplicationContext()), AndyUtils.getDeviceToken(getApplicationContext()),
                            3, new FastLoginCallback());
                    addApiCall(call);
                }
            } else {
                ToastUtils.warning(getString(R.string.toast_no_internet));
            }
        }
    };

    /**
     * Asks loginBeforeInit for the risk settings of a phone: the stored driver's phone when a
     * session exists, otherwise the typed one. On success it stores the flags and then branches
     * three ways: exclusion dialog, token refresh, or direct. On error or failure it skips the
     * risk step and refreshes the token or requests an SMS code, so the driver can still sign in.
     */
    private void getDriverConfig() {
        String phone;
        if (isUserEverLogin()) {
            phone = getDbHelper().getDriver().getPhone();
        } else {
            phone = etPhone.getString();
        }

        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        addApiCall(getApi().loginBeforeInit(params, new CallbackHandler() {

            @Override
            public void onSuccess(JSONObject data) {

                dismissProgressDialog();
                RiskConfig riskConfig = new Gson().fromJson(data.toString(), RiskConfig.class);

                if (riskConfig != null) {
                    // Each server flag becomes a boolean that is true only for the value 1; 0 or
                    // any other value stores false.
                    getPreferenceHelper().putRiskFaceCollectLiveness(riskConfig.getInfoColleLiveCheck() == 1);
                    getPreferenceHelper().putRiskFaceLoginLiveness(riskConfig.getLoginLiveCheck() == 1);
                    getPreferenceHelper().putRiskFaceSigninLiveness(riskConfig.getSignLiveCheck() == 1);
                    getPreferenceHelper().putRiskSignin(riskConfig.getSign() == 1);
                    getPreferenceHelper().putRiskOutcar(riskConfig.getIovOutcarCheck() == 1);

                    // The raw login type stored here is read again later by textCompleted, the
                    // LivenessEvent handler and FastLoginCallback's error paths, so they all
                    // follow this response.
                    getPreferenceHelper().putRiskLoginType(riskConfig.getLoginType());
                    getPreferenceHelper().putRiskFaceStatus(riskConfig.getStatus());

                    // Parses the sign-in time windows and caches them in ACache; see
                    // handSignInTime.
                    handSignInTime(riskConfig.getSignTimeSection());

                    // Joins the names with commas for checkExclusion to split again, so
                    // ["p1","p2"] is stored as "p1,p2". A missing or empty array overwrites any
                    // earlier list.
                    if (riskConfig.getExclusionAppName() != null && riskConfig.getExclusionAppName().length > 0) {
                        String[] exclusionAppName = riskConfig.getExclusionAppName();
                        StringBuilder stringBuilder = new StringBuilder();
                        for (int i = 0; i < exclusionAppName.length; i++) {
                            stringBuilder.append(exclusionAppName[i]);
                            if (i < exclusionAppName.length - 1) {
                                stringBuilder.append(",");
                            }
                        }
                        getPreferenceHelper().putRiskExclusionAppName(stringBuilder.toString());
                    } else {
                        getPreferenceHelper().putRiskExclusionAppName("");
                    }
                }

                // Runs after the list above is stored, so the check uses this response's names. A
                // match shows the blocking dialog and the chain stops there.
                if (checkExclusion()) {
                    showExclusionDialog();
                } else if (isUserEverLogin()) {
                    // A stored session is refreshed even when the risk settings ask for a face
                    // step; face login applies only to users without a session.
                    refreshToken();
                } else {
                    //校验类型1、2 ,进行人像采集
                    direct(riskConfig);
                }
            }

            @Override
            public void onError(int errCode, String err) {
                dismissProgressDialog();
                LogHelper.e("tag", err);
                if (isUserEverLogin()) {
                    refreshToken();
                } else {
                    loginApi(FAST_LOGIN);
                }
            }

            @Override
            public void onFailure(Throwable e) {
                dismissProgressDialog();
                LogHelper.e("tag", e.getMessage());
                if (isUserEverLogin()) {
                    refreshToken();
                } else {
                    loginApi(FAST_LOGIN);
                }
            }
        }));
    }

    /**
     * Splits a window string on "&" and each window on ",", keeping the first two fields as
     * startTime and endTime. For example "s1,e1&s2,e2" becomes
     * [{startTime:s1,endTime:e1},{startTime:s2,endTime:e2}]. Empty pieces and pieces with fewer
     * than two fields are dropped. An empty input returns without writing, which leaves any
     * earlier cached value in place.
     */
    private void handSignInTime(String timeStr) {
        if (TextUtils.isEmpty(timeStr)) {
            return;
        }

        String[] times = timeStr.split("&");

        List<Map<String, String>> signTimeSectionList = new ArrayList<>();

        for (String time : times) {
            if (!TextUtils.isEmpty(time)) {
                String[] startAndEndTime = time.split(",");
                if (startAndEndTime.length >= 2) {
                    Map<String, String> signTimeSection = new HashMap<>();
                    signTimeSection.put("startTime", startAndEndTime[0]);
                    signTimeSection.put("endTime", startAndEndTime[1]);
                    signTimeSectionList.add(signTimeSection);
                }
            }
        }

        ACache.get(this).put("signTimeSection", new Gson().toJson(signTimeSectionList));
    }

    /**
     * Chooses the face step from the login type and face status. A login type of 0 or below goes
     * straight to the SMS code. Statuses -1, 2 and 3 ask the user to enroll and open the liveness
     * screen in collect mode. Status 0 only shows a "checking" notice and stops. Status 1 sets
     * face-login mode. Any other status does nothing.
     */
    void direct(RiskConfig riskConfig) {
        if (riskConfig.getLoginType() > 0) {
            switch (riskConfig.getStatus()) {
                case -1:
                    action = ACTION_FACE_COLLECT;
                    showOKCancelDialog(getString(R.string.text_tips), getString(R.string.dialog_face_empty),
                            getString(R.string.dialog_face_input),
                            new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    sweetAlertDialog.dismissWithAnimation();
                                    toLivenessActivity();
                                }
                            }, -1);
                    break;
                case 0:
                    showInfoDialog(null, getString(R.string.dialog_face_checking),
                            new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    sweetAlertDialog.dismissWithAnimation();
                                }
                            }, -1);
                    break;
                case 1:
                    //已录入
                    action = ACTION_FACE_LOGIN;
                    // Trace for status 1: with login type 1 the liveness screen opens at once.
                    // With type 2 the SMS code is requested first; textCompleted then calls
                    // smsCodeCheck, its success opens the liveness screen, and the result is
                    // uploaded through faceLogin because action is ACTION_FACE_LOGIN.
                    if (riskConfig.getLoginType() == 1) {
                        toLivenessActivity();
                    } else {
                        loginApi(FAST_LOGIN);
                    }
                    break;
                case 2:
                    action = ACTION_FACE_COLLECT;
                    //未录入
                    showOKCancelDialog(getString(R.string.text_tips), getString(R.string.dialog_face_unbind),
                            getString(R.string.dialog_face_input),
                            new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    sweetAlertDialog.dismissWithAnimation();
                                    toLivenessActivity();
                                }
                            }, -1);
                    break;
                case 3:
                    action = ACTION_FACE_COLLECT;
                    //已拒绝
                    showOKCancelDialog(getString(R.string.text_tips), getString(R.string.dialog_face_rejected),
                            getString(R.string.dialog_face_input),
                            new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    sweetAlertDialog.dismissWithAnimation();
                                    toLivenessActivity();
                                }
                            }, -1);
                    break;
            }
        } else {
            loginApi(FAST_LOGIN);
        }
    }

    /**
     * Sent when the liveness step is abandoned. It clears any half-typed code and returns to the
     * phone panel so the flow can restart from the beginning.
     */
    public void onEventMainThread(CancelLivenessEvent event) {
        EventUtil.removeEvent(event);
        LogHelper.d("AppStartActivity", "----CancelLivenessEvent");
        etVerifyCode.clearText();
        setState(State.INPUT_PHONE);
    }

    /**
     * Handles the result of the liveness screen. It gives up when the image, or for a live check
     * the video, is missing. Otherwise it goes on to the upload.
     */
    public void onEventMainThread(LivenessEvent event) {
        EventUtil.removeEvent(event);
        File videoFile = new File(event.video);
        File imgFile = new File(String.valueOf(event.img));

        if (!imgFile.exists() || (event.isLiveCheck && !videoFile.exists())) {
            ToastUtils.info(R.string.toast_media_record_fail);
            return;
        }

        // Enrollment upload: phone, the live-check result, an optional mouseCode and the image,
        // plus the video when a live check was done, posted to faceCollection.
        // FaceCollectionCallback handles the answer.
        if (action == ACTION_FACE_COLLECT) {
            MultipartBody.Builder builder = new MultipartBody.Builder();
            builder.addFormDataPart("phone", etPhone.getString());
            //人脸核验结果：-1表示检测失败；1表示成功
            builder.addFormDataPart("isLiveCheck", event.isLiveCheck ? "1" : "-1");

            if (!TextUtils.isEmpty(event.mouseCode)) {
                builder.addFormDataPart("mouseCode", event.mouseCode);
            }

            MediaType imageMediaType = MediaType.parse("image/jpeg");
            MediaType videoMediaType = MediaType.parse("video/*");

            if (event.isLiveCheck) {
                RequestBody fileBody = RequestBody.create(imageMediaType, imgFile);
                builder.addFormDataPart("img", imgFile.getName(), fileBody);
                RequestBody fileBody2 = RequestBody.create(videoMediaType, videoFile);
                builder.addFormDataPart("video", videoFile.getName(), fileBody2);
            } else {
                RequestBody fileBody = RequestBody.create(imageMediaType, imgFile);
                builder.addFormDataPart("img", imgFile.getName(), fileBody);
            }

            // FORM sets the body to multipart/form-data, which the file parts need.
            builder.setType(MultipartBody.FORM);
            MultipartBody requestBody = builder.build();
            showProgressDialog(getString(R.string.dialog_face_collecting));
            addApiCall(getApi().faceCollection(requestBody, new FaceCollectionCallback()));
        } else {
            // Face login runs only when the stored login type is positive; otherwise the event is
            // consumed with no request.
            if (getPreferenceHelper().getRiskLoginType() > 0) {
                MultipartBody.Builder builder = new MultipartBody.Builder();
                builder.addFormDataPart("phone", etPhone.getString());
                //人脸核验结果：-1表示检测失败；1表示成功
                builder.addFormDataPart("isLiveCheck", event.isLiveCheck ? "1" : "-1");

                if (!TextUtils.isEmpty(event.mouseCode)) {
                    builder.addFormDataPart("mouseCode", event.mouseCode);
                }

                // Adds the same client fields that the SMS login sends, so the server can treat a
                // face login like any other login; the answer goes to FastLoginCallback.
                builder.addFormDataPart("clientType", "android");
                builder.addFormDataPart("clientVersion", AndyUtils.getVersion(this));
                builder.addFormDataPart("deviceKey", AndyUtils.getDeviceToken(this));
                builder.addFormDataPart("systemVersion", Build.VERSION.RELEASE);

                MediaType imageMediaType = MediaType.parse("image/jpeg");
                MediaType videoMediaType = MediaType.parse("video/*");

                if (event.isLiveCheck) {
                    RequestBody fileBody = RequestBody.create(imageMediaType, imgFile);
                    builder.addFormDataPart("img", imgFile.getName(), fileBody);
                    RequestBody fileBody2 = RequestBody.create(videoMediaType, videoFile);
                    builder.addFormDataPart("video", videoFile.getName(), fileBody2);
                } else {
                    RequestBody fileBody = RequestBody.create(imageMediaType, imgFile);
                    builder.addFormDataPart("img", imgFile.getName(), fileBody);
                }

                builder.setType(MultipartBody.FORM);
                MultipartBody requestBody = builder.build();
                showProgressDialog(getString(R.string.dialog_face_collecting));
                addApiCall(getApi().faceLogin(requestBody, new FastLoginCallback()));
            }
        }
    }

    /**
     * Runs once per launch attempt because of the isLogin guard. It may show the write-settings
     * prompt, then either re-checks an existing session through RISK_CONFIG or calls checkUpdate
     * for a new user.
     */
    private void continueLaunch() {
        if (isLogin) {
            return;
        }
        isLogin = true;
        cancelCount = getPreferenceHelper().getCheckLoginCancelCount();
        // For example, after three recorded dismissals the prompt is skipped on every later
        // launch.
        if (cancelCount >= 3) {
            isShowCheckLogin = false;
        } else {
            isShowCheckLogin = true;
        }
        // Settings.System.canWrite exists only from API 23. The prompt appears only with the flag
        // on, without write-settings permission, without a session and while under the dismissal
        // limit.
        if (CommonConstant.IS_OPEN_RENXINLE && Build.VERSION.SDK_INT >= 23) {
            if (!Settings.System.canWrite(this) && !isUserEverLogin() && isShowCheckLogin) {
                mSystemSettingDialog = showSystemSettingDialog();
                systemSettingDialogDismiss = false;
                // Dismissing the prompt counts a cancel, persists it and retries toWorkActivity,
                // because the final launch may have been waiting only on this prompt.
                mSystemSettingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        systemSettingDialogDismiss = true;
                        cancelCount++;
                        getPreferenceHelper().setCheckLoginCancelCount(cancelCount);
                        toWorkActivity();
                    }
                });
            }
        }
        // Login continues while the prompt is open; only the final launch in toWorkActivity waits
        // for it.
        if (isUserEverLogin()) {
            loginApi(RISK_CONFIG);
        } else {
            checkUpdate(false, false, false);
        }
    }

    /**
     * Explains that the account has no driver permission and returns to the phone panel so another
     * number can be entered.
     */
    private void showToDriverIntentDialog() {
        showInfoDialog(getString(R.string.dialog_no_driver_pemission), getString(R.string.dialog_no_driver_pemission_content2), new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismissWithAnimation();
                setState(AppStartActivity.State.INPUT_PHONE);
            }
        });
    }

    /**
     * Writes the version label followed by AndyUtils.getVersion into tvVersionName; tapping that
     * view opens the app-type chooser in non-release builds.
     */
    private void setVersionInfo() {

        if (AppConfig.getInstance().getAppTypeConfig() == AppConfig.DEV_APP_TYPE_CONFIG) {
            String append = getString(R.string.text_dev);
            String version = AndyUtils.getVersion(this);
        } else if (AppConfig.getInstance().getAppTypeConfig() == AppConfig.PREVIEW_APP_TYPE_CONFIG) {
            String append = getString(R.string.text_preview);
            String version = AndyUtils.getVersion(this);
        } else if (AppConfig.getInstance().getAppTypeConfig() == AppConfig.PRERELEASE_APP_TYPE_CONFIG) {
            String append = getString(R.string.text_prerelease);
            String version = AndyUtils.getVersion(this);
        } else {
            String version = AndyUtils.getVersion(this);
        }
        tvVersionName.setText(getString(R.string.label_version_name) + AndyUtils.getVersion(this));
    }

    /**
     * Refresh Token
     */
    private void refreshToken() {
        // Does nothing without a stored session; with one, REFRESH_TOKEN shows a progress dialog
        // and RefreshTokenCallback continues the chain.
        if (isUserEverLogin()) {
            //如果存在历史登录账户，刷新Token
            loginApi(REFRESH_TOKEN);
            LogHelper.d(AppStartActivity.class, "refreshToken-start");
        }
    }

    /**
     * A session counts only when the login flag is set, a non-empty token is stored and a driver
     * row exists; missing any one of them makes the user new. It reads preferences and the
     * database on every call.
     */
    private boolean isUserEverLogin() {
        return getPreferenceHelper().getIsLogin()
                && !TextUtils.isEmpty(getPreferenceHelper().getToken())
                && getDbHelper().getDriver() != null;
    }

    /**
     * initLoginView runs on every resume, so a launch that became ready while another screen was
     * on top is completed when the user comes back.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initLoginView();
    }

    /**
     * With consent already stored it starts TTS, writes driver log 1 and continues. Otherwise it
     * shows a non-cancelable consent dialog: agreeing records consent, initializes all SDKs and
     * then follows the same steps; quitting ends the process with System.exit(0).
     */
    private void showPrivacy() {
        if (getPreferenceHelper().getPrivacyAgree()) {
            TTSUtils.getInstance().init(getApplicationContext());
            UpLoadLogUtils.addDriverLog(1,
                    this, getDbHelper(), getPreferenceHelper(), getApi());
            continueLaunch();
        } else {
            View viewPrivacyDialog = getLayoutInflater().inflate(R.layout.dialog_privacy, null);
            PrivacyDialog privacyDialog = new PrivacyDialog(this, 0, 0, viewPrivacyDialog, R.style.DialogTheme);
            privacyDialog.setCancelable(false);
            privacyDialog.setPrivacyDialogListener(new PrivacyDialog.PrivacyDialogListener() {
                @Override
                public void agree() {
                    getPreferenceHelper().setPrivacyAgree();
                    // In this class initAllSdk is called only on this agree path; when consent was
                    // stored earlier, showPrivacy does not call it.
                    DriverApplication.getInstance().initAllSdk();

                    TTSUtils.getInstance().init(getApplicationContext());
                    UpLoadLogUtils.addDriverLog(1,
                            AppStartActivity.this,
                            getDbHelper(),
                            getPreferenceHelper(),
                            getApi());
                    continueLaunch();
                }

                @Override
                public void quite() {
                    System.exit(0);
                }
            });
            privacyDialog.show();
        }
    }

    /**
     * Hides the fast-login row while a session exists, since that path needs no phone input, and
     * retries the launch gate.
     */
    private void initLoginView() {
        rlFastLogin.setVisibility(isUserEverLogin() ? View.GONE : View.VISIBLE);
        toWorkActivity();
    }

    /**
     * Shows one toast for an empty phone and another when AndyUtils.isMobileNo rejects it; only a
     * number that passes both checks returns true.
     */
    private boolean isValidate() {
        if (StringUtils.isEmpty(etPhone.getString())) {
            ToastUtils.error(String.valueOf(getResources().getText(R.string.text_input_moblie_number)), 1);
            return false;
        } else if (!AndyUtils.isMobileNo(etPhone.getString())) {
            ToastUtils.error(String.valueOf(getResources().getText(R.string.text_moblie_err)), 1);
            return false;
        }
        return true;
    }

    /**
     * Accepts only a non-empty 11-character phone; for example, a 10-digit entry shows the
     * wrong-phone toast. The progress dialog is dismissed in both branches because callers such as
     * RISK_CONFIG may have left one showing.
     */
    private void getSMSCode() {
        String phone = etPhone.getString();
        if (!TextUtils.isEmpty(phone) && phone.length() == 11) {
            dismissProgressDialog();
            loginApi(GET_SMS);
        } else {
            dismissProgressDialog();
            ToastUtils.error(getString(R.string.toast_wrong_phone));
        }
    }

    /**
     * Ignores a repeat of the current state. Panel visibility changes only when each slide
     * animation ends, so the outgoing panel stays visible while it animates out.
     */
    private void setState(State state) {
        if (mCurrentState == state) return;
        mCurrentState = state;
        switch (state) {
            case INPUT_PHONE:
                // The slide-back runs only when the code panel is showing. Otherwise the phone
                // panel is already visible, and the fast-login row, which FAST_LOGIN disabled, is
                // shown and enabled again.
                if (rlInputVerification.getVisibility() == View.VISIBLE) {
                    Animation outAnim = AnimationUtils.loadAnimation(this, R.anim.layout_right_out);
                    outAnim.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            rlInputVerification.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });
                    rlInputVerification.startAnimation(outAnim);

                    Animation inAnim1 = AnimationUtils.loadAnimation(this, R.anim.layout_left_in);
                    inAnim1.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            rlInputPhone.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });
                    rlInputPhone.startAnimation(inAnim1);
                } else {
                    rlFastLogin.setVisibility(View.VISIBLE);
                    rlFastLogin.setEnabled(true);
                }

                break;
            case INPUT_VERIFICATION:
                Animation outAnim = AnimationUtils.loadAnimation(this, R.anim.layout_left_out);
                outAnim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        rlInputPhone.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                rlInputPhone.startAnimation(outAnim);

                Animation inAnim = AnimationUtils.loadAnimation(this, R.anim.layout_right_in);
                inAnim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        rlInputVerification.setVisibility(View.VISIBLE);
                        etVerifyCode.requestFocus();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                rlInputVerification.startAnimation(inAnim);
                // Resets the voice-code button each time the code panel opens, undoing the black
                // style that sendVoiceSmsSuccess may have applied, and fills the tip with the
                // typed phone.
                btnSendVoiceVerifyCodeAgain.setText(getString(R.string.text_voice_code));
                btnSendVoiceVerifyCodeAgain.setTextColor(getResources().getColor(R.color.theme));
                btnSendVoiceVerifyCodeAgain.setBackgroundResource(R.drawable.bg_border_btn_orange);
                tvSendTip.setText(String.format(getString(R.string.text_login_tip), etPhone.getText().toString()));
                // Keeps the keyboard up for code entry; FastLoginCallback and SmsCodeCheckCallback
                // switch it back to hidden on success.
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Every request first checks the network. Without it, a toast appears and isLogin is reset, so
     * a later NetworkAvailableRefreshEvent can run continueLaunch again.
     */
    private void loginApi(int i) {

        if (!AndyUtils.isNetworkAvailable(this)) {
            ToastUtils.warning(getString(R.string.toast_no_internet));
            isLogin = false;
            return;
        }

        switch (i) {
            case RISK_CONFIG:
                showProgressDialog(getResources().getString(R.string.dialog_login));
                // 先调用初始化接口，判断”风控“是否开启
                getDriverConfig();
                break;
            case GET_SMS:
                showProgressDialog(getString(R.string.dialog_sending_verify_code));
                Call callSendSms = getApi().smsCode(etPhone.getString(), new GetSmsCallback());
                addApiCall(callSendSms);
                break;
            case FAST_LOGIN:
                // Disables the fast-login row so repeated taps do not send more codes;
                // setState(INPUT_PHONE) enables it again.
                rlFastLogin.setEnabled(false);
                getSMSCode();
                break;
            case QUERY_ORDER:
                // Deletes stored orders before querying so that only the server's current answer
                // is kept. It needs driver to be set by a login or refresh callback, since its
                // phone is sent.
                getDbHelper().deleteAllNewOrder();
                Call callQueryOrder = getApi().queryOrder(getPreferenceHelper().getToken(), driver.getPhone(), new QueryOrderCallback());
                addApiCall(callQueryOrder);
                break;
            case REFRESH_TOKEN:
                showProgressDialog(getResources().getString(R.string.dialog_login));
                Call callRefreshToken = getApi().refreshToken(getPreferenceHelper().getToken(), new RefreshTokenCallback());
                addApiCall(callRefreshToken);
                break;
            case GET_VOICE_SMS:
                showProgressDialog(getResources().getString(R.string.dialog_sending_verify_code));
                Call callSendVoiceSms = getApi().voiceCode(etPhone.getString(), new GetVoiceCodeCallback());
                addApiCall(callSendVoiceSms);
                break;
        }
    }

    /**
     * Used when the order answer cannot be used. It wipes the database and preferences, which ends
     * the session, returns to phone entry and offers a call to customer service.
     */
    private void handleErrorOrder() {
        etVerifyCode.clearText();
        getDbHelper().clearAll();
        getPreferenceHelper().clear();
        setState(State.INPUT_PHONE);
        showTwoChoiceDialog(getString(R.string.dialog_zebra_tip),
                getString(R.string.dialog_order_error),
                getString(R.string.text_call_custom_service),
                new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismissWithAnimation();
                        AndyUtils.call(servicePhone, AppStartActivity.this);
                    }
                }, getString(R.string.text_i_know),
                new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismissWithAnimation();
                    }
                }, 3);
    }

    /**
     * Passes the collect or login liveness preference depending on action, together with the phone
     * typed in the field.
     */
    private void toLivenessActivity() {
        Intent intent = new Intent(AppStartActivity.this, LivenessActivity.class);
        intent.putExtra("isLiveness", action == ACTION_FACE_COLLECT ? getPreferenceHelper().getRiskFaceCollectLiveness() :
                getPreferenceHelper().getRiskFaceLoginLiveness());
        intent.putExtra("phone", etPhone.getString());
        startActivity(intent);
    }

    private void imLogin() {
        IMClient.getInstance().login();
    }

    /**
     * Success starts the resend button's timer with 60 and opens the code panel. Codes 40012 and
     * 40013 show local messages; any other code shows the server's text.
     */
    class GetSmsCallback extends CallbackHandler {
        @Override
        public void onSuccess(JSONObject data) {
            dismissProgressDialog();
            btnSendVerifyCodeAgain.initTime(60);
            setState(State.INPUT_VERIFICATION);
        }

        @Override
        public void onError(int errCode, String err) {
            dismissProgressDialog();
            if (errCode == 40012) {
                ToastUtils.error(getString(R.string.toast_send_verify_code_fail));
            } else if (errCode == 40013) {
                ToastUtils.error(getString(R.string.toast_send_verify_error2));
            } else {
                ToastUtils.error(err);
            }
        }

        @Override
        public void onFailure(Throwable e) {
            dismissProgressDialog();
            ToastUtils.error(getString(R.string.toast_send_verify_code_fail));
        }
    }

    /**
     * Success leaves the panel unchanged and hands off to sendVoiceSmsSuccess, which also
     * dismisses the progress dialog; the error cases match GetSmsCallback.
     */
    class GetVoiceCodeCallback extends CallbackHandler {
        @Override
        public void onSuccess(JSONObject data) {
            ToastUtils.success(getString(R.string.toast_send_verify_success));
            sendVoiceSmsSuccess();
        }

        @Override
        public void onError(int errCode, String err) {
            dismissProgressDialog();
            if (errCode == 40012) {
                ToastUtils.error(getString(R.string.toast_send_verify_code_fail));
            } else if (errCode == 40013) {
                ToastUtils.error(getString(R.string.toast_send_verify_error2));
            } else {
                ToastUtils.error(err);
            }
        }

        @Override
        public void onFailure(Throwable e) {
            dismissProgressDialog();
            ToastUtils.error(getString(R.string.toast_send_verify_code_fail));
        }
    }

    /**
     * Shared by the SMS-code login and the face-login upload. Success needs a parsed driver, a
     * non-empty token, and non-null driverType and remark. Then it persists the login, signs in to
     * IM and posts LoginSuccessEvent, while the progress dialog stays up until the launch.
     */
    class FastLoginCallback extends CallbackHandler {

        @Override
        public void onSuccess(JSONObject data) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            driver = ParseUtil.parseDriver(data);
            token = ParseUtil.parseToken(data);
            if (driver != null && !TextUtils.isEmpty(token)) {
                if (driver.getDriverType() == null) {
                    dismissProgressDialog();
                    ToastUtils.error(getString(R.string.toast_login_fail_data_error2));
                } else if (driver.getRemark() == null) {
                    dismissProgressDialog();
                    ToastUtils.error(getString(R.string.toast_login_fail_data_error3));
                } else {
                    continueLogin();
                    imLogin();
                    EventUtil.sendEvent(new LoginSuccessEvent());
                }
            } else {
                dismissProgressDialog();
                ToastUtils.error(getString(R.string.toast_login_fail_data_error));
            }
        }

        /**
         * On any error, preferences are cleared and the code field is emptied. With login type 2
         * the screen also returns to phone entry, because the SMS check already succeeded and only
         * the face step failed.
         */
        @Override
        public void onError(int errCode, String err) {
            dismissProgressDialog();
            if (getPreferenceHelper().getRiskLoginType() == 2) {
                setState(State.INPUT_PHONE);
            }
            getPreferenceHelper().clear();
            etVerifyCode.clearText();
            // Codes below 20000 are face-detection errors per the existing note, each listed code
            // with its own message. For example -5001 gets its own text, while an unlisted
            // negative code gets the common one. Codes from 20000 up are login errors, and 40028
            // opens a dialog with the server's text and a call option.
            if (errCode < 20000) {
                //人脸识别错误
                if (errCode == -1101) {
                    ToastUtils.error(getString(R.string.toast_face_detect_error_1101));
                } else if (errCode == -1305) {
                    ToastUtils.error(getString(R.string.toast_face_detect_error_1305));
                } else if (errCode == -5001) {
                    ToastUtils.error(getString(R.string.toast_face_detect_error_5001));
                } else if (errCode == -5002) {
                    ToastUtils.error(getString(R.string.toast_face_detect_error_5002));
                } else if (errCode == -5007) {
                    ToastUtils.error(getString(R.string.toast_face_detect_error_5007));
                } else if (errCode == -5008) {
                    ToastUtils.error(getString(R.string.toast_face_detect_error_5008));
                } else if (errCode == -5012) {
                    ToastUtils.error(getString(R.string.toast_face_detect_error_5012));
                } else if (errCode == -5013) {
                    ToastUtils.error(getString(R.string.toast_face_detect_error_5013));
                } else {
                    ToastUtils.error(getString(R.string.toast_face_detect_error_common));
                }
            } else {
                if (errCode == 40028) {
                    showOKCancelDialog(getResources().getString(R.string.dialog_zebra_tip),
                            err, getResources().getString(R.string.text_call_custom_service),
                            new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    sweetAlertDialog.dismissWithAnimation();
                                    AndyUtils.call(servicePhone, AppStartActivity.this);
                                }
                            }, 3);
                } else if (errCode == 40012) {
                    ToastUtils.error(getString(R.string.toast_send_verify_error1));
                } else if (errCode == 40014) {
                    ToastUtils.error(getString(R.string.toast_send_verify_error3));
                } else if (errCode == 40025) {
                    showToDriverIntentDialog();
                } else if (errCode == 40022) {
                    ToastUtils.error(getString(R.string.toast_send_verify_error4));
                } else {
                    ToastUtils.error(err);
                }
            }
        }

        @Override
        public void onFailure(Throwable e) {
            dismissProgressDialog();
            if (getPreferenceHelper().getRiskLoginType() == 2) {
                setState(State.INPUT_PHONE);
            }
            getPreferenceHelper().clear();
            etVerifyCode.clearText();
            ToastUtils.error(getString(R.string.toast_login_fail));
        }
    }

    /**
     * Used only for login type 2. A valid code does not log in; it opens the liveness screen, and
     * the face upload then performs the login.
     */
    class SmsCodeCheckCallback extends CallbackHandler {

        @Override
        public void onSuccess(JSONObject data) {
            dismissProgressDialog();
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            toLivenessActivity();
        }

        @Override
        public void onError(int errCode, String err) {
            dismissProgressDialog();
            etVerifyCode.clearText();
            ToastUtils.error(err);
        }

        @Override
        public void onFailure(Throwable e) {
            dismissProgressDialog();
            etVerifyCode.clearText();
            ToastUtils.error(getString(R.string.toast_login_fail));
        }
    }

    /**
     * Same success handling as FastLoginCallback, without the keyboard change. Error 40000 shows a
     * notice and requests a fresh SMS code through getSMSCode.
     */
    class CheckLoginCallback extends CallbackHandler {

        @Override
        public void onSuccess(JSONObject data) {
            driver = ParseUtil.parseDriver(data);
            token = ParseUtil.parseToken(data);
            if (driver != null && !TextUtils.isEmpty(token)) {
                if (driver.getDriverType() == null) {
                    dismissProgressDialog();
                    ToastUtils.error(getString(R.string.toast_login_fail_data_error2));
                } else if (driver.getRemark() == null) {
                    dismissProgressDialog();
                    ToastUtils.error(getString(R.string.toast_login_fail_data_error3));
                } else {
                    continueLogin();
                    imLogin();
                    EventUtil.sendEvent(new LoginSuccessEvent());
                }
            } else {
                dismissProgressDialog();
                ToastUtils.success(getString(R.string.toast_login_fail_data_error));
            }
        }

        @Override
        public void onError(int errCode, String err) {
            dismissProgressDialog();
            getPreferenceHelper().clear();
            etVerifyCode.clearText();
            if (errCode == 40028) {
                showOKCancelDialog(getResources().getString(R.string.dialog_zebra_tip),
                        err, getResources().getString(R.string.text_call_custom_service),
                        new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismissWithAnimation();
                                AndyUtils.call(servicePhone, AppStartActivity.this);
                            }
                        }, 3);
            } else if (errCode == 40012) {
                ToastUtils.error(getString(R.string.toast_send_verify_error1));
            } else if (errCode == 40014) {
                ToastUtils.error(getString(R.string.toast_send_verify_error3));
            } else if (errCode == 40025) {
                showToDriverIntentDialog();
            } else if (errCode == 40022) {
                ToastUtils.error(getString(R.string.toast_send_verify_error4));
            } else if (errCode == 40000) {
                ToastUtils.info(getResources().getString(R.string.text_vali_fail), 1);
                getSMSCode();
            } else {
                ToastUtils.error(err);
            }
        }

        @Override
        public void onFailure(Throwable e) {
            dismissProgressDialog();
            getPreferenceHelper().clear();
            etVerifyCode.clearText();
            ToastUtils.error(getString(R.string.toast_login_fail));
        }
    }

    /**
     * Every outcome sets apiCallbackCompleted first, so toWorkActivity can pass its gate. On
     * success, drivers that OrderUtils.isWYCDriver rejects, and answers that fail to parse, go to
     * handleErrorOrder.
     */
    class QueryOrderCallback extends CallbackHandler {
        @Override
        public void onSuccess(JSONObject data) {
            apiCallbackCompleted = true;
            dismissProgressDialog();
            if (OrderUtils.isWYCDriver(driver)) {
                NewOrder newOrder;
                try {
                    newOrder = ParseUtil.parseQueryCurrentOrder(data);
                } catch (JSONException e) {
                    LogHelper.e("tag", "queryOrder error: " + e.getMessage());
                    handleErrorOrder();
                    return;
                }
                // An order that OrderUtils.isHandleOrder accepts is stored and routed to its trip
                // screen. Status 53 goes to SettlementConfirmationActivity with orderId and
                // appointType. Anything else, including no order, goes to the home screen.
                if (OrderUtils.isHandleOrder(driver, newOrder)) {
                    getDbHelper().insertNewOrder(newOrder);
                    prepareToOrderActivity(newOrder);
                } else {
                    if (newOrder != null && 53 == newOrder.getStatus().intValue()) {
                        workActivityClass = SettlementConfirmationActivity.class;
                        mBundle.putLong("orderId", newOrder.getIOrderId());
                        mBundle.putInt("appointType", newOrder.getIOrderAppointType());
                        toWorkActivity();
                    } else {
                        prepareToWorkActivity();
                    }
                }
            } else {
                handleErrorOrder();
            }
        }

        @Override
        public void onError(int errCode, String err) {
            // Without an order the driver still goes to the work screen.
            apiCallbackCompleted = true;
            dismissProgressDialog();
            ToastUtils.error(err);
            prepareToWorkActivity();
            LogHelper.d(AppStartActivity.class, "query-onError");
        }

        @Override
        public void onFailure(Throwable e) {
            apiCallbackCompleted = true;
            dismissProgressDialog();
            prepareToWorkActivity();
            ToastUtils.error(e.getMessage());
            LogHelper.d(AppStartActivity.class, "query-onFailure");
        }
    }

    /**
     * Success needs both a refreshed token and a sign. If either is empty, or the call errors or
     * fails, the session is wiped and startActivityFromClass is called with this class so the user
     * starts from phone entry.
     */
    class RefreshTokenCallback extends CallbackHandler {
        @Override
        public void onSuccess(JSONObject data) {
            LogHelper.d(AppStartActivity.class, "refreshToken-onSuccess");
            token = ParseUtil.parseRefreshToken(data);
            String sign = ParseUtil.parseSign(data);
            if (TextUtils.isEmpty(token) || TextUtils.isEmpty(sign)) {
                isLogin = false;
                getPreferenceHelper().clear();
                getDbHelper().clearAll();
                startActivityFromClass(AppStartActivity.class);
            } else {
                // Takes the driver from the database rather than the response because this answer
                // carries only the token and sign; continueLogin then saves the new token.
                driver = getDbHelper().getDriver();
                driver.setSign(sign);
                continueLogin();
                imLogin();
            }
        }

        @Override
        public void onError(int errCode, String err) {
            LogHelper.d(AppStartActivity.class, "refreshToken-onError");
            isLogin = false;
            dismissProgressDialog();
            ToastUtils.error(TextUtils.isEmpty(err) ? getString(R.string.toast_login_fail) : err);
            getPreferenceHelper().clear();
            getDbHelper().clearAll();
            startActivityFromClass(AppStartActivity.class);
        }

        @Override
        public void onFailure(Throwable e) {
            LogHelper.d(AppStartActivity.class, "refreshToken-onFailure");
            isLogin = false;
            dismissProgressDialog();
            ToastUtils.error(getString(R.string.toast_login_fail));
            getPreferenceHelper().clear();
            getDbHelper().clearAll();
            startActivityFromClass(AppStartActivity.class);
        }
    }

    /**
     * Updates or inserts the driver, stores the token and the login flag (so isUserEverLogin holds
     * from now on), starts the income reminder task and writes the logs. It then fetches driver
     * info, which goes on to the order query. The driver must be saved first, because that request
     * reads the phone from the database.
     */
    private void continueLogin() {
        if (getDbHelper().getDriver() != null) {
            getDbHelper().updateDriver(driver);
        } else {
            getDbHelper().insertDriver(driver);
        }
        getPreferenceHelper().putToken(token);
        getPreferenceHelper().putIsLogin(true);

        OrderEventSendUtils.startQueryIcomeRemindTask();

        UpLoadLogUtils.addDriverLog(2,
                this, getDbHelper(), getPreferenceHelper(), getApi());
        UpLoadLogUtils.uploadLog(this, getDbHelper(), getPreferenceHelper(), getApi(), 13);

        LogHelper.d("tag", "getWalkerInfo ..");
        addApiCall(getApi().getWalkerInfo(token, getDbHelper().getDriver().getPhone(), new QueryDriverInfoCallback()));
    }

    /**
     * All three outcomes go on to QUERY_ORDER, so a failed info fetch never blocks the launch.
     * Only work status, car description and enterprise name are copied into the stored driver. A
     * parse error leaves walkerInfo null and skips the update.
     */
    class QueryDriverInfoCallback extends CallbackHandler {

        @Override
        public void onSuccess(JSONObject data) {
            super.onSuccess(data);
            LogHelper.d("tag", "getWalkerInfo onSuccess: " + data.toString());
            Driver walkerInfo = null;
            try {
                walkerInfo = ParseUtil.parseWalkerInfo(data);
            } catch (JSONException e) {
                LogHelper.e("tag", e.getMessage());
            }
            if (walkerInfo != null) {
                Driver drv = getDbHelper().getDriver();
                drv.setWorkStatus(walkerInfo.getWorkStatus());
                drv.setCarDescription(walkerInfo.getCarDescription());
                drv.setEnterpriseName(walkerInfo.getEnterpriseName());
                getDbHelper().updateDriver(drv);
            }
            loginApi(QUERY_ORDER);

        }

        @Override
        public void onError(int errCode, String err) {
            super.onError(errCode, err);
            LogHelper.e("tag", "getWalkerInfo onError: " + err);
            loginApi(QUERY_ORDER);
        }

        @Override
        public void onFailure(Throwable e) {
            super.onFailure(e);
            LogHelper.e("tag", "getWalkerInfo onFailure: " + e.getMessage());
            loginApi(QUERY_ORDER);
        }
    }

    /**
     * Successful enrollment does not log in; it shows the same "checking" notice that direct shows
     * for status 0 and leaves the user on this screen. Errors use the same face-code mapping as
     * FastLoginCallback, and codes from 20000 up get a single collect-failed toast.
     */
    class FaceCollectionCallback extends CallbackHandler {
        @Override
        public void onSuccess(JSONObject jsonObject) {
            dismissProgressDialog();
            showInfoDialog(null, getString(R.string.dialog_face_checking),
                    new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismissWithAnimation();
                        }
                    }, -1);
        }

        @Override
        public void onError(int errCode, String err) {
            dismissProgressDialog();
            if (errCode < 20000) {
                //人脸识别错误
                if (errCode == -1101) {
                    ToastUtils.error(getString(R.string.toast_face_detect_error_1101));
                } else if (errCode == -1305) {
                    ToastUtils.error(getString(R.string.toast_face_detect_error_1305));
                } else if (errCode == -5001) {
                    ToastUtils.error(getString(R.string.toast_face_detect_error_5001));
                } else if (errCode == -5002) {
                    ToastUtils.error(getString(R.string.toast_face_detect_error_5002));
                } else if (errCode == -5007) {
                    ToastUtils.error(getString(R.string.toast_face_detect_error_5007));
                } else if (errCode == -5008) {
                    ToastUtils.error(getString(R.string.toast_face_detect_error_5008));
                } else if (errCode == -5012) {
                    ToastUtils.error(getString(R.string.toast_face_detect_error_5012));
                } else if (errCode == -5013) {
                    ToastUtils.error(getString(R.string.toast_face_detect_error_5013));
                } else {
                    ToastUtils.error(getString(R.string.toast_face_detect_error_common));
                }
            } else {
                ToastUtils.error(R.string.toast_face_collect_fail);
            }
        }

        @Override
        public void onFailure(Throwable e) {
            dismissProgressDialog();
            showInfoDialog(null, getString(R.string.toast_face_collect_fail),
                    new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismissWithAnimation();
                        }
                    }, -1);
        }
    }

    /**
     * Maps order types 1, 2, 4, 5, 7 and 62 to the real-time trip screen and 101 to the
     * appointment trip screen. Any other type leaves workActivityClass unchanged, so if it is
     * still null, toWorkActivity does nothing. orderId is put in the bundle for every type.
     */
    private void prepareToOrderActivity(NewOrder newOrder) {
        if (OrderUtils.isWYCDriver(getDbHelper().getDriver())) {
            int orderType = newOrder.getIOrderType();
            switch (orderType) {
                case 1:
                case 2:
                case 4:
                case 5:
                case 7:
                case 62:
                    workActivityClass = RealTimeOrderTripActivity.class;
                    break;
                case 101:
                    workActivityClass = AppointOrderTripActivity.class;
                    break;
                default:
                    break;
            }
        }
        mBundle.putLong("orderId", newOrder.getIOrderId());
        toWorkActivity();
    }

    /**
     * Reloads the driver from the database. Remark 2 with agreement 0 opens the protocol screen
     * through ARouter and finishes, so the services started in toWorkActivity are not started on
     * that path. Otherwise the home screen is chosen. A missing driver wipes the session and
     * restarts at phone entry.
     */
    private void prepareToWorkActivity() {
        driver = getDbHelper().getDriver();
        if (driver != null) {
            // Both Integer fields are null-checked before the == comparisons, because those
            // comparisons unbox them and a null would throw.
            if (driver.getRemark() != null && driver.getRemark() == 2 && driver.getAgreement() != null && driver.getAgreement() == 0) {
                dismissProgressDialog();
                workActivityClass = null;
                ARouterUtils.startActivity(this, "/MenuSetting/NetCallCarProtocolActivity");
                finish();
            } else {
                workActivityClass = HomeActivity.class;
                toWorkActivity();
            }
        } else {
            isLogin = false;
            ToastUtils.error(getString(R.string.text_user_data_error));
            getPreferenceHelper().clear();
            getDbHelper().clearAll();
            startActivityFromClass(AppStartActivity.class);
        }
    }

    private void toWorkActivity() {
        // Launches only when three things hold: a target class is chosen, the order query's
        // answer has set apiCallbackCompleted, and no system-settings prompt is open. This method
        // is called from onResume, from that prompt's dismiss listener and from the order routing,
        // so whichever condition is met last starts the work screen.
        if (workActivityClass != null && apiCallbackCompleted && systemSettingDialogDismiss) {
            dismissProgressDialog();
            // The task service, push and log processing start only here, right before the work
            // screen, and push and log processing use the driver's phone.
            startService(new Intent(this, TaskService.class));
            getPreferenceHelper().clearBDLocationData();
            PushController.getController().start(driver.getPhone());
            LogProcessor.getInstance().startProcess(DriverApplication.getInstance(), driver.getPhone());
            Intent intent = new Intent(this, workActivityClass);
            intent.putExtras(mBundle);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Requests a new SMS code only while the button's isCanSendSms reports true, which the timer
     * from initTime controls.
     */
    void sendAgain() {
        if (btnSendVerifyCodeAgain.isCanSendSms()) {
            loginApi(GET_SMS);
        }
    }

    /**
     * After a voice code is sent, restarts the voice button's timer with 30, switches its text to
     * the "again" wording and its style to the black border, and refreshes the tip with the phone.
     */
    private void sendVoiceSmsSuccess() {
        dismissProgressDialog();
        btnSendVoiceVerifyCodeAgain.initTime(30);
        btnSendVoiceVerifyCodeAgain.setSendAgainText(getString(R.string.text_get_voice_code_again));
        btnSendVoiceVerifyCodeAgain.setBackgroundResource(R.drawable.bg_border_btn_black);
        tvSendTip.setText(String.format(getString(R.string.text_login_tip), etPhone.getText().toString()));
    }

    void sendVoice() {
        loginApi(GET_VOICE_SMS);
    }

    /**
     * From the code panel, Back slides back to phone entry instead of leaving the screen.
     */
    @Override
    public void onBackPressed() {
        if (rlInputVerification.getVisibility() == View.VISIBLE) {
            setState(State.INPUT_PHONE);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Dismisses the exclusion dialog so it is not left attached to a destroyed window.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mOneBtnDialog != null) {
            mOneBtnDialog.dismiss();
            mOneBtnDialog = null;
        }
    }

    /**
     * Reruns continueLaunch when the network returns. Because of the isLogin guard, this has an
     * effect only after a failure path has reset isLogin to false.
     */
    public void onEventMainThread(NetworkAvailableRefreshEvent event) {
        EventUtil.removeEvent(event);
        continueLaunch();
    }

    /**
     * Puts every installed package name into a set and tests each comma-separated stored name
     * against it; the first match returns true. For example, "p1,p2" with p2 installed returns
     * true. Any exception during the scan makes it return false.
     */
    private boolean checkExclusion() {

        try {
            List<PackageInfo> packageInfos = getPackageManager().getInstalledPackages(0);
            Set<String> set = new HashSet<>();
            for (PackageInfo packageInfo : packageInfos) {
                set.add(packageInfo.packageName);
            }
            String[] exclusionPackageName = getPreferenceHelper().getRiskExclusionAppName().split(",");
            for (String string : exclusionPackageName) {
                if (set.contains(string)) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Shows the exclusion message with a single button that only closes it; login does not
     * continue after this dialog.
     */
    private void showExclusionDialog() {
        mOneBtnDialog = new OneButtonInfoDialog(this, getResources().getString(R.string.text_exclusion_error), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOneBtnDialog.dismiss();
            }
        });
        if (!mOneBtnDialog.isShowing()) {
            mOneBtnDialog.show();
        }
    }

    /**
     * The version label acts as the app-type switch only when AppConfig reports a non-release
     * build.
     */
    @OnClick(R.id.tv_version_name)
    public void changeAppType(View view) {
        if (!AppConfig.getInstance().isBuildRelease()) {
            setAppType();
        }
    }

    /**
     * Items run dev, preview, release, prerelease, and checkedItem marks the current AppConfig
     * type, or none when it is unknown. Picking a type that differs from the stored preference
     * saves it, stops all services, shows a notice and calls closeApp(true) when that notice is
     * dismissed. Choosing the current type only closes the chooser.
     */
    private void setAppType() {
        String[] items = new String[]{getString(R.string.text_dev), getString(R.string.text_preview), getString(R.string.text_release), getString(R.string.text_prerelease)};
        int checkedItem;
        if (AppConfig.getInstance().getAppTypeConfig() == AppConfig.DEV_APP_TYPE_CONFIG) {
            checkedItem = 0;
        } else if (AppConfig.getInstance().getAppTypeConfig() == AppConfig.PREVIEW_APP_TYPE_CONFIG) {
            checkedItem = 1;
        } else if (AppConfig.getInstance().getAppTypeConfig() == AppConfig.RELEASE_APP_TYPE_CONFIG) {
            checkedItem = 2;
        } else if (AppConfig.getInstance().getAppTypeConfig() == AppConfig.PRERELEASE_APP_TYPE_CONFIG) {
            checkedItem = 3;
        } else {
            checkedItem = -1;
        }
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(getString(R.string.text_choose_app_type))
                .setSingleChoiceItems(items, checkedItem, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Stays -1 if which is outside 0 to 3; that value is then compared with
                        // the stored type like any other.
                        int appTypeChange = -1;
                        if (which == 0) {
                            appTypeChange = AppConfig.DEV_APP_TYPE_CONFIG;
                        } else if (which == 1) {
                            appTypeChange = AppConfig.PREVIEW_APP_TYPE_CONFIG;
                        } else if (which == 2) {
                            appTypeChange = AppConfig.RELEASE_APP_TYPE_CONFIG;
                        } else if (which == 3) {
                            appTypeChange = AppConfig.PRERELEASE_APP_TYPE_CONFIG;
                        }
                        int currentAppType = getPreferenceHelper().getAppType();
                        if (appTypeChange != currentAppType) {
                            getPreferenceHelper().setAppType(appTypeChange);
                            stopAllService();
                            showInfoDialog(getString(R.string.dialog_zebra_tip),
                                    getString(R.string.text_app_type_has_changed),
                                    new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                                            sweetAlertDialog.dismiss();
                                        }
                                    },
                                    new DialogInterface.OnDismissListener() {
                                        @Override
                                        public void onDismiss(DialogInterface dialog) {
                                            AppStartActivity.this.closeApp(true);
                                        }
                                    }, true);
                        }
                    }
                })
                .create();
        dialog.show();
    }
}
