package com.cyverio.dfcxdriver.beta.greendao;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * 司机信息
 */
@Entity
public class Driver {

    @Id
    private Long id;

    private String name;

    private String identify_card_number;

    private String phone;

    private String email;

    private String password;

    private String portrait;

    private String address;

    private String carNum;

    private String driverNum;

    private String licenseNum;

    private String carType;

    private String status;

    private String createTime;

    private String updateTime;

    private String city;

    private String recommendBy;

    private Integer tokenValidity;

    private Integer type;

    /**
     * 0-离线，1-在线
     */
    private Integer workStatus;

    private String balance;

    private Integer businessId;
    /**
     * 0-专车、1-出租车
     */
    private Integer driverType;

    private String carDescription;

    private Float rating;

    private Integer remark;

    private Integer level;

    private Integer agreement;

    private String sign;

    private String chatId;

    private Integer gender;

    /**
     * 听单模式，1-智能听单，2-短途订单，3-周边订单，4周期订单，5-长途单
     */
    private Integer listenMode;

    private int faceSignIn;

    /**
     * 花活爆单检测开关
     */
    private int workingDetect;

    /**
     * 个性化标签—掌上拍客排除订单
     */
    private int exclusionSwitch;

    private String exclusionPackage;

    private String workNum;

    private Long carId;

    /**
     * 所属车队
     */
    private Integer enterprise_id;

    /**
     * 车队名称
     */

    private String enterpriseName;

    public Driver() {
    }

    public Driver(Long id) {
        this.id = id;
    }

    @Generated(hash = 1694579300)
    public Driver(Long id, String name, String identify_card_number, String phone,
            String email, String password, String portrait, String address, String carNum,
            String driverNum, String licenseNum, String carType, String status, String createTime,
            String updateTime, String city, String recommendBy, Integer tokenValidity, Integer type,
            Integer workStatus, String balance, Integer businessId, Integer driverType, String carDescription,
            Float rating, Integer remark, Integer level, Integer agreement, String sign, String chatId,
            Integer gender, Integer listenMode, int faceSignIn, int workingDetect, int exclusionSwitch,
            String exclusionPackage, String workNum, Long carId, Integer enterprise_id, String enterpriseName) {
        this.id = id;
        this.name = name;
        this.identify_card_number = identify_card_number;
        this.phone = phone;
        this.email = email;
        this.password = password;
        this.portrait = portrait;
        this.address = address;
        this.carNum = carNum;
        this.driverNum = driverNum;
        this.licenseNum = licenseNum;
        this.carType = carType;
        this.status = status;
        this.createTime = createTime;
        this.updateTime = updateTime;
        this.city = city;
        this.recommendBy = recommendBy;
        this.tokenValidity = tokenValidity;
        this.type = type;
        this.workStatus = workStatus;
        this.balance = balance;
        this.businessId = businessId;
        this.driverType = driverType;
        this.carDescription = carDescription;
        this.rating = rating;
        this.remark = remark;
        this.level = level;
        this.agreement = agreement;
        this.sign = sign;
        this.chatId = chatId;
        this.gender = gender;
        this.listenMode = listenMode;
        this.faceSignIn = faceSignIn;
        this.workingDetect = workingDetect;
        this.exclusionSwitch = exclusionSwitch;
        this.exclusionPackage = exclusionPackage;
        this.workNum = workNum;
        this.carId = carId;
        this.enterprise_id = enterprise_id;
        this.enterpriseName = enterpriseName;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdentify_card_number() {
        return this.identify_card_number;
    }

    public void setIdentify_card_number(String identify_card_number) {
        this.identify_card_number = identify_card_number;
    }

    public String getPhone() {
        return this.phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return this.email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPassword() {
        return this.password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPortrait() {
        return this.portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public String getAddress() {
        return this.address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCarNum() {
        return this.carNum;
    }

    public void setCarNum(String carNum) {
        this.carNum = carNum;
    }

    public String getDriverNum() {
        return this.driverNum;
    }

    public void setDriverNum(String driverNum) {
        this.driverNum = driverNum;
    }

    public String getLicenseNum() {
        return this.licenseNum;
    }

    public void setLicenseNum(String licenseNum) {
        this.licenseNum = licenseNum;
    }

    public String getCarType() {
        return this.carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public String getStatus() {
        return this.status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return this.updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getCity() {
        return this.city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getRecommendBy() {
        return this.recommendBy;
    }

    public void setRecommendBy(String recommendBy) {
        this.recommendBy = recommendBy;
    }

    public Integer getTokenValidity() {
        return this.tokenValidity;
    }

    public void setTokenValidity(Integer tokenValidity) {
        this.tokenValidity = tokenValidity;
    }

    public Integer getType() {
        return this.type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getWorkStatus() {
        return this.workStatus;
    }

    public void setWorkStatus(Integer workStatus) {
        this.workStatus = workStatus;
    }

    public String getBalance() {
        return this.balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public Integer getBusinessId() {
        return this.businessId;
    }

    public void setBusinessId(Integer businessId) {
        this.businessId = businessId;
    }

    public Integer getDriverType() {
        return this.driverType;
    }

    public void setDriverType(Integer driverType) {
        this.driverType = driverType;
    }

    public String getCarDescription() {
        return this.carDescription;
    }

    public void setCarDescription(String carDescription) {
        this.carDescription = carDescription;
    }

    public Float getRating() {
        return this.rating;
    }

    public void setRating(Float rating) {
        this.rating = rating;
    }

    public Integer getRemark() {
        return this.remark;
    }

    public void setRemark(Integer remark) {
        this.remark = remark;
    }

    public Integer getLevel() {
        return this.level;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public Integer getAgreement() {
        return this.agreement;
    }

    public void setAgreement(Integer agreement) {
        this.agreement = agreement;
    }


    public String getSign() {
        return this.sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getChatId() {
        return this.chatId;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public Integer getGender() {
        return this.gender;
    }

    public void setGender(Integer gender) {
        this.gender = gender;
    }

    public Integer getListenMode() {
        return this.listenMode;
    }

    public void setListenMode(Integer listenMode) {
        this.listenMode = listenMode;
    }

    public int getFaceSignIn() {
        return this.faceSignIn;
    }

    public void setFaceSignIn(int faceSignIn) {
        this.faceSignIn = faceSignIn;
    }

    public int getWorkingDetect() {
        return this.workingDetect;
    }

    public void setWorkingDetect(int workingDetect) {
        this.workingDetect = workingDetect;
    }

    public int getExclusionSwitch() {
        return this.exclusionSwitch;
    }

    public void setExclusionSwitch(int exclusionSwitch) {
        this.exclusionSwitch = exclusionSwitch;
    }

    public String getExclusionPackage() {
        return this.exclusionPackage;
    }

    public void setExclusionPackage(String exclusionPackage) {
        this.exclusionPackage = exclusionPackage;
    }

    public String getWorkNum() {
        return this.workNum;
    }

    public void setWorkNum(String workNum) {
        this.workNum = workNum;
    }

    public Long getCarId() {
        return this.carId;
    }

    public void setCarId(Long carId) {
        this.carId = carId;
    }

    public Integer getEnterprise_id() {
        return this.enterprise_id;
    }

    public void setEnterprise_id(Integer enterprise_id) {
        this.enterprise_id = enterprise_id;
    }

    public String getEnterpriseName() {
        return this.enterpriseName;
    }

    public void setEnterpriseName(String enterpriseName) {
        this.enterpriseName = enterpriseName;
    }

    public boolean isWork(){
        if (null == workStatus){
            workStatus = 0;
        }
        return 1 == workStatus;
    }
}
