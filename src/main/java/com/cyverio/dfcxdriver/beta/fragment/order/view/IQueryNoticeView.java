/*
 * Callback pair for a notice query: one HomeNotice on success, or an error code and message.
 */
package com.cyverio.dfcxdriver.beta.fragment.order.view;

import com.cyverio.dfcxdriver.beta.model.HomeNotice;

public interface IQueryNoticeView {
    void queryNoticeSuccess(HomeNotice homeNotice);

    void queryNoticeFail(int errorCode, String msg);
}
