/*
 * A frame layout that inflates its own layout into itself and passes text in and out of the text
 * view with id tv1.
 */
package com.cyverio.dfcxdriver.beta.commonlib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cyverio.dfcxdriver.beta.commonlib.R;

public class LookForView extends FrameLayout {
    protected TextView mTv1;

    public LookForView(Context context) {
        this(context, null);
    }

    public LookForView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // With this as root the layout's views become children of this view, so the lookup on the
        // next line can find tv1.
        View.inflate(getContext(), R.layout.view_look_for, this);
        mTv1 = findViewById(R.id.tv1);
    }

    public void setText(String text) {
        mTv1.setText(text);
    }

    public String getText() {
        return mTv1.getText().toString();
    }
}
