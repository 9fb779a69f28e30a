/*
 * Plain holder for a driver offered for reassignment: name, phone and plate number, plus a
 * selected flag kept only on the device to mark the entry chosen in a list; plate_num has a getter
 * but no setter.
 */
package com.cyverio.dfcxdriver.beta.greendao;

/**
 * 可改派的空闲司机
 */
public class DesignateDriver {

    private String name;

    private String phone;

    private String plate_num;

    /**
     * 列表中是否选中，本地使用
     */
    private boolean selected;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPlate_num() {
        return plate_num;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
