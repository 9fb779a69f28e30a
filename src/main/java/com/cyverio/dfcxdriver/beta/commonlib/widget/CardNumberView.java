/*
 * Shows a card number split into groups of groupSize characters, each gap a space whose width is
 * scaled by groupSpacing, with an optional asset font and a vertical gradient fill. The
 * constructor and every setText store the raw text in originalText and call applySpacing, which
 * hands a spaced, spanned copy to the base TextView, while getText returns the raw text.
 * onSizeChanged installs the gradient once the height is known.
 */
package com.cyverio.dfcxdriver.beta.commonlib.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ScaleXSpan;
import android.util.AttributeSet;
import android.util.Log;

import androidx.appcompat.widget.AppCompatTextView;

import com.cyverio.dfcxdriver.beta.commonlib.R;

/**
 * 支持多种方式的银行卡号展示
 * 间距，字体，渐变色
 */
public class CardNumberView extends AppCompatTextView {

    private static String TAG = "CardNumberView";

    private Paint mPaint;

    int startColor;
    int endColor;

    private LinearGradient linearGradient;

    String mFontPath;

    CharSequence originalText = "";
    int groupSize;
    float groupSpacing;

    private int height;

    public CardNumberView(Context context) {
        this(context, null);
    }

    public CardNumberView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CardNumberView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Field initializers run after the superclass constructor, so the text it set is read
        // again here; groupSize was still 0 at that point, so it was left unspaced.
        originalText = super.getText();
        Log.i(TAG, "Constructor text: " + originalText);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CardNumberView, defStyleAttr, 0);
        // A color of 0 counts as unset; onSizeChanged applies the gradient only when both colors
        // are non-zero.
        startColor = a.getColor(R.styleable.CardNumberView_gradientStartColor, 0);
        endColor = a.getColor(R.styleable.CardNumberView_gradientEndColor, 0);
        mFontPath = a.getString(R.styleable.CardNumberView_textTypeface);

        groupSize = a.getInt(R.styleable.CardNumberView_groupSize, 4);
        groupSpacing = a.getFloat(R.styleable.CardNumberView_groupSpacing, 1f);

        a.recycle();

        if (!TextUtils.isEmpty(mFontPath)) {
            setTypefaceName(mFontPath);
        }
        applySpacing();
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        // Kept unspaced so getText returns the number without the inserted spaces.
        originalText = text;
        Log.i(TAG, "setText  text: " + originalText);
        applySpacing();
    }

    @Override
    public CharSequence getText() {
        return originalText;
    }

    public void setTypefaceName(String fontPath) {
        setTypeface(Typeface.createFromAsset(getContext().getAssets(), fontPath));
        System.gc();
    }

    private void applySpacing() {
        Log.i(TAG, "applySpacing  text: " + originalText);
        if (TextUtils.isEmpty(originalText)) {
            return;
        }
        // Text no longer than one group, and a groupSize of 0, are shown as set.
        if (originalText.length() < groupSize + 1 || groupSize == 0) {
            return;
        }

        StringBuilder stringBuilder = new StringBuilder(originalText);
        // Inserts a space after each full group, and each earlier space shifts the offset by one.
        // For "1234567890" with groupSize 4, ceil(10/4)=3 gives spaces at 4 and 9: "1234 5678 90".
        for (int blockIndex = 1; blockIndex < Math.ceil((float) originalText.length() / groupSize); blockIndex++) {
            stringBuilder.insert(blockIndex * groupSize + (blockIndex - 1), " ");
        }

        SpannableString spannableString = new SpannableString(stringBuilder.toString());
        // Steps by groupSize + 1 to reach each inserted space (4 and 9 in that example) and scales
        // its width by groupSpacing.
        for (int spacingIndex = groupSize; spacingIndex < stringBuilder.toString().length() && stringBuilder.toString().length() > groupSize; spacingIndex += groupSize + 1) {
            spannableString.setSpan(new ScaleXSpan(groupSpacing), spacingIndex, spacingIndex + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Calls the base setText directly, so the override neither overwrites originalText nor
        // runs again.
        super.setText(spannableString, BufferType.SPANNABLE);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Before layout the width can be 0, so the measured height is used instead.
        if (w != 0) {
            height = h;
        } else {
            height = getMeasuredHeight();
        }
        mPaint = getPaint();
        if (startColor != 0 && endColor != 0) {
            // The gradient runs from the top of the view to its bottom, and CLAMP holds the end
            // colors beyond that range.
            linearGradient = new LinearGradient(0, 0, 0, height, startColor, endColor,
                    Shader.TileMode.CLAMP);
            mPaint.setShader(linearGradient);
        }
    }
}
