/*
 * Holds a single nullable Long id. LocationTestDao maps it to the LOCATION_TEST table and sets the
 * id after an insert.
 */
package com.cyverio.dfcxdriver.beta.greendao;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 定位测试记录
 */
@Entity
public class LocationTest {

    @Id
    private Long id;

    public LocationTest(Long id) {
        this.id = id;
    }

    public LocationTest() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
