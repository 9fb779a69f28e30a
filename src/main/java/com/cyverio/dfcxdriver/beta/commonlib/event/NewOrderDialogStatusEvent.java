package com.cyverio.dfcxdriver.beta.commonlib.event;

/**
 * 类描述：新单弹窗状态通知
 */
public class NewOrderDialogStatusEvent {

    /**
     * True while the new-order dialog is showing, false once it is gone.
     */
    public boolean isShowing;

    public NewOrderDialogStatusEvent(boolean isShowing) {
        this.isShowing = isShowing;
    }
}
