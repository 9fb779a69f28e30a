/*
 * Process-wide singleton that passes orientation readings from one SensorOrientationService to
 * every registered observer. init must store a Context before startListenSensor, which builds the
 * service with that context. The service's change callback calls notifyObserver, which hands the
 * angle to each non-null observer in the order they were added. stopListenSensor stops the service
 * and drops it, so a later start builds a new one. Observers stay registered across stop and
 * start, and adding or removing them neither starts nor stops the service.
 */
package com.cyverio.dfcxdriver.beta.commonlib.base;

import android.content.Context;

import com.cyverio.dfcxdriver.beta.map.listener.SensorOrientationService;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：方向传感器变化通知封装
 */
public class SensorOrientationObservable {

    private Context mContext;
    /**
     * Duplicates are kept: an observer added twice is notified twice per reading, and one
     * removeObserver call drops only one of its entries.
     */
    private List<ISensorOrientationObserver> mOrientationObserverList = new ArrayList<>(0);
    SensorOrientationService mOrientationService;

    /**
     * Holder idiom: the instance is built on the first getInstance call, and class initialization
     * guarantees a single instance.
     */
    private static class LazyHolder{
        private static final SensorOrientationObservable INSTANCE = new SensorOrientationObservable();
    }

    private SensorOrientationObservable(){}

    public static SensorOrientationObservable getInstance(){
        return LazyHolder.INSTANCE;
    }

    /**
     * 初始化方向传感器服务
     * @param context  上下文
     */
    public void init(Context context){
        mContext = context;
    }

    /**
     * 开启监听方向
     */
    public void startListenSensor() {
        // While a service exists, repeated start calls do nothing, so no second service or
        // listener is created.
        if (mOrientationService == null) {
            mOrientationService = new SensorOrientationService(mContext);
            mOrientationService.setOnOrientationChangeListener(new SensorOrientationService.OnOrientationChangeListener() {
                @Override
                public void onOrientationChanged(float orientation) {
                    notifyObserver(orientation);
                }
            });
            mOrientationService.start();
        }
    }

    /**
     * 停止监听方向
     */
    public void stopListenSensor() {
        if (mOrientationService != null) {
            mOrientationService.stop();
            mOrientationService = null;
        }
    }

    /**
     * 通知各个观察者   当前方向
     * @param orientation  当前方向
     */
    private void notifyObserver(float orientation) {
        for (ISensorOrientationObserver observer : mOrientationObserverList) {
            if (observer != null) {
                observer.onReceiveOrientation(orientation);
            }
        }
    }

    /**
     * 添加一个观察者
     * @param observer  观察者
     */
    public void addObserver(ISensorOrientationObserver observer){
        if (mOrientationObserverList != null) {
            mOrientationObserverList.add(observer);
        }
    }

    /**
     * 移除一个观察者
     * @param observer  观察者
     */
    public void removeObserver(ISensorOrientationObserver observer){
        if (mOrientationObserverList != null) {
            mOrientationObserverList.remove(observer);
        }
    }
}
