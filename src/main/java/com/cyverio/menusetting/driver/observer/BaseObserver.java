/*
 * Abstract base: subclasses implement requestData, and a Response callback, null until
 * setResponse, takes success, path, BaseHolder and result.
 */
package com.cyverio.menusetting.driver.observer;

import com.cyverio.menusetting.driver.holder.BaseHolder;

import java.util.Map;

public abstract class BaseObserver {
    public interface Response{
        void responseData(boolean isSuccess, int path, BaseHolder view, Object response);
    }

    public Response response;

    public void setResponse(Response response){
        this.response = response;
    }

    public abstract void requestData(int path, BaseHolder view, Map params);

}
