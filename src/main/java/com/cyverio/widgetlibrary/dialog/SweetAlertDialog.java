/*
 * Creates all views up front in a fixed vertical order: title image, title, content, check box,
 * then the button row. The alert type passed to the constructor sets the starting visibility and
 * colours. Setters return this for chaining, and the text setters hide a view when its text is
 * empty. All three buttons send clicks to onClick, which looks up the matching listener and, if
 * none is set, closes the dialog with a short fade.
 */
package com.cyverio.widgetlibrary.dialog;

import com.cyverio.widgetlibrary.R;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Alert with a title, a text and up to three buttons (cancel, center, confirm), built in code.
 * The type sets the look: the title and confirm colours, an image instead of the title
 * (IMAGE_TITLE_TYPE), a third button (THREE_BUTTON_TYPE) or a "designate a driver" check box
 * (DESIGNATE_TYPE). A button with no listener just closes the dialog.
 */
public class SweetAlertDialog extends Dialog implements View.OnClickListener {

    /**
     * Type codes for the constructor; 4 is not defined.
     */
    public static final int NORMAL_TYPE = 0;
    public static final int ERROR_TYPE = 1;
    public static final int SUCCESS_TYPE = 2;
    public static final int WARNING_TYPE = 3;
    public static final int THREE_BUTTON_TYPE = 5;
    public static final int IMAGE_TITLE_TYPE = 6;
    public static final int DESIGNATE_TYPE = 7;

    private static final int COLOR_NORMAL = 0xFF3F7CF0;
    private static final int COLOR_ERROR = 0xFFE53935;
    private static final int COLOR_SUCCESS = 0xFF43A047;
    private static final int COLOR_WARNING = 0xFFFB8C00;

    public interface OnSweetClickListener {
        void onClick(SweetAlertDialog sweetAlertDialog);
    }

    private final LinearLayout mRoot;
    private final ImageView mTitleImage;
    private final TextView mTitleText;
    private final TextView mContentText;
    private final CheckBox mDesignateDriverCheckBox;
    private final LinearLayout mButtonLayout;
    private final TextView mCancelButton;
    private final TextView mCenterButton;
    private final TextView mConfirmButton;

    /**
     * Each stays null until set, and a null listener makes its button close the dialog.
     */
    private OnSweetClickListener mCancelClickListener;
    private OnSweetClickListener mCenterClickListener;
    private OnSweetClickListener mConfirmClickListener;

    public SweetAlertDialog(Context context) {
        this(context, NORMAL_TYPE);
    }

    public SweetAlertDialog(Context context, int alertType) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The back key closes the dialog but touches outside it do not.
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (20 * density);

        mRoot = new LinearLayout(context);
        mRoot.setOrientation(LinearLayout.VERTICAL);
        mRoot.setGravity(Gravity.CENTER_HORIZONTAL);
        mRoot.setPadding(padding, padding, padding, padding / 2);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(8 * density);
        mRoot.setBackground(background);

        mTitleImage = new ImageView(context);
        // Shown only after setTitleImage.
        mTitleImage.setVisibility(View.GONE);
        mRoot.addView(mTitleImage);

        mTitleText = new TextView(context);
        mTitleText.setTextSize(18);
        mTitleText.setTextColor(0xFF333333);
        mTitleText.setGravity(Gravity.CENTER);
        // Stays hidden until setTitleText gets a non-empty text.
        mTitleText.setVisibility(View.GONE);
        mRoot.addView(mTitleText);

        mContentText = new TextView(context);
        mContentText.setTextSize(15);
        mContentText.setTextColor(0xFF666666);
        mContentText.setGravity(Gravity.CENTER);
        mContentText.setPadding(0, padding / 2, 0, 0);
        mContentText.setVisibility(View.GONE);
        mRoot.addView(mContentText);

        mDesignateDriverCheckBox = new CheckBox(context);
        mDesignateDriverCheckBox.setText(R.string.text_designate_driver);
        // Visible only for DESIGNATE_TYPE; read its state through getmDesignateDriverCheckBox.
        mDesignateDriverCheckBox.setVisibility(alertType == DESIGNATE_TYPE ? View.VISIBLE : View.GONE);
        mRoot.addView(mDesignateDriverCheckBox);

        mButtonLayout = new LinearLayout(context);
        mButtonLayout.setPadding(0, padding / 2, 0, 0);
        // Hidden by default; THREE_BUTTON_TYPE, a non-empty setCancelText or
        // showCancelButton(true) shows it.
        mCancelButton = addButton(context, context.getString(R.string.cancel), 0xFF999999);
        mCancelButton.setVisibility(View.GONE);
        // Starts with no text and is visible only for THREE_BUTTON_TYPE; setCenterText does not
        // change its visibility.
        mCenterButton = addButton(context, "", COLOR_NORMAL);
        mCenterButton.setVisibility(alertType == THREE_BUTTON_TYPE ? View.VISIBLE : View.GONE);
        mConfirmButton = addButton(context, context.getString(R.string.confirm), COLOR_NORMAL);
        mRoot.addView(mButtonLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        // Types not listed here, including IMAGE_TITLE_TYPE, keep the normal colours; the title
        // image appears only through setTitleImage.
        switch (alertType) {
            case ERROR_TYPE:
                mTitleText.setTextColor(COLOR_ERROR);
                mConfirmButton.setTextColor(COLOR_ERROR);
                break;
            case SUCCESS_TYPE:
                mTitleText.setTextColor(COLOR_SUCCESS);
                mConfirmButton.setTextColor(COLOR_SUCCESS);
                break;
            case WARNING_TYPE:
                // Warning colours only the confirm button; the title keeps its default grey.
                mConfirmButton.setTextColor(COLOR_WARNING);
                break;
            case THREE_BUTTON_TYPE:
                // Together with the center button shown above, this type shows all three buttons.
                mCancelButton.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }

        setContentView(mRoot, new ViewGroup.LayoutParams((int) (280 * density), ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /**
     * Needs mButtonLayout to exist already. The call order fixes the left-to-right order: cancel,
     * center, confirm.
     */
    private TextView addButton(Context context, String text, int color) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextSize(16);
        button.setTextColor(color);
        button.setGravity(Gravity.CENTER);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        button.setPadding(0, padding, 0, padding);
        button.setOnClickListener(this);
        // Zero width with weight 1 shares the row equally among visible buttons; a GONE button
        // takes no space, so two visible buttons get half the width each.
        mButtonLayout.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return button;
    }

    @Override
    public void onClick(View v) {
        OnSweetClickListener listener = null;
        // Buttons are matched by identity against the three fields.
        if (v == mCancelButton) {
            listener = mCancelClickListener;
        } else if (v == mCenterButton) {
            listener = mCenterClickListener;
        } else if (v == mConfirmButton) {
            listener = mConfirmClickListener;
        }
        if (listener != null) {
            // With a listener set, the dialog stays open unless the listener dismisses it.
            listener.onClick(this);
        } else {
            dismissWithAnimation();
        }
    }

    public SweetAlertDialog setTitleText(CharSequence text) {
        mTitleText.setText(text);
        // Null or empty text hides the title, so it takes no space.
        mTitleText.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        return this;
    }

    public SweetAlertDialog setTitleImage(int resId) {
        mTitleImage.setImageResource(resId);
        mTitleImage.setVisibility(View.VISIBLE);
        return this;
    }

    public SweetAlertDialog setContentText(CharSequence text) {
        mContentText.setText(text);
        mContentText.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        return this;
    }

    /**
     * Setting a cancel text also shows the cancel button.
     */
    public SweetAlertDialog setCancelText(String text) {
        mCancelButton.setText(text);
        // An empty text hides the cancel button again.
        showCancelButton(!TextUtils.isEmpty(text));
        return this;
    }

    public SweetAlertDialog setCenterText(String text) {
        // Changes only the text; visibility was fixed by the type.
        mCenterButton.setText(text);
        return this;
    }

    public SweetAlertDialog setConfirmText(CharSequence text) {
        mConfirmButton.setText(text);
        return this;
    }

    public SweetAlertDialog showCancelButton(boolean show) {
        mCancelButton.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    public SweetAlertDialog setCancelClickListener(OnSweetClickListener listener) {
        mCancelClickListener = listener;
        return this;
    }

    public SweetAlertDialog setCenterClickListener(OnSweetClickListener listener) {
        mCenterClickListener = listener;
        return this;
    }

    public SweetAlertDialog setConfirmClickListener(OnSweetClickListener listener) {
        mConfirmClickListener = listener;
        return this;
    }

    public void setButtonPadding(int left, int top, int right, int bottom) {
        // Replaces the padding set in the constructor, including its top gap of half the base
        // padding.
        mButtonLayout.setPadding(left, top, right, bottom);
    }

    public CheckBox getmDesignateDriverCheckBox() {
        return mDesignateDriverCheckBox;
    }

    /**
     * Fades the dialog out, then dismisses it.
     */
    public void dismissWithAnimation() {
        // A dialog that is not showing is dismissed at once without animating.
        if (!isShowing()) {
            dismiss();
            return;
        }
        // Over 150 ms the card fades to transparent and shrinks to 90 percent, and then the dialog
        // is dismissed.
        mRoot.animate().alpha(0f).scaleX(0.9f).scaleY(0.9f).setDuration(150).withEndAction(new Runnable() {
            @Override
            public void run() {
                dismiss();
                // Restores the card so a later show of the same dialog is opaque and full size.
                mRoot.setAlpha(1f);
                mRoot.setScaleX(1f);
                mRoot.setScaleY(1f);
            }
        });
    }
}
