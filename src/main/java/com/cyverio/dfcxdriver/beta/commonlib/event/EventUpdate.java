/*
 * Event pairing update details with an update type string; the constructor assigns both fields as
 * given.
 */
package com.cyverio.dfcxdriver.beta.commonlib.event;

import com.cyverio.dfcxdriver.beta.commonlib.model.UpdateInfo;

/**
 * 类描述：版本更新通用事件
 */
public class EventUpdate {
    //更新信息
    public UpdateInfo updateInfo;
    //更新类型
    public String updateType;

    public EventUpdate(UpdateInfo info, String type) {
        this.updateInfo = info;
        this.updateType = type;
    }
}
