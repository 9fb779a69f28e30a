/*
 * One withdrawal method (a bank) with its key, display name and logo. It is Serializable, so it
 * can be placed whole into a Bundle.
 */
package com.cyverio.menusetting.driver.model;

import java.io.Serializable;

/**
 * 提现方式（银行）
 */
public class WithdrawMode implements Serializable {
    private String key;
    private String name;
    private String logo;

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }
}
