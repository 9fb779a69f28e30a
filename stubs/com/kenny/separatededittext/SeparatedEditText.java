/* Stand-in for the SeparatedEditText library's SeparatedEditText: an EditText drawn as a row of
 * boxes, one character in each; the number of boxes is its android:maxLength (6 without one).
 * Every change is reported, and the text once every box is filled. */
package com.kenny.separatededittext;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

public class SeparatedEditText extends EditText {

    public interface TextChangedListener {
        void textChanged(CharSequence text);

        void textCompleted(CharSequence text);
    }

    private final Paint mBox = new Paint(Paint.ANTI_ALIAS_FLAG);
    private TextChangedListener mListener;

    public SeparatedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackground(null);
        setCursorVisible(false);
        mBox.setStyle(Paint.Style.STROKE);
        mBox.setStrokeWidth(getResources().getDisplayMetrics().density);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mListener != null) {
                    mListener.textChanged(s);
                    if (s.length() == boxCount()) {
                        mListener.textCompleted(s);
                    }
                }
            }
        });
    }

    public void setTextChangedListener(TextChangedListener listener) {
        mListener = listener;
    }

    public void clearText() {
        setText("");
    }

    private int boxCount() {
        for (InputFilter filter : getFilters()) {
            if (filter instanceof InputFilter.LengthFilter) {
                return ((InputFilter.LengthFilter) filter).getMax();
            }
        }
        return 6;
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        // The caret always stays after the last character.
        CharSequence text = getText();
        if (text != null && (selStart != text.length() || selEnd != text.length())) {
            setSelection(text.length());
            return;
        }
        super.onSelectionChanged(selStart, selEnd);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = boxCount();
        float gap = 8 * getResources().getDisplayMetrics().density;
        float inset = mBox.getStrokeWidth();
        float box = (getWidth() - getPaddingLeft() - getPaddingRight() - gap * (count - 1)) / count;
        float top = getPaddingTop() + inset;
        float bottom = getHeight() - getPaddingBottom() - inset;
        Paint text = getPaint();
        text.setColor(getCurrentTextColor());
        text.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics metrics = text.getFontMetrics();
        float baseLine = (top + bottom - metrics.ascent - metrics.descent) / 2;
        CharSequence chars = getText();
        int length = chars == null ? 0 : chars.length();
        for (int i = 0; i < count; i++) {
            float left = getPaddingLeft() + i * (box + gap);
            // The box that takes the next character is drawn in the highlight colour while focused.
            mBox.setColor(isFocused() && i == length ? getHighlightColor() | 0xFF000000 : 0xFFBDBDBD);
            canvas.drawRect(left + inset, top, left + box - inset, bottom, mBox);
            if (i < length) {
                canvas.drawText(chars, i, i + 1, left + box / 2, baseLine, text);
            }
        }
    }
}
