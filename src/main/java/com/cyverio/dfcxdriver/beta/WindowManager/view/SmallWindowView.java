/*
 * Image view that always shows the floating-window logo, because every constructor chains to the
 * three-argument one that calls init, plus a helper that sets its size.
 */
package com.cyverio.dfcxdriver.beta.WindowManager.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

import com.cyverio.dfcxdriver.beta.commonlib.R;

public class SmallWindowView extends AppCompatImageView{

    public SmallWindowView(Context context) {
        this(context,null);
    }

    public SmallWindowView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public SmallWindowView(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){
        setImageResource(R.drawable.ic_floatwindow_logo);
    }

    /**
     * Replaces any existing layout params with plain ViewGroup params. Height comes first here but
     * width comes first in the params, so setHW(80, 120) gives a view 120 wide and 80 high.
     */
    public void setHW(int hight,int width){
        setLayoutParams(new ViewGroup.LayoutParams(width, hight));
    }
}
