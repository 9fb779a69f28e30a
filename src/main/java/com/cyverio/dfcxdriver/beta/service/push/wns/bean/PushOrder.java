/*
 * Models a pushed order message as three nested levels: an envelope with a message id, a
 * timestamp, type codes and a sequence wrapper; the wrapper with a sequence number and one order;
 * and the order itself with route, people, status and cost fields. The nested classes are static,
 * so each level can be created and filled on its own and then linked through setSeqOrder and
 * setOrder. Every method is a plain accessor. Nothing validates values or keeps the fields that
 * repeat across levels in step.
 */
package com.cyverio.dfcxdriver.beta.service.push.wns.bean;

public class PushOrder {

    private String messageId;
    /**
     * timestamp is an int, so it can hold values only up to 2147483647; its unit is not fixed
     * here.
     */
    private int timestamp;
    private int type;
    /**
     * orderMode and order_type at this level are separate from orderMode and orderType inside
     * OrderBean; setting one never changes the other.
     */
    private int orderMode;
    private int order_type;
    /**
     * Null until setSeqOrder is called, so reaching the order needs a null check at this level and
     * again at getOrder.
     */
    private SeqOrderBean seqOrder;

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public int getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getOrderMode() {
        return orderMode;
    }

    public void setOrderMode(int orderMode) {
        this.orderMode = orderMode;
    }

    public int getOrder_type() {
        return order_type;
    }

    public void setOrder_type(int order_type) {
        this.order_type = order_type;
    }

    public SeqOrderBean getSeqOrder() {
        return seqOrder;
    }

    public void setSeqOrder(SeqOrderBean seqOrder) {
        this.seqOrder = seqOrder;
    }

    /**
     * Static nested type, so it can be built with new PushOrder.SeqOrderBean() without an
     * enclosing PushOrder instance.
     */
    public static class SeqOrderBean {

        /**
         * seq is a plain int with no range or ordering check here.
         */
        private int seq;
        private OrderBean order;

        public int getSeq() {
            return seq;
        }

        public void setSeq(int seq) {
            this.seq = seq;
        }

        /**
         * Returns null until setOrder is called.
         */
        public OrderBean getOrder() {
            return order;
        }

        public void setOrder(OrderBean order) {
            this.order = order;
        }

        /**
         * Also static, so it can be created as new PushOrder.SeqOrderBean.OrderBean() and attached
         * with setOrder. orderId is a long here, so values above the int range fit.
         */
        public static class OrderBean {

            private long orderId;
            private String ownerPhone;
            private double startLongtitude;
            private double startLatitude;
            private double destLongtitude;
            private double destLatitude;
            private String walkerPhone;
            private int status;
            /**
             * distance, reCal, totalCost, discount and payable are Strings, while timeCost,
             * timeFee, otherFee, distanceCost and startCost are doubles and waitFee is an int, so
             * the String values must be parsed before any arithmetic with the numeric ones.
             */
            private String  distance;
            private String plateNum;
            private String walkerName;
            private int orderMode;
            private String  reCal;
            private double  timeCost;
            private String  totalCost;
            private double  timeFee;
            private String  discount;
            private int exceedTime;
            private int paymentStatus;
            private String track;
            private int waitFee;
            private String startAddress;
            private String destAddress;
            private double  otherFee;
            private double distanceCost;
            private double startCost;
            private String payable;
            /**
             * friend and handleTime are object references and stay null when not set;
             * getHandleTime returns that null as it is, and unboxing it to a long throws
             * NullPointerException.
             */
            private PushOrderFriend friend;
            private Long handleTime;
            private int orderType;

            public int getOrderType() {
                return orderType;
            }

            public void setOrderType(int orderType) {
                this.orderType = orderType;
            }

            /**
             * startCost is a primitive double, so this getter autoboxes it and never returns null;
             * an unset value comes back as 0.0.
             */
            public Double getStartCost() {
                return startCost;
            }

            /**
             * Overloaded with setStartCost(double) further down. A Double argument picks this one
             * and is unboxed on assignment, so passing null throws NullPointerException instead of
             * clearing the field.
             */
            public void setStartCost(Double startCost) {
                this.startCost = startCost;
            }

            public Long getHandleTime() {
                return handleTime;
            }

            /**
             * Accepts null, which leaves handleTime unset again; a primitive long argument is
             * autoboxed.
             */
            public void setHandleTime(Long handleTime) {
                this.handleTime = handleTime;
            }

            public String getOwnerPhone() {
                return ownerPhone;
            }

            public void setOwnerPhone(String ownerPhone) {
                this.ownerPhone = ownerPhone;
            }

            public String getDistance() {
                return distance;
            }

            public void setDistance(String distance) {
                this.distance = distance;
            }

            public long getOrderId() {
                return orderId;
            }

            public void setOrderId(long orderId) {
                this.orderId = orderId;
            }

            public double getOtherFee() {
                return otherFee;
            }

            public void setOtherFee(double otherFee) {
                this.otherFee = otherFee;
            }

            public String getDiscount() {
                return discount;
            }

            public void setDiscount(String discount) {
                this.discount = discount;
            }

            public String getPlateNum() {
                return plateNum;
            }

            public void setPlateNum(String plateNum) {
                this.plateNum = plateNum;
            }

            public String getWalkerPhone() {
                return walkerPhone;
            }

            public void setWalkerPhone(String walkerPhone) {
                this.walkerPhone = walkerPhone;
            }

            public String getReCal() {
                return reCal;
            }

            public void setReCal(String reCal) {
                this.reCal = reCal;
            }

            public String getWalkerName() {
                return walkerName;
            }

            public void setWalkerName(String walkerName) {
                this.walkerName = walkerName;
            }

            /**
             * Same pattern as getStartCost: the primitive distanceCost is boxed, so the result is
             * never null.
             */
            public Double getDistanceCost() {
                return distanceCost;
            }

            /**
             * Paired with setDistanceCost(double); a null Double here throws NullPointerException
             * when it is unboxed.
             */
            public void setDistanceCost(Double distanceCost) {
                this.distanceCost = distanceCost;
            }

            public int getOrderMode() {
                return orderMode;
            }

            public void setOrderMode(int orderMode) {
                this.orderMode = orderMode;
            }

            public String getPayable() {
                return payable;
            }

            public void setPayable(String payable) {
                this.payable = payable;
            }

            public double getTimeFee() {
                return timeFee;
            }

            public void setTimeFee(double timeFee) {
                this.timeFee = timeFee;
            }

            public int getExceedTime() {
                return exceedTime;
            }

            public void setExceedTime(int exceedTime) {
                this.exceedTime = exceedTime;
            }

            public int getWaitFee() {
                return waitFee;
            }

            public void setWaitFee(int waitFee) {
                this.waitFee = waitFee;
            }

            public PushOrderFriend getFriend() {
                return friend;
            }

            public void setFriend(PushOrderFriend friend) {
                this.friend = friend;
            }

            public String getTrack() {
                return track;
            }

            public void setTrack(String track) {
                this.track = track;
            }

            public double getTimeCost() {
                return timeCost;
            }

            public void setTimeCost(double timeCost) {
                this.timeCost = timeCost;
            }

            public int getPaymentStatus() {
                return paymentStatus;
            }

            public void setPaymentStatus(int paymentStatus) {
                this.paymentStatus = paymentStatus;
            }

            public String getTotalCost() {
                return totalCost;
            }

            public void setTotalCost(String totalCost) {
                this.totalCost = totalCost;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            /**
             * Primitive overload. A double or an int literal lands here; for example,
             * setStartCost(5) stores 5.0, because widening int to double is chosen before boxing.
             */
            public void setStartCost(double startCost) {
                this.startCost = startCost;
            }

            /**
             * Chosen over the Double overload for primitive arguments; for example,
             * setDistanceCost(3) stores 3.0 without boxing.
             */
            public void setDistanceCost(double distanceCost) {
                this.distanceCost = distanceCost;
            }

            public String getDestAddress() {
                return destAddress;
            }

            public void setDestAddress(String destAddress) {
                this.destAddress = destAddress;
            }

            public double getDestLatitude() {
                return destLatitude;
            }

            public void setDestLatitude(double destLatitude) {
                this.destLatitude = destLatitude;
            }

            public double getDestLongtitude() {
                return destLongtitude;
            }

            public void setDestLongtitude(double destLongtitude) {
                this.destLongtitude = destLongtitude;
            }

            public String getStartAddress() {
                return startAddress;
            }

            public void setStartAddress(String startAddress) {
                this.startAddress = startAddress;
            }

            public double getStartLatitude() {
                return startLatitude;
            }

            public void setStartLatitude(double startLatitude) {
                this.startLatitude = startLatitude;
            }

            public double getStartLongtitude() {
                return startLongtitude;
            }

            public void setStartLongtitude(double startLongtitude) {
                this.startLongtitude = startLongtitude;
            }

        }
    }
}
