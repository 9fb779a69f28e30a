/*
 * Holds one record of the list that MenuParseUtils.parseIncomeList builds from the charges array,
 * with each entry deserialized by Gson. Every field has a plain getter and setter and none is
 * computed from the others, so fee, perFee, totalCost, percent and the other fee figures hold only
 * what the JSON or a caller supplied. Primitive fields fall back to 0 or false when the JSON lacks
 * their key, and String fields to null.
 */
package com.cyverio.menusetting.driver.model;

public class Income {
    /**
     * orderId, createdAt and incomeId are long, so numeric values beyond the int range still fit.
     */
    private long orderId;
    private long createdAt;
    private double fee;
    private double perFee;
    private String type;
    private double totalCost;
    private double percent;
    /**
     * freeze and withdrawStatus are int codes; this class gives no meaning to their values and
     * never checks their range.
     */
    private int freeze;
    private double otherFee;
    private int withdrawStatus;
    private double otherFeePer;
    private double otherFeeGain;
    private String bizType;
    private String bizTypeString;
    private String remark;
    /**
     * Gson binds fields, not accessors, so the JSON key for this flag comes from the field name
     * isShowDetail, while bean-style tools that use isShowDetail() and setShowDetail() see a
     * property named showDetail.
     */
    private boolean isShowDetail;
    private long incomeId;
    /**
     * insurance, waitFee and waitFeePer are plain doubles; totalCost is not recomputed from them.
     */
    private double insurance;
    private double waitFee;
    private double waitFeePer;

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

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getBizType() {
        return bizType;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public int getWithdrawStatus() {
        return withdrawStatus;
    }

    public void setWithdrawStatus(int withdrawStatus) {
        this.withdrawStatus = withdrawStatus;
    }

    public double getPerFee() {
        return perFee;
    }

    public void setPerFee(double perFee) {
        this.perFee = perFee;
    }

    public int getFreeze() {
        return freeze;
    }

    public void setFreeze(int freeze) {
        this.freeze = freeze;
    }

    public double getOtherFee() {
        return otherFee;
    }

    public void setOtherFee(double otherFee) {
        this.otherFee = otherFee;
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public double getTotalCost() {
        return totalCost;
    }

    public void setTotalCost(double totalCost) {
        this.totalCost = totalCost;
    }

    public double getPercent() {
        return percent;
    }

    public void setPercent(double percent) {
        this.percent = percent;
    }

    public double getFee() {
        return fee;
    }

    public void setFee(double fee) {
        this.fee = fee;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public double getOtherFeePer() {
        return otherFeePer;
    }

    public void setOtherFeePer(double otherFeePer) {
        this.otherFeePer = otherFeePer;
    }

    public double getOtherFeeGain() {
        return otherFeeGain;
    }

    public void setOtherFeeGain(double otherFeeGain) {
        this.otherFeeGain = otherFeeGain;
    }

    public double getInsurance() {
        return insurance;
    }

    public void setInsurance(double insurance) {
        this.insurance = insurance;
    }

    public double getWaitFee() {
        return waitFee;
    }

    public void setWaitFee(double waitFee) {
        this.waitFee = waitFee;
    }

    public double getWaitFeePer() {
        return waitFeePer;
    }

    public void setWaitFeePer(double waitFeePer) {
        this.waitFeePer = waitFeePer;
    }
}
