/*
 * Runs the shared plumbing for trip fragments: it holds an optional IOrderTripView callback that
 * the host attaches and onDestroy clears, shows a non-cancelable success dialog that closes itself
 * after two seconds, and wraps local storage for NewOrder and Driver records. It also ends an
 * order's chat and opens the home, order detail or settlement screen. Most UI actions return early
 * when the fragment is not visible. Database, API and preference access all go through the
 * application-wide instances from BaseApplication.
 */
package com.cyverio.dfcxdriver.beta.fragment.order;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.cyverio.dfcxdriver.beta.DriverApplication;
import com.cyverio.dfcxdriver.beta.R;
import com.cyverio.dfcxdriver.beta.activity.HomeActivity;
import com.cyverio.dfcxdriver.beta.activity.OrderDetailActivity;
import com.cyverio.dfcxdriver.beta.activity.SettlementConfirmationActivity;
import com.cyverio.dfcxdriver.beta.activity.order.view.IOrderTripView;
import com.cyverio.dfcxdriver.beta.commonlib.base.BaseActivity;
import com.cyverio.dfcxdriver.beta.commonlib.base.BaseApplication;
import com.cyverio.dfcxdriver.beta.commonlib.base.BaseFragment;
import com.cyverio.dfcxdriver.beta.commonlib.model.IOrder;
import com.cyverio.dfcxdriver.beta.commonlib.repo.DBHelper;
import com.cyverio.dfcxdriver.beta.commonlib.repo.PreferenceHelper;
import com.cyverio.dfcxdriver.beta.commonlib.retrofit.ServerApi;
import com.cyverio.dfcxdriver.beta.commonlib.utils.UpLoadLogUtils;
import com.cyverio.dfcxdriver.beta.commonlib.widget.SuccessDialog;
import com.cyverio.dfcxdriver.beta.greendao.Driver;
import com.cyverio.dfcxdriver.beta.greendao.NewOrder;
import com.cyverio.dfcxdriver.beta.im.IMClient;
import com.cyverio.dfcxdriver.beta.model.CarBill;

public class BaseTripFragment extends BaseFragment {
    /**
     * Callback to the hosting screen. It is null until attachOrderTripView is called and again
     * after onDestroy, so subclasses must null-check what getOrderTripView returns.
     */
    private IOrderTripView mOrderTripView;
    private SuccessDialog mSuccessDialog;
    /**
     * Handler on the main looper that carries the two-second auto-dismiss; dismissSuccessDialog
     * clears every pending post on it.
     */
    private Handler mDialogHandler = new Handler(Looper.getMainLooper());

    public void attachOrderTripView(IOrderTripView orderTripView) {
        mOrderTripView = orderTripView;
    }

    public void detachOrderTripView() {
        mOrderTripView = null;
    }

    public IOrderTripView getOrderTripView() {
        return mOrderTripView;
    }

    @Override
    public BaseActivity getBaseActivity() {
        return (BaseActivity) getActivity();
    }

    public void showSuccessDialog(String content, DialogInterface.OnDismissListener onDismissListener) {
        // Locks on the class object, so all instances share one lock with dismissSuccessDialog.
        synchronized (BaseTripFragment.class) {
            // When the fragment is hidden nothing is shown, so the caller's dismiss listener never
            // runs and any follow-up placed in it is skipped.
            if (!isVisible()) {
                return;
            }
            // Drops any earlier dialog and cancels its pending timer, so at most one success
            // dialog is tracked at a time.
            dismissSuccessDialog();
            mSuccessDialog = new SuccessDialog(getActivity());
            mSuccessDialog.setCanceledOnTouchOutside(false);
            mSuccessDialog.setCancelable(false);
            mSuccessDialog.setContent(content);
            mSuccessDialog.setOnDismissListener(onDismissListener);
            mSuccessDialog.show();
            // After 2000 ms the dialog closes with animation if the fragment is still visible and
            // the dialog still showing; that dismissal is what triggers the listener passed in.
            mDialogHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isVisible() && mSuccessDialog != null && mSuccessDialog.isShowing()) {
                        mSuccessDialog.dismissWithAnimation();
                    }
                }
            }, 2000);
        }
    }

    /**
     * Hook for subclasses; empty here.
     */
    public void refreshViewByStatus() {}

    public void addDriverLog(int logStatus) {
        if (!isVisible())
            return;
        UpLoadLogUtils.addDriverLog(logStatus, getActivity(), getDbHelper(), getPreferenceHelper(), getApi());
    }

    public NewOrder getNewOrderById(long orderId) {
        return getDbHelper().getNewOrderById(orderId);
    }

    /**
     * Only NewOrder instances are written; null and other IOrder types are ignored without notice.
     */
    public void updateOrder(IOrder order) {
        if (order == null)
            return;

        if (order instanceof NewOrder) {
            NewOrder newOrder = (NewOrder) order;
            getDbHelper().updateNewOrder(newOrder);
        }
    }

    /**
     * Deletes by the order's id; null and non-NewOrder orders are ignored.
     */
    public void deleteOrder(IOrder order) {
        if (order == null)
            return;
        if (order instanceof NewOrder) {
            NewOrder newOrder = (NewOrder) order;
            getDbHelper().deleteNewOrderById(newOrder.getIOrderId());
        }
    }

    public void endChat(IOrder order) {
        if (order != null) {
            String imConversionId = order.getIOwnerChatId();
            IMClient.getInstance().endIMChat(imConversionId);
        }
    }

    @Override
    public Driver getDriver() {
        return getDbHelper().getDriver();
    }

    public void updateDriver(final Driver driver) {
        if (driver != null) {
            getDbHelper().updateDriver(driver);
        }
    }

    public void toHomeActivity() {
        if (!isVisible())
            return;
        Intent intent = new Intent(getActivity(), HomeActivity.class);
        getBaseActivity().startActivity(intent);
        getBaseActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * order must be non-null because its owner is read for the extras; the keys "order", "owner"
     * and "carBill" are what the next screen receives.
     */
    public void toOrderDetailActivity(CarBill carBill, IOrder order) {
        //跳转至订单详情页面
        if (!isVisible())
            return;
        Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("order", order);
        bundle.putSerializable("owner", order.getIOwner());
        bundle.putSerializable("carBill", carBill);
        intent.putExtras(bundle);
        getActivity().startActivity(intent);
    }

    /**
     * Same three extras and keys as toOrderDetailActivity, sent to the settlement screen.
     */
    public void toSettlementConfirmationActivity(CarBill carBill, IOrder order) {
        //跳转至结算确认页面
        if (!isVisible())
            return;
        Intent intent = new Intent(getActivity(), SettlementConfirmationActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("order", order);
        bundle.putSerializable("owner", order.getIOwner());
        bundle.putSerializable("carBill", carBill);
        intent.putExtras(bundle);
        getActivity().startActivity(intent);
    }

    /**
     * The dialog and its timer are cleared before super.onDestroy, the view callback is dropped
     * after it, and the fragment is then handed to the leak watcher.
     */
    @Override
    public void onDestroy() {
        dismissSuccessDialog();
        super.onDestroy();
        detachOrderTripView();
        DriverApplication.getInstance().refWatcher.watch(this);
    }

    private void dismissSuccessDialog() {
        synchronized (BaseTripFragment.class) {
            // Passing null removes every callback and message on this handler, including the
            // auto-dismiss runnable.
            mDialogHandler.removeCallbacksAndMessages(null);
            if (mSuccessDialog != null && mSuccessDialog.isShowing()) {
                mSuccessDialog.dismiss();
                mSuccessDialog = null;
            }
        }
    }

    @Override
    public ServerApi getApi() {
        // Returns the application-wide instance, not a per-fragment one; the two getters below do
        // the same.
        return BaseApplication.getInstance().getApi();
    }

    @Override
    public DBHelper getDbHelper() {
        return BaseApplication.getInstance().getDbHelper();
    }

    @Override
    public PreferenceHelper getPreferenceHelper() {
        return BaseApplication.getInstance().getPreferenceHelper();
    }

}
