/*
 * Shows a finished trip's fee breakdown, lets the driver adjust mileage, bridge fee and parking
 * fee within configured limits, has the server recalculate the bill, and then confirms payment.
 * The order and bill come from intent extras or, failing that, from a fetch by order id, after
 * which initView decides which adjustment rows appear. Text watchers shape what is typed, and
 * leaving a field, pressing Enter or tapping the fee area runs a range check followed by
 * getOrderCost. OrderCostDetail replaces mCarBill and redraws the totals; confirmBill reads the
 * fields and submits, and EnsurePayment announces the result, deletes the local order and returns
 * home. mOrder, mCarBill, mOriginal and the apiCallingFlag/mOrderCostDetail pair are shared by all
 * of these steps.
 */
package com.cyverio.dfcxdriver.beta.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyverio.dfcxdriver.beta.R;
import com.cyverio.dfcxdriver.beta.commonlib.base.ActionBarActivity;
import com.cyverio.dfcxdriver.beta.commonlib.model.IOrder;
import com.cyverio.dfcxdriver.beta.commonlib.retrofit.CallbackHandler;
import com.cyverio.dfcxdriver.beta.commonlib.utils.BigDecimalUtil;
import com.cyverio.dfcxdriver.beta.commonlib.utils.EventUtil;
import com.cyverio.dfcxdriver.beta.commonlib.utils.NaviHelper;
import com.cyverio.dfcxdriver.beta.commonlib.utils.OrderUtils;
import com.cyverio.dfcxdriver.beta.commonlib.utils.TTSUtils;
import com.cyverio.dfcxdriver.beta.commonlib.utils.ToastUtils;
import com.cyverio.dfcxdriver.beta.commonlib.utils.ViewGuard;
import com.cyverio.dfcxdriver.beta.commonlib.widget.OrderCompleteFeeDetailView;
import com.cyverio.dfcxdriver.beta.event.DriverRecoverWorkEvent;
import com.cyverio.dfcxdriver.beta.greendao.NewOrder;
import com.cyverio.dfcxdriver.beta.greendao.NewOwner;
import com.cyverio.dfcxdriver.beta.model.CarBill;
import com.cyverio.dfcxdriver.beta.utills.ParseUtil;
import com.cyverio.widgetlibrary.dialog.SweetAlertDialog;

import java.util.Set;

import org.json.JSONObject;

import retrofit2.Call;

/**
 * 结算确认页
 */
public class SettlementConfirmationActivity extends ActionBarActivity implements View.OnFocusChangeListener{

    /**
     * Holds the current bill total, formatted to two decimals by setFeeDetailViewData after every
     * recalculation.
     */
    @BindView(R.id.tv_total_fee) TextView tvTotalFee;
    @BindView(R.id.et_input_mile) EditText etInputMile;
    @BindView(R.id.iv_clear_input_mile) ImageView ivClearInputMile;

    /**
     * Written only by onFocusChange; the text watchers read them to show clear icons only in the
     * focused field, and dispatchKeyEvent reads them to pick which field's Enter press triggers a
     * recalculation.
     */
    private boolean etMilehasFoucs, etBridgeFeehasFoucs, etParkingFeehasFoucs;//各输入框是否获得焦点
    @BindView(R.id.et_input_bridge_fee) EditText etInputBridgeFee;
    @BindView(R.id.iv_clear_bridge_fee) ImageView ivClearBridgeFee;

    @BindView(R.id.et_input_parking_fee) EditText etInputParkingFee;
    @BindView(R.id.iv_clear_parking_fee) ImageView ivClearParkingFee;

    @BindView(R.id.tv_title1) TextView tvTitle1;
    @BindView(R.id.tv_title2) TextView tvTitle2;
    @BindView(R.id.tv_title3) TextView tvTitle3;

    @BindView(R.id.rl_mileage) RelativeLayout rlMileage;
    @BindView(R.id.ll_settlement_view1) RelativeLayout llSettlementView1;
    @BindView(R.id.ll_settlement_view2) RelativeLayout llSettlementView2;
    @BindView(R.id.ll_settlement_view3) RelativeLayout llSettlementView3;

    @BindView(R.id.tv_unit1) TextView tvUnit1;
    @BindView(R.id.tv_unit2) TextView tvUnit2;
    @BindView(R.id.tv_unit3) TextView tvUnit3;

    @BindView(R.id.btn_confirm) TextView btnConfirm;
    @BindView(R.id.ll_stations) LinearLayout llStations;

    @BindView(R.id.ll_btns) LinearLayout llBtns;

    @BindView(R.id.rl_total_fee) RelativeLayout rlTotalFee;
    @BindView(R.id.order_feedetail_view) OrderCompleteFeeDetailView orderFeedetailView;
    @BindView(R.id.ll_changed_items) LinearLayout llChangedItems;
    @BindView(R.id.tv_changed) TextView tvChanged;
    @BindView(R.id.tv_changed_fee) TextView tvChangedFee;
    @BindView(R.id.ll_changed_fee) LinearLayout llChangedFee;
    @BindView(R.id.ll_total_fee) LinearLayout llTotalFee;

    @BindView(R.id.tv_change_mileage_warning) TextView tvChangeMileageWarning;
    @BindView(R.id.ll_change_mileage_warning) LinearLayout llChangeMileageWarning;

    /**
     * Set by whichever submit button was tapped; EnsurePayment sends DriverRecoverWorkEvent only
     * when it is false.
     */
    private boolean isGoOnWork;

    /**
     * Loaded from preferences in initView. Bridge and parking limits bound the entered value
     * directly, while the mileage limits are offsets added to the order's load distance in
     * checkMileWithin: load 10, minus limit -2 and add limit 5 accept 8 to 15.
     */
    private float mMinusBridgeFeeLimit;
    private float mAddBridgeFeeLimit;
    private float mMinusParkingFeeLimit;
    private float mAddParkingFeeLimit;
    private float mMminusMileLimit;
    private float mAddMileLimit;
    private String mMileName;
    private String mBridgeFeeName;
    private String mParkingFeeName;

    /**
     * Parsed field values set by checkInputData, where blank, "." and "0." all become 0.0; they
     * stay null until checkInputData first runs, so confirmBill and getOrderCost call it before
     * reading them.
     */
    Double mParkingFee;
    Double mBridgeFee;
    Double mMileage;

    /**
     * Filled from the intent or by QueryOrderCallbackHandler; carBillToNewOrder writes bill fields
     * into this same object rather than a copy.
     */
    private NewOrder mOrder;
    private NewOwner mOwner;
    /**
     * Replaced by each successful cost calculation, so it always reflects the latest server
     * result.
     */
    private CarBill mCarBill;
    /**
     * The -1 defaults make the fetch-by-id branch in initData fail when these extras are absent.
     */
    private long mOrderId;
    private int mOrderAppointType;

    /**
     * Sets of the strings "0", "1" and "2" that initView matches against the order's appoint type
     * and book type to decide row visibility.
     */
    private Set<String> mMileOrderTypes;
    private Set<String> mBridgeFeeOrderType;
    private Set<String> mParkingFeeOrderType;

    /**
     * Handle of the most recent cost request, kept so getOrderCost can cancel it while
     * apiCallingFlag is still true.
     */
    private Call mOrderCostDetail;
    /**
     * True from the moment getOrderCost sends a request until any OrderCostDetail callback clears
     * it.
     */
    private Boolean apiCallingFlag = false;//是否正在请求接口
    /**
     * Bill total before any adjustment; setFeeDetailViewData compares each new total with it to
     * show an increase or decrease.
     */
    double mOriginal;//原始预估总额

    @OnClick({ R.id.btn_confirm, R.id.btn_go_on, R.id.iv_clear_input_mile, R.id.iv_clear_bridge_fee,
            R.id.iv_clear_parking_fee, 2131298586, 2131298587, 2131298588})
    public void click(View view) {
        // Clearing a field fires its text watcher, which hides the clear icon; the two submit
        // buttons differ only in the isGoOnWork value they set.
        switch (view.getId()) {
            case R.id.iv_clear_input_mile:
                etInputMile.getText().clear();
                break;
            case R.id.iv_clear_bridge_fee:
                etInputBridgeFee.getText().clear();
                break;
            case R.id.iv_clear_parking_fee:
                etInputParkingFee.getText().clear();
                break;
            case R.id.btn_confirm:
                isGoOnWork = false;
                confirmBill();
                break;
            case R.id.btn_go_on:
                isGoOnWork = true;
                confirmBill();
                break;
        }
    }

    /**
     * 确认账单
     */
    private void confirmBill() {
        // Must run first because the zero test below and both confirmBill calls read mMileage,
        // mBridgeFee and mParkingFee, which are null before the first parse.
        checkInputData();

        // All three at zero means nothing was entered (blank counts as zero), so payment is
        // submitted with no range check or confirmation dialog.
        if(mMileage == 0 && mBridgeFee == 0 && mParkingFee == 0){
            //未修改里程、停车费以及过路费金额,直接调用收款接口
            showProgressDialog(getString(R.string.dialog_operating));
            getApi().confirmBill(
                    getPreferenceHelper().getToken(),
                    mOrder.getId(),
                    mOrder.getWalkerPhone(),
                    OrderUtils.getOrderAppointType(mOrder),
                    mMileage,
                    mBridgeFee,
                    mParkingFee,
                    new EnsurePayment());
        }else{
            //修改了金额,需用户确认
            if(checkParkingFeeWithin() && checkBridgeFeeWithin() && checkMileWithin()){
                // Reached only if every range check passes; the checks short-circuit in order
                // parking, bridge, mileage, so the first failing one shows its warning and clears
                // its field, and the later ones are not run.
                showTwoChoiceDialog(getString(R.string.dialog_zebra_tip),
                        getString(R.string.text_change_payment_content),
                        getString(R.string.dialog_confirm),
                        new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismiss();
                                showProgressDialog(getString(R.string.dialog_operating));
                                // The fee fields are read when the driver taps confirm in the
                                // dialog, not when the dialog was built.
                                getApi().confirmBill(
                                        getPreferenceHelper().getToken(),
                                        mOrder.getId(),
                                        mOrder.getWalkerPhone(),
                                        OrderUtils.getOrderAppointType(mOrder),
                                        mMileage,
                                        mBridgeFee,
                                        mParkingFee,
                                        new EnsurePayment());
                            }
                        }, getString(R.string.text_cancel),
                        new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismiss();
                            }
                        },
                        3);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settlement_confirmation);
        // Binding must come before initData, because initData and everything it calls touch the
        // bound views.
        ButterKnife.bind(this);
        finishTripActivity();

        setTitle(getString(R.string.text_title_flow4));
        ViewGuard.guard(btnConfirm);
        initData();
    }

    @Override
    protected void onStart() {
        super.onStart();
        NaviHelper.getInstance().replaceBDNaviActivity(this);
    }

    /**
     * 数据初始化
     */
    private void initData(){
        // When order, owner and bill all arrive as extras, the page renders straight away with no
        // server call.
        mOrder = (NewOrder) getIntent().getSerializableExtra("order");
        mOwner = (NewOwner) getIntent().getSerializableExtra("owner");
        mCarBill = (CarBill)getIntent().getSerializableExtra("carBill");
        mOrderId = getIntent().getLongExtra("orderId", -1);
        mOrderAppointType = getIntent().getIntExtra("appointType", -1);

        if (mOrder != null && mOwner != null && mCarBill != null) {
            initView();
            // mOriginal is set before the first render, so that render finds the total unchanged
            // and hides the change line.
            setOriginalFee();
            setFeeDetailViewData();
        } else if (mOrderId >= 0 && mOrderAppointType >= 0) {
            showProgressDialog(getString(R.string.dialog_operating));
            // Fetch path with no bill yet: the handler runs initView and then getOrderCost, and
            // mOriginal stays 0 until the first computed bill sets it.
            getApi().queryOrderById(getPreferenceHelper().getToken(), mOrderId, mOrderAppointType, new QueryOrderCallbackHandler());
        } else {
            ToastUtils.error(getString(R.string.toast_order_info_load_error));
            startActivity(new Intent(SettlementConfirmationActivity.this, HomeActivity.class));
            finish();
        }

        //点击feeview，输入框失去焦点
        orderFeedetailView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Moving focus onto the fee view takes it from the focused EditText, which fires
                // onFocusChange and so triggers its range check and recalculation.
                orderFeedetailView.setFocusable(true);
                orderFeedetailView.setFocusableInTouchMode(true);
                orderFeedetailView.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                }
                // Returning false lets the touch continue to the view's normal handling.
                return false;
            }
        });

        rlTotalFee.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Same focus-stealing approach as the fee view, so tapping the total area also
                // commits the field being edited.
                rlTotalFee.setFocusable(true);
                rlTotalFee.setFocusableInTouchMode(true);
                rlTotalFee.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                }
                return false;
            }
        });
    }

    /**
     * 设置原始预估总额
     */
    public void setOriginalFee() {
        // mOriginal is used only for display, as the baseline in setFeeDetailViewData.
        mOriginal = mCarBill.getTotalCost();
    }

    /**
     * 写数据到View
     */
    private void initView(){
        // Attaches the watchers and focus listener before the rows are shown, so every edit goes
        // through the input shaping.
        initEditTextView();

        // The mileage row is shown when the set has "0" and the appoint type is 0, or has "1" and
        // the appoint type is 1 to 4 with book type 1, or has "2" with appoint type 1 to 4 and
        // book type 2; a null or empty set hides it. For example, set {"1"} with appoint type 2
        // shows the row for book type 1 and hides it for book type 2.
        mMileOrderTypes = getPreferenceHelper().getMileOrderType();
        if(mMileOrderTypes == null || mMileOrderTypes.isEmpty()){
            llSettlementView1.setVisibility(View.GONE);
        }else{
            if(mMileOrderTypes.contains("0") && OrderUtils.getOrderAppointType(mOrder) == 0){
                llSettlementView1.setVisibility(View.VISIBLE);
            }else if(mMileOrderTypes.contains("1") &&
                    (1 <= OrderUtils.getOrderAppointType(mOrder) && OrderUtils.getOrderAppointType(mOrder) <= 4) &&
                    mOrder.getBookType() == 1){
                llSettlementView1.setVisibility(View.VISIBLE);
            }else if(mMileOrderTypes.contains("2") &&
                    (1 <= OrderUtils.getOrderAppointType(mOrder) && OrderUtils.getOrderAppointType(mOrder) <= 4) &&
                    mOrder.getBookType() == 2){
                llSettlementView1.setVisibility(View.VISIBLE);
            }else{
                llSettlementView1.setVisibility(View.GONE);
            }
        }

        mMileName = getPreferenceHelper().getMileName();
        mAddMileLimit = getPreferenceHelper().getAddMileLimit();
        mMminusMileLimit = getPreferenceHelper().getMinusMileLimit();

        // Same visibility rule as the mileage row, driven by the bridge fee set.
        mBridgeFeeOrderType = getPreferenceHelper().getBridgeFeeOrderType();
        if(mBridgeFeeOrderType == null || mBridgeFeeOrderType.isEmpty()){
            llSettlementView2.setVisibility(View.GONE);
        }else{
            if(mBridgeFeeOrderType.contains("0") && OrderUtils.getOrderAppointType(mOrder) == 0){
                llSettlementView2.setVisibility(View.VISIBLE);
            }else if(mBridgeFeeOrderType.contains("1") &&
                    (1 <= OrderUtils.getOrderAppointType(mOrder) && OrderUtils.getOrderAppointType(mOrder) <= 4) &&
                    mOrder.getBookType() == 1){
                llSettlementView2.setVisibility(View.VISIBLE);
            }else if(mBridgeFeeOrderType.contains("2") &&
                    (1 <= OrderUtils.getOrderAppointType(mOrder) && OrderUtils.getOrderAppointType(mOrder) <= 4) &&
                    mOrder.getBookType() == 2){
                llSettlementView2.setVisibility(View.VISIBLE);
            }else{
                llSettlementView2.setVisibility(View.GONE);
            }
        }
        mBridgeFeeName = getPreferenceHelper().getBridgeFeeName();
        mAddBridgeFeeLimit = getPreferenceHelper().getAddBridgeFeeLimit();
        mMinusBridgeFeeLimit = getPreferenceHelper().getMinusBridgeFeeLimit();


        // Same visibility rule again, driven by the parking fee set.
        mParkingFeeOrderType = getPreferenceHelper().getParkingFeeOrderType();
        if(mParkingFeeOrderType == null || mParkingFeeOrderType.isEmpty()){
            llSettlementView3.setVisibility(View.GONE);
        }else{
            if(mParkingFeeOrderType.contains("0") && OrderUtils.getOrderAppointType(mOrder) == 0){
                llSettlementView3.setVisibility(View.VISIBLE);
            }else if(mParkingFeeOrderType.contains("1") &&
                    (1 <= OrderUtils.getOrderAppointType(mOrder) && OrderUtils.getOrderAppointType(mOrder) <= 4) &&
                    mOrder.getBookType() == 1){
                llSettlementView3.setVisibility(View.VISIBLE);
            }else if(mParkingFeeOrderType.contains("2") &&
                    (1 <= OrderUtils.getOrderAppointType(mOrder) && OrderUtils.getOrderAppointType(mOrder) <= 4) &&
                    mOrder.getBookType() == 2){
                llSettlementView3.setVisibility(View.VISIBLE);
            }else{
                llSettlementView3.setVisibility(View.GONE);
            }
        }
        mParkingFeeName = getPreferenceHelper().getParkingFeeName();
        mAddParkingFeeLimit = getPreferenceHelper().getAddParkingFeeLimit();
        mMinusParkingFeeLimit = getPreferenceHelper().getMinusParkingFeeLimit();

        // The whole adjustment block is hidden when none of its three rows is visible.
        if(llSettlementView1.getVisibility() == View.GONE
                && llSettlementView2.getVisibility() == View.GONE
                && llSettlementView3.getVisibility() == View.GONE){
            rlMileage.setVisibility(View.GONE);
        }
        // Valuation type 3 on either the order or the bill also hides the block, whatever the row
        // settings are; the order's value is checked for null first.
        if(mOrder.getValuationType() != null && mOrder.getValuationType() == 3){
            rlMileage.setVisibility(View.GONE);
        }else if(mCarBill!=null && mCarBill.getValuationType() == 3){
            rlMileage.setVisibility(View.GONE);
        }

    }


    private void setFeeDetailViewData(){
        // The fee detail view takes an order, so the bill is first written into mOrder.
        orderFeedetailView.setWalkOrder(carBillToNewOrder());
        orderFeedetailView.setOrderContent(false);
        double totalCost = mCarBill.getTotalCost();
        tvTotalFee.setText(""+ BigDecimalUtil.keepTwoStr(totalCost));
        if(mCarBill == null){
            llChangedFee.setVisibility(View.GONE);
        }else{
            // Worked example: with mOriginal 50.00, a total of 58.5 shows "增加" and 8.50, a total
            // of 45 shows "减少" and 5.00, and an equal total hides the change line.
            if(totalCost > mOriginal){
                llChangedFee.setVisibility(View.VISIBLE);
                tvChanged.setText("增加");
                tvChangedFee.setText(""+ BigDecimalUtil.keepTwoStr(totalCost - mOriginal));
            }else if(totalCost < mOriginal){
                llChangedFee.setVisibility(View.VISIBLE);
                tvChanged.setText("减少");
                tvChangedFee.setText(""+ BigDecimalUtil.keepTwoStr(mOriginal - totalCost));
            }else{
                llChangedFee.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 由carBill到newOrder的转换，简化feeDetailView的调用
     */
    private NewOrder carBillToNewOrder(){
        // Overwrites mOrder in place, so after each recalculation mOrder.getLoadDistance(), which
        // sets the mileage bounds in checkMileWithin, returns the latest bill's load distance.
        NewOrder order = mOrder;

        order.setStartCost(mCarBill.getStartCost());
        order.setLoadDistance(mCarBill.getLoadDistance());
        order.setDistanceCost(mCarBill.getDistanceCost());
        order.setTimeCost(mCarBill.getTimeCost());
        order.setTimeFee(mCarBill.getTimeFee());
        order.setNightExtraFee(mCarBill.getNightExtraFee());
        order.setEmptyDistanceCost(mCarBill.getEmptyDistanceCost());
        order.setNightExtraFee(mCarBill.getNightExtraFee());
        order.setOtherFee(mCarBill.getOtherFee());
        order.setPayable(mCarBill.getPayable());
        order.setTotalCost(mCarBill.getTotalCost());
        order.setAdjustDistance(mCarBill.getAdjustDistance());
        order.setAnyFee(mCarBill.getAnyFee());
        order.setNonDeductibleCost(mCarBill.getNonDeductibleCost());
        order.setParkingFee(mCarBill.getParkingFee());
        order.setBridgeFee(mCarBill.getBridgeFee());
        order.setValuationType(mCarBill.getValuationType());
        order.setWaitFee(mCarBill.getWaitFee());
        order.setExceedTime(mCarBill.getExceedTime());
        return order;
    }

    /**
     * EditText相关操作
     */
    private void initEditTextView(){
        // Each field gets its own watcher, which sets its decimal precision, while all three share
        // this activity as focus listener.
        etInputMile.addTextChangedListener(new MileTextWatcher());
        etInputBridgeFee.addTextChangedListener(new BridgeTextWatcher());
        etInputParkingFee.addTextChangedListener(new ParkingTextWatcher());
        etInputMile.setOnFocusChangeListener(this);
        etInputBridgeFee.setOnFocusChangeListener(this);
        etInputParkingFee.setOnFocusChangeListener(this);
    }

    /**
     * 焦点改变监听
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // On gaining focus the clear icon and its text twin appear only if the field has text; on
        // losing focus both hide, and a blank or in-range value triggers a recalculation.
        if(v.getId() == R.id.et_input_mile){//里程输入框有变化
            etMilehasFoucs = hasFocus;
            if(hasFocus){
                ivClearInputMile.setVisibility(etInputMile.getText().length() > 0 ? View.VISIBLE : View.GONE);
                findViewById(R.id.tv_clear_input_mile).setVisibility(ivClearInputMile.getVisibility());
            }else{
                ivClearInputMile.setVisibility(View.GONE);
                findViewById(R.id.tv_clear_input_mile).setVisibility(ivClearInputMile.getVisibility());
                // checkMileWithin returns true for blank input, so clearing the field and moving
                // away recalculates with mileage 0.
                if(checkMileWithin()){
                    getOrderCost();
                }
            }
        }else if(v.getId() == R.id.et_input_bridge_fee){//过路费输入框有变化
            etBridgeFeehasFoucs = hasFocus;
            if(hasFocus){
                ivClearBridgeFee.setVisibility(etInputBridgeFee.getText().length() > 0 ? View.VISIBLE : View.GONE);
                findViewById(R.id.tv_clear_bridge_fee).setVisibility(ivClearBridgeFee.getVisibility());
            }else{
                ivClearBridgeFee.setVisibility(View.GONE);
                findViewById(R.id.tv_clear_bridge_fee).setVisibility(ivClearBridgeFee.getVisibility());
                if(checkBridgeFeeWithin()){
                    getOrderCost();
                }
            }
        }else if(v.getId() == R.id.et_input_parking_fee){//停车费输入框有变化
            etParkingFeehasFoucs = hasFocus;
            if(hasFocus){
                ivClearParkingFee.setVisibility(etInputParkingFee.getText().length() > 0 ? View.VISIBLE : View.GONE);
                findViewById(R.id.tv_clear_parking_fee).setVisibility(ivClearParkingFee.getVisibility());
            }else{
                ivClearParkingFee.setVisibility(View.GONE);
                findViewById(R.id.tv_clear_parking_fee).setVisibility(ivClearParkingFee.getVisibility());
                if(checkParkingFeeWithin()){
                    getOrderCost();
                }
            }
        }
    }

    /**
     * 进入评论界面
     */
    private void toComment(){
        // Passes order, owner and this class's simple name as "from", then finishes this page so
        // back navigation does not return to it.
        Intent intent = new Intent(SettlementConfirmationActivity.this, FeedbackActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("order", mOrder);
        bundle.putSerializable("owner", mOwner);
        bundle.putString("from",SettlementConfirmationActivity.class.getSimpleName());
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }

    /**
     * 账单计算
     */
    public void getOrderCost() {
        // Cancels the previous request while it is still pending, so only the latest inputs
        // produce a result.
        if (apiCallingFlag) {
            mOrderCostDetail.cancel();//如果正在调用,取消调用
        }
        checkInputData();
        apiCallingFlag = true;
        // Only OrderCostDetail.onSuccess re-enables the button and restores its label; after an
        // error or failure it stays disabled until a retry succeeds.
        btnConfirm.setEnabled(false);
        btnConfirm.setText("数据计算中");
        mOrderCostDetail = getApi().getOrderCostDetail(
                getPreferenceHelper().getToken(),
                mOrder.getId(),
                OrderUtils.getOrderAppointType(mOrder),
                mMileage,
                mBridgeFee,
                mParkingFee,
                new OrderCostDetail());
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Enter is consumed on both key down and key up, so it never reaches the EditText; the
        // keyboard is hidden on each event.
        if(event.getKeyCode() == KeyEvent.KEYCODE_ENTER){
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);//隐藏键盘
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }
            // Recalculates once per press, on key up. Each range check runs before its focus flag
            // is tested, so an unfocused field can still be checked, warned about and cleared
            // here.
            if(event.getAction() == KeyEvent.ACTION_UP
                    && (checkMileWithin() && etMilehasFoucs || checkBridgeFeeWithin() && etBridgeFeehasFoucs || checkParkingFeeWithin() && etParkingFeehasFoucs)){
                getOrderCost();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * 检测输入数据是否合法
     */
    public void checkInputData(){
        // Worked example: "12.5" becomes 12.5, while "", "." and "0." become 0.0; anything else
        // goes to Double.valueOf unchanged.
        if (TextUtils.isEmpty(etInputMile.getText().toString()) || ".".equals(etInputMile.getText().toString()) || "0.".equals(etInputMile.getText().toString())) {
            mMileage = 0.0;
        } else {
            mMileage = Double.valueOf(etInputMile.getText().toString());
        }

        if (TextUtils.isEmpty(etInputBridgeFee.getText().toString()) || ".".equals(etInputBridgeFee.getText().toString()) || "0.".equals(etInputBridgeFee.getText().toString())) {
            mBridgeFee = 0.0;
        } else {
            mBridgeFee = Double.valueOf(etInputBridgeFee.getText().toString());
        }

        if (TextUtils.isEmpty(etInputParkingFee.getText().toString()) || ".".equals(etInputParkingFee.getText().toString()) || "0.".equals(etInputParkingFee.getText().toString())) {
            mParkingFee = 0.0;
        } else {
            mParkingFee = Double.valueOf(etInputParkingFee.getText().toString());
        }
    }

    public void deleteOrder(IOrder iOrder) {
        // Null input is ignored, and only a NewOrder is removed from the local database, by its
        // order id.
        if (iOrder == null) {
            return;
        }
        if (iOrder instanceof NewOrder) {
            NewOrder newOrder = (NewOrder) iOrder;
            getDbHelper().deleteNewOrderById(newOrder.getIOrderId());
        }
    }

    class BridgeTextWatcher implements TextWatcher{

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The clear icon follows the text length only while this field has focus;
            // onFocusChange handles the other cases.
            if(etBridgeFeehasFoucs){
                ivClearBridgeFee.setVisibility(etInputBridgeFee.getText().length() > 0 ? View.VISIBLE : View.GONE);
                findViewById(R.id.tv_clear_bridge_fee).setVisibility(ivClearBridgeFee.getVisibility());
            }
            // Keeps at most two decimals: for "3.456" the dot is at index 1 and 5-1-1 = 3 > 2, so
            // the text becomes "3.45". setText runs this watcher again on the shortened text.
            if (s.toString().contains(".")) {
                if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                    s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                    etInputBridgeFee.setText(s);
                    etInputBridgeFee.setSelection(s.length());
                }
            }
            // A lone "." becomes "0." with the caret placed after the dot.
            if (s.toString().trim().substring(0).equals(".")) {
                s = "0" + s;
                etInputBridgeFee.setText(s);
                etInputBridgeFee.setSelection(2);
            }
            // A leading zero may only be followed by a dot: typing "05" resets the field to "0",
            // while "0." (including the result of the step above) is kept.
            if (s.toString().startsWith("0")
                    && s.toString().trim().length() > 1) {
                if (!s.toString().substring(1, 2).equals(".")) {
                    etInputBridgeFee.setText(s.subSequence(0, 1));
                    etInputBridgeFee.setSelection(1);
                }
            }
            // Puts the caret at the end after any rewrite so that typing continues in order.
            if(!TextUtils.isEmpty(s.toString())){
                etInputBridgeFee.setSelection(etInputBridgeFee.getText().toString().length());
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    class ParkingTextWatcher implements TextWatcher{

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Same focus-gated clear icon rule as the bridge fee watcher.
            if(etParkingFeehasFoucs){
                ivClearParkingFee.setVisibility(etInputParkingFee.getText().length() > 0 ? View.VISIBLE : View.GONE);
                findViewById(R.id.tv_clear_parking_fee).setVisibility(ivClearParkingFee.getVisibility());
            }
            // Also keeps two decimals: "12.345" becomes "12.34".
            if (s.toString().contains(".")) {
                if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                    s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                    etInputParkingFee.setText(s);
                    etInputParkingFee.setSelection(s.length());
                }
            }
            // Same lone-dot and leading-zero rules as the bridge fee field.
            if (s.toString().trim().substring(0).equals(".")) {
                s = "0" + s;
                etInputParkingFee.setText(s);
                etInputParkingFee.setSelection(2);
            }
            if (s.toString().startsWith("0")
                    && s.toString().trim().length() > 1) {
                if (!s.toString().substring(1, 2).equals(".")) {
                    etInputParkingFee.setText(s.subSequence(0, 1));
                    etInputParkingFee.setSelection(1);
                }
            }
            if(!TextUtils.isEmpty(s.toString())){
                etInputParkingFee.setSelection(etInputParkingFee.getText().toString().length());
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    class MileTextWatcher implements TextWatcher{

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Same focus-gated clear icon rule as the other watchers.
            if(etMilehasFoucs){
                ivClearInputMile.setVisibility(etInputMile.getText().length() > 0 ? View.VISIBLE : View.GONE);
                findViewById(R.id.tv_clear_input_mile).setVisibility(ivClearInputMile.getVisibility());
            }
            // Mileage keeps one decimal only: for "12.34" the dot is at index 2 and 5-1-2 = 2 > 1,
            // so the text becomes "12.3".
            if (s.toString().contains(".")) {
                if (s.length() - 1 - s.toString().indexOf(".") > 1) {
                    s = s.toString().subSequence(0, s.toString().indexOf(".") + 2);
                    etInputMile.setText(s);
                    etInputMile.setSelection(s.length());
                }
            }
            // Lone-dot, leading-zero and caret handling match the fee watchers.
            if (s.toString().trim().substring(0).equals(".")) {
                s = "0" + s;
                etInputMile.setText(s);
                etInputMile.setSelection(2);
            }
            if (s.toString().startsWith("0")
                    && s.toString().trim().length() > 1) {
                if (!s.toString().substring(1, 2).equals(".")) {
                    etInputMile.setText(s.subSequence(0, 1));
                    etInputMile.setSelection(1);
                }
            }
            if(!TextUtils.isEmpty(s.toString())){
                etInputMile.setSelection(etInputMile.getText().toString().length());
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    // 获取订单详情
    class QueryOrderCallbackHandler extends CallbackHandler {

        @Override
        public void onSuccess(JSONObject response) {
            super.onSuccess(response);

            // The order is stored in the local database before the null check below.
            dismissProgressDialog();
            mOrder = ParseUtil.parseQueryNewOrderById(response);
            getDbHelper().insertOrUpdateNewOrder(mOrder);
            if (mOrder != null) {
                // The owner comes from the fetched order, because this path had no owner extra.
                mOwner = mOrder.getOwner();
                initView();
                // No bill exists yet on this path, so the first calculation supplies both the bill
                // and, through OrderCostDetail, mOriginal.
                getOrderCost();
            } else {
                // A response that cannot be parsed into an order sends the driver back home.
                ToastUtils.error(getString(R.string.toast_order_info_load_error));
                startActivity(new Intent(SettlementConfirmationActivity.this, HomeActivity.class));
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                finish();
            }
        }

        @Override
        public void onError(int code, String msg) {
            super.onError(code, msg);

            dismissProgressDialog();
            // Shows the server message when there is one, otherwise a generic load error, and then
            // returns home.
            ToastUtils.error(TextUtils.isEmpty(msg) ? getString(R.string.toast_load_data_failed) : msg);
            startActivity(new Intent(SettlementConfirmationActivity.this, HomeActivity.class));
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            finish();
        }

        @Override
        public void onFailure(Throwable t) {
            super.onFailure(t);

            dismissProgressDialog();
            // Network-level failure: generic toast and return home, as in onError.
            ToastUtils.error(getString(R.string.toast_load_data_failed));
            startActivity(new Intent(SettlementConfirmationActivity.this, HomeActivity.class));
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            finish();
        }
    }

    // 获取账单详情
    class OrderCostDetail extends CallbackHandler {
        @Override
        public void onSuccess(JSONObject response) {
            // Clears the flag first, so a later getOrderCost does not cancel a request that has
            // already finished.
            apiCallingFlag = false;
            CarBill carBill = ParseUtil.parseCarBillFromOrderCost(response);
            mCarBill = carBill;
            // mOriginal is still 0 only on the fetch path (or when the intent bill totalled 0), so
            // the first computed bill becomes the baseline and later results are compared with it.
            if (mOriginal <= 0) {
                setOriginalFee();
            }
            setFeeDetailViewData();
            // Restores the submit button that getOrderCost disabled.
            btnConfirm.setEnabled(true);
            btnConfirm.setText("收款并收车");
        }

        @Override
        public void onError(int code, String msg) {
            apiCallingFlag = false;
            // Shows the server message, then offers a retry that reruns getOrderCost with the
            // current field contents; cancelling leaves the submit button disabled.
            ToastUtils.error(msg);
            showTwoChoiceDialog(getString(R.string.dialog_zebra_tip),
                    getString(R.string.text_retry_payment_content),
                    getString(R.string.dialog_confirm),
                    new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismiss();
                            getOrderCost();
                        }
                    }, getString(R.string.text_cancel),
                    new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismiss();
                        }
                    },
                    3);
        }

        @Override
        public void onFailure(Throwable t) {
            // Same retry dialog as onError, with a generic toast instead of the server message.
            apiCallingFlag = false;
            ToastUtils.error(getString(R.string.toast_payment_search_failed));
            showTwoChoiceDialog(getString(R.string.dialog_zebra_tip),
                    getString(R.string.text_retry_payment_content),
                    getString(R.string.dialog_confirm),
                    new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismiss();
                            getOrderCost();
                        }
                    }, getString(R.string.text_cancel),
                    new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismiss();
                        }
                    },
                    3);
        }
    }

    // 确认收款
    class EnsurePayment extends CallbackHandler {
        @Override
        public void onSuccess(JSONObject response) {
            // The order's status is set before the local record is deleted below.
            dismissProgressDialog();
            if (OrderUtils.getOrderAppointType(mOrder) == 0) {
                mOrder.setStatus(57);
            }
            // The confirm response is parsed as a bill; the voice announcement plays only if
            // parsing gives one.
            CarBill carBill = ParseUtil.parseCarBillFromOrderCost(response);
            if (carBill != null) {
                playArrivedEndVoice(carBill);
            }

            // Only the plain confirm button resumes order taking; the go-on button skips the
            // event.
            if(!isGoOnWork){
                EventUtil.sendEvent(new DriverRecoverWorkEvent());//恢复接单
            }
            // The local order is removed and the driver goes home whichever button was used.
            deleteOrder(mOrder);
            startActivity(new Intent(SettlementConfirmationActivity.this , HomeActivity.class));
            finish();
        }

        @Override
        public void onError(int code, String msg) {
            dismissProgressDialog();
            // For code 44000 an info dialog is shown, and dismissing it deletes the order and goes
            // home as on success, but without the voice or the recover-work event; any other code
            // shows a toast and stays on the page.
            if (code == 44000) {
                showInfoDialog(mContext.getResources().getString(R.string.dialog_zebra_tip), mContext.getResources().getString(R.string.text_confirm_over_time), new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismissWithAnimation();
                        deleteOrder(mOrder);
                        startActivity(new Intent(SettlementConfirmationActivity.this , HomeActivity.class));
                        finish();
                    }
                }, 3);
            } else {
                ToastUtils.error(TextUtils.isEmpty(msg) ? getString(R.string.toast_handle_failed) : msg);
            }
        }

        @Override
        public void onFailure(Throwable t) {
            // The page stays open, so the driver can submit again.
            ToastUtils.error(getString(R.string.toast_handle_failed));
            dismissProgressDialog();
        }
    }

    public void playArrivedEndVoice(CarBill carBill){
        // Order type 3, or type 5 with no destination, together with appoint type above 0,
        // announces only the wait fee if it is positive, otherwise a plain trip-end message. Every
        // other case announces total plus non-deductible cost with the destination, e.g. 40 + 5
        // announces 45.
        if (mOrder.getOrderType() == 3 ||
                (mOrder.getOrderType() == 5 && TextUtils.isEmpty(mOrder.getIDestAddress()))) {
            if (OrderUtils.getOrderAppointType(mOrder) > 0) {
                if (carBill.getWaitFee() > 0) {
                    TTSUtils.getInstance().playText(String.format(getString(R.string.play_trip_end_timeoutfee),
                            BigDecimalUtil.keepTwoStr(carBill.getWaitFee())));
                } else {
                    //无收费播报
                    TTSUtils.getInstance().playText(getString(R.string.play_trip_end_normal));
                }
            } else {
                TTSUtils.getInstance().playArriveEndAddress(carBill.getTotalCost() + carBill.getNonDeductibleCost(),
                        mOrder.getIDestAddress(), getDbHelper().getDriver().getDriverType());
            }
        } else {
            TTSUtils.getInstance().playArriveEndAddress(carBill.getTotalCost() + carBill.getNonDeductibleCost(),
                    mOrder.getIDestAddress(),getDbHelper().getDriver().getDriverType());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key skips super.onKeyDown, so default back handling does not start from this
        // press.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    public boolean checkBridgeFeeWithin(){
        // Blank, "." and "0." are cleared and accepted, so an untouched field never blocks
        // confirmation.
        if(TextUtils.isEmpty(etInputBridgeFee.getText().toString()) || ".".equals(etInputBridgeFee.getText().toString()) || "0.".equals(etInputBridgeFee.getText().toString())){
            etInputBridgeFee.getText().clear();
            return true;
        }else{
            // Worked example: with limits -10 and 50, an entry of 60 gives a warning showing both
            // bounds, clears the field and returns false, while 30 returns true.
            if(!(Double.valueOf(etInputBridgeFee.getText().toString()) <= mAddBridgeFeeLimit && Double.valueOf(etInputBridgeFee.getText().toString()) >= mMinusBridgeFeeLimit)){
                ToastUtils.warning(String.format(getString(R.string.text_bridge_fee_too_large), "" + mMinusBridgeFeeLimit, "" + mAddBridgeFeeLimit), 0);
                etInputBridgeFee.getText().clear();
                return false;
            }
            return true;
        }
    }

    public boolean checkParkingFeeWithin(){
        // Same blank-input rule as the bridge fee check.
        if(TextUtils.isEmpty(etInputParkingFee.getText().toString()) || ".".equals(etInputParkingFee.getText().toString()) || "0.".equals(etInputParkingFee.getText().toString())){
            etInputParkingFee.getText().clear();
            return true;
        }else{
            // Same bounds test as the bridge fee, using the parking limits.
            if(!(Double.valueOf(etInputParkingFee.getText().toString()) <= mAddParkingFeeLimit && Double.valueOf(etInputParkingFee.getText().toString()) >= mMinusParkingFeeLimit)){
                ToastUtils.warning(String.format(getString(R.string.text_parking_fee_too_large), "" + mMinusParkingFeeLimit, "" + mAddParkingFeeLimit), 0);
                etInputParkingFee.getText().clear();
                return false;
            }
            return true;
        }
    }

    public boolean checkMileWithin(){
        // Same blank-input rule as the fee checks.
        if(TextUtils.isEmpty(etInputMile.getText().toString()) || ".".equals(etInputMile.getText().toString()) || "0.".equals(etInputMile.getText().toString())){
            etInputMile.getText().clear();
            return true;
        }else{
            // Bounds are relative to the current load distance: load 10, minus -2 and add 5 accept
            // 8 to 15, so 7.5 is rejected and cleared.
            if(!(Double.valueOf(etInputMile.getText().toString()) >= (mOrder.getLoadDistance() + mMminusMileLimit) && Double.valueOf(etInputMile.getText().toString()) <= (mOrder.getLoadDistance() + mAddMileLimit))){
                // Only the displayed lower bound is raised to 0 when negative: load 1 with minus
                // -3 shows "0", while the test above still uses -2.
                if((mOrder.getLoadDistance() + mMminusMileLimit) >= 0){
                    ToastUtils.warning(String.format(getString(R.string.text_adjust_mile), (BigDecimalUtil.keepTwoStr(mOrder.getLoadDistance() + mMminusMileLimit)), (BigDecimalUtil.keepTwoStr(mOrder.getLoadDistance() + mAddMileLimit))), 0);
                }else{
                    ToastUtils.warning(String.format(getString(R.string.text_adjust_mile), "0", (BigDecimalUtil.keepTwoStr(mOrder.getLoadDistance() + mAddMileLimit))), 0);
                }
                etInputMile.getText().clear();
                return false;
            }
            return true;
        }
    }
}
