/*
 * A greenDAO entity for one stop of an order: its owning order id, a status code, start and
 * destination addresses each with a latitude and longitude pair, and a recipient name and phone.
 * Every field is a boxed type, so any of them can be null. Beyond the all-argument constructor,
 * the class has only plain getters and setters with no checks.
 */
package com.cyverio.dfcxdriver.beta.greendao;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 订单途经站点
 */
@Entity
public class NewStation {

    /**
     * A null id marks a stop not yet stored; greenDAO fills it with the generated row id when the
     * entity is inserted.
     */
    @Id
    private Long id;

    /**
     * 所属订单ID，NewOrder.batchList 按它查询
     */
    private Long orderId;

    /**
     * 1-已到达
     */
    private Integer status;

    /**
     * The start address is text, and its coordinates are kept separately in the two fields that
     * follow, with no link enforced between them.
     */
    private String startAddress;

    private Double startLatitude;

    private Double startLongtitude;

    /**
     * The destination uses the same layout as the start: an address string followed by its
     * latitude and longitude.
     */
    private String destAddress;

    private Double destLatitude;

    private Double destLongtitude;

    /**
     * The recipient name and phone are free text; nothing checks their format.
     */
    private String recvName;

    private String recvPhone;

    /**
     * Assigns each of the eleven arguments to the field of the same name without validation. The
     * order runs id, orderId, status, then the start group, the destination group and the
     * recipient pair.
     */
    public NewStation(Long id, Long orderId, Integer status, String startAddress, Double startLatitude, Double startLongtitude, String destAddress, Double destLatitude, Double destLongtitude, String recvName, String recvPhone) {
        this.id = id;
        this.orderId = orderId;
        this.status = status;
        this.startAddress = startAddress;
        this.startLatitude = startLatitude;
        this.startLongtitude = startLongtitude;
        this.destAddress = destAddress;
        this.destLatitude = destLatitude;
        this.destLongtitude = destLongtitude;
        this.recvName = recvName;
        this.recvPhone = recvPhone;
    }

    /**
     * Leaves every field null, including id and orderId.
     */
    public NewStation() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getOrderId() {
        return this.orderId;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    public Integer getStatus() {
        return this.status;
    }

    /**
     * Any Integer or null is accepted here; no range check is made on the status code.
     */
    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getStartAddress() {
        return this.startAddress;
    }

    public void setStartAddress(String startAddress) {
        this.startAddress = startAddress;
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

    public String getDestAddress() {
        return this.destAddress;
    }

    public void setDestAddress(String destAddress) {
        this.destAddress = destAddress;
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
}
