/*
 * Describes one chat participant: an account id and login signature plus profile fields. It also
 * sorts the id into one of three roles. The role checks are exclusive for customers, and a null id
 * belongs to no role. It implements Serializable, so all its fields travel with it when
 * serialized.
 */
package com.cyverio.imlibrary.model;

import com.cyverio.imcommonlibrary.constant.IMConstants;

import java.io.Serializable;

/**
 * 聊天用户信息。id 是聊天账号：客服为 IMConstants.CHAT_ID，司机以 "driver" 开头，其余为乘客。
 */
public class UserInfo implements Serializable {

    private static final String DRIVER_ID_PREFIX = "driver";

    private String id;
    private String sign; // 登录签名
    private String nickName;
    private String portrait;
    private int age;
    private int gender; // IMConstants.GENDER_*
    private String desc;

    /**
     * Fills only id, sign, nickname and portrait; age and gender stay 0 and desc stays null.
     */
    public static UserInfo getUserInfo(String id, String sign, String nickName, String portrait) {
        UserInfo userInfo = new UserInfo();
        userInfo.setId(id);
        userInfo.setSign(sign);
        userInfo.setNickName(nickName);
        userInfo.setPortrait(portrait);
        return userInfo;
    }

    public boolean isService() {
        // Exact, case-sensitive comparison with the constant.
        return IMConstants.CHAT_ID.equals(id);
    }

    public boolean isDriver() {
        // Case-sensitive prefix check: "driver42" counts as a driver, "Driver42" does not.
        return id != null && id.startsWith(DRIVER_ID_PREFIX);
    }

    public boolean isCustomer() {
        // The null check comes first, so a null id is none of the three roles.
        return id != null && !isService() && !isDriver();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
