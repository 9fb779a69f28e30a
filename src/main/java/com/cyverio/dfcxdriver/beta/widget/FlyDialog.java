/*
 * A full-screen dialog that pages through mSize copies of one inflated layout in a ViewPager, with
 * a row of dot indicators and a close icon. Call setSize and setCustomListener before the first
 * show. onCreate runs at that point: it reads mSize to build the pages and dots, and it hands the
 * listener it finds then to the FlyAdapter. Page selection, page clicks, adapter instantiate and
 * destroy, the close icon and dismissal are each reported to one CustomListener when it is set.
 * All its methods default to doing nothing except onCloseClick, which dismisses.
 */
package com.cyverio.dfcxdriver.beta.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.cyverio.dfcxdriver.beta.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义dialog
 *
 */

public class FlyDialog extends Dialog {

    /**
     * Full-screen root of the layout. A tap that reaches it is treated as a tap outside the
     * content and may dismiss the dialog.
     */
    private RelativeLayout mRootView;

    private ViewPager mViewPager;

    /**
     * 一共有多少个页面
     */
    private int mSize;

    /**
     * 底部的小圆点
     */
    private List<ImageView> mDotList;

    /**
     * Container for the dot ImageViews built by initDots, one per page.
     */
    private LinearLayout mLlPoints;

    /**
     * 当用户点击空白处时，是否要取消显示
     */
    private boolean mCanceledOnTouchOutside = true;

    /**
     * 每个item对应的view
     */
    private List<View> mViewList;

    /**
     * 自定义事件
     */
    private CustomListener mCustomListener;

    private ImageView mIvClose;


    /**
     * Uses the R.style.Dialog theme. The page count and listener are supplied afterwards through
     * setSize and setCustomListener.
     */
    public FlyDialog(Context context) {
        super(context, R.style.Dialog);
    }

    /**
     * Counts below 1, such as 0 or -3, throw IllegalArgumentException. The value only matters if
     * set before onCreate builds the pages and dots.
     */
    public void setSize(int size) {
        if (size < 1) {
            throw new IllegalArgumentException("FlyDialog size can not lt 1!!");
        }

        this.mSize = size;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because initView looks up root_view, view_pager,
        // ll_points and ic_close in it.
        setContentView(R.layout.view_fly_dialog);
        initView();
        // Stretching the window to MATCH_PARENT on both axes lets the root view cover the screen,
        // so a tap beside the content lands on it.
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(params);
    }

    private void initView() {
        mRootView = findViewById(R.id.root_view);
        mViewPager = findViewById(R.id.view_pager);
        mLlPoints = findViewById(R.id.ll_points);
        //初始化每个view
        mViewList = initViews();
        //初始化小圆点
        mDotList = initDots();
        //初始化适配器
        FlyAdapter mAdapter = new FlyAdapter(this, mViewList, mCustomListener);
        // The adapter keeps the listener captured here. A later setCustomListener changes the
        // dialog's own callbacks but not onItemInstantiate or onItemDestroy.
        mViewPager.setAdapter(mAdapter);

        // Every dot is reset to dot_active and then the selected one is set to dot_deactive, so
        // exactly one dot marks the current page. For example, moving to page 2 of 4 leaves dots
        // 0, 1 and 3 as dot_active.
        mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                for (int j = 0; j < mDotList.size(); j++) {
                    mDotList.get(j).setImageResource(R.drawable.dot_active);
                }
                mDotList.get(i).setImageResource(R.drawable.dot_deactive);

                if (mCustomListener != null) {
                    mCustomListener.onItemSelected(FlyDialog.this, mViewList.get(i), i);
                }

            }
        });

        mIvClose = findViewById(R.id.ic_close);

        // Uses the flag stored by the overridden setCanceledOnTouchOutside rather than the
        // Dialog's built-in outside-touch handling.
        mRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCanceledOnTouchOutside) {
                    dismiss();
                }
            }
        });

        // The close icon acts only through the listener: the default onCloseClick dismisses, and
        // with no listener set a tap does nothing.
        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCustomListener != null) {
                    mCustomListener.onCloseClick(FlyDialog.this);
                }
            }
        });

    }

    /**
     * Inflates a separate copy of view_activity_layout for each page, each with a click handler
     * that reports its own index through the final copy of i. A size never set stays 0 and yields
     * an empty list.
     */
    private List<View> initViews() {
        List<View> viewList = new ArrayList<>();
        if (mSize <= 0) {
            return viewList;
        }

        for (int i = 0; i < mSize; i++) {

            View v = View.inflate(getContext(), R.layout.view_activity_layout, null);
            final int position = i;
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCustomListener != null) {
                        mCustomListener.onItemClick(FlyDialog.this, v, position);
                    }
                }
            });
            viewList.add(v);

        }

        return viewList;
    }

    /**
     * Builds one 20x20 pixel dot per page with a 15 pixel right margin and adds it to mLlPoints.
     * It returns early when the size is 0, so the get(0) below is never reached with no dots.
     */
    private List<ImageView> initDots() {
        List<ImageView> dotList = new ArrayList<>();
        if (mSize <= 0) {
            return dotList;
        }
        for (int i = 0; i < mSize; i++) {
            ImageView dotView = new ImageView(getContext());
            LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(20,20);
            params.setMargins(0,0,15,0);
            dotView.setLayoutParams(params);
            dotView.setImageResource(R.drawable.dot_active);
            dotList.add(dotView);
            mLlPoints.addView(dotView);
        }
        // The first page starts marked the way onPageSelected marks the current dot. With a single
        // page the dot row is hidden, since there is nothing to page between.
        dotList.get(0).setImageResource(R.drawable.dot_deactive);
        if(mSize ==1){
            mLlPoints.setVisibility(View.GONE);
        }
        return dotList;
    }


    @Override
    public void show() {
        // On the first call super.show triggers onCreate, so mViewList exists before page 0 is
        // reported. ViewPager does not fire onPageSelected for its initial page, hence this
        // explicit call on every show.
        super.show();
        if (mCustomListener != null) {
            mCustomListener.onItemSelected(this, mViewList.get(0), 0);
        }
    }

    @Override
    public void dismiss() {
        // The listener hears onDismiss before the window is dismissed. The default onCloseClick
        // also passes through here.
        if (mCustomListener != null) {
            mCustomListener.onDismiss(this);
        }
        super.dismiss();

    }

    /**
     * Does not call super, so the Dialog's own outside-touch setting is untouched. The value only
     * feeds the root-view click handler set up in initView.
     */
    @Override
    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.mCanceledOnTouchOutside = canceledOnTouchOutside;
    }


    public void setCustomListener(CustomListener customListener) {
        this.mCustomListener = customListener;
    }

    /**
     * Callbacks with empty default bodies, so a subclass overrides only the events it needs.
     * onCloseClick is the only default that does something.
     */
    public static abstract class CustomListener {
        /**
         * 初始化view时回调
         *
         * @param dialog
         * @param view
         * @param positon
         */
        public void onItemInstantiate(FlyDialog dialog, View view, int positon) {

        }

        /**
         * 每个Item选中时回调
         *
         * @param dialog
         * @param view
         * @param positon
         */
        public void onItemSelected(FlyDialog dialog, View view, int positon) {

        }

        /**
         * 每个Item销毁时回调
         *
         * @param dialog
         * @param view
         * @param positon
         */
        public void onItemDestroy(FlyDialog dialog, View view, int positon) {

        }

        /**
         * 每个Item点击时回调
         *
         * @param dialog
         * @param view
         * @param positon
         */
        public void onItemClick(FlyDialog dialog, View view, int positon) {

        }

        /**
         * 点击关闭按钮时回调，如果需要自定义动画效果，调用父类的dialog.dismiss()即可
         *
         * @param dialog
         */
        public void onCloseClick(FlyDialog dialog) {
            dialog.dismiss();
        }

        /**
         * Dialog被销毁时回调
         *
         * @param dialog
         */
        public void onDismiss(FlyDialog dialog) {

        }
    }


    /**
     * Serves the prebuilt page views in order. A page's View object is also the key ViewPager
     * stores for it, which is why isViewFromObject compares identity.
     */
    public static class FlyAdapter extends PagerAdapter {
        private FlyDialog mFlyDialog;
        private List<View> mViewList;
        private CustomListener mCustomListener;

        public FlyAdapter(FlyDialog flyDialog, List<View> viewList, CustomListener customListener) {
            this.mFlyDialog = flyDialog;
            this.mViewList = viewList;
            this.mCustomListener = customListener;
        }

        @Override
        public int getCount() {
            return mViewList == null ? 0 : mViewList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The same View instance is attached whenever its page is instantiated. destroyItem
            // only detaches it and keeps it in mViewList, so the view keeps its state for the next
            // time it is shown.
            View view = mViewList.get(position);
            container.addView(view);

            if (mCustomListener != null) {
                mCustomListener.onItemInstantiate(mFlyDialog, view, position);
            }

            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = mViewList.get(position);
            container.removeView(view);

            // onItemDestroy runs after removal, so the view it receives is already detached from
            // the pager.
            if (mCustomListener != null) {
                mCustomListener.onItemDestroy(mFlyDialog, view, position);
            }

        }
    }


}
