/* Stand-in for Tencent IM's TIMElemType: the kinds of message element the app sends. */
package com.tencent;

public enum TIMElemType {
    Text, Sound
}
