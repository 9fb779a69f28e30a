package com.cyverio.dfcxdriver.beta.commonlib.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.cyverio.imlibrary.widget.CircleImageView;

/**
 * An ImageView cut to the largest circle that fits, for profile photos (the IM library's circle view).
 */
public class CircularImageView extends CircleImageView {

    public CircularImageView(Context context) {
        super(context);
    }

    public CircularImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
