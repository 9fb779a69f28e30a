/*
 * Callbacks that report whether sending a message or loading history worked. Failures carry a code
 * and text, and history results carry a flag for whether more exists.
 */
package com.cyverio.imlibrary.view;

import com.cyverio.imlibrary.model.Message;

import java.util.List;

public interface IChatView {
    void sendMessageSuccess();

    void sendMessageFail(int code, String msg);

    void getHistoryMessageSuccess(List<Message> list, boolean hasMore);

    void getHistoryMessageFail(int code, String msg);

}
