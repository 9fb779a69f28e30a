/*
 * Holds a single nullable Long id. LocationPointDao maps it to the LOCATION_POINT table and sets
 * the id after an insert.
 */
package com.cyverio.dfcxdriver.beta.greendao;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 行程轨迹点
 */
@Entity
public class LocationPoint {

    @Id
    private Long id;

    public LocationPoint(Long id) {
        this.id = id;
    }

    public LocationPoint() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
