/*
 * Callback pair for a message query: a list of stored SystemMessage entities, or an error code and
 * message.
 */
package com.cyverio.dfcxdriver.beta.fragment.order.view;

import com.cyverio.dfcxdriver.beta.greendao.SystemMessage;

import java.util.List;

public interface IQueryMessageView {
    void queryMessageSuccess(List<SystemMessage> homeAdsList);

    void queryMessageFail(int errorCode, String msg);
}
