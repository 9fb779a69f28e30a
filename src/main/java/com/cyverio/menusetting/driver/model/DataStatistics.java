/*
 * Mutable holder of counts, ratios, an amount and time values, each with a plain getter and
 * setter. No value is derived from another: acceptRatio and declineRatio keep whatever was set and
 * do not follow changes to accept or decline.
 */
package com.cyverio.menusetting.driver.model;

public class DataStatistics {
    /**
     * decline and accept are int counts that default to 0; the ratio fields are doubles, and
     * nothing here fixes whether a ratio is a fraction or a percentage.
     */
    private int decline;
    private int accept;
    private double declineRatio;
    private double acceptRatio;
    private double amount;
    private double minutes;
    /**
     * resRatio is stored apart from acceptRatio and declineRatio, and no code here ties the three
     * together.
     */
    private double resRatio;
    private double responseTime;
    private double peakMinutes;

    public void setDecline(int decline) {
        this.decline = decline;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setMinutes(double minutes) {
        this.minutes = minutes;
    }

    public void setResRatio(double resRatio) {
        this.resRatio = resRatio;
    }

    public void setDeclineRatio(double declineRatio) {
        this.declineRatio = declineRatio;
    }

    public void setAcceptRatio(double acceptRatio) {
        this.acceptRatio = acceptRatio;
    }

    public void setAccept(int accept) {
        this.accept = accept;
    }

    public void setResponseTime(double responseTime) {
        this.responseTime = responseTime;
    }

    public void setPeakMinutes(double peakMinutes) {
        this.peakMinutes = peakMinutes;
    }

    public double getResRatio() {
        return resRatio;
    }

    public int getAccept() {
        return accept;
    }

    public double getAmount() {
        return amount;
    }

    public double getMinutes() {
        return minutes;
    }

    public double getAcceptRatio() {
        return acceptRatio;
    }

    public double getDeclineRatio() {
        return declineRatio;
    }

    public double getResponseTime() {
        return responseTime;
    }

    public double getPeakMinutes() {
        return peakMinutes;
    }

    public int getDecline() {
        return decline;
    }
}
