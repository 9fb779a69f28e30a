/* Stand-in for Tencent IM's TIMFriendGenderType (a profile's gender). */
package com.tencent;

public enum TIMFriendGenderType {
    Unknow, Male, Female
}
