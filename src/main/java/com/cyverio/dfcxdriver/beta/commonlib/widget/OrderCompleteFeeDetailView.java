/*
 * Renders an itemised fare breakdown for a finished order inside a FrameLayout: one row per
 * charge, plus a payable total. The two-argument constructor inflates
 * view_order_complete_fee_detail, and initView caches every row container, title and cost view in
 * fields that both public methods share. setOrderContent turns the title header on or off and,
 * when off, recolours every label. setWalkOrder reads a NewOrder, chooses which rows to show from
 * its book type, valuation type and order mode, fills their text through BigDecimalUtil
 * formatting, and ends by writing the payable sum. Both public methods need initView to have run
 * first, and any row a given path never touches keeps whatever state the layout or an earlier call
 * left.
 */
package com.cyverio.dfcxdriver.beta.commonlib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyverio.dfcxdriver.beta.commonlib.R;
import com.cyverio.dfcxdriver.beta.commonlib.utils.BigDecimalUtil;
import com.cyverio.dfcxdriver.beta.commonlib.utils.OrderUtils;
import com.cyverio.dfcxdriver.beta.greendao.NewOrder;

/**
 * Callers drive the view only through setOrderContent and setWalkOrder. The first changes colours
 * and header visibility, the second changes row visibility and text, and they share only the
 * cached child views.
 */
public class OrderCompleteFeeDetailView extends FrameLayout {
    /**
     * Cost and label of the time row. setWalkOrder fills the label from the order's time cost
     * passed through roundUpStr with scale 0, and the cost from its time fee.
     */
    private TextView mTimeCostTV;

    private TextView mTimeTV;

    /**
     * Each charge below is a row container plus a title view and a cost view. setWalkOrder toggles
     * the container's visibility and writes the cost view, and only a few titles are ever
     * rewritten.
     */
    private LinearLayout mParkingFeeLL;
    private TextView mParkingFeeTitleTV;
    private TextView mParkingFeeCostTV;

    private LinearLayout mBridgeFeeLL;
    private TextView mBridgeFeeTitleTV;
    private TextView mBridgeFeeCostTV;

    private LinearLayout mBreakFeeLL;
    private TextView mBreakFeeTitleTV;
    private TextView mBreakFeeCostTV;

    /**
     * Both branches of setOrderContent hide the dash line and the payable row, yet setWalkOrder
     * still writes the payable amount into mPayableCostTV.
     */
    private View mDashLine;
    private TextView mPayableTitleTV;
    private TextView mPayableCostTV;
    private LinearLayout mPayableLL;

    /**
     * The rental, break-fee and dispatch rows are bound and recoloured. setWalkOrder only ever
     * hides the break-fee and dispatch rows and never sets the rental row, so its content comes
     * from the layout.
     */
    private LinearLayout mRentalLL;
    private TextView mRentaTitleTV;
    private TextView mRentaCostTV;

    private LinearLayout mDispatchLL;
    private TextView mDispatchTitleTV;
    private TextView mDispatchCostTV;

    private LinearLayout mOtherFeeLL;
    private TextView mOtherFeeTitleTV;
    private TextView mOtherFeeCostTV;

    private LinearLayout mTimeLL;

    private LinearLayout mNightExtraLL;
    private TextView mNightExtraTitleTV;
    private TextView mNightExtraCostTV;

    private LinearLayout mOnepriceLL;
    private TextView mOnepriceTitleTV;
    private TextView mOnepriceCostTV;


    /**
     * On the valuation-type-3 path setWalkOrder retitles this minimum-fee row; elsewhere it shows
     * the start cost, or stays hidden.
     */
    private LinearLayout mMinFeeLL;
    private TextView mMinFeeTitleTV;
    private TextView mMinFeeCostTV;

    private LinearLayout mStartFeeLL;
    private TextView mStartFeeTitleTV;
    private TextView mStartFeeCostTV;

    private LinearLayout mWaitFeeLL;
    private TextView mWaitFeeTitleTV;
    private TextView mWaitFeeCostTV;

    private LinearLayout mLongDistanceLL;
    private TextView mLongDistanceTitleTV;
    private TextView mLongDistanceCostTV;

    private LinearLayout mDistanceLL;
    private TextView mDistanceTV;
    private TextView mDistanceCostTV;
    /**
     * Header decoration: setOrderContent shows or hides these two side lines together with
     * mTitleTV.
     */
    private View mTitleLeftLine;
    private View mTitleRightLine;
    private TextView mTitleTV;
    private LinearLayout mAnyFeeLL;
    private TextView mAnyFeeTitleTV;
    private TextView mAnyFeeCostTV;
    /**
     * The super-mileage and super-time rows are bound and recoloured in setOrderContent.
     * setWalkOrder does not set them, so their visibility and text come from the layout.
     */
    private LinearLayout mSuperMileageLL;
    private TextView mSuperMileageTitleTV;
    private TextView mSuperMileageCostTV;
    private LinearLayout mSuperTimeLL;
    private TextView mSuperTimeTitleTV;
    private TextView mSuperTimeCostTV;

    /**
     * This constructor only calls the superclass, so nothing is inflated and every field stays
     * null. The public methods need an instance built through the attribute constructor.
     */
    public OrderCompleteFeeDetailView(Context context) {
        super(context);
    }

    /**
     * Inflation must come before initView, because each findViewById there searches the children
     * that this inflate call attaches to the view itself.
     */
    public OrderCompleteFeeDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_order_complete_fee_detail, this);
        initView();
    }

    /**
     * Caches each child view by id once. Later methods dereference these fields directly, so an id
     * absent from the inflated layout would leave its field null.
     */
    private void initView() {
        mTitleLeftLine = findViewById(R.id.view_toptitle_leftline);
        mTitleRightLine = findViewById(R.id.view_toptitle_rightline);
        mTitleTV = findViewById(R.id.tv_title);
        mStartFeeLL = findViewById(R.id.ll_startfee);
        mStartFeeTitleTV = findViewById(R.id.tv_startfee_title);
        mStartFeeCostTV = findViewById(R.id.tv_startfee_cost);
        mMinFeeLL = findViewById(R.id.ll_minfee);
        mMinFeeTitleTV = findViewById(R.id.tv_minfee_title);
        mMinFeeCostTV = findViewById(R.id.tv_minfee_cost);
        mDistanceLL = findViewById(R.id.ll_distance);
        mDistanceTV = findViewById(R.id.tv_distance);
        mDistanceCostTV = findViewById(R.id.tv_distance_cost);
        mTimeLL = findViewById(R.id.ll_time);
        mTimeTV = findViewById(R.id.tv_time);
        mTimeCostTV = findViewById(R.id.tv_time_cost);
        mLongDistanceLL = findViewById(R.id.ll_longdistance);
        mLongDistanceTitleTV = findViewById(R.id.tv_longdistance_title);
        mLongDistanceCostTV = findViewById(R.id.tv_longdistance_cost);
        mNightExtraLL = findViewById(R.id.ll_nightextra);
        mNightExtraTitleTV = findViewById(R.id.tv_nightextra_title);
        mNightExtraCostTV = findViewById(R.id.tv_nightextra_cost);
        mOnepriceLL = findViewById(R.id.ll_one_price);
        mOnepriceTitleTV = findViewById(R.id.tv_oneprice_title);
        mOnepriceCostTV = findViewById(R.id.tv_oneprice_cost);
        //等待费用
        mWaitFeeLL = findViewById(R.id.ll_waitfee);
        mWaitFeeTitleTV = findViewById(R.id.tv_waitfee_title);
        mWaitFeeCostTV = findViewById(R.id.tv_waitfee_cost);
        //其他费用
        mOtherFeeLL = findViewById(R.id.ll_otherfee);
        mOtherFeeTitleTV = findViewById(R.id.tv_otherfee_title);
        mOtherFeeCostTV = findViewById(R.id.tv_otherfee_cost);
        //毁约费
        mBreakFeeLL = findViewById(R.id.ll_breakfee);
        mBreakFeeTitleTV = findViewById(R.id.tv_breakfee_title);
        mBreakFeeCostTV = findViewById(R.id.tv_breakfee_cost);
        //分单费用
        mDispatchLL = findViewById(R.id.ll_dispatch);
        mDispatchTitleTV = findViewById(R.id.tv_dispatch_title);
        mDispatchCostTV = findViewById(R.id.tv_dispatch_cost);
        // 应付费用
        mPayableLL = findViewById(R.id.ll_payable);
        mPayableTitleTV = findViewById(R.id.tv_payable_title);
        mPayableCostTV = findViewById(R.id.tv_payable_cost);
        //停车费
        mParkingFeeLL = findViewById(R.id.ll_parking_fee);
        mParkingFeeTitleTV = findViewById(R.id.tv_parking_fee);
        mParkingFeeCostTV = findViewById(R.id.tv_parking_fee_cost);
        //过桥费
        mBridgeFeeLL = findViewById(R.id.ll_bridge_fee);
        mBridgeFeeTitleTV = findViewById(R.id.tv_bridge_fee);
        mBridgeFeeCostTV = findViewById(R.id.tv_bridge_fee_cost);
        // The any-fee row is handled alongside the parking and bridge fees in setWalkOrder, with
        // the same non-null, non-zero rule.
        mAnyFeeLL = findViewById(R.id.ll_any_fee);
        mAnyFeeTitleTV = findViewById(R.id.tv_any_fee);
        mAnyFeeCostTV = findViewById(R.id.tv_any_fee_cost);
        //包车费用
        mRentalLL = findViewById(R.id.ll_rental);
        mRentaTitleTV = findViewById(R.id.tv_rental_title);
        mRentaCostTV = findViewById(R.id.tv_rental_cost);
        //超里程费用
        mSuperMileageLL = findViewById(R.id.ll_super_mileage);
        mSuperMileageTitleTV = findViewById(R.id.tv_super_mileage_title);
        mSuperMileageCostTV = findViewById(R.id.tv_super_mileage_cost);
        //超时长费用
        mSuperTimeLL = findViewById(R.id.ll_super_time);
        mSuperTimeTitleTV = findViewById(R.id.tv_super_time_title);
        mSuperTimeCostTV = findViewById(R.id.tv_super_time_cost);

        //虚线
        mDashLine = findViewById(R.id.view_dash_line);
    }


    /**
     * Both branches hide the payable row and the dash line; the flag only decides whether the
     * header lines and title are shown. With false, every row's title and cost text is also
     * recoloured to text_color3, and a later call with true does not restore those colours.
     */
    public void setOrderContent(boolean hasTitle) {
        if (hasTitle) {
            mPayableLL.setVisibility(GONE);
            mDashLine.setVisibility(GONE);
            mTitleLeftLine.setVisibility(VISIBLE);
            mTitleRightLine.setVisibility(VISIBLE);
            mTitleTV.setVisibility(VISIBLE);
        } else {
            mPayableLL.setVisibility(GONE);
            mDashLine.setVisibility(GONE);
            mTitleLeftLine.setVisibility(GONE);
            mTitleRightLine.setVisibility(GONE);
            mTitleTV.setVisibility(GONE);

            // The header views are recoloured even though they were hidden just above, so they
            // already carry text_color3 if a later call with true shows them again.
            mTitleLeftLine.setBackgroundColor(getResources().getColor(R.color.text_color3));
            mTitleRightLine.setBackgroundColor(getResources().getColor(R.color.text_color3));
            mTitleTV.setTextColor(getResources().getColor(R.color.text_color3));
            mStartFeeTitleTV.setTextColor(getResources().getColor(R.color.text_color3));
            mStartFeeCostTV.setTextColor(getResources().getColor(R.color.text_color3));
            mMinFeeTitleTV.setTextColor(getResources().getColor(R.color.text_color3));
            mMinFeeCostTV.setTextColor(getResources().getColor(R.color.text_color3));
            mDistanceTV.setTextColor(getResources().getColor(R.color.text_color3));
            mDistanceCostTV.setTextColor(getResources().getColor(R.color.text_color3));
            mTimeTV.setTextColor(getResources().getColor(R.color.text_color3));
            mTimeCostTV.setTextColor(getResources().getColor(R.color.text_color3));
            mLongDistanceTitleTV.setTextColor(getResources().getColor(R.color.text_color3));
            mLongDistanceCostTV.setTextColor(getResources().getColor(R.color.text_color3));
            mNightExtraTitleTV.setTextColor(getResources().getColor(R.color.text_color3));
            mNightExtraCostTV.setTextColor(getResources().getColor(R.color.text_color3));
            mOnepriceTitleTV.setTextColor(getResources().getColor(R.color.text_color3));
            mOnepriceCostTV.setTextColor(getResources().getColor(R.color.text_color3));
            mWaitFeeTitleTV.setTextColor(getResources().getColor(R.color.text_color3));
            mWaitFeeCostTV.setTextColor(getResources().getColor(R.color.text_color3));
            mOtherFeeTitleTV.setTextColor(getResources().getColor(R.color.text_color3));
            mOtherFeeCostTV.setTextColor(getResources().getColor(R.color.text_color3));
            mBreakFeeTitleTV.setTextColor(getResources().getColor(R.color.text_color3));
            mBreakFeeCostTV.setTextColor(getResources().getColor(R.color.text_color3));
            mDispatchTitleTV.setTextColor(getResources().getColor(R.color.text_color3));
            mDispatchCostTV.setTextColor(getResources().getColor(R.color.text_color3));
            mPayableTitleTV.setTextColor(getResources().getColor(R.color.text_color3));
            mRentaTitleTV.setTextColor(getResources().getColor(R.color.text_color3));
            mRentaCostTV.setTextColor(getResources().getColor(R.color.text_color3));
            mParkingFeeTitleTV.setTextColor(getResources().getColor(R.color.text_color3));
            mParkingFeeCostTV.setTextColor(getResources().getColor(R.color.text_color3));
            mBridgeFeeCostTV.setTextColor(getResources().getColor(R.color.text_color3));
            mBridgeFeeTitleTV.setTextColor(getResources().getColor(R.color.text_color3));
            mAnyFeeCostTV.setTextColor(getResources().getColor(R.color.text_color3));
            mAnyFeeTitleTV.setTextColor(getResources().getColor(R.color.text_color3));
            mSuperMileageTitleTV.setTextColor(getResources().getColor(R.color.text_color3));
            mSuperMileageCostTV.setTextColor(getResources().getColor(R.color.text_color3));
            mSuperTimeTitleTV.setTextColor(getResources().getColor(R.color.text_color3));
            mSuperTimeCostTV.setTextColor(getResources().getColor(R.color.text_color3));

            // The payable amount alone gets the theme colour instead of text_color3.
            mPayableCostTV.setTextColor(getResources().getColor(R.color.theme));
        }
    }

    /**
     * A null order returns before any view changes, including the payable total. Book type 1 takes
     * a short path showing the one-price row and optional surcharges. Every other book type
     * branches on valuation type (3; then 2 with all five component costs non-null; then anything
     * else) and then applies the shared wait, parking, bridge and any-fee rows. All non-null paths
     * finish by computing the payable sum.
     */
    public void setWalkOrder(NewOrder order) {
        if (order == null) {
            return;
        }
        // OrderUtils.getBookType picks the path: 1 selects the one-price layout below, and any
        // other value selects the valuation-type breakdown.
        if (OrderUtils.getBookType(order) == 1) {
            mOnepriceLL.setVisibility(VISIBLE);
            // The one-price amount is the estimated cost, not the total cost. The start, minimum,
            // distance, time and night rows are not touched on this path.
            mOnepriceCostTV.setText(getResources().getString(R.string.text_orderpay_RMB,
                    BigDecimalUtil.keepTwoStr(order.getEstCost())));
            // Each optional fee row follows one rule: it is shown with its amount only when the
            // value is non-null and non-zero, otherwise hidden, so a zero fee never appears as a
            // line.
            if (order.getOtherFee() != null && order.getOtherFee() != 0) {
                mOtherFeeLL.setVisibility(VISIBLE);
                mOtherFeeCostTV.setText(getResources().getString(R.string.text_orderpay_RMB,
                        BigDecimalUtil.keepTwoStr(order.getOtherFee())));
            } else {
                mOtherFeeLL.setVisibility(GONE);
            }
            // On this path the wait-fee title is not updated; only the order-mode block on the
            // other path sets it.
            if (order.getWaitFee() != null && order.getWaitFee() != 0) {
                mWaitFeeLL.setVisibility(VISIBLE);
                mWaitFeeCostTV.setText(getResources().getString(R.string.text_orderpay_RMB,
                        BigDecimalUtil.keepTwoStr(order.getWaitFee())));
            } else {
                mWaitFeeLL.setVisibility(GONE);
            }

            if (order.getParkingFee() != null && order.getParkingFee() != 0) {
                mParkingFeeLL.setVisibility(VISIBLE);
                mParkingFeeCostTV.setText(getResources().getString(R.string.text_orderpay_RMB,
                        BigDecimalUtil.keepTwoStr(order.getParkingFee())));
            } else {
                mParkingFeeLL.setVisibility(GONE);
            }

            if (order.getBridgeFee() != null && order.getBridgeFee() != 0) {
                mBridgeFeeLL.setVisibility(VISIBLE);
                mBridgeFeeCostTV.setText(getResources().getString(R.string.text_orderpay_RMB,
                        BigDecimalUtil.keepTwoStr(order.getBridgeFee())));
            } else {
                mBridgeFeeLL.setVisibility(GONE);
            }

            if (order.getAnyFee() != null && order.getAnyFee() != 0) {
                mAnyFeeLL.setVisibility(VISIBLE);
                mAnyFeeCostTV.setText(getResources().getString(R.string.text_orderpay_RMB,
                        BigDecimalUtil.keepTwoStr(order.getAnyFee())));
            } else {
                mAnyFeeLL.setVisibility(GONE);
            }


        } else {
            // Valuation type 3 swaps the start row for the minimum-fee row, retitled
            // play_appointed_one_price and showing the order's total cost. Distance, time and the
            // other component rows are left as they were.
            if (order.getValuationType() != null && order.getValuationType() == 3) {
                mStartFeeLL.setVisibility(GONE);
                mMinFeeLL.setVisibility(VISIBLE);
                mMinFeeTitleTV.setText(getResources().getString(R.string.play_appointed_one_price));
                mMinFeeCostTV.setText(getResources().getString(R.string.text_orderpay_RMB,
                        BigDecimalUtil.keepTwoStr(order.getTotalCost())));
            } else if (order.getValuationType() != null && order.getValuationType() == 2 && order.getDistanceCost() != null
                    && order.getTimeFee() != null && order.getNightExtraFee() != null && order.getEmptyDistanceCost() != null
                    && order.getStartCost() != null) {
                //距离费用+时长费用+长里程费用+夜间出动费-起步价<=0时，说明行程未超出起步价，费用按照最低费用计算
                double temp = order.getDistanceCost() + order.getTimeFee() + order.getEmptyDistanceCost()
                        + order.getNightExtraFee() - order.getStartCost();
                // Example: distance 6 + time 2 + empty distance 0 + night 0 - start 10 gives -2.
                // This branch then hides the component rows and shows the minimum-fee row with the
                // start cost, 10.
                if (temp <= 0) {
                    // The start, night, distance, long-distance and time rows are hidden first,
                    // and the distance row is reconsidered below from the raw distances.
                    mStartFeeLL.setVisibility(GONE);
                    mNightExtraLL.setVisibility(GONE);
                    mDistanceLL.setVisibility(GONE);
                    mLongDistanceLL.setVisibility(GONE);
                    mTimeLL.setVisibility(GONE);
                    mMinFeeLL.setVisibility(VISIBLE);
                    // Here the minimum-fee row shows the start cost, not the order total.
                    mMinFeeCostTV.setText(getResources().getString(R.string.text_orderpay_RMB,
                            BigDecimalUtil.keepTwoStr(order.getStartCost())));

                    // In this branch the distance row is shown only when the load distance or the
                    // adjusted distance is non-zero.
                    if ((order.getLoadDistance() == null || order.getLoadDistance() == 0) &&
                            (order.getAdjustDistance() == null || order.getAdjustDistance() == 0)) {
                        mDistanceLL.setVisibility(GONE);
                    } else {
                        // Unlike the other branches, this label always uses the plain distance
                        // format with the load distance, even when only the adjusted distance was
                        // non-zero.
                        mDistanceLL.setVisibility(VISIBLE);
                        mDistanceTV.setText(getResources().getString(R.string.text_orderpay_distance,
                                String.valueOf(BigDecimalUtil.keepOne(order.getLoadDistance()))));
                        mDistanceCostTV.setText(getResources().getString(R.string.text_orderpay_RMB,
                                BigDecimalUtil.keepTwoStr(order.getDistanceCost())));
                    }

                    // Among the surcharges, only the other-fee row is decided here. Wait, parking,
                    // bridge and any fee are handled after the valuation branches, and wait only
                    // for order modes 0 and 1.
                    if (order.getOtherFee() != null && order.getOtherFee() != 0) {
                        mOtherFeeLL.setVisibility(VISIBLE);
                        mOtherFeeCostTV.setText(getResources().getString(R.string.text_orderpay_RMB,
                                BigDecimalUtil.keepTwoStr(order.getOtherFee())));
                    } else {
                        mOtherFeeLL.setVisibility(GONE);
                    }
                } else {
                    // The enclosing condition already requires valuation type 2, so both the start
                    // and minimum rows end up hidden on this path.
                    if (order.getValuationType() != null && order.getValuationType() == 2) {
                        mStartFeeLL.setVisibility(GONE);
                        mMinFeeLL.setVisibility(GONE);
                    } else {
                        mStartFeeLL.setVisibility(VISIBLE);
                        mMinFeeLL.setVisibility(GONE);
                        mStartFeeCostTV.setText(getResources().getString(R.string.text_orderpay_RMB,
                                BigDecimalUtil.keepTwoStr(order.getStartCost())));
                    }
                    // Distance cost is known to be non-null here. When the adjusted distance is
                    // non-zero, the label formats both load and adjusted distances through
                    // text_orderpay_distance_adjust; otherwise it shows the load distance alone.
                    if (order.getDistanceCost() != null) {
                        mDistanceLL.setVisibility(VISIBLE);
                        if (order.getAdjustDistance() != null && order.getAdjustDistance() != 0) {
                            mDistanceTV.setText(getResources().getString(R.string.text_orderpay_distance_adjust,
                                    String.valueOf(BigDecimalUtil.keepOne(order.getLoadDistance())),
                                    String.valueOf(BigDecimalUtil.keepOne(order.getAdjustDistance()))));
                        } else {
                            mDistanceTV.setText(getResources().getString(R.string.text_orderpay_distance,
                                    String.valueOf(BigDecimalUtil.keepOne(order.getLoadDistance()))));
                        }
                        mDistanceCostTV.setText(getResources().getString(R.string.text_orderpay_RMB,
                                BigDecimalUtil.keepTwoStr(order.getDistanceCost())));
                    }

                    // The enclosing condition null-checked the time fee, empty distance cost and
                    // night extra fee, so these unboxing comparisons always see real values. A
                    // zero hides the matching row.
                    if (order.getTimeFee() == 0) {
                        mTimeLL.setVisibility(GONE);
                    } else {
                        mTimeLL.setVisibility(VISIBLE);
                        mTimeTV.setText(getResources().getString(R.string.text_orderpay_time,
                                BigDecimalUtil.roundUpStr(order.getTimeCost(), 0)));
                        mTimeCostTV.setText(getResources().getString(R.string.text_orderpay_RMB,
                                BigDecimalUtil.keepTwoStr(order.getTimeFee())));
                    }

                    // Empty distance cost fills the long-distance row.
                    if (order.getEmptyDistanceCost() == 0) {
                        mLongDistanceLL.setVisibility(GONE);
                    } else {
                        mLongDistanceLL.setVisibility(VISIBLE);
                        mLongDistanceCostTV.setText(getResources().getString(R.string.text_orderpay_RMB,
                                BigDecimalUtil.keepTwoStr(order.getEmptyDistanceCost())));
                    }

                    if (order.getNightExtraFee() == 0) {
                        mNightExtraLL.setVisibility(GONE);
                    } else {
                        mNightExtraLL.setVisibility(VISIBLE);
                        mNightExtraCostTV.setText(getResources().getString(R.string.text_orderpay_RMB,
                                BigDecimalUtil.keepTwoStr(order.getNightExtraFee())));
                    }

                    // Other fee is cast to double before formatting, and the condition above has
                    // already ruled out null.
                    if (order.getOtherFee() != null && order.getOtherFee() != 0) {
                        mOtherFeeLL.setVisibility(VISIBLE);
                        mOtherFeeCostTV.setText(getResources().getString(R.string.text_orderpay_RMB,
                                BigDecimalUtil.keepTwoStr((double) order.getOtherFee())));
                    } else {
                        mOtherFeeLL.setVisibility(GONE);
                    }

                    if (order.getWaitFee() != null && order.getWaitFee() != 0) {
                        mWaitFeeLL.setVisibility(VISIBLE);
                        mWaitFeeCostTV.setText(getResources().getString(R.string.text_orderpay_RMB,
                                BigDecimalUtil.keepTwoStr(order.getWaitFee())));
                    } else {
                        mWaitFeeLL.setVisibility(GONE);
                    }

                    // On this path the break-fee and dispatch rows are forced hidden, while the
                    // minimum-fee branch above leaves them untouched.
                    mBreakFeeLL.setVisibility(GONE);
                    mDispatchLL.setVisibility(GONE);
                }
            } else {
                // Fallback for a null valuation type, for any type other than 2 or 3, and for type
                // 2 when any of the five component costs is null. It builds the full breakdown
                // like the branch above, without the minimum-fee comparison.
                if (order.getValuationType() != null && order.getValuationType() == 2) {
                    mStartFeeLL.setVisibility(GONE);
                    mMinFeeLL.setVisibility(GONE);
                } else {
                    mStartFeeLL.setVisibility(VISIBLE);
                    mMinFeeLL.setVisibility(GONE);
                    mStartFeeCostTV.setText(getResources().getString(R.string.text_orderpay_RMB,
                            BigDecimalUtil.keepTwoStr(order.getStartCost())));
                }

                // A null distance cost skips the distance row entirely, leaving its previous
                // visibility and text.
                if (order.getDistanceCost() != null) {
                    mDistanceLL.setVisibility(VISIBLE);
                    if (order.getAdjustDistance() != null && order.getAdjustDistance() != 0) {
                        mDistanceTV.setText(getResources().getString(R.string.text_orderpay_distance_adjust,
                                String.valueOf(BigDecimalUtil.keepOne(order.getLoadDistance())),
                                String.valueOf(BigDecimalUtil.keepOne(order.getAdjustDistance()))));
                    } else {
                        mDistanceTV.setText(getResources().getString(R.string.text_orderpay_distance,
                                String.valueOf(BigDecimalUtil.keepOne(order.getLoadDistance()))));
                    }
                    mDistanceCostTV.setText(getResources().getString(R.string.text_orderpay_RMB,
                            BigDecimalUtil.keepTwoStr(order.getDistanceCost())));
                }

                // These comparisons unbox the time fee, empty distance cost and night extra fee,
                // so each must be non-null when this path runs.
                if (order.getTimeFee() == 0) {
                    mTimeLL.setVisibility(GONE);
                } else {
                    mTimeLL.setVisibility(VISIBLE);
                    mTimeTV.setText(getResources().getString(R.string.text_orderpay_time,
                            BigDecimalUtil.roundUpStr(order.getTimeCost(), 0)));
                    mTimeCostTV.setText(getResources().getString(R.string.text_orderpay_RMB,
                            BigDecimalUtil.keepTwoStr(order.getTimeFee())));
                }

                if (order.getEmptyDistanceCost() == 0) {
                    mLongDistanceLL.setVisibility(GONE);
                } else {
                    mLongDistanceLL.setVisibility(VISIBLE);
                    mLongDistanceCostTV.setText(getResources().getString(R.string.text_orderpay_RMB,
                            BigDecimalUtil.keepTwoStr(order.getEmptyDistanceCost())));
                }

                if (order.getNightExtraFee() == 0) {
                    mNightExtraLL.setVisibility(GONE);
                } else {
                    mNightExtraLL.setVisibility(VISIBLE);
                    mNightExtraCostTV.setText(getResources().getString(R.string.text_orderpay_RMB,
                            BigDecimalUtil.keepTwoStr(order.getNightExtraFee())));
                }

                if (order.getOtherFee() != null && order.getOtherFee() != 0) {
                    mOtherFeeLL.setVisibility(VISIBLE);
                    mOtherFeeCostTV.setText(getResources().getString(R.string.text_orderpay_RMB,
                            BigDecimalUtil.keepTwoStr((double) order.getOtherFee())));
                } else {
                    mOtherFeeLL.setVisibility(GONE);
                }


                if (order.getWaitFee() != null && order.getWaitFee() != 0) {
                    mWaitFeeLL.setVisibility(VISIBLE);
                    mWaitFeeCostTV.setText(getResources().getString(R.string.text_orderpay_RMB,
                            BigDecimalUtil.keepTwoStr(order.getWaitFee())));
                } else {
                    mWaitFeeLL.setVisibility(GONE);
                }
                // As in the breakdown branch above, the break-fee and dispatch rows are forced
                // hidden.
                mBreakFeeLL.setVisibility(GONE);
                mDispatchLL.setVisibility(GONE);
            }
            //等待费用
            if (order.getOrderMode() == 0 || order.getOrderMode() == 1) {
                // For order modes 0 and 1, this reruns the wait-fee decision after the valuation
                // branches and also sets the title from text_order_waitfee with the exceed time,
                // overriding the earlier untitled update. Other modes keep the result from the
                // branches.
                if (order.getWaitFee() != null && order.getWaitFee() != 0) {
                    mWaitFeeLL.setVisibility(VISIBLE);
                    // The exceed time is concatenated onto an empty string, so a null value
                    // renders as the text null instead of throwing.
                    mWaitFeeTitleTV.setText(getResources().getString(R.string.text_order_waitfee,
                            "" + order.getExceedTime()));
                    mWaitFeeCostTV.setText(getResources().getString(R.string.text_orderpay_RMB,
                            BigDecimalUtil.keepTwoStr(order.getWaitFee())));
                } else {
                    mWaitFeeLL.setVisibility(GONE);
                }
            }

            // For every book type other than 1, the parking, bridge and any-fee rows follow the
            // shared non-null, non-zero rule, whatever the valuation type.
            if (order.getParkingFee() != null && order.getParkingFee() != 0) {
                mParkingFeeLL.setVisibility(VISIBLE);
                mParkingFeeCostTV.setText(getResources().getString(R.string.text_orderpay_RMB,
                        BigDecimalUtil.keepTwoStr(order.getParkingFee())));
            } else {
                mParkingFeeLL.setVisibility(GONE);
            }

            if (order.getBridgeFee() != null && order.getBridgeFee() != 0) {
                mBridgeFeeLL.setVisibility(VISIBLE);
                mBridgeFeeCostTV.setText(getResources().getString(R.string.text_orderpay_RMB,
                        BigDecimalUtil.keepTwoStr(order.getBridgeFee())));
            } else {
                mBridgeFeeLL.setVisibility(GONE);
            }

            if (order.getAnyFee() != null && order.getAnyFee() != 0) {
                mAnyFeeLL.setVisibility(VISIBLE);
                mAnyFeeCostTV.setText(getResources().getString(R.string.text_orderpay_RMB,
                        BigDecimalUtil.keepTwoStr(order.getAnyFee())));
            } else {
                mAnyFeeLL.setVisibility(GONE);
            }
        }

        // Payable = total cost + other fee + bridge fee + parking fee. Only bridge and parking are
        // skipped when null; total and other fee are unboxed directly, so both must be set. Any
        // fee and wait fee are not added. Example: total 50, other 5, bridge 3 and parking null
        // give 58, which is then passed to keepTwoStr.
        double totalPrice = order.getTotalCost() + order.getOtherFee();
        if (order.getBridgeFee() != null) {
            totalPrice += order.getBridgeFee();
        }
        if (order.getParkingFee() != null) {
            totalPrice += order.getParkingFee();
        }
        // Only the text is written here; the payable row's visibility is left to setOrderContent,
        // which hides it in both branches.
        mPayableCostTV.setText(getResources().getString(R.string.text_orderpay_RMB,
                BigDecimalUtil.keepTwoStr(totalPrice)));
    }
}
