/*
 * Holds the name and phone of one driver, as read-only fields with getters only.
 */
package com.cyverio.dfcxdriver.beta.model;

/**
 * 同车已出车的司机
 */
public class OneDriver {
    private String name;
    private String phone;

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }
}
