/*
 * An EditText that paints its own verification-code cells, inputLength of them, in one of two
 * styles chosen by a styleable string attribute. DEFAULT draws underlines and MARGIN_BORDER draws
 * separate rounded rectangles. onTextChanged caches the text and its length and invalidates.
 * onDraw then colours each cell by its position relative to that length and draws either the
 * characters or, in password mode, filled circles. Each setter changes one style value and
 * invalidates so the next onDraw uses it.
 */
package com.cyverio.dfcxdriver.beta.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.cyverio.dfcxdriver.beta.R;
import com.cyverio.dfcxdriver.beta.commonlib.utils.DensityUtil;

/**
 * 自定义输入框，不同样式的输入框边框，用于输入验证码
 */

public class InputVerifyView extends AppCompatEditText {

    //默认状态即：没有间隔，每一格都使用一个下面的边线
    public static final String DEFAULT = "default";

    /**
     * Style value that draws each cell as its own rounded rectangle, with contentMargin after each
     * cell. The attribute string must equal one of these constants to match a case in onDraw.
     */
    public static final String MARGIN_BORDER = "margin_border";

    //样式，初始化是用
    private String Type = DEFAULT;

    // 未输入时的边框颜色
    private int borderNormalColor;

    // 当前输入框的边框颜色
    private int borderActivteColor;

    // 已经输入过输入框的边框颜色
    private int borderInputColor;

    // 画笔
    private Paint textPaint;

    /**
     * Stroke paint for the cell borders. onDraw changes its colour for each cell.
     */
    private Paint borderPaint;

    // 输入框间隔
    private int contentMargin;

    // 描边笔画宽度
    private float borderStrokeWidth;

    // 控件边框圆角
    private float borderRadius;

    // 输入框的个数
    private int inputLength;

    //文字颜色
    private int textColor;

    //是否是密码
    private boolean isInputPassword;

    //填充的个数
    private int textLength;

    //填充的内容字符串
    private String inputText;

    //边框区域Rectf
    private RectF mTempRect;

    /**
     * Reads the InputView styleable by index, with a default for each entry. Unless XML sets them,
     * there are 6 cells, a 6dp margin, a 0.5dp stroke and a 2dp corner radius, with the dp values
     * converted through DensityUtil.dp2px. Only this XML-inflation constructor is declared.
     */
    public InputVerifyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray localType = context.getTheme().obtainStyledAttributes(attrs, R.styleable.InputView, 0, 0);
        borderNormalColor = localType.getColor(2, 0xffdcdcdc);
        borderActivteColor = localType.getColor(0, 0xffffcd40);
        borderInputColor = localType.getColor(1, 0xff707070);
        contentMargin = localType.getDimensionPixelSize(5
                , DensityUtil.dp2px(getContext(), 6.0f));
        borderStrokeWidth = localType.getDimension(4
                , DensityUtil.dp2px(getContext(), 0.5f));
        borderRadius = localType.getDimension(3
                , DensityUtil.dp2px(getContext(), 2.0f));
        inputLength = localType.getInt(9, 6);
        textColor = localType.getColor(8, 0xff343434);
        float textSize = localType.getDimension(10
                , getResources().getDimension(R.dimen.abc_text_size_large_material));
        isInputPassword = localType.getBoolean(7, false);
        // A missing style attribute gives null, which falls back to DEFAULT. Any other string
        // matches no case in onDraw, so no cells are painted.
        Type = localType.getString(6);
        if(Type==null)
            Type= DEFAULT;
        // Returns the TypedArray to its pool; every value has already been copied into fields.
        localType.recycle();

        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setStrokeWidth(borderStrokeWidth);
        borderPaint.setStyle(Paint.Style.STROKE);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);

        // One reusable rectangle, so onDraw allocates no RectF per frame.
        mTempRect=new RectF();

    }


    @Override
    protected void onDraw(Canvas canvas) {
        // super.onDraw is not called, so the EditText's own text rendering is skipped and only
        // what this method paints appears.
        int measuredWidth = getWidth();
        int measuredHeight = getHeight();
        switch (Type){
            case DEFAULT:
                // 每一格的宽度按输入框个数计算
                int inputSpacing = measuredWidth / inputLength;
                RectF tempRect = mTempRect;
                tempRect.set(0, 0, measuredWidth,  measuredHeight);
                borderPaint.setColor(borderNormalColor);
                borderPaint.setColor(borderNormalColor);
                borderPaint.setStrokeWidth(borderStrokeWidth);
                // Cells before textLength count as filled, the cell at textLength is the next one
                // to type into, and later cells are empty. With 3 characters typed, cells 0-2 use
                // borderInputColor, cell 3 borderActivteColor and cells 4-5 borderNormalColor.
                for (int i = 0; i < inputLength; i++) {
                    float startX = i * measuredWidth / inputLength;
                    if(i<textLength){
                        borderPaint.setColor(borderInputColor);
                    }else if(i==textLength){
                        borderPaint.setColor(borderActivteColor);
                    }else{
                        borderPaint.setColor(borderNormalColor);
                    }
                    // The underline sits on the bottom edge, inset 20 px at each end of its cell.
                    // With width 600 and 6 cells, cell 2 spans x 200 to 300 and its line runs from
                    // 220 to 280.
                    canvas.drawLine(startX+20,measuredHeight,startX+inputSpacing-20,measuredHeight,borderPaint);
                }

                if (!isInputPassword) {
                    // Half a cell width, computed in integer arithmetic before it becomes a float.
                    // With width 600 and 6 cells this is 50, so character i is centred at
                    // i*100+50.
                    float drawX = measuredWidth / inputLength / 2;
                    for (int i = 0; i < textLength; i++) {
                        float strLenght = i * measuredWidth / inputLength + drawX;
                        Paint.FontMetricsInt fontMetrics = textPaint.getFontMetricsInt();
                        // FontMetrics top is negative and bottom is positive, so subtracting both
                        // from the height and halving puts the text's vertical centre at the
                        // middle of the view.
                        int baseline = (measuredHeight - 0 - fontMetrics.bottom - fontMetrics.top) / 2;
                        textPaint.setTextAlign(Paint.Align.CENTER);
                        canvas.drawText(inputText.substring(i, i + 1), strLenght, baseline, textPaint);
                    }
                } else {
                    for (int i = 0; i < textLength; i++) {
                        // Each typed character becomes a filled circle centred in its cell, with a
                        // radius of a fifth of the cell width (20 px for a 100 px cell).
                        float strLenght = (i + 0.5f) * inputSpacing;
                        canvas.drawCircle(strLenght, measuredHeight / 2, 0.2f * inputSpacing, textPaint);
                    }
                }
                break;
            case MARGIN_BORDER:
                // The cell width leaves contentMargin after each cell plus one spare pixel. With
                // width 600, margin 6 and 6 cells it is (600-36-1)/6 = 93, so cell i starts at x =
                // 99*i.
                int borderItemWidth = (measuredWidth - (contentMargin * inputLength) - 1) / inputLength;
                for (int i = 0; i < inputLength; i++) {
                    RectF mTempRect1= mTempRect;
                    // The first cell is inset by the stroke width on its left and right. The other
                    // cells keep their raw horizontal bounds, and only their top and bottom are
                    // inset.
                    if (i == 0 || i == inputLength) {
                        mTempRect1.set(i * (borderItemWidth )+contentMargin*i + borderStrokeWidth,
                                borderStrokeWidth,
                                (i + 1) * (borderItemWidth)+contentMargin*i - borderStrokeWidth,
                                measuredHeight - borderStrokeWidth);
                    } else {
                        mTempRect1.set(i * (borderItemWidth )+contentMargin*i,
                                borderStrokeWidth,
                                (i + 1) * (borderItemWidth)+contentMargin*i,
                                measuredHeight - borderStrokeWidth);
                    }
                    if(i<textLength){
                        borderPaint.setColor(borderInputColor);
                    }else if(i==textLength){
                        borderPaint.setColor(borderActivteColor);
                    }else{
                        borderPaint.setColor(borderNormalColor);
                    }
                    canvas.drawRoundRect(mTempRect1,borderRadius,borderRadius,borderPaint);
                }

                if(!isInputPassword){
                    for (int i = 0; i < textLength; i++) {
                        // Centre of cell i is half a cell plus i cells and i margins. For 93 px
                        // cells and 6 px margins that is 46.5 + 99*i.
                        float strLenght = (i + 0.5f) * borderItemWidth+contentMargin*i;
                        Paint.FontMetricsInt fontMetrics = textPaint.getFontMetricsInt();
                        int baseline = (measuredHeight - 0 - fontMetrics.bottom - fontMetrics.top) / 2;
                        textPaint.setTextAlign(Paint.Align.CENTER);
                        canvas.drawText(inputText.substring(i, i + 1), strLenght, baseline, textPaint);
                    }
                }else{
                    for (int i = 0; i < textLength; i++) {
                        float strLenght = (i + 0.5f) * borderItemWidth+contentMargin*i;

                        canvas.drawCircle(strLenght, measuredHeight / 2, 0.2f * borderItemWidth, textPaint);
                    }
                }
                break;
        }

    }


    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Caches the text and its length for onDraw, then schedules a redraw. Each typed or
        // deleted character therefore moves the active cell.
        textLength = text.toString().length();
        inputText = text.toString();
        invalidate();
    }


    /**
     * 获取未选中的边框颜色
     *
     * @return
     */
    public int getUnCheckedBorderColor() {
        return borderNormalColor;
    }

    /**
     * 设置未选中的边框颜色
     *
     * @param unCheckedBorderColor
     */
    public void setUnCheckedBorderColor(int unCheckedBorderColor) {
        this.borderNormalColor = unCheckedBorderColor;
        invalidate();
    }

    /**
     * 获取被选中输入框的激活颜色
     *
     * @return
     */
    public int getCheckedBorderColor() {
        return borderActivteColor;
    }

    /**
     * 设置被选中输入框的激活颜色
     *
     * @param checkedBorderColor
     */
    public void setCheckedBorderColor(int checkedBorderColor) {
        this.borderActivteColor = checkedBorderColor;
        invalidate();
    }


    /**
     * 获取已输入输入框的边框颜色
     *
     * @return
     */
    public int getInputBorderColor() {
        return borderInputColor;
    }

    /**
     * 设置已输入输入框的边框颜色
     *
     * @param checkedBorderColor
     */
    public void setInputBorderColor(int checkedBorderColor) {
        this.borderInputColor = checkedBorderColor;
        invalidate();
    }

    /**
     * 获取描边笔画宽度
     *
     * @return 描边笔画宽度
     */
    public float getBorderStrokeWidth() {
        return borderStrokeWidth;
    }

    /**
     * 设置描边笔画宽度
     *
     * @param strokeWidth 笔画宽度
     */
    public void setBorderStrokeWidth(float strokeWidth) {
        // The paint is updated here as well, because only the DEFAULT branch of onDraw reapplies
        // the stroke width each frame.
        this.borderStrokeWidth = strokeWidth;
        borderPaint.setStrokeWidth(borderStrokeWidth);
        invalidate();
    }

    /**
     * 获取控件边框圆角
     *
     * @return
     */
    public float getBorderRadius() {
        return borderRadius;
    }

    /**
     * 设置控件边框圆角
     */
    public void setBorderRadius(float radius) {
        this.borderRadius = radius;
        invalidate();
    }

    /**
     * 获取已输入的个数
     *
     * @return
     */
    public int getTextLength() {
        return textLength;
    }


    /**
     * 设置已输入的个数
     */
    public void setTextLength(int textLength) {
        // Changes only the count that drives cell colours and the number of characters drawn.
        // inputText is left as it is.
        this.textLength = textLength;
        invalidate();
    }

    /**
     * 获取控件文字显示的颜色
     *
     * @return
     */
    public int getTextColor() {
        return textColor;
    }

    /**
     * 设置控件文字显示的颜色
     *
     * @param checkedBorderColor
     */
    @Override
    public void setTextColor(int checkedBorderColor) {
        // Overrides TextView.setTextColor without calling super, so only the paint used in onDraw
        // changes.
        this.textColor = checkedBorderColor;
        textPaint.setColor(textColor);
        invalidate();
    }

    /**
     * 获取输入的内容
     */
    public String getInputText() {
        return inputText;
    }

}
