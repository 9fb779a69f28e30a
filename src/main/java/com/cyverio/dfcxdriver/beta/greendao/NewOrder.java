package com.cyverio.dfcxdriver.beta.greendao;

import android.text.TextUtils;

import com.baidu.mapapi.model.LatLng;
import com.cyverio.dfcxdriver.beta.commonlib.model.IOrder;
import com.cyverio.dfcxdriver.beta.commonlib.utils.OrderUtils;

import java.util.List;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.ToOne;
import org.greenrobot.greendao.annotation.Transient;

@Entity
public class NewOrder implements Comparable, IOrder {
    @Id private Long id;
    private String walkerPhone;
    private Integer status;
    private Integer type;
    private Integer orderType;
    private Integer paymentMode;
    private Integer paymentStatus;
    private Long broadcastTime;
    private Long walkerAcceptTime;
    private Long walkArrivedTime;
    private Long walkEndTime;
    private Long walkStartTime;
    private Double startLatitude;
    private Double startLongtitude;
    private String startAddress;
    private Double destLatitude;
    private Double destLongtitude;
    private String destAddress;
    private String remark;
    private Long createTime;
    private Long updateTime;
    private String recvName;
    private String recvPhone;
    private String endTime;
    private Integer bussId;
    private String ownerPhone;
    private Double otherFee;
    private Double loadFee;
    private Double totalCost;
    private Double loadDistance;
    private Double toStartDistance;
    private Double timeFee;
    private Double startCost;
    private Double timeCost;
    private Double distanceCost;
    private Integer orderMode;
    private Long appointedTime;
    private Integer stations;
    private Long orderId;
    private Double rating;
    private Double payable;
    private Double discount;
    private Integer personNum;
    // 推单二单中的标识二单被推到的位置
    private Integer seq;
    // 第一次被派到该司机的时间
    private Long handleTime;
    // 客人预估费用
    private Double estCost;
    // 1;//综合（远途 + 计时 + 计程） 2;//区域（计时 + 计程） 3;//远途 4计时 5计程
    private Integer valuationType;

    private String actualPassengerPhone;
    private String actualPassengerName;
    private Double dispatchFee;

    // 乘客评价车主状态: 1已评价 2未评价
    private Integer evaluateStatusCustomer;
    // 车主给乘客的评价状态: 1已评价 2未评价
    private Integer evaluateStatusDriver;
    // 计价系统费用
    private Double taximeterFee;
    // 车主给客人的评分
    private Integer driverEvaStatus;
    // 空驶费用
    private Double emptyDistanceCost;
    // 深夜附加费用
    private Double nightExtraFee;
    // 订单修改是否可用
    private Boolean alterEnable;
    // 订单无法修改的原因
    private String alterEnableReason;
    // 业务名称
    private String businessName;
    // 调整里程(超里程费)
    private Double adjustDistance;
    // 订单预约类型 1.乘客预约 2.预约轮询
    private Integer orderAppointType;
    // 预约类型：1 接机 2送机；
    private Integer bookType;
    // 航班号
    private String flightNumber;
    private Integer acceptMode;
    //行驶里程费
    private Double distanceExceedFee;
    private Double timeExceedFee;
    //等待费
    private Double waitFee;
    //过桥费
    private Double bridgeFee;
    //停车费
    private Double parkingFee;
    //临时增加费
    private Double anyFee;
    //业务名称
    private String bussName;
    //不可抵扣金额
    private Double nonDeductibleCost;
    //本次接单司机手机号
    private String walkerPhoneAccepted;
    //被广播的司机手机号s
    private String walkerPhoneBroadcast;
    //秘书名称
    private String secretaryName;
    //订单等级
    private Integer orderLevel;
    //订单渠道名称
    private String channelName;
    //是否是指派司机的订单
    private Boolean appointDriverOrder;
    //司机姓名
    private String driverName;
    //指派体验单司机自动取消时间
    private Long appointDriverAutoCancelTime;
    //提醒时间
    private Double estTime;
    //提醒距离
    private Double estDist;
    private Boolean played;
    //超时时间
    private Double exceedTime;
    @Transient
    private List<NewStation> batchList;
    private Long ownerId;
    @ToOne(joinProperty = "ownerId")
    private NewOwner owner;
    /** Used to resolve relations */
    @Generated(hash = 2040040024)
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    @Generated(hash = 560208423)
    private transient NewOrderDao myDao;
    @Generated(hash = 706883219)
    private transient Long owner__resolvedKey;

    @Generated(hash = 1217707495)
    public NewOrder(Long id, String walkerPhone, Integer status, Integer type, Integer orderType,
            Integer paymentMode, Integer paymentStatus, Long broadcastTime, Long walkerAcceptTime,
            Long walkArrivedTime, Long walkEndTime, Long walkStartTime, Double startLatitude,
            Double startLongtitude, String startAddress, Double destLatitude,
            Double destLongtitude, String destAddress, String remark, Long createTime,
            Long updateTime, String recvName, String recvPhone, String endTime, Integer bussId,
            String ownerPhone, Double otherFee, Double loadFee, Double totalCost,
            Double loadDistance, Double toStartDistance, Double timeFee, Double startCost,
            Double timeCost, Double distanceCost, Integer orderMode, Long appointedTime,
            Integer stations, Long orderId, Double rating, Double payable, Double discount,
            Integer personNum, Integer seq, Long handleTime, Double estCost, Integer valuationType,
            String actualPassengerPhone, String actualPassengerName, Double dispatchFee,
            Integer evaluateStatusCustomer, Integer evaluateStatusDriver, Double taximeterFee,
            Integer driverEvaStatus, Double emptyDistanceCost, Double nightExtraFee,
            Boolean alterEnable, String alterEnableReason, String businessName,
            Double adjustDistance, Integer orderAppointType, Integer bookType,
            String flightNumber, Integer acceptMode, Double distanceExceedFee,
            Double timeExceedFee, Double waitFee, Double bridgeFee, Double parkingFee,
            Double anyFee, String bussName, Double nonDeductibleCost,
            String walkerPhoneAccepted, String walkerPhoneBroadcast, String secretaryName,
            Integer orderLevel, String channelName, Boolean appointDriverOrder, String driverName,
            Long appointDriverAutoCancelTime, Double estTime, Double estDist, Boolean played,
            Double exceedTime, Long ownerId) {
        this.id = id;
        this.walkerPhone = walkerPhone;
        this.status = status;
        this.type = type;
        this.orderType = orderType;
        this.paymentMode = paymentMode;
        this.paymentStatus = paymentStatus;
        this.broadcastTime = broadcastTime;
        this.walkerAcceptTime = walkerAcceptTime;
        this.walkArrivedTime = walkArrivedTime;
        this.walkEndTime = walkEndTime;
        this.walkStartTime = walkStartTime;
        this.startLatitude = startLatitude;
        this.startLongtitude = startLongtitude;
        this.startAddress = startAddress;
        this.destLatitude = destLatitude;
        this.destLongtitude = destLongtitude;
        this.destAddress = destAddress;
        this.remark = remark;
        this.createTime = createTime;
        this.updateTime = updateTime;
        this.recvName = recvName;
        this.recvPhone = recvPhone;
        this.endTime = endTime;
        this.bussId = bussId;
        this.ownerPhone = ownerPhone;
        this.otherFee = otherFee;
        this.loadFee = loadFee;
        this.totalCost = totalCost;
        this.loadDistance = loadDistance;
        this.toStartDistance = toStartDistance;
        this.timeFee = timeFee;
        this.startCost = startCost;
        this.timeCost = timeCost;
        this.distanceCost = distanceCost;
        this.orderMode = orderMode;
        this.appointedTime = appointedTime;
        this.stations = stations;
        this.orderId = orderId;
        this.rating = rating;
        this.payable = payable;
        this.discount = discount;
        this.personNum = personNum;
        this.seq = seq;
        this.handleTime = handleTime;
        this.estCost = estCost;
        this.valuationType = valuationType;
        this.actualPassengerPhone = actualPassengerPhone;
        this.actualPassengerName = actualPassengerName;
        this.dispatchFee = dispatchFee;
        this.evaluateStatusCustomer = evaluateStatusCustomer;
        this.evaluateStatusDriver = evaluateStatusDriver;
        this.taximeterFee = taximeterFee;
        this.driverEvaStatus = driverEvaStatus;
        this.emptyDistanceCost = emptyDistanceCost;
        this.nightExtraFee = nightExtraFee;
        this.alterEnable = alterEnable;
        this.alterEnableReason = alterEnableReason;
        this.businessName = businessName;
        this.adjustDistance = adjustDistance;
        this.orderAppointType = orderAppointType;
        this.bookType = bookType;
        this.flightNumber = flightNumber;
        this.acceptMode = acceptMode;
        this.distanceExceedFee = distanceExceedFee;
        this.timeExceedFee = timeExceedFee;
        this.waitFee = waitFee;
        this.bridgeFee = bridgeFee;
        this.parkingFee = parkingFee;
        this.anyFee = anyFee;
        this.bussName = bussName;
        this.nonDeductibleCost = nonDeductibleCost;
        this.walkerPhoneAccepted = walkerPhoneAccepted;
        this.walkerPhoneBroadcast = walkerPhoneBroadcast;
        this.secretaryName = secretaryName;
        this.orderLevel = orderLevel;
        this.channelName = channelName;
        this.appointDriverOrder = appointDriverOrder;
        this.driverName = driverName;
        this.appointDriverAutoCancelTime = appointDriverAutoCancelTime;
        this.estTime = estTime;
        this.estDist = estDist;
        this.played = played;
        this.exceedTime = exceedTime;
        this.ownerId = ownerId;
    }

    @Generated(hash = 51919562)
    public NewOrder() {
    }

    public NewOrder(Long id) {
        this.id = id;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getNewOrderDao() : null;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getWalkerPhone() {
        return this.walkerPhone;
    }

    public void setWalkerPhone(String walkerPhone) {
        this.walkerPhone = walkerPhone;
    }

    public Integer getStatus() {
        return this.status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getOrderType() {
        return this.orderType;
    }

    public void setOrderType(Integer orderType) {
        this.orderType = orderType;
    }

    public Integer getPaymentMode() {
        return this.paymentMode;
    }

    public void setPaymentMode(Integer paymentMode) {
        this.paymentMode = paymentMode;
    }

    public Integer getPaymentStatus() {
        return this.paymentStatus;
    }

    public void setPaymentStatus(Integer paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    public Long getBroadcastTime() {
        return this.broadcastTime;
    }

    public void setBroadcastTime(Long broadcastTime) {
        this.broadcastTime = broadcastTime;
    }

    public Long getWalkerAcceptTime() {
        return this.walkerAcceptTime;
    }

    public void setWalkerAcceptTime(Long walkerAcceptTime) {
        this.walkerAcceptTime = walkerAcceptTime;
    }

    public Long getWalkArrivedTime() {
        return this.walkArrivedTime;
    }

    public void setWalkArrivedTime(Long walkArrivedTime) {
        this.walkArrivedTime = walkArrivedTime;
    }

    public Long getWalkEndTime() {
        return this.walkEndTime;
    }

    public void setWalkEndTime(Long walkEndTime) {
        this.walkEndTime = walkEndTime;
    }

    public Long getWalkStartTime() {
        return this.walkStartTime;
    }

    public void setWalkStartTime(Long walkStartTime) {
        this.walkStartTime = walkStartTime;
    }

    public Double getStartLatitude() {
        return this.startLatitude;
    }

    public void setStartLatitude(Double startLatitude) {
        this.startLatitude = startLatitude;
    }

    public Double getStartLongtitude() {
        return this.startLongtitude;
    }

    public void setStartLongtitude(Double startLongtitude) {
        this.startLongtitude = startLongtitude;
    }

    public String getStartAddress() {
        return this.startAddress;
    }

    public void setStartAddress(String startAddress) {
        this.startAddress = startAddress;
    }

    public Double getDestLatitude() {
        return this.destLatitude;
    }

    public void setDestLatitude(Double destLatitude) {
        this.destLatitude = destLatitude;
    }

    public Double getDestLongtitude() {
        return this.destLongtitude;
    }

    public void setDestLongtitude(Double destLongtitude) {
        this.destLongtitude = destLongtitude;
    }

    public String getDestAddress() {
        return this.destAddress;
    }

    public void setDestAddress(String destAddress) {
        this.destAddress = destAddress;
    }

    public String getRemark() {
        return this.remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Long getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public Long getUpdateTime() {
        return this.updateTime;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }

    public String getRecvName() {
        return this.recvName;
    }

    public void setRecvName(String recvName) {
        this.recvName = recvName;
    }

    public String getRecvPhone() {
        return this.recvPhone;
    }

    public void setRecvPhone(String recvPhone) {
        this.recvPhone = recvPhone;
    }

    public String getEndTime() {
        return this.endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public Integer getBussId() {
        return this.bussId;
    }

    public void setBussId(Integer bussId) {
        this.bussId = bussId;
    }

    public String getOwnerPhone() {
        return this.ownerPhone;
    }

    public void setOwnerPhone(String ownerPhone) {
        this.ownerPhone = ownerPhone;
    }

    public Double getOtherFee() {
        return this.otherFee;
    }

    public void setOtherFee(Double otherFee) {
        this.otherFee = otherFee;
    }

    public Double getLoadFee() {
        return this.loadFee;
    }

    public void setLoadFee(Double loadFee) {
        this.loadFee = loadFee;
    }

    public Double getTotalCost() {
        return this.totalCost;
    }

    public void setTotalCost(Double totalCost) {
        this.totalCost = totalCost;
    }

    public Double getLoadDistance() {
        return this.loadDistance;
    }

    public void setLoadDistance(Double loadDistance) {
        this.loadDistance = loadDistance;
    }

    public Double getToStartDistance() {
        return this.toStartDistance;
    }

    public void setToStartDistance(Double toStartDistance) {
        this.toStartDistance = toStartDistance;
    }

    public Double getTimeFee() {
        return this.timeFee;
    }

    public void setTimeFee(Double timeFee) {
        this.timeFee = timeFee;
    }

    public Double getStartCost() {
        return this.startCost;
    }

    public void setStartCost(Double startCost) {
        this.startCost = startCost;
    }

    public Double getTimeCost() {
        return this.timeCost;
    }

    public void setTimeCost(Double timeCost) {
        this.timeCost = timeCost;
    }

    public Double getDistanceCost() {
        return this.distanceCost;
    }

    public void setDistanceCost(Double distanceCost) {
        this.distanceCost = distanceCost;
    }

    public Integer getOrderMode() {
        return this.orderMode;
    }

    public void setOrderMode(Integer orderMode) {
        this.orderMode = orderMode;
    }

    public Long getAppointedTime() {
        return this.appointedTime;
    }

    public void setAppointedTime(Long appointedTime) {
        this.appointedTime = appointedTime;
    }

    public Integer getStations() {
        return this.stations;
    }

    public void setStations(Integer stations) {
        this.stations = stations;
    }

    public Long getOrderId() {
        return this.orderId;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    public Double getRating() {
        return this.rating;
    }

    public void setRating(Double rating) {
        this.rating = rating;
    }

    public Double getPayable() {
        return this.payable;
    }

    public void setPayable(Double payable) {
        this.payable = payable;
    }

    public Double getDiscount() {
        return this.discount;
    }

    public void setDiscount(Double discount) {
        this.discount = discount;
    }

    public Integer getPersonNum() {
        return this.personNum;
    }

    public void setPersonNum(Integer personNum) {
        this.personNum = personNum;
    }

    public Integer getSeq() {
        return this.seq;
    }

    public void setSeq(Integer seq) {
        this.seq = seq;
    }

    public Long getHandleTime() {
        return this.handleTime;
    }

    public void setHandleTime(Long handleTime) {
        this.handleTime = handleTime;
    }

    public Double getEstCost() {
        return this.estCost;
    }

    public void setEstCost(Double estCost) {
        this.estCost = estCost;
    }

    public Integer getValuationType() {
        return this.valuationType;
    }

    public void setValuationType(Integer valuationType) {
        this.valuationType = valuationType;
    }

    public String getActualPassengerPhone() {
        return this.actualPassengerPhone;
    }

    public void setActualPassengerPhone(String actualPassengerPhone) {
        this.actualPassengerPhone = actualPassengerPhone;
    }

    public String getActualPassengerName() {
        return this.actualPassengerName;
    }

    public void setActualPassengerName(String actualPassengerName) {
        this.actualPassengerName = actualPassengerName;
    }

    public Double getDispatchFee() {
        return this.dispatchFee;
    }

    public void setDispatchFee(Double dispatchFee) {
        this.dispatchFee = dispatchFee;
    }

    public Integer getEvaluateStatusCustomer() {
        return this.evaluateStatusCustomer;
    }

    public void setEvaluateStatusCustomer(Integer evaluateStatusCustomer) {
        this.evaluateStatusCustomer = evaluateStatusCustomer;
    }

    public Integer getEvaluateStatusDriver() {
        return this.evaluateStatusDriver;
    }

    public void setEvaluateStatusDriver(Integer evaluateStatusDriver) {
        this.evaluateStatusDriver = evaluateStatusDriver;
    }

    public Double getTaximeterFee() {
        return this.taximeterFee;
    }

    public void setTaximeterFee(Double taximeterFee) {
        this.taximeterFee = taximeterFee;
    }

    public Integer getDriverEvaStatus() {
        return this.driverEvaStatus;
    }

    public void setDriverEvaStatus(Integer driverEvaStatus) {
        this.driverEvaStatus = driverEvaStatus;
    }

    public Double getEmptyDistanceCost() {
        return this.emptyDistanceCost;
    }

    public void setEmptyDistanceCost(Double emptyDistanceCost) {
        this.emptyDistanceCost = emptyDistanceCost;
    }

    public Double getNightExtraFee() {
        return this.nightExtraFee;
    }

    public void setNightExtraFee(Double nightExtraFee) {
        this.nightExtraFee = nightExtraFee;
    }

    public Boolean getAlterEnable() {
        return this.alterEnable;
    }

    public void setAlterEnable(Boolean alterEnable) {
        this.alterEnable = alterEnable;
    }

    public String getAlterEnableReason() {
        return this.alterEnableReason;
    }

    public void setAlterEnableReason(String alterEnableReason) {
        this.alterEnableReason = alterEnableReason;
    }

    public String getBusinessName() {
        return this.businessName;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public Double getAdjustDistance() {
        return this.adjustDistance;
    }

    public void setAdjustDistance(Double adjustDistance) {
        this.adjustDistance = adjustDistance;
    }

    public Integer getOrderAppointType() {
        return this.orderAppointType;
    }

    public void setOrderAppointType(Integer orderAppointType) {
        this.orderAppointType = orderAppointType;
    }

    public Integer getBookType() {
        return this.bookType;
    }

    public void setBookType(Integer bookType) {
        this.bookType = bookType;
    }

    public String getFlightNumber() {
        return this.flightNumber;
    }

    public void setFlightNumber(String flightNumber) {
        this.flightNumber = flightNumber;
    }

    public Integer getAcceptMode() {
        return this.acceptMode;
    }

    public void setAcceptMode(Integer acceptMode) {
        this.acceptMode = acceptMode;
    }

    public Double getDistanceExceedFee() {
        return this.distanceExceedFee;
    }

    public void setDistanceExceedFee(Double distanceExceedFee) {
        this.distanceExceedFee = distanceExceedFee;
    }

    public Double getTimeExceedFee() {
        return this.timeExceedFee;
    }

    public void setTimeExceedFee(Double timeExceedFee) {
        this.timeExceedFee = timeExceedFee;
    }

    public Double getWaitFee() {
        return this.waitFee;
    }

    public void setWaitFee(Double waitFee) {
        this.waitFee = waitFee;
    }

    public Double getBridgeFee() {
        return this.bridgeFee;
    }

    public void setBridgeFee(Double bridgeFee) {
        this.bridgeFee = bridgeFee;
    }

    public Double getParkingFee() {
        return this.parkingFee;
    }

    public void setParkingFee(Double parkingFee) {
        this.parkingFee = parkingFee;
    }

    public Double getAnyFee() {
        return this.anyFee;
    }

    public void setAnyFee(Double anyFee) {
        this.anyFee = anyFee;
    }

    public String getBussName() {
        return this.bussName;
    }

    public void setBussName(String bussName) {
        this.bussName = bussName;
    }

    public Double getNonDeductibleCost() {
        return this.nonDeductibleCost;
    }

    public void setNonDeductibleCost(Double nonDeductibleCost) {
        this.nonDeductibleCost = nonDeductibleCost;
    }

    public String getWalkerPhoneAccepted() {
        return this.walkerPhoneAccepted;
    }

    public void setWalkerPhoneAccepted(String walkerPhoneAccepted) {
        this.walkerPhoneAccepted = walkerPhoneAccepted;
    }

    public String getWalkerPhoneBroadcast() {
        return this.walkerPhoneBroadcast;
    }

    public void setWalkerPhoneBroadcast(String walkerPhoneBroadcast) {
        this.walkerPhoneBroadcast = walkerPhoneBroadcast;
    }

    public String getSecretaryName() {
        return this.secretaryName;
    }

    public void setSecretaryName(String secretaryName) {
        this.secretaryName = secretaryName;
    }

    public Integer getOrderLevel() {
        return this.orderLevel;
    }

    public void setOrderLevel(Integer orderLevel) {
        this.orderLevel = orderLevel;
    }

    public String getChannelName() {
        return this.channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public Boolean getAppointDriverOrder() {
        return this.appointDriverOrder;
    }

    public void setAppointDriverOrder(Boolean appointDriverOrder) {
        this.appointDriverOrder = appointDriverOrder;
    }

    public String getDriverName() {
        return this.driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public Long getAppointDriverAutoCancelTime() {
        return this.appointDriverAutoCancelTime;
    }

    public void setAppointDriverAutoCancelTime(Long appointDriverAutoCancelTime) {
        this.appointDriverAutoCancelTime = appointDriverAutoCancelTime;
    }

    public Double getEstTime() {
        return this.estTime;
    }

    public void setEstTime(Double estTime) {
        this.estTime = estTime;
    }

    public Double getEstDist() {
        return this.estDist;
    }

    public void setEstDist(Double estDist) {
        this.estDist = estDist;
    }

    public Boolean getPlayed() {
        return this.played;
    }

    public void setPlayed(Boolean played) {
        this.played = played;
    }

    public Double getExceedTime() {
        return this.exceedTime;
    }

    public void setExceedTime(Double exceedTime) {
        this.exceedTime = exceedTime;
    }

    public Long getOwnerId() {
        return this.ownerId;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    /** To-one relationship, resolved on first access. */
    @Generated(hash = 1603666249)
    public NewOwner getOwner() {
        Long __key = this.ownerId;
        if (owner__resolvedKey == null || !owner__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            NewOwnerDao targetDao = daoSession.getNewOwnerDao();
            NewOwner ownerNew = targetDao.load(__key);
            synchronized (this) {
                owner = ownerNew;
                owner__resolvedKey = __key;
            }
        }
        return owner;
    }

    /** called by internal mechanisms, do not call yourself. */
    @Generated(hash = 259347451)
    public void setOwner(NewOwner owner) {
        synchronized (this) {
            this.owner = owner;
            ownerId = owner == null ? null : owner.getId();
            owner__resolvedKey = ownerId;
        }
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    @Generated(hash = 375028119)
    public List<NewStation> getBatchList() {
        if (batchList == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            NewStationDao targetDao = daoSession.getNewStationDao();
            List<NewStation> batchListNew = targetDao._queryNewOrder_BatchList(id);
            synchronized (this) {
                if (batchList == null) {
                    batchList = batchListNew;
                }
            }
        }
        return batchList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    @Generated(hash = 1341985431)
    public synchronized void resetBatchList() {
        batchList = null;
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    @Generated(hash = 128553479)
    public void delete() {
        __throwIfDetached();
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    @Generated(hash = 713229351)
    public void update() {
        __throwIfDetached();
        myDao.update(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    @Generated(hash = 1942392019)
    public void refresh() {
        __throwIfDetached();
        myDao.refresh(this);
    }

    private void __throwIfDetached() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
    }

    @Override
    public int compareTo(Object o) {
        NewOrder order = (NewOrder) o;
        return getSeq() - order.getSeq();
    }

    @Override
    public long getIOrderId() {
        if (id != null) {
            return id;
        }
        if (orderId != null) {
            return orderId;
        }
        return -1;
    }

    @Override
    public String getIStartAddress() {
        if (!TextUtils.isEmpty(startAddress)) {
            String[] arr = startAddress.split("@@");
            if (arr.length > 0) {
                return arr[0];
            }
        }
        return "";
    }

    @Override
    public String getIStartAddressDetail() {
        if (!TextUtils.isEmpty(startAddress)) {
            String[] arr = startAddress.split("@@");
            if (arr.length > 1) {
                return arr[1];
            }
        }
        return "";
    }

    @Override
    public double getIStartLatitude() {
        return startLatitude == null ? -1 : startLatitude;
    }

    @Override
    public double getIStartLongitude() {
        return startLongtitude == null ? -1 : startLongtitude;
    }

    @Override
    public String getIDestAddress() {
        if (!TextUtils.isEmpty(destAddress)) {
            String[] arr = destAddress.split("@@");
            if (arr.length > 0) {
                return arr[0];
            }
        }
        return "";
    }

    @Override
    public String getIDestAddressDetail() {
        if (!TextUtils.isEmpty(destAddress)) {
            String[] arr = destAddress.split("@@");
            if (arr.length > 1) {
                return arr[1];
            }
        }
        return "";
    }

    @Override
    public double getIDestLatitude() {
        return destLatitude == null ? -1 : destLatitude;
    }

    @Override
    public double getIDestLongitude() {
        return destLongtitude == null ? -1 : destLongtitude;
    }

    @Override
    public int getIStatus() {
        return status == null ? 0 : status;
    }

    @Override
    public int getIPaymentStatus() {
        return paymentStatus == null ? 0 : paymentStatus;
    }

    @Override
    public double getIPayable() {
        return payable == null ? 0 : payable;
    }

    @Override
    public int getIOrderType() {
        return OrderUtils.getIOrderType(this);
    }

    @Override
    public int getIOrderAppointType() {
        return orderAppointType == null ? 0 : orderAppointType;
    }

    @Override
    public long getIHandleTime() {
        return handleTime == null ? 0 : handleTime;
    }

    @Override
    public NewOwner getIOwner() {
        NewOwner object = null;
        try {
            object = getOwner();
        } catch (DaoException e) {
            e.printStackTrace();
        }
        return object;
    }

    @Override
    public String getIOwnerPhone() {
        return ownerPhone;
    }

    @Override
    public String getIOwnerChatId() {
        NewOwner object = getIOwner();
        return object == null ? null : object.getChatId();
    }

    @Override
    public boolean hasDestAddress() {
        return (!TextUtils.isEmpty(destAddress) && destLatitude != null && destLongtitude != null);
    }

    @Override
    public LatLng getIStartLatLng() {
        if (startLatitude != null && startLatitude != 0 && startLongtitude != null &&
                startLongtitude != 0) {
            return new LatLng(startLatitude, startLongtitude);
        }
        return null;
    }

    @Override
    public LatLng getIDestLatLng() {
        if (destLatitude != null && destLatitude != 0 && destLongtitude != null &&
                destLongtitude != 0) {
            return new LatLng(destLatitude, destLongtitude);
        }
        return null;
    }
}
