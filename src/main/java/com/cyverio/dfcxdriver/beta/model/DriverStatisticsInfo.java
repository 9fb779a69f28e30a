/*
 * Holds a driver's summary figures: accept and decline counts, acceptance ratio, income, rating,
 * reply ratio and average response time, each behind a plain getter and setter.
 */
package com.cyverio.dfcxdriver.beta.model;

public class DriverStatisticsInfo {

    private int accept;     //接单数
    private int decline;    //拒单数
    /**
     * ratio is stored independently, and setting accept or decline does not recompute it, so the
     * three can disagree unless they are set together.
     */
    private double ratio;   //接单率
    private double income;  //营业额
    /**
     * rating is a float while the other fractional figures are doubles, so it holds only about 7
     * significant digits.
     */
    private float rating;  //评价
    private double resRatio;  //回复率
    private long responseTime; //平均响应时间

    public int getAccept() {
        return accept;
    }

    public void setAccept(int accept) {
        this.accept = accept;
    }

    public int getDecline() {
        return decline;
    }

    public void setDecline(int decline) {
        this.decline = decline;
    }

    public double getRatio() {
        return ratio;
    }

    public void setRatio(double ratio) {
        this.ratio = ratio;
    }

    public double getIncome() {
        return income;
    }

    public void setIncome(double income) {
        this.income = income;
    }

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        this.rating = rating;
    }

    public double getResRatio() {
        return resRatio;
    }

    public void setResRatio(double resRatio) {
        this.resRatio = resRatio;
    }

    public long getResponseTime() {
        return responseTime;
    }

    public void setResponseTime(long responseTime) {
        this.responseTime = responseTime;
    }
}
