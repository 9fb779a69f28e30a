/*
 * Holds one entry of the withdrawOrderDetail array that
 * MenuParseUtils.parseQueryWithdrawOrderDetail deserializes with Gson. All fields are plain
 * mutable values with matching accessors and no checks; primitive fields read as 0 or false when
 * the JSON omits them, and the String fields as null. None of the fee or percent fields is
 * computed from another.
 */
package com.cyverio.menusetting.driver.model;

public class WithdrawOrderDetail {
    /**
     * applyId, orderId and incomeId are separate long ids; nothing here links one detail to its
     * income or order beyond the stored values.
     */
    private long applyId;
    private double orderFee;
    /**
     * The ratio fields here are named percent, waitFeePercent and otherFeePercent, unlike perFee,
     * waitFeePer and otherFeePer in Income, so the two classes map to different JSON keys for
     * these values.
     */
    private double percent;
    private long orderId;
    private double incomeFee;
    private double otherFee;
    private String bizType;
    private String bizTypeString;
    private long incomeTime;
    private double waitFee;
    private double waitFeePercent;
    private double otherFeePercent;
    private double insuranceFee;
    /**
     * As in Income, Gson binds this flag by its field name isShowDetail, while the accessors
     * expose a bean property named showDetail.
     */
    private boolean isShowDetail;
    private long incomeId;

    public long getIncomeId() {
        return incomeId;
    }

    public void setIncomeId(long incomeId) {
        this.incomeId = incomeId;
    }

    public boolean isShowDetail() {
        return isShowDetail;
    }

    public void setShowDetail(boolean showDetail) {
        isShowDetail = showDetail;
    }

    public String getBizTypeString() {
        return bizTypeString;
    }

    public void setBizTypeString(String bizTypeString) {
        this.bizTypeString = bizTypeString;
    }

    public String getBizType() {
        return bizType;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public long getIncomeTime() {
        return incomeTime;
    }

    public void setIncomeTime(long incomeTime) {
        this.incomeTime = incomeTime;
    }

    public double getOtherFeePercent() {
        return otherFeePercent;
    }

    public void setOtherFeePercent(double otherFeePercent) {
        this.otherFeePercent = otherFeePercent;
    }

    public double getInsuranceFee() {
        return insuranceFee;
    }

    public void setInsuranceFee(double insuranceFee) {
        this.insuranceFee = insuranceFee;
    }

    public long getApplyId() {
        return applyId;
    }

    public void setApplyId(long applyId) {
        this.applyId = applyId;
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public double getIncomeFee() {
        return incomeFee;
    }

    public void setIncomeFee(double incomeFee) {
        this.incomeFee = incomeFee;
    }

    public double getOrderFee() {
        return orderFee;
    }

    public void setOrderFee(double orderFee) {
        this.orderFee = orderFee;
    }

    public double getPercent() {
        return percent;
    }

    public void setPercent(double percent) {
        this.percent = percent;
    }

    public double getOtherFee() {
        return otherFee;
    }

    public void setOtherFee(double otherFee) {
        this.otherFee = otherFee;
    }

    public double getWaitFee() {
        return waitFee;
    }

    public void setWaitFee(double waitFee) {
        this.waitFee = waitFee;
    }

    public double getWaitFeePercent() {
        return waitFeePercent;
    }

    public void setWaitFeePercent(double waitFeePercent) {
        this.waitFeePercent = waitFeePercent;
    }
}
