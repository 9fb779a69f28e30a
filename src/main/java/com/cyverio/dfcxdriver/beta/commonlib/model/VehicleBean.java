/*
 * A vehicle type with its capacity and price terms. Each price term is a Fee that pairs a value
 * with an integer unit.
 */
package com.cyverio.dfcxdriver.beta.commonlib.model;

/**
 * 车型及计价
 */
public class VehicleBean {
    private String name;
    /**
     * Capacity is kept as text, not a number.
     */
    private String load; // 载客人数
    /**
     * Per the field note, a value of 2 in this Fee marks designated driving.
     */
    private Fee valuationType; // 计价方式，value为2是代驾
    private Fee baseFee; // 起步价
    private Fee perKmFee; // 每公里
    private Fee perMinuteFee; // 每分钟

    public String getName() {
        return name;
    }

    public String getLoad() {
        return load;
    }

    public Fee getValuationType() {
        return valuationType;
    }

    public Fee getBaseFee() {
        return baseFee;
    }

    public Fee getPerKmFee() {
        return perKmFee;
    }

    public Fee getPerMinuteFee() {
        return perMinuteFee;
    }

    /**
     * 一项计价：数值及其单位
     */
    public static class Fee {
        private double value;
        private int units;

        public double getValue() {
            return value;
        }

        public int getUnits() {
            return units;
        }
    }
}
