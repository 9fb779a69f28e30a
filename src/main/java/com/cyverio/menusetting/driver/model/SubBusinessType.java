/*
 * Holds one sub-business entry as mutable fields with getters and setters and no logic. It mixes
 * primitives with boxed types: parentBussId and busId default to 0, while id, every Double field,
 * discountValue and checked default to null, so code that unboxes them, for example if
 * (type.getChecked()), throws NullPointerException until they are set.
 */
package com.cyverio.menusetting.driver.model;

public class SubBusinessType {
    /**
     * id is a boxed Long, so null can mean unset, unlike the primitive busId and parentBussId.
     */
    private Long id;
    private long parentBussId;
    private long busId;
    private String name;
    private String city;
    private String icon;
    /**
     * volume and load are stored as text, not numbers, so any numeric use needs parsing by the
     * caller.
     */
    private String volume;
    private String load;
    private Double baseMiles;
    private Double freeMinute;
    private Double baseFeeValue;
    private Double perKmFeeValue;
    private Double perMinuteFeeValue;
    /**
     * discountValue is an Integer while the other rates are Double; nothing here limits its range.
     */
    private Integer discountValue;

    /**
     * checked is a tri-state Boolean: true, false, or null when never set.
     */
    private Boolean checked;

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
