/*
 * Read-only business type record with an id, a name and a selected flag, exposed through getters
 * and no setters.
 */
package com.cyverio.dfcxdriver.beta.model;

/**
 * 业务类型
 */
public class BusinessType {
    private Long businessId;
    private String businessName;
    private int selected; // 1-已选

    public Long getBusinessId() {
        return businessId;
    }

    public String getBusinessName() {
        return businessName;
    }

    public int getSelected() {
        return selected;
    }
}
