/*
 * One read-only withdrawal record: the target account and holder name, the amount, a logo, the
 * request time, and a numeric status with its text. Field and getter names keep their underscores,
 * such as account_name and created_at.
 */
package com.cyverio.menusetting.driver.model;

/**
 * 提现记录
 */
public class Withdraw {
    private long id;
    private String account;
    private String account_name;
    /**
     * The amount is a string, so it is kept as given and no arithmetic happens here.
     */
    private String fee; // 金额
    private String logo;
    private long created_at; // 申请时间，毫秒
    private int status; // 100、120、180、-120
    private String status_info; // 状态说明

    public long getId() {
        return id;
    }

    public String getAccount() {
        return account;
    }

    public String getAccount_name() {
        return account_name;
    }

    public String getFee() {
        return fee;
    }

    public String getLogo() {
        return logo;
    }

    public long getCreated_at() {
        return created_at;
    }

    public int getStatus() {
        return status;
    }

    public String getStatus_info() {
        return status_info;
    }
}
