/*
 * Persistent greenDAO entity for a message with a type, title, text, creation time and order
 * fields, all boxed so that any of them can be null. It implements Serializable, so an instance
 * can be passed wherever Java serialization is used. The full constructor's argument order matches
 * the column order in which SystemMessageDao reads.
 */
package com.cyverio.dfcxdriver.beta.greendao;

import java.io.Serializable;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 系统消息
 */
@Entity
public class SystemMessage implements Serializable {

    /**
     * Key of the SYSTEM_MESSAGE row; it stays null until an insert through the DAO assigns it.
     */
    @Id
    private Long id;

    /**
     * 消息类型
     */
    private Integer type;

    private String title;

    private String message;

    private Long createTime;

    private Long orderId;

    private Integer orderMode;

    private Integer orderType;

    /**
     * Arguments follow the DAO's column order, id first and orderType last, because readEntity
     * passes cursor values by position.
     */
    public SystemMessage(Long id, Integer type, String title, String message, Long createTime, Long orderId, Integer orderMode, Integer orderType) {
        this.id = id;
        this.type = type;
        this.title = title;
        this.message = message;
        this.createTime = createTime;
        this.orderId = orderId;
        this.orderMode = orderMode;
        this.orderType = orderType;
    }

    /**
     * The no-argument constructor leaves every field null.
     */
    public SystemMessage() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getType() {
        return this.type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return this.message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Long getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public Long getOrderId() {
        return this.orderId;
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    public Integer getOrderMode() {
        return this.orderMode;
    }

    public void setOrderMode(Integer orderMode) {
        this.orderMode = orderMode;
    }

    public Integer getOrderType() {
        return this.orderType;
    }

    public void setOrderType(Integer orderType) {
        this.orderType = orderType;
    }
}
