/*
 * Holds a single nullable Long id. LocationDao maps it to the LOCATION table and fills the id in
 * after an insert.
 */
package com.cyverio.dfcxdriver.beta.greendao;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 行程定位
 */
@Entity
public class Location {

    @Id
    private Long id;

    public Location(Long id) {
        this.id = id;
    }

    public Location() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
