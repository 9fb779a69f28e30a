package com.cyverio.dfcxdriver.beta.commonlib.base;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyverio.dfcxdriver.beta.commonlib.R;
import com.cyverio.dfcxdriver.beta.commonlib.utils.ScreenUtils;
import com.cyverio.refreshlayout.api.BaseRefreshLayout;
import com.cyverio.refreshlayout.listener.OnRefreshLoadMoreListener;

/**
 * A screen whose content sits under a title bar. The bar shows the title (setTitle or
 * setDefaultBar), a left (back) button, its image and the word 返回, that stays hidden until a
 * setLeft* call or setDefaultBar, and on the right a text under the id tv_right (always visible,
 * empty until set, so screens may hide it themselves) and an image shown only once one is set.
 * <p>
 * List screens page through the server with indexPage (zero-based), maxPage and pageSize, and
 * take their refresh layout's pull-down and load-more calls here.
 */
public class ActionBarActivity extends BaseActivity implements OnRefreshLoadMoreListener {

    protected Context mContext = this;
    protected int indexPage = 0;
    protected int maxPage = 1;
    protected int pageSize = 10;

    private ActionBarLayout mActionBarLayout;

    @Override
    public void setContentView(int layoutResID) {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(getActionBarLayout(), new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dip2px(this, 48)));
        FrameLayout content = new FrameLayout(this);
        getLayoutInflater().inflate(layoutResID, content, true);
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        super.setContentView(root);
    }

    @Override
    public void onBeginRefreshing(BaseRefreshLayout refreshLayout) {
    }

    @Override
    public void onBeginLoadingMore(BaseRefreshLayout refreshLayout) {
    }

    public ActionBarLayout getActionBarLayout() {
        if (mActionBarLayout == null) {
            mActionBarLayout = new ActionBarLayout(this);
        }
        return mActionBarLayout;
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        getActionBarLayout().setTitle(title);
    }

    /**
     * Title plus a back button that acts as the back key.
     */
    public void setDefaultBar(String title) {
        setTitle(title);
        setLeftLayout("", R.drawable.icon_back_white, -1, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * An empty text keeps the back button's own word; an image id of -1 leaves the image out; a
     * background id of -1 keeps the bar's colour.
     */
    public void setLeftLayout(String text, int imgResId, int bgResId, View.OnClickListener listener) {
        ActionBarLayout bar = getActionBarLayout();
        if (!TextUtils.isEmpty(text)) {
            bar.mLeftText.setText(text);
        }
        setLeftImg(imgResId);
        if (bgResId != -1) {
            bar.mLeftLayout.setBackgroundResource(bgResId);
        }
        setLeftClickListener(listener);
    }

    public void setLeftImg(int imgResId) {
        ActionBarLayout bar = getActionBarLayout();
        if (imgResId != -1) {
            bar.mLeftImg.setImageResource(imgResId);
        }
        bar.mLeftImg.setVisibility(imgResId != -1 ? View.VISIBLE : View.GONE);
        bar.mLeftLayout.setVisibility(View.VISIBLE);
    }

    public void setLeftClickListener(View.OnClickListener listener) {
        getActionBarLayout().mLeftLayout.setVisibility(View.VISIBLE);
        getActionBarLayout().mLeftLayout.setOnClickListener(listener);
    }

    /**
     * Sets the right text and image; the visibility of tv_right is left as the screen has it.
     */
    public void setRightLayout(String text, int imgResId, int bgResId, View.OnClickListener listener) {
        ActionBarLayout bar = getActionBarLayout();
        setRightText(text);
        if (imgResId != -1) {
            bar.mRightImg.setImageResource(imgResId);
        }
        bar.mRightImg.setVisibility(imgResId != -1 ? View.VISIBLE : View.GONE);
        if (bgResId != -1) {
            bar.mRightText.setBackgroundResource(bgResId);
        }
        bar.mRightText.setOnClickListener(listener);
        bar.mRightImg.setOnClickListener(listener);
    }

    public void setRightText(String text) {
        getActionBarLayout().mRightText.setText(text);
    }

    /**
     * The title bar's views, built in code.
     */
    public static class ActionBarLayout extends RelativeLayout {
        final LinearLayout mLeftLayout;
        final ImageView mLeftImg;
        final TextView mLeftText;
        final TextView mTitle;
        final TextView mRightText;
        final ImageView mRightImg;

        public ActionBarLayout(Context context) {
            super(context);
            setBackgroundResource(R.color.theme);
            int padding = ScreenUtils.dip2px(context, 12);

            mLeftLayout = new LinearLayout(context);
            mLeftLayout.setGravity(Gravity.CENTER_VERTICAL);
            mLeftLayout.setPadding(padding, 0, padding, 0);
            mLeftLayout.setVisibility(GONE);
            mLeftImg = new ImageView(context);
            mLeftLayout.addView(mLeftImg);
            mLeftText = newText(context, 15);
            mLeftText.setText("返回");
            mLeftLayout.addView(mLeftText);
            LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            leftParams.addRule(ALIGN_PARENT_LEFT);
            addView(mLeftLayout, leftParams);

            mTitle = newText(context, 18);
            mTitle.setSingleLine(true);
            LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            titleParams.addRule(CENTER_IN_PARENT);
            addView(mTitle, titleParams);

            LinearLayout rightLayout = new LinearLayout(context);
            rightLayout.setGravity(Gravity.CENTER_VERTICAL);
            rightLayout.setPadding(padding, 0, padding, 0);
            mRightText = newText(context, 15);
            mRightText.setId(R.id.tv_right);
            rightLayout.addView(mRightText);
            mRightImg = new ImageView(context);
            mRightImg.setVisibility(GONE);
            rightLayout.addView(mRightImg);
            LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            rightParams.addRule(ALIGN_PARENT_RIGHT);
            addView(rightLayout, rightParams);
        }

        private static TextView newText(Context context, int sizeSp) {
            TextView textView = new TextView(context);
            textView.setTextColor(context.getResources().getColor(R.color.white));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
            return textView;
        }

        public void setTitle(CharSequence title) {
            mTitle.setText(title);
        }
    }
}
