/* Stand-in for Tencent IM's TIMMessageDraft: the elements of an unsent message. */
package com.tencent;

import java.util.ArrayList;
import java.util.List;

public class TIMMessageDraft {

    private final List<TIMElem> mElems = new ArrayList<>();

    public List<TIMElem> getElems() {
        return mElems;
    }
}
