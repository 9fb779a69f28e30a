/* Stand-in for Tencent IM's TIMElem: one part of a chat message. */
package com.tencent;

public abstract class TIMElem {

    public abstract TIMElemType getType();
}
