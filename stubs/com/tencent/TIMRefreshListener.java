/* Stand-in for Tencent IM's TIMRefreshListener: told when the conversations were loaded after login. */
package com.tencent;

import java.util.List;

public interface TIMRefreshListener {

    void onRefresh();

    void onRefreshConversation(List<TIMConversation> list);
}
