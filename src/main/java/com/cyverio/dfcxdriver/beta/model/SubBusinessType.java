/*
 * Describes one sub business type: its parent and own business ids, name, city code, icon, volume
 * and load, and the base mileage, free minutes, and per-km and per-minute rates, plus a checked
 * flag. It has only getters and setters and no equals or hashCode, so two instances with the same
 * id count as different keys in a set or map.
 */
package com.cyverio.dfcxdriver.beta.model;

public class SubBusinessType {
    /**
     * id and the Double, Integer and Boolean fields are boxed and start as null. Unboxing one that
     * was never set, for example assigning getBaseMiles() to a double, throws
     * NullPointerException.
     */
    private Long id;//主键
    /**
     * parentBussId and busId are primitive longs, so an unset value reads as 0 rather than null.
     */
    private long parentBussId;//业务类型ID
    private long busId;//业务类型ID
    private String name;//名称
    private String city;//城市编码
    private String icon;//图标文件名
    private String volume;//体积
    private String load;//载重
    private Double baseMiles;//基础里程M
    private Double freeMinute;
    private Double baseFeeValue;//基础费用(起步费)
    private Double perKmFeeValue;//超出基础费用(元/公里)
    private Double perMinuteFeeValue;//每分钟费用(元/分钟)
    private Integer discountValue;//抵扣模式
    /**
     * checked is a Boolean, so it has three states: null until set, then true or false. Testing it
     * in an if statement while it is null throws NullPointerException.
     */
    private Boolean checked;//是否选中

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getParentBussId() {
        return parentBussId;
    }

    public void setParentBussId(long parentBussId) {
        this.parentBussId = parentBussId;
    }

    public long getBusId() {
        return busId;
    }

    public void setBusId(long busId) {
        this.busId = busId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getVolume() {
        return volume;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    public String getLoad() {
        return load;
    }

    public void setLoad(String load) {
        this.load = load;
    }

    public Double getBaseMiles() {
        return baseMiles;
    }

    public Double getFreeMinute() {
        return freeMinute;
    }

    public void setFreeMinute(Double freeMinute) {
        this.freeMinute = freeMinute;
    }

    public void setBaseMiles(Double baseMiles) {
        this.baseMiles = baseMiles;
    }

    public Double getBaseFeeValue() {
        return baseFeeValue;
    }

    public void setBaseFeeValue(Double baseFeeValue) {
        this.baseFeeValue = baseFeeValue;
    }

    public Double getPerKmFeeValue() {
        return perKmFeeValue;
    }

    public void setPerKmFeeValue(Double perKmFeeValue) {
        this.perKmFeeValue = perKmFeeValue;
    }

    public Double getPerMinuteFeeValue() {
        return perMinuteFeeValue;
    }

    public void setPerMinuteFeeValue(Double perMinuteFeeValue) {
        this.perMinuteFeeValue = perMinuteFeeValue;
    }

    public Integer getDiscountValue() {
        return discountValue;
    }
    public void setDiscountValue(Integer discountValue) {
        this.discountValue = discountValue;
    }

    public Boolean getChecked() {
        return checked;
    }

    public void setChecked(Boolean checked) {
        this.checked = checked;
    }
}
