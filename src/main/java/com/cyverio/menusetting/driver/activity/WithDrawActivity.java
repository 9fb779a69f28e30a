/*
 * Runs the screen where a driver withdraws their whole balance to a chosen account. onCreate binds
 * the views, then initData sends three independent requests: balance, unpaid-order info and the
 * last withdraw account. Their callbacks fill the form and the shared fields balance, permit,
 * currentMode and aliAuthStatus, and most of them end by calling autoSetBtnEnable to recompute the
 * submit button. Submit checks the form, requires Alipay authorization (aliAuthStatus 1) through
 * the OpenAuthTask flow, then shows a confirmation dialog whose confirm sends the withdraw
 * request; every withdraw outcome reloads the screen through initData.
 */
package com.cyverio.menusetting.driver.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alipay.sdk.app.OpenAuthTask;
import com.cyverio.dfcxdriver.beta.activity.SimpleWebViewActivity;
import com.cyverio.dfcxdriver.beta.commonlib.NumberAnimation;
import com.cyverio.dfcxdriver.beta.commonlib.base.ActionBarActivity;
import com.cyverio.dfcxdriver.beta.commonlib.retrofit.CallbackHandler;
import com.cyverio.dfcxdriver.beta.commonlib.retrofit.ServerApiUrl;
import com.cyverio.dfcxdriver.beta.commonlib.utils.AliUtil;
import com.cyverio.dfcxdriver.beta.commonlib.utils.AndyUtils;
import com.cyverio.dfcxdriver.beta.commonlib.utils.BigDecimalUtil;
import com.cyverio.dfcxdriver.beta.commonlib.utils.GsonHelper;
import com.cyverio.dfcxdriver.beta.commonlib.utils.LogHelper;
import com.cyverio.dfcxdriver.beta.commonlib.utils.ToastUtils;
import com.cyverio.dfcxdriver.beta.commonlib.widget.address.ChangeAddressPopupWindow;
import com.cyverio.menusetting.driver.R;
import com.cyverio.menusetting.driver.fragment.ConfirmWithdrawDetailDialog;
import com.cyverio.menusetting.driver.model.WithdrawMode;
import com.cyverio.statelayout.StateLayout;
import com.cyverio.widgetlibrary.dialog.SweetAlertDialog;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers the screen with ARouter under this path so other modules can open it by path instead
 * of by class.
 */
@Route(path = "/MenuSetting/WithDrawActivity")
public class WithDrawActivity extends ActionBarActivity implements View.OnClickListener {
    /**
     * Request code sent with ChooseBankTypeActivity; onActivityResult acts only on results
     * carrying it.
     */
    private final int CHOOSE_BANK = 10001;

    private TextView tvMyMoney;
    private TextView tvMyMoneyUnit;
    private TextView tvWithdrawTip;
    private TextView tvAccountName;
    private EditText etBankCarNumber;
    private TextView tvBlankType;
    private TextView tvBankLocation;
    private EditText etBankName;
    private TextView mTvMoney;
    private TextView btnSubmit;
    private TextView tvRule;
    private ImageView ivBankType;

    /**
     * Set either from the ChooseBankTypeActivity result or from the last-account response,
     * whichever comes later; submit stops with a warning while it is null.
     */
    private WithdrawMode currentMode;
    /**
     * Withdrawable amount from the balance API or from updateUnpaidOrderFee. The whole value is
     * sent as the withdraw amount, and the button is enabled only while it is above zero.
     */
    private double balance;
    /**
     * Shown only in mTvMoney, formatted to two decimals; it plays no part in enabling or
     * submitting.
     */
    private double accountBalance;
    private StateLayout mStateLayout;
    /**
     * Server flag from the balance response, false until then, so the button stays disabled with
     * the not-today label until balance data says otherwise.
     */
    private boolean permit;

    private ChangeAddressPopupWindow mChangeAddressPopwindow;

    /**
     * Starts at -1 and becomes 1 from the last-account response or after a successful
     * alipayUserInfo call; submit reaches the confirmation dialog only at 1.
     */
    private int aliAuthStatus =-1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up views, and initView must run before
        // initData because the callbacks write into those views.
        setContentView(R.layout.activity_withdraw);
        initView();
        initData();
    }

    private void initView() {
        setDefaultBar(getString(R.string.title_withdraw));
        // The right-hand action bar button opens the withdraw history screen with a slide-in
        // animation.
        setRightLayout(getString(R.string.label_withdraw_list), -1, -1, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(WithDrawActivity.this, HistoryWithdrawActivity.class));
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });

        mStateLayout = (StateLayout) findViewById(R.id.state_layout);

        tvMyMoney = (TextView) findViewById(R.id.tv_my_money);
        tvMyMoneyUnit = (TextView) findViewById(R.id.tv_my_money_unit);
        tvWithdrawTip = (TextView) findViewById(R.id.tv_withdraw_tip);
        tvAccountName = (TextView) findViewById(R.id.tv_account_name);
        etBankCarNumber = (EditText) findViewById(R.id.et_bank_car_number);
        tvBlankType = (TextView) findViewById(R.id.tv_blank_type);
        tvBankLocation = (TextView) findViewById(R.id.tv_bank_location);
        etBankName = (EditText) findViewById(R.id.et_bank_name);
        btnSubmit = (TextView) findViewById(R.id.btn_submit);
        tvRule = (TextView) findViewById(R.id.tv_rule);
        ivBankType = (ImageView) findViewById(R.id.iv_bank_type);

        mTvMoney = (TextView) findViewById(R.id.tv_money);

        // Prefilled from the stored driver record; FindLastWithdrawAccountCallback replaces it
        // only with a non-empty name.
        tvAccountName.setText(getDbHelper().getDriver().getName());
        // Underlines the rule link text; anti-aliasing keeps the underlined text smooth.
        tvRule.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvRule.getPaint().setAntiAlias(true);

        mChangeAddressPopwindow = new ChangeAddressPopupWindow(this);
        // The region picker opens at the stored location province, city and district.
        mChangeAddressPopwindow.setLocationAddress(getPreferenceHelper().getLocationProvince(),
                getPreferenceHelper().getLocationCity(), getPreferenceHelper().getLocationDistrict());
        mChangeAddressPopwindow.setAddressSelectedListener(new ChangeAddressPopupWindow.OnAddressSelectedListener() {
            @Override
            public void onAddressSelected(String province, String city, String district) {
                // Only province and city are joined with no separator, so "P" and "C" become "PC";
                // the district is dropped.
                tvBankLocation.setText(province + city);
                autoSetBtnEnable();
            }
        });
        // Each field gets its own watcher instance because the watcher keeps that field's previous
        // text for reverting.
        etBankName.addTextChangedListener(new CustomTextWatch(etBankName));
        etBankCarNumber.addTextChangedListener(new CustomTextWatch(etBankCarNumber));
        tvBlankType.setOnClickListener(this);
        tvBankLocation.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        tvRule.setOnClickListener(this);
    }

    private void initData() {
        // The progress dialog shown here is dismissed only by the balance callbacks; the other two
        // requests do not touch it.
        mStateLayout.showContentView();
        showProgressDialog(getString(R.string.dialog_search_balance));
        // The three requests run with no ordering, so their results can land in any order; each
        // one that changes form state recomputes the button itself.
        getApi().getBalance(getPreferenceHelper().getToken(), new GetBalanceCallBack());
        getApi().getUnpaidOrderInfo(getPreferenceHelper().getToken(), new GetUnpaidOrderInfoCallback());
        getApi().findLastWithdrawAccount(getPreferenceHelper().getToken(), new FindLastWithdrawAccountCallback());
    }

    @Override
    public void onClick(View v) {
        // Click dispatch by view id for the four views registered in initView.
        if (v.getId() == R.id.tv_blank_type) {
            selectWithdrawMode();
        } else if (v.getId() == R.id.tv_bank_location) {
            // Opens the region picker at the bottom of the window; its selection comes back
            // through the listener set in initView.
            mChangeAddressPopwindow.showAtLocation(tvBankLocation, Gravity.BOTTOM, 0, 0);
        } else if (v.getId() == R.id.btn_submit) {
            submit();
        } else if (v.getId() == R.id.tv_rule) {
            toWithDrawRule();
        }
    }

    private void selectWithdrawMode() {
        Intent intent = new Intent(this, ChooseBankTypeActivity.class);
        startActivityForResult(intent, CHOOSE_BANK);
    }

    /**
     * Opens the withdraw rules page in the in-app web view, passing the title and the rule URL as
     * extras.
     */
    public void toWithDrawRule() {
        Intent intent = new Intent(this, SimpleWebViewActivity.class);
        intent.putExtra("title", getString(R.string.text_with_draw_rule_title));
        intent.putExtra("url", ServerApiUrl.getWithdrawRuleUrl());
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    public void submit() {
        // Checks run in order and stop at the first failure with a toast; the first rejects a
        // balance of -1 as data that failed to load.
        if (balance == -1) {
            ToastUtils.error(getString(R.string.toast_init_data_failed));
            return;
        }
        if (currentMode == null) {
            ToastUtils.warning(getString(R.string.toast_select_with_draw_mode));
            return;
        }
        // Only the account number and name are trimmed; location and bank name are checked as
        // entered.
        String accountNumber = etBankCarNumber.getText().toString().trim();
        if (TextUtils.isEmpty(accountNumber)) {
            ToastUtils.warning(getString(R.string.toast_withdraw_account_empty));
            return;
        }
        String accountName = tvAccountName.getText().toString().trim();
        if (TextUtils.isEmpty(accountName)) {
            ToastUtils.warning(getString(R.string.toast_withdraw_account_name_empty));
            return;
        }
        String bankLocation = tvBankLocation.getText().toString();
        if (TextUtils.isEmpty(bankLocation)) {
            ToastUtils.warning(getString(R.string.toast_withdraw_bank_address_empty));
            return;
        }
        String bankName = etBankName.getText().toString();
        if (TextUtils.isEmpty(etBankName.getText().toString())) {
            ToastUtils.warning(getString(R.string.toast_withdraw_bank_empty));
            return;
        }

        // Until authorization succeeds, submit checks that the Alipay app is installed, asks for
        // consent, and returns in every case. After authorization the user has to press submit
        // again to reach the confirmation dialog.
        if(aliAuthStatus != 1){
            if (!AliUtil.checkAliPayInstalled(WithDrawActivity.this)) {
                ToastUtils.error("您的手机上未安装支付宝App,请安装！");
                return;
            }

            showOKCancelDialog("提示", "提现需要绑定支付宝，是否允许支付宝授权？", "确定",
                    new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismissWithAnimation();
                            openAuthScheme();
                        }
                    });

            return;
        }

        // The dialog shows the values captured here, but confirmClick reads the fields again at
        // click time, so edits made while the dialog is open are what get sent.
        ConfirmWithdrawDetailDialog dialog = new ConfirmWithdrawDetailDialog();
        dialog.setData(accountName, accountNumber, currentMode.getName(), bankLocation, bankName);
        dialog.setBtnClickListener(new ConfirmWithdrawDetailDialog.OnBtnClickListener() {
            @Override
            public void confirmClick() {
                showProgressDialog(getString(R.string.dialog_withdrawing));
                // The amount is always the full balance formatted with two decimals, for example 5
                // becomes "5.00" and 0.5 becomes "0.50"; the mode is sent as its key rather than
                // its name.
                getApi().withdraw(getPreferenceHelper().getToken(), new DecimalFormat("0.00").format(balance), etBankCarNumber.getText().toString(),
                        tvAccountName.getText().toString(), currentMode.getKey(), tvBankLocation.getText().toString(),
                        etBankName.getText().toString(), new WithdrawCallBack());
            }
        });

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Adds the dialog with no tag; commitAllowingStateLoss lets the commit go through even
        // after the activity state has been saved, so it does not throw then.
        fragmentTransaction.add(dialog, null);
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for CHOOSE_BANK is used, and the result intent is expected to
        // carry a WithdrawMode under "mode".
        if (resultCode == RESULT_OK && requestCode == CHOOSE_BANK) {
            currentMode = (WithdrawMode) data.getSerializableExtra("mode");
            ivBankType.setVisibility(View.VISIBLE);
            // Loads the mode's logo URL into the icon and shows the icon, which is then kept
            // visible.
            ImageLoader.getInstance().displayImage(currentMode.getLogo(), ivBankType);
            tvBlankType.setText(currentMode.getName());
            autoSetBtnEnable();
        }
    }

    /**
     * Enabled only when bank name, account number, location and mode name are all non-empty and
     * balance is above zero. A false permit then overrides this, disabling the button and
     * replacing its label. For example, with all fields filled, balance 10 and permit false, the
     * button is disabled and shows the not-today text.
     */
    private void autoSetBtnEnable() {
        if (!TextUtils.isEmpty(etBankName.getText().toString()) && !TextUtils.isEmpty(etBankCarNumber.getText().toString())
                && !TextUtils.isEmpty(tvBankLocation.getText().toString()) && !TextUtils.isEmpty(tvBlankType.getText().toString()) && balance > 0) {
            btnSubmit.setEnabled(true);

        } else {
            btnSubmit.setEnabled(false);
        }

        if(permit){
            btnSubmit.setText("申请提现");
        }else{
            btnSubmit.setEnabled(false);
            btnSubmit.setText("今日不可提现,请到提现日再提交申请");
        }
    }

    /**
     * Reverts a multi-character insertion that contains emoji, restoring the text as it was before
     * the change.
     */
    class CustomTextWatch implements TextWatcher {
        EditText editText;
        private String inputAfterText;
        /**
         * Set just before the reverting setText so that the onTextChanged it triggers is skipped;
         * that skipped call clears the flag again.
         */
        private boolean resetText;

        public CustomTextWatch(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Snapshot of the whole text before each change, used as the revert target.
            inputAfterText = s.toString();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (!resetText) {
                try {
                    // Only insertions of two or more chars at once are checked, such as a paste or
                    // an emoji stored as a surrogate pair; a single typed char is skipped.
                    if (count >= 2) {
                        // The slice starts where the change starts. On any error the empty catch
                        // lets the input stand.
                        String input = s.subSequence(start, start + count).toString();
                        if (AndyUtils.containsEmoji(input)) {
                            resetText = true;
                            ToastUtils.warning("不支持输入Emoji表情符号");
                            // Restoring the old text fires this watcher again, and resetText makes
                            // that nested onTextChanged skip the check.
                            editText.setText(inputAfterText);
                            CharSequence text = editText.getText();
                            if (text instanceof Spannable) {
                                Spannable spanText = (Spannable) text;
                                // setText moves the cursor, so it is put back at the end of the
                                // restored text.
                                Selection.setSelection(spanText, text.length());
                            }
                        }
                    }
                } catch (Exception e) {
                }
            } else {
                // Consumes the flag set by the revert so the next real edit is checked again.
                resetText = false;
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Runs after every edit, including the revert, so the button always reflects the
            // current field contents.
            autoSetBtnEnable();
        }
    }

    class GetBalanceCallBack extends CallbackHandler {
        @Override
        public void onSuccess(JSONObject jsonObject) {
            super.onSuccess(jsonObject);
            dismissProgressDialog();
            // A missing balance reads as 0.0, which keeps the submit button disabled.
            balance = jsonObject.optDouble("balance", 0.0);
            String tip = jsonObject.optString("limit", "");

            // A missing permit reads as false, which disables submitting through autoSetBtnEnable.
            permit = jsonObject.optBoolean("permit", false);
            accountBalance=jsonObject.optDouble("accountBalance", 0.0);
            // Animates the main amount up to the new balance with the currency label prefix; the
            // unit label is set separately below.
            NumberAnimation.animRefresh(tvMyMoney, (float) balance, getString(R.string.label_RMB));
            tvMyMoneyUnit.setText(getString(R.string.label_YUAN));
            mTvMoney.setText(getString(R.string.label_RMB) + BigDecimalUtil.keepTwoStr(accountBalance));
            // The limit tip is shown only when the response carries non-empty text.
            if (!TextUtils.isEmpty(tip)) {
                tvWithdrawTip.setVisibility(View.VISIBLE);
                tvWithdrawTip.setText(tip);
            }
            autoSetBtnEnable();
        }

        @Override
        public void onError(int errorCode, String message) {
            super.onError(errorCode, message);
            dismissProgressDialog();
            // The retry button repeats only the balance request, with a fresh callback;
            // unpaid-order info and the last account are not requested again.
            showInfoDialog(getString(R.string.dialog_zebra_tip), getString(R.string.toast_withdraw_search_failed), new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    sweetAlertDialog.dismissWithAnimation();
                    showProgressDialog(getString(R.string.dialog_search_balance));
                    getApi().getBalance(getPreferenceHelper().getToken(), new GetBalanceCallBack());
                }
            });
        }

        @Override
        public void onFailure(Throwable error) {
            super.onFailure(error);
            dismissProgressDialog();
            // Transport failure gets the same retry dialog as a server error.
            showInfoDialog(getString(R.string.dialog_zebra_tip), getString(R.string.toast_withdraw_search_failed), new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    sweetAlertDialog.dismissWithAnimation();
                    showProgressDialog(getString(R.string.dialog_search_balance));
                    getApi().getBalance(getPreferenceHelper().getToken(), new GetBalanceCallBack());
                }
            });
        }
    }

    /**
     * Every outcome dismisses the progress dialog and reruns initData, which requests all three
     * again and shows the balance progress dialog again.
     */
    class WithdrawCallBack extends CallbackHandler {
        @Override
        public void onSuccess(JSONObject jsonObject) {
            dismissProgressDialog();
            // The reload starts before the success dialog is shown, so fresh balance data can
            // arrive while it is open.
            initData();
            showSuccessDialog(getString(R.string.dialog_zebra_tip), getString(R.string.text_with_draw_success), new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    sweetAlertDialog.dismissWithAnimation();
                }
            }, false);
        }

        @Override
        public void onError(int errorCode, String message) {
            dismissProgressDialog();
            initData();
            ToastUtils.error(message);
        }

        @Override
        public void onFailure(Throwable error) {
            dismissProgressDialog();
            initData();
            ToastUtils.error(getString(R.string.toast_withdraw_fee_api_failed));
        }
    }

    /**
     * Replaces balance with the server's recalculated value and writes it as plain two-decimal
     * text, without the animation or currency prefix used for the initial load.
     */
    class UpdateUnpaidOrderFeeCallback extends CallbackHandler {
        @Override
        public void onSuccess(JSONObject jsonObject) {
            try {
                // getDouble throws if "balance" is missing, which leads to the failure toast and
                // leaves the old balance unchanged.
                balance = jsonObject.getDouble("balance");
                tvMyMoney.setText(new DecimalFormat("0.00").format(balance));
                autoSetBtnEnable();
            } catch (JSONException e) {
                e.printStackTrace();
                ToastUtils.error(getString(R.string.text_update_unpaid_order_info_fail));
            }
        }

        @Override
        public void onError(int errorCode, String message) {
            ToastUtils.error(message);
        }

        @Override
        public void onFailure(Throwable error) {
            ToastUtils.error(getString(R.string.text_update_unpaid_order_info_fail));
        }
    }

    /**
     * All three keys are required; if any is missing, the catch shows the failure toast. The
     * prompt appears only when leftNum is non-zero and the fee is positive. For example, leftNum 2
     * with fee 3.5 prompts, while leftNum 0 or a fee of 0 shows nothing.
     */
    class GetUnpaidOrderInfoCallback extends CallbackHandler {
        @Override
        public void onSuccess(JSONObject jsonObject) {
            try {
                int leftNum = jsonObject.getInt("leftNum");
                double unpaidOrderFee = jsonObject.getDouble("unpaidOrderFee");
                String msg = jsonObject.getString("msg");
                if (leftNum != 0 && unpaidOrderFee > 0) {
                    showOKCancelDialog(getString(R.string.dialog_zebra_tip), msg, getString(R.string.text_update_unpaid_order_info), new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismissWithAnimation();
                            // Accepting the prompt asks the server to update the unpaid fee;
                            // UpdateUnpaidOrderFeeCallback then applies the new balance.
                            getApi().updateUnpaidOrderFee(getPreferenceHelper().getToken(), new UpdateUnpaidOrderFeeCallback());
                        }
                    }, -1);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                ToastUtils.error(getString(R.string.text_get_unpaid_order_info_fail));
            }

        }

        @Override
        public void onError(int errorCode, String message) {
            ToastUtils.error(message);
        }

        @Override
        public void onFailure(Throwable error) {
            ToastUtils.error(getString(R.string.text_get_unpaid_order_info_fail));
        }
    }

    /**
     * Prefills the form from the last withdraw account; errors and failures are only logged,
     * leaving the form empty for manual entry.
     */
    class FindLastWithdrawAccountCallback extends CallbackHandler {
        @Override
        public void onSuccess(JSONObject jsonObject) {
            try {
                Gson gson = GsonHelper.getInstance().getGson();

                // These four getString calls run first, so a missing key throws before
                // aliAuthStatus or currentMode is assigned, and both keep their previous values.
                String name = jsonObject.getString("name");
                String bankAccount = jsonObject.getString("bankAccount");
                String depositBank = jsonObject.getString("depositBank");
                String bnkadr = jsonObject.getString("bnkadr");

                // An absent status reads as -1, which sends submit through the Alipay
                // authorization prompt.
                aliAuthStatus  = jsonObject.optInt("aliAuthStatus", -1);

                // "withdrawBank" holds a JSON string that Gson parses into a WithdrawMode,
                // overwriting any mode picked earlier if this response arrives later.
                currentMode = gson.fromJson(jsonObject.getString("withdrawBank"), WithdrawMode.class);
                // Only the name is kept when the server value is empty; account, location and bank
                // name are overwritten even with empty strings.
                if(!TextUtils.isEmpty(name)){
                    tvAccountName.setText(name);
                }
                etBankCarNumber.setText(bankAccount);
                tvBankLocation.setText(bnkadr);
                etBankName.setText(depositBank);
                tvBlankType.setText(currentMode.getName());
                ivBankType.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(currentMode.getLogo(), ivBankType);
                autoSetBtnEnable();
            } catch (JSONException e) {
                LogHelper.e("tag", e.getMessage());
            }
        }

        @Override
        public void onError(int i, String s) {
            LogHelper.e("tag", s);
        }

        @Override
        public void onFailure(Throwable throwable) {
            LogHelper.e("tag", throwable.getMessage());
        }
    }



    /**
     * 授权回调
     */
    final OpenAuthTask.Callback openAuthCallback = new OpenAuthTask.Callback() {
        @Override
        public void onResult(int code, String msg, Bundle bundle) {
            // Closes the open alert dialog, then reads the auth code from the result bundle; an
            // empty code ends with a failure toast and no server call.
            dismissSweetAlertDialog();
            String auth_code = bundle.getString("auth_code");

            if (TextUtils.isEmpty(auth_code)){
                ToastUtils.error("支付宝授权失败");
                return;
            }

            showProgressDialog("请稍后...");
            // Sends the auth code to the server; success sets aliAuthStatus to 1 so the next
            // submit goes on to confirmation, and errors or failures reset it to -1.
            getApi().alipayUserInfo(getPreferenceHelper().getToken(), auth_code, new CallbackHandler() {
                @Override
                public void onSuccess(JSONObject jsonObject) {
                    super.onSuccess(jsonObject);
                    dismissProgressDialog();
                    ToastUtils.success("支付宝授权成功,请继续提交提现申请");

                    aliAuthStatus = 1;
                }

                @Override
                public void onError(int errorCode, String message) {
                    super.onError(errorCode, message);
                    dismissProgressDialog();
                    ToastUtils.error("支付宝授权失败,请重新尝试");

                    aliAuthStatus = -1;
                }

                @Override
                public void onFailure(Throwable error) {
                    super.onFailure(error);
                    dismissProgressDialog();
                    ToastUtils.error("支付宝授权失败,请重新尝试");

                    aliAuthStatus = -1;
                }
            });
        }

    };



    /**
     * Starts Alipay account authorization. bizParams carries the auth page URL under "url", the
     * scheme string is the app's return target, and openAuthCallback receives the result.
     */
    public void openAuthScheme() {
        Map<String, String> bizParams = new HashMap<String, String>();
        bizParams.put("url", "https://authweb.alipay.com/auth?auth_type=PURE_OAUTH_SDK&app_id=YOUR_ALIPAY_APP_ID&scope=auth_user&state=init");

        new OpenAuthTask(this).execute(
                "exampledriver://driver.example",
                OpenAuthTask.BizType.AccountAuth, bizParams, openAuthCallback, false);
    }
}
