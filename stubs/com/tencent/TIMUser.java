/* Stand-in for Tencent IM's TIMUser: the account logging in. The stand-in chat server has one account space,
   so only the identifier counts. */
package com.tencent;

public class TIMUser {

    private String mIdentifier;

    public void setAccountType(String accountType) {
    }

    public void setAppIdAt3rd(String appId) {
    }

    public void setIdentifier(String identifier) {
        mIdentifier = identifier;
    }

    public String getIdentifier() {
        return mIdentifier;
    }
}
