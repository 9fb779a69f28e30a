/*
 * Callback that receives one boolean, enabling or disabling the new-message alert.
 */
package com.cyverio.imlibrary.interf;

/**
 * 是否可以提示有新消息
 */
public interface IIMMsgCanTipsCallback {

    void enableNotify(boolean enable);

}
