/*
 * Gives each subclass screen shared lifecycle bookkeeping, dialogs and event handling. It pushes
 * itself onto ActivityStack and tracks app status in preferences across onResume, onStop and
 * closeApp. It keeps one SweetAlertDialog slot that each SweetAlertDialog helper replaces. Between
 * onStart and onStop it is registered sticky on EventBus, and its onEventMainThread handlers turn
 * network, GPS, account, message and order events into dialogs, logout or trip navigation.
 * New-order broadcasts flow through showNewOrderDialog to the grab listener, then acceptOrder,
 * acceptWYC and GrabCallBack, which records the order in GrabOrdersData and drops it again on
 * error or failure.
 */
package com.cyverio.dfcxdriver.beta.commonlib.base;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.cyverio.dfcxdriver.beta.commonlib.R;
import com.cyverio.dfcxdriver.beta.commonlib.constant.BroadGrabOrdersData;
import com.cyverio.dfcxdriver.beta.commonlib.constant.GrabOrdersData;
import com.cyverio.dfcxdriver.beta.commonlib.event.AcceptSuccessEvent;
import com.cyverio.dfcxdriver.beta.commonlib.event.AddMessageEvent;
import com.cyverio.dfcxdriver.beta.commonlib.event.AppToForegroundEvent;
import com.cyverio.dfcxdriver.beta.commonlib.event.CheckPhoneTimeEvent;
import com.cyverio.dfcxdriver.beta.commonlib.event.CloseNewOrderDialogEvent;
import com.cyverio.dfcxdriver.beta.commonlib.event.ComeBroadOrderEvent;
import com.cyverio.dfcxdriver.beta.commonlib.event.EndIMChatEvent;
import com.cyverio.dfcxdriver.beta.commonlib.event.ForceUpdateEvent;
import com.cyverio.dfcxdriver.beta.commonlib.event.GPSChangeEvent;
import com.cyverio.dfcxdriver.beta.commonlib.event.MessageEvent;
import com.cyverio.dfcxdriver.beta.commonlib.event.NetworkAvailableRefreshEvent;
import com.cyverio.dfcxdriver.beta.commonlib.event.NetworkChangeEvent;
import com.cyverio.dfcxdriver.beta.commonlib.event.NewOrderBroadEvent;
import com.cyverio.dfcxdriver.beta.commonlib.event.NewOrderSend2CenterEvent;
import com.cyverio.dfcxdriver.beta.commonlib.event.OwnerFreezeEvent;
import com.cyverio.dfcxdriver.beta.commonlib.event.OwnerLoginEvent;
import com.cyverio.dfcxdriver.beta.commonlib.event.OwnerOffLineEvent;
import com.cyverio.dfcxdriver.beta.commonlib.event.RealtimeAcceptSuccessEvent;
import com.cyverio.dfcxdriver.beta.commonlib.event.RefreshAppointCountEvent;
import com.cyverio.dfcxdriver.beta.commonlib.event.ShowExecutingEntranceEvent;
import com.cyverio.dfcxdriver.beta.commonlib.event.StopAllServiceEvent;
import com.cyverio.dfcxdriver.beta.commonlib.event.UnWorkEvent;
import com.cyverio.dfcxdriver.beta.commonlib.model.IOrder;
import com.cyverio.dfcxdriver.beta.commonlib.repo.AndyConstants;
import com.cyverio.dfcxdriver.beta.commonlib.repo.DBHelper;
import com.cyverio.dfcxdriver.beta.commonlib.repo.PreferenceHelper;
import com.cyverio.dfcxdriver.beta.commonlib.retrofit.CallbackHandler;
import com.cyverio.dfcxdriver.beta.commonlib.retrofit.ServerApi;
import com.cyverio.dfcxdriver.beta.commonlib.service.TaskService;
import com.cyverio.dfcxdriver.beta.commonlib.utils.ActivityStack;
import com.cyverio.dfcxdriver.beta.commonlib.utils.AndyUtils;
import com.cyverio.dfcxdriver.beta.commonlib.utils.CommonConstant;
import com.cyverio.dfcxdriver.beta.commonlib.utils.EventUtil;
import com.cyverio.dfcxdriver.beta.commonlib.utils.LogHelper;
import com.cyverio.dfcxdriver.beta.commonlib.utils.MediaPlayerUtil;
import com.cyverio.dfcxdriver.beta.commonlib.utils.MessageUtils;
import com.cyverio.dfcxdriver.beta.commonlib.utils.NaviHelper;
import com.cyverio.dfcxdriver.beta.commonlib.utils.NotificationUtil;
import com.cyverio.dfcxdriver.beta.commonlib.utils.OrderUtils;
import com.cyverio.dfcxdriver.beta.commonlib.utils.ScreenUtils;
import com.cyverio.dfcxdriver.beta.commonlib.utils.TTSUtils;
import com.cyverio.dfcxdriver.beta.commonlib.utils.TimeUtil;
import com.cyverio.dfcxdriver.beta.commonlib.utils.ToastUtils;
import com.cyverio.dfcxdriver.beta.commonlib.utils.UpLoadLogUtils;
import com.cyverio.dfcxdriver.beta.commonlib.utils.UpdateUtil;
import com.cyverio.dfcxdriver.beta.commonlib.utils.log.LogProcessor;
import com.cyverio.dfcxdriver.beta.commonlib.widget.NewOrderDialog;
import com.cyverio.dfcxdriver.beta.commonlib.widget.NotificationDialog;
import com.cyverio.dfcxdriver.beta.commonlib.widget.ProgressDialogFragment;
import com.cyverio.dfcxdriver.beta.commonlib.widget.RealtimeAcceptSuccessDialog;
import com.cyverio.dfcxdriver.beta.greendao.Driver;
import com.cyverio.dfcxdriver.beta.greendao.NewOrder;
import com.cyverio.dfcxdriver.beta.greendao.SystemMessage;
import com.cyverio.widgetlibrary.dialog.SweetAlertDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.yanzhenjie.permission.base.BasePermissionActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

import org.json.JSONObject;

import retrofit2.Call;

/**
 * Subclasses inherit the lifecycle bookkeeping and event handlers below. They can override
 * onCloseApp and getAppointedOrderWhiteList to change teardown and the screens that skip order
 * dialogs.
 */
public class BaseActivity extends BasePermissionActivity {

	/**
	 * Static, so it is shared by all instances: set in onResume and cleared in onPause. Android
	 * pauses the old activity before resuming the next, so the flag ends up true while any
	 * BaseActivity is in front. The account, broadcast-order and grab handlers check it.
	 */
	public static boolean isRunning = false;
	private static final String TAG = BaseActivity.class.getSimpleName();
	/**
	 * Every instance locks on the same class object, so the show and close methods of the
	 * progress, new-order and realtime dialogs exclude each other even across different
	 * activities.
	 */
	private final Object mLockObject = BaseActivity.class;

	/**
	 * Single slot for the current SweetAlertDialog. Each helper that shows one first dismisses
	 * what is here and then overwrites it. Fields such as networkDialog and mGpsDialog keep the
	 * object they were given, so they no longer match the slot once another dialog is shown.
	 */
	private SweetAlertDialog sweetAlertDialog;
	protected NewOrderDialog mNewOrderDialog;
	protected RealtimeAcceptSuccessDialog mRealtimeAcceptSuccessDialog;

	/**
	 * True from onStart to onStop. Progress, new-order, notification and realtime dialogs are only
	 * shown, and the progress and new-order dialogs only closed, while it is true.
	 */
	protected boolean mActive = false;
	private Dialog networkDialog;

	private ProgressDialogFragment progressDialog;

	/**
	 * Time of the last back press that showed the exit hint; onBackPressed compares against it.
	 */
	private long exitTime;
	/**
	 * Tag for the progress fragment; dismissOldProgressDialog looks up the same literal after a
	 * restore.
	 */
	private final String mDialogTag = "DialogFragment";
	/**
	 * Calls registered through addApiCall; all are cancelled and the list is cleared in onDestroy.
	 */
	private List<Call> mApiCallList = new ArrayList<>();
	/**
	 * Per-instance counterpart of the static isRunning, with the same onResume/onPause updates.
	 */
	public boolean isResume = false;

	public BaseActivity() {
		super();
	}

	/**
	 * Each helper getter casts the Application to BaseApplication, so it throws ClassCastException
	 * if the app runs with another Application class.
	 */
	public DBHelper getDbHelper() {
		return ((BaseApplication) getApplication()).getDbHelper();
	}

	public PreferenceHelper getPreferenceHelper() {
		return ((BaseApplication) getApplication()).getPreferenceHelper();
	}

	public ServerApi getApi() {
		return ((BaseApplication) getApplication()).getApi();
	}

	/**
	 * Null calls are ignored. Stored calls are cancelled in onDestroy, so requests started by this
	 * screen end with it.
	 */
	public void addApiCall(Call call) {
		if (call != null)
			mApiCallList.add(call);
	}

	public ExecutorService getCachedThreadPool() {
		return ((BaseApplication) getApplication()).getCachedThreadPool();
	}

	/**
	 * Turns on the two-press exit in onBackPressed; when it is off, back just finishes this
	 * activity.
	 */
	public void set2ClickExit(boolean bool) {
		isExit = bool;
	}

	public void keepScreenOn() {
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	public Driver getDriver() {
		return getDbHelper().getDriver();
	}

	/**
	 * Locks on the instance and on BaseApplication.class. A click always runs
	 * UpdateUtil.checkUpdate with the given flags. Otherwise the check runs only while
	 * isCheckUpdate is false, and the flag is set before the call with both options false. So a
	 * second automatic call, from any activity, does nothing.
	 */
	public synchronized void checkUpdate(boolean isClick, boolean isCanSilentInstall, boolean isShowUpdateWindow) {
		synchronized (BaseApplication.class) {
			if (isClick) {
				UpdateUtil.checkUpdate(this, isCanSilentInstall, isShowUpdateWindow);
			} else {
				if (!BaseApplication.getInstance().isCheckUpdate()) {
					BaseApplication.getInstance().setCheckUpdate(true);
					UpdateUtil.checkUpdate(this, false, false);
				}
			}
		}
	}

	/**
	 * Despite the name, replace removes any fragment already in the container.
	 * commitAllowingStateLoss avoids the IllegalStateException a plain commit throws after
	 * onSaveInstanceState, at the cost of losing the change if state is later restored.
	 */
	public void addFragment(int paramInt, BaseFragment paramBaseFragment) {
		FragmentTransaction localFragmentTransaction = getSupportFragmentManager().beginTransaction();
		localFragmentTransaction.replace(paramInt, paramBaseFragment);
		localFragmentTransaction.commitAllowingStateLoss();
	}

	/**
	 * A null view returns at once. A non-empty URL is loaded by ImageLoader with resImg shown on
	 * failure; a null or empty URL sets resImg directly.
	 */
	public void setPortraitImage(final ImageView civImageView, String paramString, int resImg) {
		if (civImageView == null) {
			return;
		}
		if (!TextUtils.isEmpty(paramString)) {
			DisplayImageOptions localDisplayImageOptions = new DisplayImageOptions.Builder().showImageOnFail(resImg).build();
			ImageLoader.getInstance().displayImage(paramString, civImageView, localDisplayImageOptions);
		} else {
			civImageView.setImageResource(resImg);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		judgeHardwareAccelerated();
		// Pushed onto ActivityStack so that closeApp, finishTripActivity and other stack-wide
		// calls can reach this activity.
		ActivityStack.getInstance().pushActivity(this);
		// networkDialog is per instance and starts null, so each activity created while offline
		// shows its own dialog through the shared slot and clears the stored network flag.
		if (!AndyUtils.isNetworkAvailable(this)) {
			if (getPreferenceHelper().isHasNetwork()) {
				getPreferenceHelper().setIsHasNetwork(false);
			}
			if (null == networkDialog || !networkDialog.isShowing()) {
				networkDialog = showNetworkDialog();
			}
		}
	}

	/**
	 * Turns on hardware acceleration for the window on Lollipop and above.
	 */
	private void judgeHardwareAccelerated() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
				WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		mActive = true;
		// Sticky registration delivers the latest sticky event of each subscribed type right away,
		// so events posted while this activity was stopped can still reach it. Many handlers pass
		// such events to EventUtil.removeEvent once they act.
		EventBus.getDefault().registerSticky(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		isRunning = true;
		isResume = true;
		// app status: 1 foreground, -1 background, 0 closed
		if (getDbHelper().getDriver() != null) {
			// Status -1 is written only by onStop, so the foreground event is sent only when
			// coming back from the background with a driver in the database. It is not sent after
			// closeApp, which writes 0.
			if (getPreferenceHelper().getAppStatus() == -1) {
				LogHelper.d("tag", "onResume: ========> app\u56de\u5230\u524d\u53f0 <========");
				EventUtil.sendEvent(new AppToForegroundEvent());
			}
		}
		// Written only when it differs, so an ordinary resume with status already 1 skips the
		// preference write.
		if (getPreferenceHelper().getAppStatus() != 1) {
			getPreferenceHelper().setAppStatus(1);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		isRunning = false;
		isResume = false;
	}

	@Override
	protected void onStop() {
		super.onStop();
		mActive = false;
		// Pairs with registerSticky in onStart, so handlers only run while this activity is
		// started.
		EventBus.getDefault().unregister(this);
		// Status moves from 1 to -1 only here, which is what arms the AppToForegroundEvent in
		// onResume. A status of 0 is left alone.
		if (AndyUtils.isBackground(this)) {
			if (getPreferenceHelper().getAppStatus() == 1) {
				LogHelper.d("tag", "onStop: ========> app\u5904\u4e8e\u540e\u53f0 <========");
				getPreferenceHelper().setAppStatus(-1);
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Pending requests are cancelled first. Then each dialog is dismissed with state loss
		// allowed, because the instance state may already be saved. popActivity runs before
		// super.onDestroy.
		cancelUnCompletedApi();
		if (sweetAlertDialog != null && sweetAlertDialog.isShowing()) {
			sweetAlertDialog.dismiss();
			sweetAlertDialog = null;
		}
		if (progressDialog != null && progressDialog.isAdded() && null != progressDialog.getFragmentManager()) {
			progressDialog.dismissAllowingStateLoss();
			progressDialog = null;
		}
		// The new-order dialog's messages are removed, and the realtime dialog's timer stopped,
		// even when the fragment is no longer added. Only an added dialog is dismissed and has its
		// field cleared.
		if (mNewOrderDialog != null) {
			mNewOrderDialog.removeAllMessage();
			if (mNewOrderDialog.isAdded() && null != mNewOrderDialog.getFragmentManager()) {
				mNewOrderDialog.dismissAllowingStateLoss();
				mNewOrderDialog = null;
			}
		}
		if (mRealtimeAcceptSuccessDialog != null) {
			mRealtimeAcceptSuccessDialog.stopTimer();
			if (mRealtimeAcceptSuccessDialog.isAdded() && null != mRealtimeAcceptSuccessDialog.getFragmentManager()) {
				mRealtimeAcceptSuccessDialog.dismissAllowingStateLoss();
				mRealtimeAcceptSuccessDialog = null;
			}
		}
		ActivityStack.getInstance().popActivity(this);
		super.onDestroy();
	}

	/**
	 * Cancels all API calls that have not completed yet.
	 */
	private void cancelUnCompletedApi() {
		if (null != mApiCallList && mApiCallList.size() > 0) {
			for (Call call : mApiCallList) {
				call.cancel();
			}
			// Cleared after cancelling, so a repeated call finds an empty list.
			mApiCallList.clear();
		}
	}

	/**
	 * Finishes the trip activities.
	 */
	public void finishTripActivity() {
		List<String> list = new ArrayList<>();
		list.add("/NewDriver/RealTimeOrderTripActivity");
		list.add("/NewDriver/AppointOrderTripActivity");
		ActivityStack.getInstance().finishActivityByRoutePath(list);
	}

	/**
	 * Connected: the network dialog is dismissed and NetworkAvailableRefreshEvent is posted.
	 * Disconnected: a dialog is shown unless this instance's one is still showing, so repeated
	 * disconnect events don't stack dialogs.
	 */
	public void onEventMainThread(NetworkChangeEvent event) {
		EventUtil.removeEvent(event);
		if (event.isHasNetwork) {
			LogHelper.d("tag", "\u7f51\u7edc\u5df2\u8fde\u63a5");
			dismissNetworkDialog();
			EventUtil.sendEvent(new NetworkAvailableRefreshEvent());
		} else {
			LogHelper.d("tag", "\u7f51\u7edc\u5df2\u65ad\u5f00");
			if (null == networkDialog || !networkDialog.isShowing()) {
				networkDialog = showNetworkDialog();
			}
		}
	}

	protected Dialog mGpsDialog;

	/**
	 * Each GPS-off event builds a new dialog in the shared slot, replacing the previous one.
	 * GPS-on dismisses whatever mGpsDialog last referenced if it is showing.
	 */
	public void onEventMainThread(GPSChangeEvent event) {
		EventUtil.removeEvent(event);
		if (!event.gpsEnabled) {
			mGpsDialog = showGPSDialog();
		} else {
			dismissGPSDialog();
		}
	}

	/**
	 * Nothing happens while stopped, and the event is not removed then. Otherwise each message is
	 * first forwarded as AddMessageEvent. Types 3 to 7 and 9 go straight to the notification
	 * dialog. Types 2 and 8 may close the realtime-accept dialog and post RefreshAppointCountEvent
	 * before that. Any other type returns without a dialog.
	 */
	public void onEventMainThread(MessageEvent event) {
		if (mActive) {
			EventUtil.removeEvent(event);
			if (null != event.message) {
				EventUtil.sendNormalEvent(new AddMessageEvent(event.message));
				switch (event.message.getType()) {
					case 3:
					case 4:
					case 5:
					case 6:
					case 7:
					case 9:
						break;
					case 2:
					case 8:
						IOrder order = getDbHelper().getCurrentOrder();
						// Example: message order 42 with current order 42 closes the realtime
						// dialog; current order 7 keeps it; no current order closes it.
						if (order == null || event.message.getOrderId().longValue() == order.getIOrderId()) {
							closeRealtimeAcceptSuccessDialog();
						}
						EventUtil.sendEvent(new RefreshAppointCountEvent());
						break;
					default:
						return;
				}
				showNotificationDialog(event.message);
			}
		}
	}

	public void logout() {
		// Records log code 14. The database, preferences and TaskService are cleared inside the
		// try, so a failure there is logged and the start screen still opens.
		UpLoadLogUtils.saveLog(BaseActivity.this, getDbHelper(), getPreferenceHelper(), 14);
		try {
			TTSUtils.getInstance().closeTTS();
			clearAllAppData();
		} catch (Exception e) {
			LogHelper.e("tag", "logout error: " + e.getMessage());
		}
		// Implicit intent: the receiving activity must declare this action, this category and
		// CATEGORY_DEFAULT in its intent filter, since startActivity adds the default category.
		Intent intent = new Intent("com.cyverio.dfcxdriver.beta.activity.AppStartActivity");
		intent.addCategory("com.cyverio.category.ACTIVITY");
		startActivity(intent);
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
		LogProcessor.getInstance().stopProcess();
	}

	/**
	 * Stops log processing first, records code 12 and marks status 0. It then lets subclasses hook
	 * in through onCloseApp, clears notifications and, if asked, the database and preferences.
	 * Last it stops services, sensor listening, media and navigation, and finishes each activity
	 * on ActivityStack. Status 0 means the next onResume posts no AppToForegroundEvent.
	 */
	protected void closeApp(boolean shouldClearData) {
		LogProcessor.getInstance().stopProcess();
		UpLoadLogUtils.saveLog(BaseActivity.this, getDbHelper(), getPreferenceHelper(), 12);
		getPreferenceHelper().setAppStatus(0);
		onCloseApp();
		NotificationUtil.clearAll(this);
		if (shouldClearData) {
			getDbHelper().clearAll();
			getPreferenceHelper().clear();
		}
		stopAllService();
		stopSensorOrientation();
		MediaPlayerUtil.getInstance().release();
		NaviHelper.getInstance().unInit();
		ActivityStack.getInstance().finishAllActivity();
	}

	/**
	 * Empty hook. closeApp calls it after the status is set to 0 and before data, services and
	 * activities are torn down.
	 */
	protected void onCloseApp() {
	}

	private void stopSensorOrientation() {
		SensorOrientationObservable.getInstance().stopListenSensor();
	}

	/**
	 * Does nothing while stopped. An existing progress dialog is dismissed first, so this instance
	 * tracks at most one. The nested dismissProgressDialog takes the same lock again, which Java's
	 * reentrant monitors allow.
	 */
	public void showProgressDialog(String paramString) {
		synchronized (mLockObject) {
			if (!mActive) {
				return;
			}
			dismissProgressDialog();
			progressDialog = new ProgressDialogFragment();
			progressDialog.setDetail(paramString);
			FragmentTransaction localFragmentTransaction = getSupportFragmentManager().beginTransaction();
			localFragmentTransaction.add(progressDialog, mDialogTag);
			localFragmentTransaction.commitAllowingStateLoss();
			return;
		}
	}

	/**
	 * Returns without dismissing when mActive is false. A dialog shown before onStop then stays
	 * until this is called again after onStart, or until onDestroy dismisses it.
	 */
	public void dismissProgressDialog() {
		synchronized (mLockObject) {
			if (!mActive) {
				return;
			}
			if (progressDialog != null) {
				progressDialog.dismissAllowingStateLoss();
				progressDialog = null;
			}
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// After recreation, this new instance's dialog fields are null, but the FragmentManager
		// restores the old dialog fragments. They are found by tag and removed; otherwise they
		// would stay on screen with no field the close methods could reach.
		super.onRestoreInstanceState(savedInstanceState);
		dismissOldProgressDialog();
		dismissOldNewOrderDialog();
		dismissOldRealtimeAcceptSuccessDialog();
	}

	private void dismissOldRealtimeAcceptSuccessDialog() {
		FragmentManager fragmentManager = getSupportFragmentManager();
		// Must match the tag passed to show() in the RealtimeAcceptSuccessEvent handler.
		String mDialogTag = "RealtimeAcceptSuccessDialog";
		Fragment prev = fragmentManager.findFragmentByTag(mDialogTag);
		if (prev != null && prev.isAdded()) {
			FragmentTransaction localFragmentTransaction = fragmentManager.beginTransaction();
			localFragmentTransaction.remove(prev);
			localFragmentTransaction.commitAllowingStateLoss();
		}
	}

	private void dismissOldNewOrderDialog() {
		FragmentManager fragmentManager = getSupportFragmentManager();
		// Must match the tag showNewOrderDialog adds the fragment under.
		String mDialogTag = "NewOrderDialog";
		Fragment prev = fragmentManager.findFragmentByTag(mDialogTag);
		if (prev != null && prev.isAdded()) {
			FragmentTransaction localFragmentTransaction = fragmentManager.beginTransaction();
			localFragmentTransaction.remove(prev);
			localFragmentTransaction.commitAllowingStateLoss();
		}
	}

	private void dismissOldProgressDialog() {
		FragmentManager fragmentManager = getSupportFragmentManager();
		// Same literal as the mDialogTag field used by showProgressDialog.
		String mDialogTag = "DialogFragment";
		Fragment prev = fragmentManager.findFragmentByTag(mDialogTag);
		if (prev != null && prev.isAdded()) {
			FragmentTransaction localFragmentTransaction = fragmentManager.beginTransaction();
			localFragmentTransaction.remove(prev);
			localFragmentTransaction.commitAllowingStateLoss();
		}
	}

	/**
	 * Each OK/Cancel variant dismisses the slot's dialog with animation, builds a new
	 * SweetAlertDialog, shows a cancel button labelled from R.string.cancel and attaches the
	 * caller's confirm listener. This one uses type 0.
	 */
	public void showOKCancelDialog(String title, String content, String confirmText,
								   SweetAlertDialog.OnSweetClickListener confirmAction) {
		if (null != sweetAlertDialog) {
			sweetAlertDialog.dismissWithAnimation();
		}
		sweetAlertDialog = new SweetAlertDialog(this, 0);
		sweetAlertDialog.setTitleText(title);
		sweetAlertDialog.setContentText(content);
		sweetAlertDialog.setCancelText(getString(R.string.cancel));
		sweetAlertDialog.setConfirmText(confirmText);
		sweetAlertDialog.showCancelButton(true);
		sweetAlertDialog.setConfirmClickListener(confirmAction);
		sweetAlertDialog.show();
	}

	/**
	 * Type 7 with a title but no content text; otherwise like showOKCancelDialog.
	 */
	public void showListOKCancelDialog(String title, String confirmText, SweetAlertDialog.OnSweetClickListener confirmAction) {
		if (null != sweetAlertDialog) {
			sweetAlertDialog.dismissWithAnimation();
		}
		sweetAlertDialog = new SweetAlertDialog(this, 7);
		sweetAlertDialog.setTitleText(title);
		sweetAlertDialog.setCancelText(getString(R.string.cancel));
		sweetAlertDialog.setConfirmText(confirmText);
		sweetAlertDialog.showCancelButton(true);
		sweetAlertDialog.setConfirmClickListener(confirmAction);
		sweetAlertDialog.show();
	}

	public void showOKCancelDialog(String title, String content, String confirmText,
								   SweetAlertDialog.OnSweetClickListener confirmAction, int typeColor) {
		if (null != sweetAlertDialog) {
			sweetAlertDialog.dismissWithAnimation();
		}
		// typeColor -1 picks dialog type 3; any other value picks type 0.
		if (typeColor == -1) {
			sweetAlertDialog = new SweetAlertDialog(this, 3);
		} else {
			sweetAlertDialog = new SweetAlertDialog(this, 0);
		}
		sweetAlertDialog.setTitleText(title);
		sweetAlertDialog.setContentText(content);
		sweetAlertDialog.setCancelText(getString(R.string.cancel));
		sweetAlertDialog.setConfirmText(confirmText);
		sweetAlertDialog.showCancelButton(true);
		sweetAlertDialog.setConfirmClickListener(confirmAction);
		sweetAlertDialog.show();
	}

	/**
	 * The boolean is passed to setCancelable. The dialog is returned so callers can keep a
	 * reference to it.
	 */
	public Dialog showOKCancelDialog(String title, String content, String confirmText,
									 SweetAlertDialog.OnSweetClickListener confirmAction,
									 boolean canceledOnTouchOutside) {
		if (null != sweetAlertDialog) {
			sweetAlertDialog.dismissWithAnimation();
		}
		sweetAlertDialog = new SweetAlertDialog(this, 0);
		sweetAlertDialog.setTitleText(title);
		sweetAlertDialog.setContentText(content);
		sweetAlertDialog.setCancelText(getString(R.string.cancel));
		sweetAlertDialog.setConfirmText(confirmText);
		sweetAlertDialog.showCancelButton(true);
		sweetAlertDialog.setConfirmClickListener(confirmAction);
		sweetAlertDialog.setCancelable(canceledOnTouchOutside);
		sweetAlertDialog.show();
		return sweetAlertDialog;
	}

	/**
	 * Combines the cancelable flag with typeColor. showNetworkDialog, showGPSDialog and
	 * showSystemSettingDialog pass false and 3; since 3 is not -1, they get type 0 dialogs that
	 * can't be cancelled.
	 */
	public Dialog showOKCancelDialog(String title, String content, String confirmText,
									 SweetAlertDialog.OnSweetClickListener confirmAction,
									 boolean canceledOnTouchOutside, int typeColor) {
		if (null != sweetAlertDialog) {
			sweetAlertDialog.dismissWithAnimation();
		}
		if (typeColor == -1) {
			sweetAlertDialog = new SweetAlertDialog(this, 3);
		} else {
			sweetAlertDialog = new SweetAlertDialog(this, 0);
		}
		sweetAlertDialog.setTitleText(title);
		sweetAlertDialog.setContentText(content);
		sweetAlertDialog.setCancelText(getString(R.string.cancel));
		sweetAlertDialog.setConfirmText(confirmText);
		sweetAlertDialog.showCancelButton(true);
		sweetAlertDialog.setConfirmClickListener(confirmAction);
		sweetAlertDialog.setCancelable(canceledOnTouchOutside);
		sweetAlertDialog.show();
		return sweetAlertDialog;
	}

	/**
	 * Shows a dialog with a confirm and a cancel choice, each with its own action.
	 */
	public void showTwoChoiceDialog(String title, CharSequence content, String confirmText,
									SweetAlertDialog.OnSweetClickListener confirmAction,
									String cancelText, SweetAlertDialog.OnSweetClickListener
										cancelAction, boolean canceledOnTouchOutside) {
		// Unlike the OK/Cancel helpers, the cancel label and cancel listener come from the caller.
		if (null != sweetAlertDialog) {
			sweetAlertDialog.dismissWithAnimation();
		}
		sweetAlertDialog = new SweetAlertDialog(this, 0);
		sweetAlertDialog.setTitleText(title);
		sweetAlertDialog.setContentText(content);
		sweetAlertDialog.setCancelText(cancelText);
		sweetAlertDialog.setConfirmText(confirmText);
		sweetAlertDialog.showCancelButton(true);
		sweetAlertDialog.setCancelClickListener(cancelAction);
		sweetAlertDialog.setConfirmClickListener(confirmAction);
		sweetAlertDialog.setCancelable(canceledOnTouchOutside);
		sweetAlertDialog.show();
	}

	public void showTwoChoiceDialog(String title, CharSequence content, String confirmText,
									SweetAlertDialog.OnSweetClickListener confirmAction,
									String cancelText, SweetAlertDialog.OnSweetClickListener
										cancelAction, int typeColor) {
		// No cancelable flag here, so the dialog keeps SweetAlertDialog's default; typeColor -1
		// gives type 3.
		if (null != sweetAlertDialog) {
			sweetAlertDialog.dismissWithAnimation();
		}
		if (typeColor == -1) {
			sweetAlertDialog = new SweetAlertDialog(this, 3);
		} else {
			sweetAlertDialog = new SweetAlertDialog(this, 0);
		}
		sweetAlertDialog.setTitleText(title);
		sweetAlertDialog.setContentText(content);
		sweetAlertDialog.setCancelText(cancelText);
		sweetAlertDialog.setConfirmText(confirmText);
		sweetAlertDialog.showCancelButton(true);
		sweetAlertDialog.setCancelClickListener(cancelAction);
		sweetAlertDialog.setConfirmClickListener(confirmAction);
		sweetAlertDialog.show();
	}

	public void showTwoChoiceDialog(String title, CharSequence content, String confirmText,
									SweetAlertDialog.OnSweetClickListener confirmAction,
									String cancelText, SweetAlertDialog.OnSweetClickListener
										cancelAction, boolean canceledOnTouchOutside, int typeColor) {
		if (null != sweetAlertDialog) {
			sweetAlertDialog.dismissWithAnimation();
		}
		if (typeColor == -1) {
			sweetAlertDialog = new SweetAlertDialog(this, 3);
		} else {
			sweetAlertDialog = new SweetAlertDialog(this, 0);
		}
		sweetAlertDialog.setTitleText(title);
		sweetAlertDialog.setContentText(content);
		sweetAlertDialog.setCancelText(cancelText);
		sweetAlertDialog.setConfirmText(confirmText);
		sweetAlertDialog.showCancelButton(true);
		sweetAlertDialog.setCancelClickListener(cancelAction);
		sweetAlertDialog.setConfirmClickListener(confirmAction);
		sweetAlertDialog.setCancelable(canceledOnTouchOutside);
		sweetAlertDialog.show();
	}

	/**
	 * Returns without a dialog once the activity is finishing. Type 1, with no cancel button; the
	 * confirm listener is attached after show().
	 */
	public void showErrorDialog(String title, String content, SweetAlertDialog.OnSweetClickListener confirmAction) {
		if (isFinishing()) {
			return;
		}
		if (null != sweetAlertDialog) {
			sweetAlertDialog.dismissWithAnimation();
		}
		sweetAlertDialog = new SweetAlertDialog(this, 1);
		sweetAlertDialog.setTitleText(title);
		sweetAlertDialog.setContentText(content);
		sweetAlertDialog.show();
		sweetAlertDialog.setConfirmClickListener(confirmAction);
	}

	public void showSuccessDialog(String title, String content, SweetAlertDialog.OnSweetClickListener confirmAction) {
		if (isFinishing()) {
			return;
		}
		if (null != sweetAlertDialog) {
			sweetAlertDialog.dismissWithAnimation();
		}
		// Type 2; the confirm text comes from R.string.confirm and is set after show().
		sweetAlertDialog = new SweetAlertDialog(this, 2);
		sweetAlertDialog.setTitleText(title);
		sweetAlertDialog.setContentText(content);
		sweetAlertDialog.show();
		sweetAlertDialog.setConfirmText(getString(R.string.confirm));
		sweetAlertDialog.setConfirmClickListener(confirmAction);
	}

	/**
	 * Same as the other success dialog, with the cancelable flag also applied after show().
	 */
	public void showSuccessDialog(String title, String content, SweetAlertDialog.OnSweetClickListener confirmAction,
								  boolean canceledOnTouchOutside) {
		if (isFinishing()) {
			return;
		}
		if (null != sweetAlertDialog) {
			sweetAlertDialog.dismissWithAnimation();
		}
		sweetAlertDialog = new SweetAlertDialog(this, 2);
		sweetAlertDialog.setTitleText(title);
		sweetAlertDialog.setContentText(content);
		sweetAlertDialog.show();
		sweetAlertDialog.setCancelable(canceledOnTouchOutside);
		sweetAlertDialog.setConfirmText(getString(R.string.confirm));
		sweetAlertDialog.setConfirmClickListener(confirmAction);
	}

	/**
	 * Type 0 info dialog without a cancel button. It returns nothing, unlike the overloads below,
	 * which return the dialog, or null when finishing.
	 */
	public void showInfoDialog(CharSequence title, CharSequence content, SweetAlertDialog.OnSweetClickListener confirmAction) {
		if (isFinishing()) {
			return;
		}
		if (null != sweetAlertDialog) {
			sweetAlertDialog.dismissWithAnimation();
		}
		sweetAlertDialog = new SweetAlertDialog(this, 0);
		sweetAlertDialog.setTitleText(title);
		sweetAlertDialog.setContentText(content);
		sweetAlertDialog.show();
		sweetAlertDialog.setConfirmClickListener(confirmAction);
	}

	public Dialog showInfoDialog(CharSequence title, CharSequence content,
								 SweetAlertDialog.OnSweetClickListener confirmAction,
								 boolean canceledOnTouchOutside) {
		if (isFinishing()) {
			return null;
		}
		if (null != sweetAlertDialog) {
			sweetAlertDialog.dismissWithAnimation();
		}
		sweetAlertDialog = new SweetAlertDialog(this, 0);
		sweetAlertDialog.setTitleText(title);
		sweetAlertDialog.setContentText(content);
		sweetAlertDialog.setCancelable(canceledOnTouchOutside);
		sweetAlertDialog.show();

		sweetAlertDialog.setConfirmClickListener(confirmAction);
		return sweetAlertDialog;
	}


	/**
	 * Shows an info dialog; a typeColor of -1 uses the warning style.
	 */
	public Dialog showInfoDialog(CharSequence title, CharSequence content, SweetAlertDialog.OnSweetClickListener confirmAction, int typeColor) {
		if (isFinishing()) {
			return null;
		}
		if (null != sweetAlertDialog) {
			sweetAlertDialog.dismissWithAnimation();
		}
		if (typeColor == -1) {
			sweetAlertDialog = new SweetAlertDialog(this, 3);
		} else {
			sweetAlertDialog = new SweetAlertDialog(this, 0);
		}
		sweetAlertDialog.setTitleText(title);
		sweetAlertDialog.setContentText(content);
		sweetAlertDialog.show();
		sweetAlertDialog.setConfirmClickListener(confirmAction);
		return sweetAlertDialog;
	}

	/**
	 * The dismiss listener runs whichever way the dialog closes. The account dialogs below rely on
	 * this to clear their field and log out.
	 */
	public Dialog showInfoDialog(CharSequence title, CharSequence content, SweetAlertDialog.OnSweetClickListener confirmAction,
								 DialogInterface.OnDismissListener dismissListener, boolean canceledOnTouchOutside) {
		if (isFinishing()) {
			return null;
		}
		if (null != sweetAlertDialog) {
			sweetAlertDialog.dismissWithAnimation();
		}
		sweetAlertDialog = new SweetAlertDialog(this, 0);
		sweetAlertDialog.setTitleText(title);
		sweetAlertDialog.setContentText(content);
		sweetAlertDialog.setCancelable(canceledOnTouchOutside);
		sweetAlertDialog.show();
		sweetAlertDialog.setConfirmClickListener(confirmAction);
		sweetAlertDialog.setOnDismissListener(dismissListener);
		return sweetAlertDialog;
	}

	/**
	 * Shows a dialog with confirm, center and cancel buttons.
	 */
	public void show3BtnDialog(String title, String content, String confirmText,
							   SweetAlertDialog.OnSweetClickListener confirmAction, String centerText,
							   SweetAlertDialog.OnSweetClickListener centerAction, String cancelText,
							   SweetAlertDialog.OnSweetClickListener cancelAction) {
		if (null != sweetAlertDialog) {
			sweetAlertDialog.dismissWithAnimation();
		}
		sweetAlertDialog = new SweetAlertDialog(this, 5);
		sweetAlertDialog.setTitleText(title);
		sweetAlertDialog.setContentText(content);
		sweetAlertDialog.setCancelText(cancelText);
		sweetAlertDialog.setCenterText(centerText);
		sweetAlertDialog.setConfirmText(confirmText);
		sweetAlertDialog.show();
		sweetAlertDialog.setConfirmClickListener(confirmAction);
		sweetAlertDialog.setCenterClickListener(centerAction);
		sweetAlertDialog.setCancelClickListener(cancelAction);
		// 18 dp converted to pixels for the left and right button padding; top and bottom stay 0.
		sweetAlertDialog.setButtonPadding(ScreenUtils.dip2px(this, 18.0F), 0, ScreenUtils.dip2px(this, 18.0F), 0);
	}

	/**
	 * Shows a dialog with an image as its title.
	 */
	public Dialog showImageInfoDialog(int resID, CharSequence content, CharSequence confirmText,
									  boolean canceledOnTouchOutside, SweetAlertDialog.OnSweetClickListener confirmAction) {
		if (isFinishing()) {
			return null;
		}
		// The previous dialog is dismissed at once rather than with animation, unlike the other
		// helpers.
		if (null != sweetAlertDialog) {
			sweetAlertDialog.dismiss();
		}
		sweetAlertDialog = new SweetAlertDialog(this, 6);
		sweetAlertDialog.setTitleImage(resID);
		sweetAlertDialog.setContentText(content);
		sweetAlertDialog.setConfirmText(confirmText);
		sweetAlertDialog.setCancelable(canceledOnTouchOutside);
		sweetAlertDialog.show();
		sweetAlertDialog.setConfirmClickListener(confirmAction);
		return sweetAlertDialog;
	}

	/**
	 * Only a showing dialog is dismissed; the slot keeps its reference either way.
	 */
	public void dismissSweetAlertDialog() {
		if (sweetAlertDialog != null && sweetAlertDialog.isShowing()) {
			sweetAlertDialog.dismissWithAnimation();
		}
	}

	public Dialog showNetworkDialog() {
		// Title, text and button come from string resources; the button opens settings through
		// AndyUtils.toSetting and then closes the dialog.
		return showOKCancelDialog(getString(R.string.label_network_setup_tips),
			getString(R.string.label_no_network), getString(R.string.btn_setting), new SweetAlertDialog.OnSweetClickListener() {
				@Override
				public void onClick(SweetAlertDialog sweetAlertDialog) {
					AndyUtils.toSetting(BaseActivity.this);
					sweetAlertDialog.dismissWithAnimation();
				}
			}, false, 3);
	}

	public void dismissNetworkDialog() {
		// networkDialog is nulled only when it was still showing.
		if (null != networkDialog && networkDialog.isShowing()) {
			networkDialog.dismiss();
			networkDialog = null;
		}
	}

	public Dialog showGPSDialog() {
		return showOKCancelDialog(getString(R.string.dialog_zebra_tip), getString(R.string.label_open_gps),
			getString(R.string.dialog_confirm), new SweetAlertDialog.OnSweetClickListener() {
				@Override
				public void onClick(SweetAlertDialog sweetAlertDialog) {
					try {
						// Location settings are opened for result with request code 0. A failure
						// to start them is printed, and the dialog still closes.
						Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
						startActivityForResult(intent, 0);
					} catch (Exception ex) {
						ex.printStackTrace();
					}
					sweetAlertDialog.dismissWithAnimation();
				}
			}, false, 3);
	}

	/**
	 * Not assigned in this class; dismissSystemSettingDialog acts on whatever a subclass stores
	 * here.
	 */
	protected Dialog mSystemSettingDialog;

	public Dialog showSystemSettingDialog() {
		return showOKCancelDialog(getString(R.string.dialog_zebra_tip), getString(R.string.label_open_system_setting),
			getString(R.string.dialog_confirm), new SweetAlertDialog.OnSweetClickListener() {
				@Override
				public void onClick(SweetAlertDialog sweetAlertDialog) {
					// READ_PHONE_STATE is requested with CommonConstant.REQUEST_CODE_PERMISSION
					// when missing. Only when it is already granted does the flow go on to the
					// write-settings check in getSystemSetting.
					if (ContextCompat.checkSelfPermission(BaseActivity.this, Manifest.permission.READ_PHONE_STATE)
						!= PackageManager.PERMISSION_GRANTED) {
						ActivityCompat.requestPermissions(BaseActivity.this, new String[]{Manifest.permission.
							READ_PHONE_STATE}, CommonConstant.REQUEST_CODE_PERMISSION);
					} else {
						getSystemSetting();
					}
					sweetAlertDialog.dismissWithAnimation();
				}
			}, false, 3);
	}

	public void dismissGPSDialog() {
		if (null != mGpsDialog && mGpsDialog.isShowing()) {
			mGpsDialog.dismiss();
		}
	}

	public void dismissSystemSettingDialog() {
		if (null != mSystemSettingDialog && mSystemSettingDialog.isShowing()) {
			mSystemSettingDialog.dismiss();
		}
	}

	// whether back needs to be pressed twice to exit
	private boolean isExit = false;

	@Override
	public void onBackPressed() {
		// Example with two-press exit on: a press at 10 000 ms after exitTime 0 differs by more
		// than 2000, so it toasts and records 10 000. A press at 11 500 differs by 1500 and calls
		// closeApp(false), which keeps data. Without the flag back just finishes.
		if (isExit) {
			if ((System.currentTimeMillis() - exitTime) > 2000) {
				ToastUtils.info(getString(R.string.text_press_again_to_exit));
				exitTime = System.currentTimeMillis();
			} else {
				closeApp(false);
			}
		} else {
			finish();
		}
	}

	public void onEventMainThread(ForceUpdateEvent event) {
		EventUtil.removeEvent(event);
		// Always runs oneKeyCheckUpdate with both options false, bypassing the once-per-app guard
		// in checkUpdate.
		UpdateUtil.oneKeyCheckUpdate(this, false, false);
	}

	public void startActivityFromClass(Class clz) {
		startActivity(new Intent(BaseActivity.this, clz));
	}

	/**
	 * Used by logout: wipes the database and preferences and stops TaskService, but finishes no
	 * activities.
	 */
	private void clearAllAppData() {
		getDbHelper().clearAll();
		getPreferenceHelper().clear();
		stopAllService();
	}

	protected Dialog mOffLineDialog;

	private Dialog showOffLineDialog(String msg) {
		// UnWorkEvent is posted before anything is shown, even when showInfoDialog returns null
		// because the activity is finishing.
		EventUtil.sendEvent(new UnWorkEvent());
		StringBuilder stringBuilder1 = new StringBuilder();
		StringBuilder stringBuilder2 = new StringBuilder();
		// Example: msg "Off#line" gives spoken "Off line" and shown "Offline". A null or empty msg
		// gives two empty strings, and the empty one is still passed to TTS.
		if (!TextUtils.isEmpty(msg)) {
			stringBuilder1.append(msg.replace("#", " "));
			stringBuilder2.append(msg.replace("#", ""));
		}
		// the spoken text keeps a space where "#" was, the shown text drops it
		String speak_content = stringBuilder1.toString();
		String tip_content = stringBuilder2.toString();
		TTSUtils.getInstance().playText(speak_content);
		return showInfoDialog(getString(R.string.text_tips),
			tip_content, new SweetAlertDialog.OnSweetClickListener() {
				@Override
				public void onClick(SweetAlertDialog sweetAlertDialog) {
					sweetAlertDialog.dismiss();
				}
			}, new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					// Stops speech and frees the field so the next OwnerOffLineEvent can show a
					// dialog again.
					TTSUtils.getInstance().closeTTS();
					mOffLineDialog = null;
				}
			}, true);
	}

	protected Dialog mSingleLoginDialog;

	private Dialog showSingleLoginDialog() {
		// Services stop as soon as the dialog is built. Logout happens only on dismissal, either
		// by the button or, since the dialog is cancelable, by back.
		stopAllService();
		return showInfoDialog(getString(R.string.text_tips), getString(R.string.text_account_other_login),
			new SweetAlertDialog.OnSweetClickListener() {
				@Override
				public void onClick(SweetAlertDialog sweetAlertDialog) {
					sweetAlertDialog.dismiss();
				}
			}, new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					mSingleLoginDialog = null;
					logout();
				}
			}, true);
	}

	protected Dialog mTokenErrorDialog;

	private Dialog showTokenErrorDialog() {
		// Same flow as the single-login dialog: services stop now, and the field is cleared and
		// logout runs when the dialog is dismissed.
		stopAllService();
		return showInfoDialog(getString(R.string.text_tips), getString(R.string.text_please_login_agin),
			new SweetAlertDialog.OnSweetClickListener() {
				@Override
				public void onClick(SweetAlertDialog sweetAlertDialog) {
					sweetAlertDialog.dismiss();
				}
			}, new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					mTokenErrorDialog = null;
					logout();
				}
			}, true);
	}

	protected Dialog mFreezeDialog;

	private Dialog showFreezeDialog(String msg) {
		// Shows the caller's message, possibly empty. Services stop now, and logout runs on
		// dismissal.
		stopAllService();
		return showInfoDialog(getString(R.string.text_tips), msg,
			new SweetAlertDialog.OnSweetClickListener() {
				@Override
				public void onClick(SweetAlertDialog sweetAlertDialog) {
					sweetAlertDialog.dismiss();
				}
			}, new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					mFreezeDialog = null;
					logout();
				}
			}, true);
	}

	protected Dialog mCheckPhoneTimeDialog;

	/**
	 * Asks the user to correct the phone's time in the system settings.
	 */
	private Dialog showCheckPhoneTimeDialog() {
		// Not cancelable, so the button is the only way out. It clears the field and opens the
		// time settings through AndyUtils.toSetTimeActivity.
		return showImageInfoDialog(R.drawable.icon_caveat, getString(R.string.dialog_check_time),
			getString(R.string.dialog_text_goto_set), false, new SweetAlertDialog.OnSweetClickListener() {
				@Override
				public void onClick(SweetAlertDialog sweetAlertDialog) {
					sweetAlertDialog.dismiss();
					mCheckPhoneTimeDialog = null;
					AndyUtils.toSetTimeActivity(BaseActivity.this);
				}
			});
	}

	public void stopAllService() {
		// Stops TaskService directly and posts StopAllServiceEvent for its subscribers.
		stopService(new Intent(this, TaskService.class));
		EventUtil.sendEvent(new StopAllServiceEvent());
	}

	public void onEventMainThread(OwnerFreezeEvent event) {
		// Handled only while some BaseActivity is resumed; otherwise the event is not removed.
		// Types 1 and 2 fall back to the account or device freeze string when msg is empty, while
		// other types keep msg as is. A non-null mFreezeDialog blocks duplicates.
		if (isRunning) {
			EventUtil.removeEvent(event);
			String msg = event.msg;
			if (event.type == 1) {
				if (TextUtils.isEmpty(msg)) {
					msg = getString(R.string.text_account_freeze);
				}
			} else if (event.type == 2) {
				if (TextUtils.isEmpty(msg)) {
					msg = getString(R.string.text_device_freeze);
				}
			}
			if (mFreezeDialog == null) {
				mFreezeDialog = showFreezeDialog(msg);
			}
		}
	}

	public void onEventMainThread(OwnerOffLineEvent event) {
		if (isRunning) {
			EventUtil.removeEvent(event);
			Driver driver = getDbHelper().getDriver();
			// Only a driver that is working gets the dialog; the event has already been removed,
			// so other cases drop it.
			if (mOffLineDialog == null && driver != null) {
				if (driver.isWork()) {
					mOffLineDialog = showOffLineDialog(event.msg);
				}
			}
		}
	}

	public void onEventMainThread(OwnerLoginEvent event) {
		if (isRunning) {
			EventUtil.removeEvent(event);
			// Type 1 shows the other-device login dialog and type 2 the log-in-again dialog, each
			// guarded by its own field. Other types are removed without action.
			if (event.type == 1) {
				if (mSingleLoginDialog == null) {
					mSingleLoginDialog = showSingleLoginDialog();
				}
			} else if (event.type == 2) {
				if (mTokenErrorDialog == null) {
					mTokenErrorDialog = showTokenErrorDialog();
				}
			}
		}
	}

	public void onEventMainThread(CheckPhoneTimeEvent event) {
		if (isRunning) {
			EventUtil.removeEvent(event);
			if (mCheckPhoneTimeDialog == null) {
				mCheckPhoneTimeDialog = showCheckPhoneTimeDialog();
			}
		}
	}

	private void getSystemSetting() {
		// Posted 70 ms later on a Handler of the calling thread, which is the main thread for the
		// dialog click. From API 23 it opens the manage-write-settings screen for this package
		// with request code 10002, unless writing is already allowed. Below 23 it does nothing,
		// and exceptions are logged.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				try {
					// on Android 6.0+ ask for the write-settings permission if it is not granted yet
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
						Log.d("tag", Settings.System.canWrite(BaseActivity.this) + "");
						if (Settings.System.canWrite(BaseActivity.this)) {
							return;
						}
						Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + getPackageName()));
						startActivityForResult(intent, 10002);
					}
				} catch (Exception ex) {
					LogHelper.e("SystemSettingWrittingMessage", ex.getMessage());
				}
			}
		}, 70);
	}

	/**
	 * accept closes the dialog, posts NewOrderSend2CenterEvent(null), shows the grab progress and
	 * starts acceptOrder. close and dismiss do only the first two steps. designateDriverDone sends
	 * an accept or a reject for the order, with DesignateDriverCallback handling the reply.
	 */
	private NewOrderDialog.GrabDialogListener listener = new NewOrderDialog.GrabDialogListener() {
		@Override
		public void accept(NewOrder order) {
			closeNewOrderDialog();
			EventUtil.sendEvent(new NewOrderSend2CenterEvent(null));
			showProgressDialog(getString(R.string.text_is_grab));
			acceptOrder(order);
		}

		@Override
		public void close() {
			closeNewOrderDialog();
			EventUtil.sendEvent(new NewOrderSend2CenterEvent(null));
		}

		@Override
		public void designateDriverDone(boolean agree, NewOrder order) {
			if (agree) {
				getApi().alterOrderAccept(getPreferenceHelper().getToken(), order.getIOrderId(),
					new DesignateDriverCallback());
			} else {
				getApi().alterOrderReject(getPreferenceHelper().getToken(), order.getIOrderId(),
					new DesignateDriverCallback());
			}
		}

		@Override
		public void dismiss() {
			closeNewOrderDialog();
			EventUtil.sendEvent(new NewOrderSend2CenterEvent(null));
		}
	};

	/**
	 * On success the new-order dialog is closed. An API error shows its message in an error dialog
	 * whose button also closes it. A transport failure only shows a toast and leaves the dialog
	 * open.
	 */
	private class DesignateDriverCallback extends CallbackHandler {
		@Override
		public void onSuccess(JSONObject response) {
			super.onSuccess(response);
			closeNewOrderDialog();
		}

		@Override
		public void onError(int errCode, String msg) {
			super.onError(errCode, msg);
			showErrorDialog("", msg, new SweetAlertDialog.OnSweetClickListener() {
				@Override
				public void onClick(SweetAlertDialog sweetAlertDialog) {
					sweetAlertDialog.dismissWithAnimation();
					closeNewOrderDialog();
				}
			});
		}

		@Override
		public void onFailure(Throwable t) {
			super.onFailure(t);
			ToastUtils.error(t.getMessage());
		}
	}

	protected Handler mHandler = new Handler(Looper.getMainLooper());

	/**
	 * Grabs the order; only ride-hailing drivers take part.
	 */
	private void acceptOrder(NewOrder order) {
		// A request is sent only when OrderUtils.isWYCDriver holds. Order type 5 is also cached
		// through insertGrabOrderCache before the request.
		mDriver = getDbHelper().getDriver();
		if (OrderUtils.isWYCDriver(mDriver)) {
			if (order.getIOrderType() == 5) {
				getDbHelper().insertGrabOrderCache(order);
			}
			acceptWYC(order);
		}
	}

	/**
	 * Re-read from the database by each method that uses it; it is not updated otherwise.
	 */
	protected Driver mDriver;

	private void acceptWYC(NewOrder order) {
		if (order != null) {
			// The order is recorded as being grabbed before the request. It is removed again on
			// error or failure.
			GrabOrdersData.getInstance().add(order);
			showProgressDialog(getString(R.string.text_is_grab));
			// The appoint type is computed twice: once for the request and once for GrabCallBack,
			// which uses it to choose messages.
			getApi().acceptOrder(getPreferenceHelper().getToken(), order.getIOrderId(),
				getDbHelper().getDriver().getPhone(), OrderUtils.getOrderAppointType(order),
				new GrabCallBack(order, OrderUtils.getOrderAppointType(order)));
		}
	}

	/**
	 * Holds the order and its appoint type. The order stays in GrabOrdersData after success and is
	 * removed on API error or failure, whether or not an activity is in front. Progress and toasts
	 * change only while isRunning.
	 */
	private class GrabCallBack extends CallbackHandler {
		private NewOrder order;
		private int type;

		private GrabCallBack(NewOrder order, int type) {
			this.order = order;
			this.type = type;
		}

		@Override
		public void onSuccess(JSONObject response) {
			if (isRunning) {
				dismissProgressDialog();
				// Only appoint type 0 gets the success toast and spoken confirmation.
				if (type == 0) {
					ToastUtils.success(getString(R.string.text_grab_order));
					TTSUtils.getInstance().playText(getString(R.string.text_grab_order));
				}
			}
		}

		@Override
		public void onError(int errCode, String msg) {
			GrabOrdersData.getInstance().remove(order);
			if (isRunning) {
				dismissProgressDialog();
				// Types 0 through 5 show the server message; other types only close the progress
				// dialog.
				if (type == 0 || type == 1 || type == 2 || type == 3 || type == 4 || type == 5) {
					ToastUtils.error("" + msg);
				}
			}
		}

		@Override
		public void onFailure(Throwable t) {
			GrabOrdersData.getInstance().remove(order);
			if (isRunning) {
				dismissProgressDialog();
			}
		}
	}

	/**
	 * Shows the new order dialog for an order that is still pending.
	 */
	public void showNewOrderDialog(NewOrder mNewOrder) {
		synchronized (mLockObject) {
			// Only orders BaseApplication still holds are shown, so an order withdrawn before the
			// event arrives is skipped. The null check comes after containsOrder, so containsOrder
			// is called even with null. The dialog is not cancelable and closes only through the
			// listener.
			if (BaseApplication.getInstance().containsOrder(mNewOrder)) {
				mDriver = getDbHelper().getDriver();
				if (mNewOrder == null || mDriver == null) {
					return;
				}
				closeNewOrderDialog();
				mNewOrderDialog = new NewOrderDialog();
				Bundle data = new Bundle();
				data.putSerializable("order", mNewOrder);
				data.putInt("driverType", mDriver.getDriverType());
				mNewOrderDialog.setArguments(data);
				mNewOrderDialog.setGrabDialogListener(listener);
				mNewOrderDialog.setCancelable(false);
				FragmentTransaction localFragmentTransaction = getSupportFragmentManager().beginTransaction();
				// This tag is what dismissOldNewOrderDialog removes after a restore.
				localFragmentTransaction.add(mNewOrderDialog, "NewOrderDialog");
				localFragmentTransaction.commitAllowingStateLoss();
			}
		}
	}

	/**
	 * Notifies the driver that an order was accepted; the home screen handles this itself.
	 */
	public void showAcceptSuccessDialog(NewOrder order) {
		String className = getClass().getSimpleName();
		// Any activity whose simple name contains HomeActivity skips this notice.
		if (className.contains("HomeActivity")) {
			return;
		}
		if (mActive) {
			ToastUtils.success(R.string.toast_order_accept_success);
			closeNotificationDialog();
			SystemMessage message = new SystemMessage();
			message.setOrderId(order.getIOrderId());
			message.setType(1);
			message.setTitle(getString(R.string.text_new_order));
			message.setMessage(getDetail(order));
			message.setOrderMode(1);
			// Appoint type 0 sets order type 3; type 1 and any other value leave it unset.
			switch (order.getIOrderAppointType()) {
				case 1:
					break;
				case 0:
					message.setOrderType(3);
					break;
			}
			showNotificationDialog(message);
		}
	}

	public String getDetail(NewOrder order) {
		// A realtime order gets a fixed prefix. Otherwise the appointed time is formatted with
		// KEY_FORMAT_DAY_TIME_5. Start address, a separator and destination follow. A null order
		// gives R.string.toast_recept_accept_success instead.
		if (order != null) {
			StringBuffer detail = new StringBuffer();
			if (OrderUtils.isRealTimeOrder(order)) {
				detail.append("\u73b0\u5728\u51fa\u53d1\uff0c");
			} else {
				detail.append(TimeUtil.formatDate(order.getAppointedTime().longValue(), AndyConstants.KEY_FORMAT_DAY_TIME_5));
			}
			detail.append(order.getIStartAddress()).append("\u2014\u2014").append(order.getIDestAddress());
			return detail.toString();
		}
		return getString(R.string.toast_recept_accept_success);
	}

	protected NotificationDialog mNotificationDialog;

	public void showNotificationDialog(final SystemMessage msg) {
		// Skipped on HomeActivity screens and while stopped. The previous notification dialog is
		// dismissed first, and a click passes the message to MessageUtils.notifyDirect.
		String className = getClass().getSimpleName();
		if (className.contains("HomeActivity")) {
			return;
		}
		if (mActive) {
			closeNotificationDialog();
			mNotificationDialog = new NotificationDialog();
			Bundle data = new Bundle();
			data.putSerializable("message", msg);
			mNotificationDialog.setArguments(data);
			mNotificationDialog.show(getSupportFragmentManager(), "NotificationDialog");
			mNotificationDialog.setCancelable(false);
			mNotificationDialog.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					MessageUtils.notifyDirect(BaseActivity.this, getApi(), getDbHelper(), getPreferenceHelper(), msg);
				}
			});
		}
	}

	private void closeNotificationDialog() {
		if (mNotificationDialog != null) {
			mNotificationDialog.dismissAllowingStateLoss();
		}
	}

	/**
	 * Tells the driver that an appointed order was cancelled.
	 */
	public void showAppointedOrderCancelDialog(NewOrder order) {
		if (isRunning) {
			// Only while some BaseActivity is resumed. The tip is spoken and shown in a dialog
			// that can't be cancelled, and confirming stops the speech.
			String tip = getString(R.string.text_appointed_order_cancel);
			TTSUtils.getInstance().playText(tip);
			showInfoDialog(getString(R.string.dialog_zebra_tip), tip,
				new SweetAlertDialog.OnSweetClickListener() {
					@Override
					public void onClick(SweetAlertDialog sweetAlertDialog) {
						sweetAlertDialog.dismissWithAnimation();
						TTSUtils.getInstance().closeTTS();
					}
				},
				false);
		}
	}

	public void dismissAppointedOrderDialog(long orderId) {
		// The dialog is not dismissed here. If the open new-order dialog shows this order id,
		// NewOrderSend2CenterEvent(null) is posted instead.
		if (mNewOrderDialog != null) {
			if (mNewOrderDialog.getCurrentOrder().getIOrderId() == orderId) {
				EventUtil.sendEvent(new NewOrderSend2CenterEvent(null));
			}
		}
	}

	private void closeNewOrderDialog() {
		synchronized (mLockObject) {
			// No-op while stopped; the field then stays set, and onDestroy deals with it.
			if (!mActive) {
				return;
			}
			if (mNewOrderDialog != null) {
				mNewOrderDialog.dismissAllowingStateLoss();
				mNewOrderDialog = null;
			}
		}
	}

	public void onEventMainThread(CloseNewOrderDialogEvent event) {
		// Closes the dialog without removing the event.
		closeNewOrderDialog();
	}

	/**
	 * Shows the countdown dialog after a real-time order was accepted.
	 */
	public void onEventMainThread(RealtimeAcceptSuccessEvent event) {
		String simpleName = getClass().getSimpleName();
		// Not shown on AppStartActivity or while stopped. When a dialog already exists the event
		// is still removed and dropped, so at most one countdown dialog runs per activity.
		if (mActive && !simpleName.contains("AppStartActivity")) {
			EventUtil.removeEvent(event);
			mDriver = getDbHelper().getDriver();
			if (event.order != null && mDriver != null) {
				if (mRealtimeAcceptSuccessDialog != null) {
					return;
				}
				closeRealtimeAcceptSuccessDialog();
				mRealtimeAcceptSuccessDialog = new RealtimeAcceptSuccessDialog();
				Bundle data = new Bundle();
				data.putSerializable("order", event.order);
				mRealtimeAcceptSuccessDialog.setArguments(data);
				mRealtimeAcceptSuccessDialog.setTimerListener(new RealtimeAcceptSuccessDialog.TimerListener() {
					@Override
					public void finish(final NewOrder order) {
						// When the timer ends, an order that is still the current one opens its
						// trip screen, and ShowExecutingEntranceEvent follows 500 ms later.
						// Otherwise a cancelled toast is shown, except on HomeActivity. Errors are
						// logged, not rethrown.
						try {
							closeRealtimeAcceptSuccessDialog();
							IOrder locOrder = getDbHelper().getCurrentOrder();
							if (locOrder != null && locOrder.getIOrderId() == order.getIOrderId()) {
								OrderUtils.redirectToTripActivity(BaseActivity.this, order);
								new Handler().postDelayed(new Runnable() {
									@Override
									public void run() {
										EventUtil.sendEvent(new ShowExecutingEntranceEvent());
									}
								}, 500);
							} else if (!BaseActivity.this.getClass().getSimpleName().contains("HomeActivity")) {
								ToastUtils.error(R.string.toast_order_is_canceled);
							}
						} catch (Exception ex) {
							LogHelper.e("RealtimeAcceptSuccessEvent", ex.getMessage());
						}
					}

				});
				mRealtimeAcceptSuccessDialog.show(getSupportFragmentManager(), "RealtimeAcceptSuccessDialog");
				mRealtimeAcceptSuccessDialog.setCancelable(false);
			}
		}
	}

	private void closeRealtimeAcceptSuccessDialog() {
		synchronized (mLockObject) {
			// Unlike closeNewOrderDialog, this also dismisses while the activity is stopped.
			if (mRealtimeAcceptSuccessDialog != null) {
				mRealtimeAcceptSuccessDialog.dismissAllowingStateLoss();
				mRealtimeAcceptSuccessDialog = null;
			}
		}
	}

	public void onEventMainThread(AcceptSuccessEvent event) {
		EventUtil.removeEvent(event);
		mDriver = getDbHelper().getDriver();
		// Drivers not matching OrderUtils.isWYCDriver get nothing. A realtime order clears
		// BroadGrabOrdersData before the success notice.
		if (OrderUtils.isWYCDriver(mDriver)) {
			if (OrderUtils.isRealTimeOrder(event.order)) {
				BroadGrabOrdersData.getInstance().clearAll();
			}
			showAcceptSuccessDialog(event.order);
		}
	}

	public void onEventMainThread(ComeBroadOrderEvent event) {
		String className = getClass().getSimpleName();
		// ADD events are neither removed nor acted on here. REMOVE and CANCEL both pass the order
		// id to dismissAppointedOrderDialog. CANCEL also announces the cancellation and posts
		// EndIMChatEvent with the owner's chat id; an exception while reading it, such as a null
		// owner, skips that event.
		if (isRunning && !getAppointedOrderWhiteList().contains(className)) {
			LogHelper.d("tag", "event: " + event.type + "  order: " + event.order.getId());
			if (event.type != ComeBroadOrderEvent.Type.ADD) {
				if (event.type == ComeBroadOrderEvent.Type.REMOVE) {
					EventUtil.removeEvent(event);
					dismissAppointedOrderDialog(event.order.getId());
				} else if (event.type == ComeBroadOrderEvent.Type.CANCEL) {
					EventUtil.removeEvent(event);
					dismissAppointedOrderDialog(event.order.getId());
					showAppointedOrderCancelDialog(event.order);
					String chatId = "";
					try {
						chatId = event.order.getOwner().getChatId();
						EventUtil.sendEvent(new EndIMChatEvent(chatId));
					} catch (Exception e) {
					}
				}
			}
		}
	}

	public void onEventMainThread(NewOrderBroadEvent event) {
		String className = getClass().getSimpleName();
		// Removed before the whitelist check, so listed activities drop it without a dialog.
		// Others pass it to showNewOrderDialog, which applies its own filters.
		EventUtil.removeEvent(event);
		if (!getAppointedOrderWhiteList().contains(className)) {
			showNewOrderDialog(event.order);
		}
	}

	/**
	 * Activities in which order dialogs are not shown.
	 */
	public List<String> getAppointedOrderWhiteList() {
		// Matched by List.contains, so a simple class name must equal an entry exactly. A fresh
		// list is built on each call.
		List<String> list = new ArrayList<>();
		list.add("AppStartActivity");
		list.add("BaiduNaviActivity");
		return list;
	}

	/**
	 * Catch-all handler that does nothing.
	 */
	public void onEventMainThread(Object event) {
	}

	public boolean isRunning() {
		// Reads the static flag, so it reports on whichever BaseActivity last resumed, not on this
		// instance; isResume is the per-instance flag.
		return isRunning;
	}
}
