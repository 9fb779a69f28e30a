/*
 * An event that carries a Driver record in a public field; the constructor assigns it as given,
 * with no null check.
 */
package com.cyverio.dfcxdriver.beta.commonlib.event;

import com.cyverio.dfcxdriver.beta.greendao.Driver;

/**
 * <pre>
 *     desc   : 更新IM信息事件
 * </pre>
 */
public class UpdateIMUserInfoEvent {
    public Driver driver;

    public UpdateIMUserInfoEvent(Driver driver) {
        this.driver = driver;
    }
}
