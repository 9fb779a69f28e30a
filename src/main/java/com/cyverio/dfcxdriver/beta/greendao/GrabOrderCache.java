package com.cyverio.dfcxdriver.beta.greendao;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/***
 * 抢单记录
 */

@Entity
public class GrabOrderCache {
    @Id
    private Long id;
    /**
     * 订单ID
     */
   private Long orderId;
   /**
    * 扩展订单类型
    */
   private Integer iOrderType;
   /**
    * 订单模式
    */
   private Integer orderMode;
   /**
    * 订单类型
    */
   private Integer orderType;
    /**
     * 订单预约类型
     */
    private Integer orderAppointType;
   /**
    * 接单类型
    */
   private Integer acceptMode;

    private Long grabTime;

   @Generated(hash = 294565439)
   public GrabOrderCache(Long id, Long orderId, Integer iOrderType, Integer orderMode,
           Integer orderType, Integer orderAppointType, Integer acceptMode, Long grabTime) {
       this.id = id;
       this.orderId = orderId;
       this.iOrderType = iOrderType;
       this.orderMode = orderMode;
       this.orderType = orderType;
       this.orderAppointType = orderAppointType;
       this.acceptMode = acceptMode;
       this.grabTime = grabTime;
   }

   @Generated(hash = 859869160)
   public GrabOrderCache() {
   }

    public GrabOrderCache(Long id) {
        this.id = id;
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

   public Integer getIOrderType() {
       return this.iOrderType;
   }

   public void setIOrderType(Integer iOrderType) {
       this.iOrderType = iOrderType;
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

    public Integer getOrderAppointType() {
        return this.orderAppointType;
    }

    public void setOrderAppointType(Integer orderAppointType) {
        this.orderAppointType = orderAppointType;
    }

   public Integer getAcceptMode() {
       return this.acceptMode;
   }

   public void setAcceptMode(Integer acceptMode) {
       this.acceptMode = acceptMode;
   }

    public Long getGrabTime() {
        return this.grabTime;
    }

    public void setGrabTime(Long grabTime) {
        this.grabTime = grabTime;
    }
}
