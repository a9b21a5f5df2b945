/*
 * Defines a greenDAO table whose single column is the Long row id, which SQLite assigns when a row
 * is inserted with a null id.
 */
package com.garvonor.wheretogo.gen.bean;

import java.io.Serializable;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * Placeholder entity with only an id.
 */
@Entity
public class TestBean implements Serializable {

    private static final long serialVersionUID = 1L;
    @Id
    private Long id;

    public TestBean(Long id) {
        this.id = id;
    }

    public TestBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
