/*
 * Plain data holder with getters and setters for two double amounts, a String limit and a boolean
 * permit; it computes nothing, so balance and accountBalance never constrain each other.
 */
package com.cyverio.menusetting.driver.model;

/**
 * 司机可提现余额
 */
public class BalanceModel {

    private double balance;
    private double accountBalance;
    /**
     * limit is kept as text, not a number, and stays null until set; permit defaults to false.
     */
    private String limit;
    private boolean permit;

    public double getBalance() {
        return  balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public String getLimit() {
        return  limit;
    }

    public void setLimit(String limit) {
        this.limit = limit;
    }

    public boolean isPermit() {
        return  permit;
    }

    public void setPermit(boolean permit) {
        this.permit = permit;
    }

    public double getAccountBalance() {
        return accountBalance;
    }

    public void setAccountBalance(double accountBalance) {
        this.accountBalance = accountBalance;
    }
}
