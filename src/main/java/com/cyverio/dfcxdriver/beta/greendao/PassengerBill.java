/*
 * Persistent greenDAO entity with a single Long id that serves as the table key; the DAO treats a
 * null id as no key yet.
 */
package com.cyverio.dfcxdriver.beta.greendao;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 乘客账单
 */
@Entity
public class PassengerBill {

    @Id
    private Long id;

    public PassengerBill(Long id) {
        this.id = id;
    }

    public PassengerBill() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
