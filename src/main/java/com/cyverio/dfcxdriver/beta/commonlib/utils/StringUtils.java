/*
 * Static helpers for emptiness checks, logging a Bundle's contents, and appending size-styled or
 * color-styled runs to a SpannableStringBuilder.
 */
package com.cyverio.dfcxdriver.beta.commonlib.utils;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.util.Log;

import java.util.Set;

/**
 * 字符串处理工具
 */

public class StringUtils {

    /**
     * Builds one "key=>value" line per entry, logs the result and returns it; a null bundle yields
     * the text "null" instead of an exception.
     */
    public static String bundleToString(Bundle bundle) {
        if (bundle == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder();
        Set<String> keys = bundle.keySet();
        for (String key : keys) {
            sb.append(key).append("=>").append(bundle.get(key)).append("\n");
        }
        String result = sb.toString();

        Log.e("zhangn", "StringUtils : bundleToString==>" + result);
        return result;
    }


    /**
     * Treats null, zero-length, whitespace-only and the literal text "null" as empty, so "  " and
     * "null" both return true.
     */
    public static Boolean isEmpty(String text) {
        if (text == null || text.length() == 0
                || text.trim().length() == 0 || text.equals("null")
                || text.equals("")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Unlike the single-argument overload, only null or zero-length values fail here, so " " and
     * "null" count as non-empty; a call with exactly one String argument binds to the non-varargs
     * overload instead.
     */
    public static Boolean isNotEmpty(String... texts) {
        if (texts == null) {
            return false;
        }

        for (String text : texts) {
            if (text == null || text.length() < 1) {
                return false;
            }
        }
        return true;
    }

    public static Boolean isNotEmpty(String text) {
        if (text != null && text.length() != 0
                && text.trim().length() != 0 && !text.equals("null")
                && !text.equals("")) {
            return true;
        } else {
            return false;
        }
    }

    public static SpannableStringBuilder getSpStringBuilder(SpannableStringBuilder builder, String str, int textSize) {
        if (builder == null) {
            builder = new SpannableStringBuilder();
        }
        // The run starts at the builder's current length, so appending "cde" to "ab" spans indices
        // 2 to 5; the true argument makes textSize a dip value.
        int start = builder.toString().length();
        int end = start + str.length();
        builder.append(str);
        CharacterStyle styleSize = new AbsoluteSizeSpan(textSize, true);
        builder.setSpan(styleSize, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }


    /**
     * Same as the size-only overload, but the run is also colored; color is a packed ARGB int.
     */
    public static SpannableStringBuilder getSpStringBuilder(SpannableStringBuilder builder, String str, int color, int textSize) {
        if (builder == null) {
            builder = new SpannableStringBuilder();
        }
        int start = builder.toString().length();
        int end = start + str.length();
        builder.append(str);
        CharacterStyle styleColor = new ForegroundColorSpan(color);
        builder.setSpan(styleColor, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        CharacterStyle styleSize = new AbsoluteSizeSpan(textSize, true);
        builder.setSpan(styleSize, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }
}
