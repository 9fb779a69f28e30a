/* Stand-in for Tencent IM's TIMTextElem: the text part of a chat message. */
package com.tencent;

public class TIMTextElem extends TIMElem {

    private String mText = "";

    public void setText(String text) {
        mText = text;
    }

    public String getText() {
        return mText;
    }

    @Override
    public TIMElemType getType() {
        return TIMElemType.Text;
    }
}
