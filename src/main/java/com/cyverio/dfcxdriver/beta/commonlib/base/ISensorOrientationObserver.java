package com.cyverio.dfcxdriver.beta.commonlib.base;

/**
 * 类描述：传感器方向变化通知接口
 */
public interface ISensorOrientationObserver {
    /**
     * 接收方向
     * @param orientation 角度
     */
    void onReceiveOrientation(float orientation);
}
