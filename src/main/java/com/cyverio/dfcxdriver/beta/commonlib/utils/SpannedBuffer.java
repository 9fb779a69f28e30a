/*
 * Collects SpannedString fragments in insertion order and turns them into one Spanned by joining
 * each fragment's HTML wrapping and parsing the whole string once with Html.fromHtml.
 */
package com.cyverio.dfcxdriver.beta.commonlib.utils;

import android.text.Html;
import android.text.Spanned;

import java.util.LinkedList;
import java.util.List;

/**
 * 收集多个SpannedString，统一转换为Spanned
 */

public class SpannedBuffer {
    private List<SpannedString> mStringList = new LinkedList<SpannedString>();

    public SpannedBuffer() {
    }

    public SpannedBuffer(SpannedString string) {
        mStringList.add(string);
    }

    /**
     * Returns this so calls chain, for example new SpannedBuffer(a).append(b).toSpanned().
     */
    public SpannedBuffer append(SpannedString str) {
        mStringList.add(str);
        return this;
    }

    public SpannedBuffer clear() {
        mStringList.clear();
        return this;
    }

    public Spanned toSpanned() {
        String oText = "";
        if (mStringList != null && mStringList.size() > 0) {
            for (SpannedString str : mStringList) {
                oText += str.getWrapString();
            }
        }
        return Html.fromHtml(oText);
    }
}
