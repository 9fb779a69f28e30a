/*
 * Base for screens hosted inside HomeActivity. onCreate keeps the host and the stored driver, and
 * when no driver is stored it logs out and finishes the host. The other methods are thin helpers
 * for subclasses over the database helper, the application, the IM client, the broadcast order
 * stores, a one-button dialog and activity routing.
 */
package com.cyverio.dfcxdriver.beta.fragment;

import android.os.Bundle;
import android.view.View;

import com.cyverio.dfcxdriver.beta.R;
import com.cyverio.dfcxdriver.beta.activity.HomeActivity;
import com.cyverio.dfcxdriver.beta.commonlib.base.BaseApplication;
import com.cyverio.dfcxdriver.beta.commonlib.base.BaseFragment;
import com.cyverio.dfcxdriver.beta.commonlib.constant.BroadGrabOrdersData;
import com.cyverio.dfcxdriver.beta.commonlib.constant.BroadOrdersData;
import com.cyverio.dfcxdriver.beta.commonlib.model.IOrder;
import com.cyverio.dfcxdriver.beta.commonlib.utils.ARouterUtils;
import com.cyverio.dfcxdriver.beta.commonlib.utils.OrderUtils;
import com.cyverio.dfcxdriver.beta.commonlib.utils.ToastUtils;
import com.cyverio.dfcxdriver.beta.greendao.Driver;
import com.cyverio.dfcxdriver.beta.greendao.NewOrder;
import com.cyverio.dfcxdriver.beta.im.IMClient;
import com.cyverio.widgetlibrary.dialog.OneButtonInfoDialog;

/**
 * HomeActivity的子视图基类，提供司机数据错误时注销的方法和更新当前司机信息的方法。
 */
public class BaseHomeFragment extends BaseFragment {
	HomeActivity mHomeActivity;
	Driver mDriver;
	private OneButtonInfoDialog mOneBtnDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The cast throws ClassCastException under any other host; it must run before
		// handleDriverDataError, which calls logout and finish on this field.
		mHomeActivity = (HomeActivity) getActivity();

		mDriver = getDriver();
		if (mDriver == null)
			handleDriverDataError();
	}

	public void handleDriverDataError(){
		ToastUtils.error(getString(R.string.text_user_data_error));
		mHomeActivity.logout();
		mHomeActivity.finish();
	}

	/**
	 * A null driver is ignored rather than written to the database.
	 */
	public void updateDriver(Driver driver) {
		if (driver == null)
			return;
		getDbHelper().updateDriver(driver);
	}

	public IOrder getCurrentOrder() {
		return getDbHelper().getCurrentOrder(); // 当前订单
	}

	public boolean isOrderExecuted(IOrder order) {
		if (order == null)
			return false;
		// A null order counts as not executed; otherwise the application object decides.
		return BaseApplication.getInstance().isOrderExecuted(order);
	}

	/**
	 * 删除一个新订单
	 * 
	 * @param order
	 *            需要删除的订单
	 */
	public void deleteOrder(IOrder order) {
		if (order == null)
			return;
		// Only NewOrder instances are deleted, by their IOrder id; any other IOrder type is left
		// untouched.
		if (order instanceof NewOrder) {
			getDbHelper().deleteNewOrderById(order.getIOrderId());
		}
	}

	/**
	 * 结束IM聊天
	 */
	public void endIMChat(IOrder order) {
		if (order != null) {
			String chatId = order.getIOwnerChatId();
			IMClient.getInstance().endIMChat(chatId);
		}
	}

	/**
	 * 删除广播订单信息
	 */
	protected void removeBroadOrders() {
		BroadOrdersData.getInstance().clearAll();
		BroadGrabOrdersData.getInstance().clearAll();
	}

	protected void showCheckDialog(String msg) {
		// Each call builds a new dialog and stores it in mOneBtnDialog; the button dismisses
		// whatever dialog that field holds at click time.
		mOneBtnDialog = new OneButtonInfoDialog(getActivity(), msg, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mOneBtnDialog.dismiss();
			}
		});
		if (!mOneBtnDialog.isShowing()){
			mOneBtnDialog.show();
		}
	}

	/**
	 * 跳转到排查一点通
	 */
	protected void toCheckPosActivity() {
		ARouterUtils.startActivity(getBaseActivity(), "/MenuSetting/CheckPosActivity", true, null,
				R.anim.slide_in_right, R.anim.slide_out_left);
	}

	protected void clearCacheLocationData() {
		getPreferenceHelper().clearBDLocationData();
	}

    protected void toTripActivity() {
        // Redirects only while the fragment is visible and a current order exists; otherwise
        // nothing happens.
        if (isVisible()) {
            IOrder order = getCurrentOrder();
            if (order != null) {
                OrderUtils.redirectToTripActivity(getBaseActivity(), order);
            }
        }
    }

}
