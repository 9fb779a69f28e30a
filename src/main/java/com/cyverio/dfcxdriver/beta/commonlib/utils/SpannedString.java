/*
 * Describes one piece of text with an optional color, size and bold style, and renders it as an
 * HTML fragment that Html.fromHtml turns into styled text; SpannedBuffer joins several of these.
 * Each constructor sets some subset of the attributes and leaves the rest at their defaults: empty
 * color, normal size and normal style.
 */
package com.cyverio.dfcxdriver.beta.commonlib.utils;

import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;

/**
 * 带大小、颜色、样式的文字片段，通过Html.fromHtml转换
 */

public class SpannedString {
    public enum Size {
        Normal, Big, Small
    }

    public enum Style {
        Normal, Bold
    }

    private String mContent = "";
    private String mColor = "";
    private Style mStyle = Style.Normal;
    private Size mSize = Size.Normal;

    public SpannedString(String text) {
        mContent = text;
    }

    public SpannedString(String text, String color) {
        mContent = text;
        mColor = color;
    }

    public SpannedString(String text, String color, Style style) {
        mContent = text;
        mColor = color;
        mStyle = style;
    }

    public SpannedString(String text, Size size) {
        mContent = text;
        mSize = size;
    }

    public SpannedString(String text, String color, Size size) {
        mContent = text;
        mColor = color;
        mSize = size;
    }

    public SpannedString(String text, String color, Style style, Size size) {
        mContent = text;
        mColor = color;
        mStyle = style;
        mSize = size;
    }

    public SpannedString(String text, Style style) {
        mContent = text;
        mStyle = style;
    }


    /**
     * 按大小、颜色、样式用html标签包装内容
     */
    public String getWrapString() {
        // Tags nest with size innermost, then font, then bold outermost: text "5", color
        // "#FF0000", Bold and Big give <B><font color='#FF0000'><big>5</big></font></B>.
        String oText = mContent;
        if (mSize == Size.Big) {
            oText = "<big>" + mContent + "</big>";
        } else if (mSize == Size.Small) {
            oText = "<small>" + mContent + "</small>";
        }

        // A null or empty color still emits a bare font tag, so the nesting stays the same and
        // only the color attribute is dropped.
        if (!TextUtils.isEmpty(mColor)) {
            oText = "<font " + "color='" + mColor + "'>" + oText + "</font>";
        } else {
            oText = "<font>" + oText + "</font>";
        }

        if (mStyle == Style.Bold) {
            oText = "<B>" + oText + "</B>";
        }
        return oText;
    }

    public Spanned toSpanned() {
        return Html.fromHtml(getWrapString());
    }
}
