package com.cyverio.dfcxdriver.beta.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.baidu.mapapi.model.LatLng;
import com.cyverio.dfcxdriver.beta.R;
import com.cyverio.dfcxdriver.beta.activity.CancelOrderActivity;
import com.cyverio.dfcxdriver.beta.activity.SimpleWebViewActivity;
import com.cyverio.dfcxdriver.beta.commonlib.event.LocToggleEvent;
import com.cyverio.dfcxdriver.beta.commonlib.model.IOrder;
import com.cyverio.dfcxdriver.beta.commonlib.retrofit.ServerApiUrl;
import com.cyverio.dfcxdriver.beta.commonlib.utils.AndyUtils;
import com.cyverio.dfcxdriver.beta.commonlib.utils.EventUtil;
import com.cyverio.dfcxdriver.beta.commonlib.utils.LogHelper;
import com.cyverio.dfcxdriver.beta.commonlib.utils.ToastUtils;
import com.cyverio.dfcxdriver.beta.greendao.Driver;
import com.cyverio.dfcxdriver.beta.greendao.NewOrder;
import com.cyverio.dfcxdriver.beta.greendao.NewOwner;
import com.cyverio.dfcxdriver.beta.im.IMClient;
import com.cyverio.dfcxdriver.beta.map.utils.AddressMarker;
import com.cyverio.widgetlibrary.customview.BadgeView;
import com.cyverio.widgetlibrary.dialog.SweetAlertDialog;

public abstract class WYCTripActivity extends BaseTripActivity {


    private BadgeView mIMUnreadBadge;


    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getDriver() == null) {
            ToastUtils.error(getString(R.string.text_user_data_error));
            logout();
            finish();
            return;
        }

        startLocServiceAlone();
    }


    /**
     * 仅在未上班时调用开启定位服务
     */
    private void startLocServiceAlone() {
        Driver driver = getDriver();
        if (driver != null && !driver.isWork()) {
            EventUtil.sendNormalEvent(new LocToggleEvent(true));
        }
    }


    /**
     * 仅在未上班时调用关闭定位服务
     */
    private void stopLocServiceAlone() {
        Driver driver = getDriver();
        if (driver != null && !driver.isWork()) {
            EventUtil.sendNormalEvent(new LocToggleEvent(false));
        }
    }


    @Override public Driver getDriver() {
        return getDbHelper().getDriver();
    }


    /**
     * 刷新IM未读信息徽章
     *
     * @param anchorView 徽章引用控件
     */
    public void refreshIMUnreadMsgBadge(IOrder order, View anchorView) {
        if (order == null || anchorView == null) return;

        NewOwner owner = null;

        try {
            owner = order.getIOwner();
        } catch (Exception e) {
            e.printStackTrace();
            LogHelper.e("tag", "order.getOwner() return null!!");
        }

        if (owner == null) return;

        if (IMClient.getInstance().isLoginSucc()) {
            String chatId = owner.getChatId();
            IMClient.getInstance().cacheIMUseInfo(chatId);
            setIMUnreadMsgBadge(anchorView, IMClient.getInstance().getIMUnReadMsgNum(chatId) > 0);
        } else {
            setIMUnreadMsgBadge(anchorView, false);
            IMClient.getInstance().login();
        }
    }

    public void setIMUnreadMsgBadge(View anchorView, boolean show) {
        if (show) {// 显示元气点
            if (mIMUnreadBadge == null) {
                mIMUnreadBadge = new BadgeView(this).setTargetView(anchorView).setEmptyBadge();
            } else {
                mIMUnreadBadge.setBadgeVisibility(true);
            }
        } else {// 隐藏元气点
            if (mIMUnreadBadge != null) mIMUnreadBadge.setBadgeVisibility(false);
        }
    }


    @Override public void updateOrder(IOrder order) {
        if (order == null) return;
        if (order instanceof NewOrder) {
            NewOrder newOrder = (NewOrder) order;
            getDbHelper().updateNewOrder(newOrder);
        }
    }


    @Override public void deleteOrder(IOrder order) {
        if (order == null) return;
        if (order instanceof NewOrder) {
            NewOrder newOrder = (NewOrder) order;
            getDbHelper().deleteNewOrderById(newOrder.getIOrderId());
        }
    }


    @Override public void updateDriver(Driver driver) {
        if (driver != null) getDbHelper().updateDriver(driver);
    }


    public void deleteNewOrderById(long id) {
        getDbHelper().deleteNewOrderById(id);
    }


    public NewOrder getNewOrderById(long id) {
        return getDbHelper().getNewOrderById(id);
    }


    /**
     * 订单数据检验
     *
     * @param order 订单
     */
    @Override
    public void validateOrder(final IOrder order) {
        NewOwner owner = null;
        if (order != null) {
            try {
                owner = order.getIOwner();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (order == null || owner == null) {
            showInfoDialog(getString(R.string.dialog_zebra_tip),
                    getString(R.string.toast_order_data_error), new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismiss();
                            deleteOrder(order);
                            toHomeActivity(true);
                        }
                    }, false);
        }
    }


    /**
     * 转单操作
     *
     * @param order 订单
     */
    public void changeOrder(NewOrder order) {
        if (order == null) return;

        if (order.getAlterEnable() != null && order.getAlterEnable()) {
            Intent intent = new Intent(this, CancelOrderActivity.class);
            intent.putExtra("orderId", order.getIOrderId());
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        } else {
            String msg = order.getAlterEnableReason();
            if (TextUtils.isEmpty(msg)) msg = getString(R.string.toast_order_can_not_change);
            showInfoDialog(getString(R.string.dialog_zebra_tip), msg, new SweetAlertDialog.OnSweetClickListener() {
                @Override public void onClick(SweetAlertDialog sweetAlertDialog) {
                    sweetAlertDialog.dismissWithAnimation();
                }
            });
        }
    }

    public void toChangeRuleActivity() {
        Intent intent = new Intent(this, SimpleWebViewActivity.class);
        intent.putExtra("title", getString(R.string.title_change_rule));
        intent.putExtra("url", ServerApiUrl.getReassignRule() + AndyUtils.getUrlTimestamp(true));
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }


    /**
     * 绘制起点覆盖物
     */
    public AddressMarker drawStartMarker(IOrder order) {
        if (order == null) return null;

        LatLng pStart = new LatLng(order.getIStartLatitude(), order.getIStartLongitude());
        return drawAddressMarker(pStart, order.getIStartAddress(), R.drawable.start_n);
    }


    /**
     * 绘制终点覆盖物
     */
    public AddressMarker drawEndMarker(IOrder order) {
        if (order == null) return null;

        AddressMarker mAddressMarker = null;

        if (order.hasDestAddress()) {
            LatLng pEnd = new LatLng(order.getIDestLatitude(), order.getIDestLongitude());
            mAddressMarker = drawAddressMarker(pEnd, order.getIDestAddress(), R.drawable.end_n);
        }

        return mAddressMarker;
    }


    /**
     * 移动地图到司机位置
     */
    public void moveMapCameraToDriverPosition(IOrder order) {
        LatLng pLatLng = getDriverCurrentPosition();
        if (pLatLng == null) {
            pLatLng = new LatLng(order.getIStartLatitude(), order.getIStartLongitude());
        }
        moveMapCameraToLatLng(pLatLng, 17.5f);
    }


    @Override protected void onDestroy() {
        super.onDestroy();
        stopLocServiceAlone();
    }


    @Override public int getDriverCarTypeImgResId() {
        return R.drawable.driver_icon_taxi;
    }

}
