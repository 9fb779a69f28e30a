package com.cyverio.dfcxdriver.beta.commonlib.base;

import com.cyverio.dfcxdriver.beta.commonlib.model.CommonLocation;

/**
 * 类描述：定位信息观察者
 */
public interface ILocationObserver {
    /**
     * 接收定位信息通知
     * @param location 定位信息
     */
    void onReceiveLocation(CommonLocation location);
}
