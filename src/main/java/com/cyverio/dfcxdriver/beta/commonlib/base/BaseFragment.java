/*
 * Fragment base that is on the event bus only between onStart and onStop and passes helper and
 * dialog calls on to the BaseApplication singleton and the host BaseActivity.
 */
package com.cyverio.dfcxdriver.beta.commonlib.base;

import androidx.fragment.app.Fragment;

import com.cyverio.dfcxdriver.beta.commonlib.repo.DBHelper;
import com.cyverio.dfcxdriver.beta.commonlib.repo.PreferenceHelper;
import com.cyverio.dfcxdriver.beta.commonlib.retrofit.ServerApi;
import com.cyverio.dfcxdriver.beta.commonlib.utils.EventUtil;
import com.cyverio.dfcxdriver.beta.greendao.Driver;
import com.cyverio.widgetlibrary.dialog.SweetAlertDialog;

public class BaseFragment extends Fragment {

    /**
     * Paired with unregister in onStop, so a stopped fragment receives no events and stays
     * registered only once.
     */
    @Override
    public void onStart() {
        super.onStart();
        EventUtil.register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventUtil.unregister(this);
    }

    /**
     * Read from the application on each call, so a ServerApi rebuilt by initServerApi is picked
     * up.
     */
    public ServerApi getApi() {
        return BaseApplication.getInstance().getApi();
    }

    public DBHelper getDbHelper() {
        return BaseApplication.getInstance().getDbHelper();
    }

    public PreferenceHelper getPreferenceHelper() {
        return BaseApplication.getInstance().getPreferenceHelper();
    }

    /**
     * These dialog helpers, except dismissProgressDialog, act only while isVisible() is true;
     * otherwise the call is silently ignored. The host must be a BaseActivity, or the cast in
     * getBaseActivity fails.
     */
    public void showProgressDialog(String msg) {
        if (isVisible()) {
            getBaseActivity().showProgressDialog(msg);
        }
    }

    /**
     * Checks only that an activity is attached, so it still closes a dialog after the fragment is
     * hidden.
     */
    public void dismissProgressDialog() {
        if (getActivity() != null) {
            getBaseActivity().dismissProgressDialog();
        }
    }

    public void showOKCancelDialog(String title, String content, String ok, SweetAlertDialog.OnSweetClickListener okListener) {
        if (isVisible()) {
            getBaseActivity().showOKCancelDialog(title, content, ok, okListener);
        }
    }

    public void showOKCancelDialog(String title, String content, String ok,
                                   SweetAlertDialog.OnSweetClickListener okListener, int status) {
        if (isVisible()) {
            getBaseActivity().showOKCancelDialog(title, content, ok, okListener, status);
        }
    }

    public void showOKCancelDialog(String title, String content, String ok,
                                   SweetAlertDialog.OnSweetClickListener okListener, boolean hasImage) {
        if (isVisible()) {
            getBaseActivity().showOKCancelDialog(title, content, ok, okListener, hasImage);
        }
    }

    /**
     * Unlike the visibility-gated helpers, this checks only that an activity is attached, so it
     * can show while the fragment is hidden.
     */
    public void showTwoChoiceDialog(String title, String content, String ok1,
                                    SweetAlertDialog.OnSweetClickListener okListener, String ok2, SweetAlertDialog.OnSweetClickListener noListener, boolean hasImage) {
        if (getActivity() != null) {
            BaseActivity activity = (BaseActivity) getActivity();
            activity.showTwoChoiceDialog(title, content, ok1, okListener, ok2, noListener, hasImage);
        }
    }

    public void showInfoDialog(String title, String msg, SweetAlertDialog.OnSweetClickListener listener) {
        if (isVisible()) {
            getBaseActivity().showInfoDialog(title, msg, listener);
        }
    }

    public void showInfoDialog(String title, String msg,
                               SweetAlertDialog.OnSweetClickListener listener, boolean hasImage) {
        if (isVisible()) {
            getBaseActivity().showInfoDialog(title, msg, listener, hasImage);
        }
    }

    /**
     * An unchecked cast; it returns null once the fragment is detached.
     */
    public BaseActivity getBaseActivity() {
        return (BaseActivity) getActivity();
    }

    /**
     * Empty default for any event; does nothing unless a subclass overrides it.
     */
    public void onEventMainThread(Object event) {

    }
    /**
     * Queries the database on each call and can return null, which BaseApplication's own callers
     * check for.
     */
    public Driver getDriver() {
        return getDbHelper().getDriver();
    }
}
