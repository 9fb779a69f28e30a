/*
 * A greenDAO entity for one passenger, holding a nullable Long key plus name, portrait, rating,
 * chat id and a gender code, and it is Serializable so instances can go through Java
 * serialization. NewOwnerDao builds instances with the six-argument constructor when reading rows
 * and writes the generated row id back through setId after an insert.
 */
package com.cyverio.dfcxdriver.beta.greendao;

import java.io.Serializable;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 乘客信息
 */
@Entity
public class NewOwner implements Serializable {

    /**
     * A null id marks an entity not yet inserted: NewOwnerDao.hasKey tests for it, and the
     * autoincrement column assigns the value on insert.
     */
    @Id
    private Long id;

    private String name;

    private String portrait;

    private Double rating;

    private String chatId;

    /**
     * 0、1-男，其他-女
     */
    private Integer gender;

    /**
     * Argument order follows the table's column order 0 to 5, which NewOwnerDao.readEntity passes
     * in sequence.
     */
    public NewOwner(Long id, String name, String portrait, Double rating, String chatId, Integer gender) {
        this.id = id;
        this.name = name;
        this.portrait = portrait;
        this.rating = rating;
        this.chatId = chatId;
        this.gender = gender;
    }

    public NewOwner() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPortrait() {
        return this.portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public Double getRating() {
        return this.rating;
    }

    public void setRating(Double rating) {
        this.rating = rating;
    }

    public String getChatId() {
        return this.chatId;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public Integer getGender() {
        return this.gender;
    }

    public void setGender(Integer gender) {
        this.gender = gender;
    }

    /**
     * 性别，未知时按0
     */
    public int getIGender() {
        // Unboxes so callers get a primitive without their own null check; a stored 2 returns 2,
        // and null returns 0 instead of throwing on unboxing.
        return gender == null ? 0 : gender;
    }
}
