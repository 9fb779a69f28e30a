/*
 * Shows the end-of-trip summary for a finished order. It reads the order, owner and bill from the
 * intent, announces the trip result by text-to-speech and fills the route and fee views. From
 * there it sends the driver either to the feedback screen or back home. initData guards the whole
 * screen, since every later step reads mOrder, mOwner and mCarBill without null checks.
 * carBillToNewOrder writes bill figures into mOrder itself, so the fee view and the feedback
 * hand-off see the same updated order. The back arrow, the system back key and the next-order
 * button all leave through goBack.
 */
package com.cyverio.dfcxdriver.beta.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyverio.dfcxdriver.beta.R;
import com.cyverio.dfcxdriver.beta.commonlib.base.ActionBarActivity;
import com.cyverio.dfcxdriver.beta.commonlib.utils.BigDecimalUtil;
import com.cyverio.dfcxdriver.beta.commonlib.utils.OrderUtils;
import com.cyverio.dfcxdriver.beta.commonlib.utils.TTSUtils;
import com.cyverio.dfcxdriver.beta.commonlib.utils.ToastUtils;
import com.cyverio.dfcxdriver.beta.commonlib.utils.ViewGuard;
import com.cyverio.dfcxdriver.beta.commonlib.widget.OrderCompleteFeeDetailView;
import com.cyverio.dfcxdriver.beta.greendao.NewOrder;
import com.cyverio.dfcxdriver.beta.greendao.NewOwner;
import com.cyverio.dfcxdriver.beta.model.CarBill;

public class OrderDetailActivity extends ActionBarActivity {
    @BindView(R.id.ll_stations)
    LinearLayout llStations;
    @BindView(R.id.ll_car_address)
    LinearLayout llCarAddress;
    @BindView(R.id.tv_car_start)
    TextView tvCarStart;
    @BindView(R.id.tv_car_end)
    TextView tvCarEnd;
    @BindView(R.id.tv_car_distance)
    TextView tvCarDistance;
    @BindView(R.id.tv_car_time)
    TextView tvCarTime;
    @BindView(R.id.tv_lable_start_cost)
    TextView tvLableStartCost;
    @BindView(R.id.tv_car_startcost)
    TextView tvStartCost;
    @BindView(R.id.tv_car_drivecost)
    TextView tvCarDrivecost;
    @BindView(R.id.tv_car_tips)
    TextView tvCarTips;
    @BindView(R.id.tv_car_outtimecost)
    TextView tvCarOuttimecost;
    @BindView(R.id.tv_car_totalcost)
    TextView tvCarTotalcost;
    @BindView(R.id.btn_car_comment)
    TextView btnCarComment;
    @BindView(R.id.ll_price_detail)
    LinearLayout llPriceDetail;
    @BindView(R.id.btn_next_order)
    TextView btnNextOrder;
    @BindView(R.id.ll_night_cost)
    LinearLayout llNightCost;
    @BindView(R.id.tv_car_night_cost)
    TextView tvCarNightCost;
    @BindView(R.id.order_feedetail_view)
    OrderCompleteFeeDetailView mOrderFeeView;
    @BindString(R.string.label_minimum_consumption)
    String minimumConsumptionStr;
    @BindString(R.string.label_base_price)
    String startCostStr;
    private NewOrder mOrder;
    private NewOwner mOwner;
    /**
     * Set true only when the comment button is tapped; goBack reads it to decide whether to remind
     * the driver to leave feedback.
     */
    private boolean mHasComment;
    /**
     * Bill figures for the trip; its totals drive both the spoken announcement and the fee views.
     */
    private CarBill mCarBill;

    @OnClick({R.id.btn_car_comment, R.id.btn_next_order})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.btn_car_comment:
                mHasComment = true;
                comment();
                break;
            case R.id.btn_next_order:
                nextOrder();
                break;
        }
    }

    private void nextOrder() {
        goBack();
    }

    /**
     * Passes the order, owner and this class's simple name to FeedbackActivity, then finishes so
     * the summary is not left on the back stack. By now mOrder already carries the bill values
     * copied in by carBillToNewOrder.
     */
    private void comment() {
        Intent intent = new Intent(this, FeedbackActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("order", mOrder);
        bundle.putSerializable("owner", mOwner);
        bundle.putString("from", OrderDetailActivity.class.getSimpleName());
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_price_list);
        ButterKnife.bind(this);
        finishTripActivity();

        setTitle(getString(R.string.text_title_flow4));
        // The left bar button goes through goBack rather than a plain finish, so leaving always
        // lands on HomeActivity.
        setLeftLayout("", R.drawable.icon_back_white, -1, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        ViewGuard.guard(btnCarComment);
        initData();
    }

    /**
     * Shows the feedback reminder only if the comment button was never tapped, then opens
     * HomeActivity and finishes this screen.
     */
    private void goBack() {
        if (!mHasComment) {
            ToastUtils.info(getString(R.string.toast_feedback_later));
        }
        startActivity(new Intent(this, HomeActivity.class));
        // Must follow startActivity, so that the slide animation applies to that transition.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        finish();
    }

    private void initData() {
        mOrder = (NewOrder) getIntent().getSerializableExtra("order");
        mOwner = (NewOwner) getIntent().getSerializableExtra("owner");
        mCarBill = (CarBill) getIntent().getSerializableExtra("carBill");

        // Any missing extra aborts the screen with an error toast and a jump to HomeActivity, and
        // initView is skipped so no null field is dereferenced.
        if (mOrder == null || mOwner == null || mCarBill == null) {
            ToastUtils.error(getString(R.string.toast_order_info_load_error));
            startActivity(new Intent(this, HomeActivity.class));
            finish();
        } else {
            initView();
        }
    }

    private void initView() {
        // Picks the voice prompt: type 3, or type 5 without a destination, takes the
        // no-destination branch, and every other type announces the destination address. Both
        // getOrderType calls unbox, so the order type must be non-null.
        if (mOrder.getOrderType().intValue() == 3 ||
                (mOrder.getOrderType().intValue() == 5 && TextUtils.isEmpty(mOrder.getIDestAddress()))) {
            // In the no-destination branch, a positive appoint type plays a fixed message, naming
            // the formatted waiting fee when that fee is above zero; otherwise the amount is read
            // out with an empty address.
            if (OrderUtils.getOrderAppointType(mOrder) > 0) {
                if (mCarBill.getWaitFee() > 0) {
                    String totalCost = String.format(getString(R.string.play_trip_end_timeoutfee),
                            BigDecimalUtil.keepTwoStr(mCarBill.getWaitFee()));
                    TTSUtils.getInstance().playText(totalCost);
                } else {
                    TTSUtils.getInstance().playText(getString(R.string.play_trip_end_normal));
                }
            } else {
                // The spoken amount is total cost plus other fee, for example 30.5 + 5 gives 35.5
                // before it is passed on.
                TTSUtils.getInstance().playArriveEndAddress(mCarBill.getTotalCost() + mCarBill.getOtherFee(), "", getDbHelper().getDriver().getDriverType());
            }
        } else {
            TTSUtils.getInstance().playArriveEndAddress(mCarBill.getTotalCost() + mCarBill.getOtherFee(), mOrder.getIDestAddress(), getDbHelper().getDriver().getDriverType());
        }

        llCarAddress.setVisibility(View.VISIBLE);
        tvCarStart.setText(mOrder.getIStartAddress());
        // An empty or null destination sets a blank field rather than leaving any earlier text in
        // place.
        if (!TextUtils.isEmpty(mOrder.getIDestAddress())) {
            tvCarEnd.setText(mOrder.getIDestAddress());
        } else {
            tvCarEnd.setText("");
        }

        setFeeDetailViewData();
    }

    private void setFeeDetailViewData() {
        // The fee view receives mOrder with the bill figures merged into it.
        mOrderFeeView.setWalkOrder(carBillToNewOrder());
        mOrderFeeView.setOrderContent(false);
    }

    /**
     * Fills the plain fee rows from mCarBill; it relies on initData having succeeded, as it reads
     * mOrder and mCarBill directly.
     */
    public void setPriceData() {
        tvCarDistance.setText(BigDecimalUtil.keepTwoStr(mCarBill.getDistance()) + getString(R.string.label_KM));
        tvCarTime.setText(BigDecimalUtil.keepTwoStr(mCarBill.getTimeCost()) + getString(R.string.text_unit_minute));

        // 订单模式为10时不显示计价明细
        if (mOrder.getOrderMode().intValue() == 10) {
            llPriceDetail.setVisibility(View.GONE);
        } else {
            llPriceDetail.setVisibility(View.VISIBLE);
            // 计价方式为2时显示最低消费
            if (mOrder.getValuationType() != null && mOrder.getValuationType().intValue() == 2) {
                tvLableStartCost.setText(minimumConsumptionStr);
            } else {
                tvLableStartCost.setText(startCostStr);
            }
            tvStartCost.setText(BigDecimalUtil.keepTwoStr(mCarBill.getStartCost()) + getString(R.string.label_YUAN));
            tvCarDrivecost.setText(BigDecimalUtil.keepTwoStr(mCarBill.getDistanceCost()) + getString(R.string.label_YUAN));
            tvCarOuttimecost.setText(BigDecimalUtil.keepTwoStr(mCarBill.getTimeFee()) + getString(R.string.label_YUAN));
            tvCarTips.setText(BigDecimalUtil.keepTwoStr(mCarBill.getOtherFee()) + getString(R.string.label_YUAN));

            // The night row appears for any non-zero night fee, so a negative value would also
            // show it.
            if (mCarBill.getNightExtraFee() != 0) {
                llNightCost.setVisibility(View.VISIBLE);
                tvCarNightCost.setText(BigDecimalUtil.keepTwoStr(mCarBill.getNightExtraFee()) + getString(R.string.label_YUAN));
            } else {
                llNightCost.setVisibility(View.GONE);
            }
        }
        // The total matches the spoken amount: total cost plus other fee.
        tvCarTotalcost.setText(BigDecimalUtil.keepTwoStr(mCarBill.getTotalCost() + mCarBill.getOtherFee()) + getString(R.string.label_YUAN));
    }

    /**
     * Copies the bill fields onto mOrder in place rather than onto a new object, and returns that
     * same reference, so mOrder stays changed for the rest of this activity's life.
     */
    private NewOrder carBillToNewOrder() {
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
        order.setWaitFee(mCarBill.getWaitFee());
        order.setAdjustDistance(mCarBill.getAdjustDistance());
        order.setTimeExceedFee(mCarBill.getTimeExceedFee());
        order.setDistanceExceedFee(mCarBill.getDistanceExceedFee());
        order.setValuationType(mCarBill.getValuationType());
        order.setAnyFee(mCarBill.getAnyFee());
        order.setNonDeductibleCost(mCarBill.getNonDeductibleCost());
        order.setParkingFee(mCarBill.getParkingFee());
        order.setBridgeFee(mCarBill.getBridgeFee());

        return order;
    }

    /**
     * The system back key takes the same path as the back arrow, returning to HomeActivity instead
     * of the previous screen.
     */
    @Override
    public void onBackPressed() {
        goBack();
    }
}
