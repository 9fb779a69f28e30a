/*
 * Holds risk-control settings: on/off switches for the login, information-collection, sign-in and
 * vehicle checks, the sign-in time window, a status, and a list of excluded app names. It also
 * defines the face-verification status codes. It is a plain holder, and no getter or setter
 * validates its value.
 */
package com.cyverio.dfcxdriver.beta.commonlib.model;

public class RiskConfig {

    /**
     * The face-status codes run from -1 to 3. Nothing in this class links them to any field,
     * including status.
     */
    public static final int FACE_STATUS_EMPTY = -1;//信息未录入
    public static final int FACE_STATUS_CHECKING = 0;//信息待完善：审核中
    public static final int FACE_STATUS_PASS = 1;//信息已完善：审核通过
    public static final int FACE_STATUS_UNBIND = 2;//信息待完善：未绑定
    public static final int FACE_STATUS_REJECTED = 3;//信息待完善：审核未通过
    /**
     * loginType : 注册登录風控 0关闭 1开启
     * infoColleLiveCheck : 信息采集風控 0关闭 1开启
     * loginLiveCheck : 登录风控 0关闭 1开启
     * signLiveCheck : 签到风控 0关闭 1开启
     * sign : 签到开关
     * signTimeSection : 签到时间
     * iovSignCheck : 车机签到検查 0关闭 1启动
     * iovOutcarCheck : 车机開碼检查 0关闭 1启动
     */

    private int loginType;
    /**
     * Each switch is a plain int, so it reads 0, the value the comment above gives for off, until
     * it is set.
     */
    private int infoColleLiveCheck;
    private int loginLiveCheck;
    private int signLiveCheck;
    private int sign;
    /**
     * Stored as an opaque string; its format is not parsed or checked here.
     */
    private String signTimeSection;
    private int iovSignCheck;
    private int iovOutcarCheck;
    /**
     * Not covered by the field list above, and this class does not define its values.
     */
    private int status;
    /**
     * The array is stored and returned by reference, so callers share one array. It is null until
     * set.
     */
    private String[] exclusionAppName;

    public int getLoginType() {
        return loginType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public int getInfoColleLiveCheck() {
        return infoColleLiveCheck;
    }

    public void setInfoColleLiveCheck(int infoColleLiveCheck) {
        this.infoColleLiveCheck = infoColleLiveCheck;
    }

    public int getLoginLiveCheck() {
        return loginLiveCheck;
    }

    public void setLoginLiveCheck(int loginLiveCheck) {
        this.loginLiveCheck = loginLiveCheck;
    }

    public int getSignLiveCheck() {
        return signLiveCheck;
    }

    public void setSignLiveCheck(int signLiveCheck) {
        this.signLiveCheck = signLiveCheck;
    }

    public int getSign() {
        return sign;
    }

    public void setSign(int sign) {
        this.sign = sign;
    }

    public String getSignTimeSection() {
        return signTimeSection;
    }

    public void setSignTimeSection(String signTimeSection) {
        this.signTimeSection = signTimeSection;
    }

    public int getIovSignCheck() {
        return iovSignCheck;
    }

    public void setIovSignCheck(int iovSignCheck) {
        this.iovSignCheck = iovSignCheck;
    }

    public int getIovOutcarCheck() {
        return iovOutcarCheck;
    }

    public void setIovOutcarCheck(int iovOutcarCheck) {
        this.iovOutcarCheck = iovOutcarCheck;
    }

    public String[] getExclusionAppName() {
        return exclusionAppName;
    }

    public void setExclusionAppName(String[] exclusionAppName) {
        this.exclusionAppName = exclusionAppName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
