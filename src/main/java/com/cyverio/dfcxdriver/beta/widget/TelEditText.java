/*
 * Formats typed phone numbers as three digits, a space, four digits, a space and four digits, e.g.
 * 138 1234 5678, and lets callers read back the bare digits. A TextWatcher registered in init
 * first records, in beforeTextChanged, whether the edit inserts or deletes. onTextChanged then
 * adds or removes spaces at offsets 3 and 8, and rebuilds the grouping when spaces are misplaced.
 * Each reformat calls setText from inside the watcher, so the watcher runs again on its own
 * output.
 */
package com.cyverio.dfcxdriver.beta.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

public class TelEditText extends ClearEditText {

    private boolean isInput = false; // true:是输入 false:删除
    private boolean isDeleteDelimiter = false; // true 刚删除了分割线
    private static final String delimiter = " "; // 分割符

    public TelEditText(Context context) {
        super(context);
        init();
    }

    public TelEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * 获取输入文本（去除空格）
     */
    public String getString() {
        // Returns the text without grouping spaces, e.g. '138 1234 5678' gives 13812345678.
        return this.getText().toString().replace(" ", "");
    }

    public void init() {
        this.addTextChangedListener(new DivisionTextWatcher());
    }

    private class DivisionTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            /*
              字符变化之前，删除字符之前调用
              从s的start开始的count个字符串准备替换旧的为after个新的字符串
              此时 s 为旧的
             */
            isInput = after > 0;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            /*
              s 变化之后的所有文本
              从s的start开始的count个字符串替换旧的before个字符串
              此时 s 为新的
             */
            int length = s.toString().length();
            // 刚删除了分割符
            if (isDeleteDelimiter) {
                // The setText in the deletion branch re-enters this callback; this flag makes that
                // nested call return without reformatting.
                isDeleteDelimiter = false;
                return;
            }

            // 分割线手动处理
            if (isInput) {
                // Typing the third or eighth character appends a space at once, e.g. 138 becomes
                // '138 '.
                if (length == 3 || length == 8) {
                    TelEditText.this.setText(s + " ");
                    TelEditText.this.setSelection(TelEditText.this.getText().toString().length());
                } else if(length == 4 || length == 9){
                    // 在中间插入字符时
                    String text = s.toString().substring(s.length() - 1, s.length());
                    if (!text.equals(" ")) {
                        // A character landing where a space belongs is moved behind a new space,
                        // so '1381' becomes '138 1'.
                        TelEditText.this.setText(s.toString().substring(0, s.length()-1) + " " + text);
                        TelEditText.this.setSelection(TelEditText.this.getText().toString().length());
                    }
                }
            } else {
                if (length == 4 || length == 9) {
                    // Deleting the digit after a space leaves a trailing space, e.g. '138 1'
                    // becomes '138 ', so that space is removed as well.
                    isDeleteDelimiter = true;
                    TelEditText.this.setText(s.subSequence(0, s.length() - 1));
                    TelEditText.this.setSelection(TelEditText.this.getText().toString().length());
                }
            }

            // Catches text whose spaces are misplaced, such as pasted digits, and rebuilds the
            // grouping from the digits alone.
            if (!isFormat(s.toString())) {
                String numStr = s.toString().replace(" ", "").replace(" ", "");//去除空格等字符
                StringBuilder sb = new StringBuilder(numStr);
                if (sb.length() > 7) {
                    // Inserting at 7 before 3 keeps both offsets counted in raw digits:
                    // 13812345678 becomes 1381234 5678, then 138 1234 5678.
                    sb.insert(7, " ");
                    sb.insert(3, " ");
                } else if (s.length() > 3 && sb.length() >= 3) {
                    // Shorter input gets only the first space, e.g. 13812 becomes 138 12.
                    sb.insert(3, " ");
                }
                TelEditText.this.setText(sb.toString());
                TelEditText.this.setSelection(sb.length());
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            /*
              afterTextChanged是除beforeTextChanged和onTextChanged之外的最后动作
              此时 s 为改变后的
             */
        }
    }

    // 是否格式化
    private boolean isFormat(String str) {
        // Text counts as formatted when it has a space at index 3 once longer than 3, and also at
        // index 8 once longer than 8; text of three characters or fewer always passes.
        if (str.length() > 8) {
            if (!" ".equals(String.valueOf(str.charAt(3))) || !" ".equals(String.valueOf(str.charAt(8)))) {
                return false;
            }
        } else if (str.length() > 3) {
            if (!" ".equals(String.valueOf(str.charAt(3)))) {
                return false;
            }
        }
        return true;
    }

    @Override
    public String toString() {
        return super.toString().replace(" ", "");
    }

}
