/*
 * Shows a full-screen, half-dimmed popup holding a list of DropMenu entries just below an anchor
 * view. The six-argument constructor inflates the layout, then initWidget sizes and places the
 * list panel by type, and setPopup configures the window and a touch handler that dismisses on
 * taps outside the panel. show builds the PopupAdapter on its first call and then places the
 * window by platform version. Item clicks go straight to the listener passed in, which receives
 * the list view and the position.
 */
package com.cyverio.menusetting.driver.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.cyverio.menusetting.driver.R;
import com.cyverio.menusetting.driver.model.DropMenu;

import java.util.ArrayList;

public class TopPopup extends PopupWindow {

    private Context myContext;
    private ArrayList<DropMenu> myItems;
    private AdapterView.OnItemClickListener myOnItemClickListener;
    private View myMenuView;
    private LayoutInflater inflater = null;

    private int myType;

    /**
     * Cleared on the first show, so the adapter is created and attached to the list only once per
     * popup.
     */
    private boolean myIsDirty = true;

    private PopupAdapter adapter;
    private ListView myLv;

    /**
     * Caller-supplied width that sets the panel size and margin for types 1 and 2.
     */
    private int myWidth;
    private int myHeight;

    private LinearLayout popupLL;

    public TopPopup(Context context) {

    }

    public TopPopup(Context context, int weith, int height, AdapterView.OnItemClickListener listener, ArrayList<DropMenu> items, int type) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        myMenuView = inflater.inflate(R.layout.top_popup, null);

        this.myContext = context;

        this.myItems = items;
        this.myOnItemClickListener = listener;
        this.myType = type;
        this.myWidth = weith;
        this.myHeight = height;

        initWidget();
        setPopup();

    }

    private void initWidget() {
        myLv = myMenuView.findViewById(R.id.popup_lv);
        popupLL = myMenuView.findViewById(R.id.popup_layout);
        myLv.setOnItemClickListener(myOnItemClickListener);

        // Type 1 gives the panel a quarter of the width and a three-quarter right margin, pinning
        // it left; type 2 mirrors this to the right. With width 1080 the panel is 270 px and the
        // margin 810 px. Type 0 keeps the layout's own params. The cast needs the panel's parent
        // to be a RelativeLayout.
        if (myType == 1) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) popupLL.getLayoutParams();
            lp.width = (int) (myWidth * 1.0 / 4);
            lp.setMargins(0, 0, (int) (myWidth * 3.0 / 4), 0);
            popupLL.setLayoutParams(lp);
        } else if (myType == 2) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) popupLL.getLayoutParams();
            lp.width = (int)(myWidth * 1.0 / 4);
            lp.setMargins((int) (myWidth * 3.0 / 4), 0, 0, 0);
            popupLL.setLayoutParams(lp);
        }
    }

    private void setPopup() {
        // 设置弹出窗体的View
        this.setContentView(myMenuView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0x80202020);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);

        // myMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
        myMenuView.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {
                // Panel edges are in the content view's coordinates, the same frame as the event,
                // since the listener sits on that view.
                int height = popupLL.getBottom();
                int left = popupLL.getLeft();
                int right = popupLL.getRight();
                int y = (int) event.getY();
                int x = (int) event.getX();
                // Dismisses only on finger lift, and only below the panel or to either side of it;
                // returning true consumes every touch that reaches the backdrop.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y > height || x < left || x > right) {
                        TopPopup.this.dismiss();
                    }
                }
                return true;
            }
        });

    }

    public void show(View v) {
        if (myIsDirty) {
            myIsDirty = false;
            adapter = new PopupAdapter(myContext, myItems, myType);
            myLv.setAdapter(adapter);
        }
        int currentapiVersion= Build.VERSION.SDK_INT;
        // Below API 24 the window drops down from the anchor. From 24 on, it is placed at an
        // explicit screen y equal to the anchor's top plus its height, so the full-height window
        // starts just under the anchor.
        if (currentapiVersion < 24) {
            this.showAsDropDown(v);
        } else {
            int[] location = new int[2];
            v.getLocationOnScreen(location);
            int x = location[0];
            int y = location[1];
            // The x offset is zero, so the window starts at the screen's left edge whatever the
            // anchor's horizontal position.
            this.showAtLocation(v, Gravity.NO_GRAVITY, 0, y + v.getHeight());
        }
    }
}
