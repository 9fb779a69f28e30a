/*
 * One drop-down menu entry: a label fixed at construction and a checked flag that setCheck can
 * change later.
 */
package com.cyverio.menusetting.driver.model;

/**
 * 下拉菜单项
 */
public class DropMenu {
    private String menu;
    private boolean check;

    public DropMenu(String menu, boolean check) {
        this.menu = menu;
        this.check = check;
    }

    public String getMenu() {
        return menu;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
