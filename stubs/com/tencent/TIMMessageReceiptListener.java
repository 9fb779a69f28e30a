/* Stand-in for Tencent IM's TIMMessageReceiptListener: told when a peer has read the user's messages. */
package com.tencent;

import java.util.List;

public interface TIMMessageReceiptListener {

    void onRecvReceipt(List<TIMMessageReceipt> receiptList);
}
