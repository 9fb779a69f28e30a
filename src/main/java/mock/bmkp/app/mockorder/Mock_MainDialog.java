/*
 * Shows a developer dialog with two buttons. One opens AboutActivity; the other starts a mock
 * order once the driver picks one of three order kinds. The mock path checks that a stored driver
 * is on duty and turns on MockConfig's mock state. If OrderUtils does not accept the driver's
 * type, it offers to set driver type 3, save it and end the process. Otherwise, two seconds after
 * the choice, the picked index goes to MockManager as the order generator and a new-order push is
 * sent. Both buttons close this dialog after their handler runs.
 */
package mock.bmkp.app.mockorder;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Process;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.cyverio.dfcxdriver.beta.commonlib.base.BaseApplication;
import com.cyverio.dfcxdriver.beta.commonlib.utils.ActivityStack;
import com.cyverio.dfcxdriver.beta.commonlib.utils.OrderUtils;
import com.cyverio.dfcxdriver.beta.commonlib.utils.ToastUtils;
import com.cyverio.dfcxdriver.beta.greendao.Driver;
import com.cyverio.menusetting.driver.activity.AboutActivity;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class Mock_MainDialog extends DialogFragment implements View.OnClickListener {
    /**
     * These values match the positions of the three items in the list built in onMockMode, whose
     * selected index is passed on to MockManager as the generator.
     */
    public static final int MOCK_ORDER_ASSIGN = 0;
    public static final int MOCK_ORDER_GRAB = 1;
    public static final int MOCK_ORDER_APPOINTED = 2;

    public static Mock_MainDialog newInstance() {
        return new Mock_MainDialog();
    }

    /**
     * Both are created as Buttons in onCreateDialog. onClick tells them apart by reference, so any
     * click that is not rb_develop is handled as the mock button.
     */
    TextView rb_develop;
    TextView rb_mock;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        super.onCreateDialog(savedInstanceState);

        LinearLayout container = new LinearLayout(getContext());
        container.setOrientation(LinearLayout.VERTICAL);

        rb_develop = new Button(getContext());
        rb_develop.setGravity(Gravity.CENTER_HORIZONTAL);
        rb_develop.setText("change api");
        rb_develop.setOnClickListener(this);
        rb_develop.setAllCaps(false);
        container.addView(rb_develop, generateLayoutParams());

        rb_mock = new Button(getContext());
        rb_mock.setGravity(Gravity.CENTER_HORIZONTAL);
        rb_mock.setText("mock创建订单");
        rb_mock.setAllCaps(false);
        rb_mock.setOnClickListener(this);
        container.addView(rb_mock, generateLayoutParams());


        // No dialog buttons are set, so the two views above are the only content and the dialog
        // closes through onClick's dismiss() or a normal cancel.
        return new AlertDialog.Builder(getContext()).setTitle("Mock Order")
                .setIcon(android.R.drawable.ic_dialog_info)
                .setView(container)
                .create();
    }

    private static LinearLayout.LayoutParams generateLayoutParams() {
        // Each button spans the full width with a fixed height of 120 pixels and 10-pixel top and
        // right margins, all in raw pixels.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 120);
        layoutParams.setMargins(0, 10, 10, 0);
        return layoutParams;
    }

    @Override
    public void onClick(View v) {
        if (v == rb_develop) {
            onChangeMode(v);
        } else {
            onMockMode(v);
        }
        // This runs after either handler, so the fragment is still attached while the handler uses
        // getContext().
        dismiss();
    }

    /**
     * 开发者切换模式
     */
    void onChangeMode(View v) {
        getContext().startActivity(new Intent(getContext(), AboutActivity.class));
    }

    void onMockMode(View v) {
        // A missing driver record skips this check and goes straight to the list; only a stored
        // driver who is not working is stopped with an error toast.
        Driver driver = BaseApplication.getInstance().getDbHelper().getDriver();
        if (driver != null && !driver.isWork()) {
            ToastUtils.error("请先出车");
            return;
        }

        // The mock state is switched on before the list appears, so it stays on even if the list
        // is closed without a choice.
        MockConfig.setMockState(true);
        // Item positions 0, 1 and 2 correspond to MOCK_ORDER_ASSIGN, MOCK_ORDER_GRAB and
        // MOCK_ORDER_APPOINTED.
        new AlertDialog.Builder(getContext()).setItems(new String[]{"实时单-直接指派", "实时单-先抢后派", "预约单"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The driver is read again at click time. The confirm dialog below is built on
                // ActivityStack's current activity, because this fragment has already been
                // dismissed by the time the list item is tapped.
                final Driver driver = BaseApplication.getInstance().getDbHelper().getDriver();
                if (!OrderUtils.isWYCDriver(driver)) {
                    new AlertDialog.Builder(ActivityStack.getInstance().currentActivity())
                            .setTitle("您的身份不为网约车司机, 确定更换?")
                            .setPositiveButton("更换", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog2, int which2) {
                                    // 1. 更换司机身份
                                    driver.setDriverType(3);
                                    // The type change is saved before killMyself schedules the end
                                    // of the process, so the new type is stored when the app next
                                    // starts.
                                    BaseApplication.getInstance().getDbHelper().updateDriver(driver);

                                    // 2. 关闭进程
                                    killMyself();
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog2, int which2) {

                                }
                            })
                            .show();
                    // Returning here means no mock order starts in this run, and the cancel button
                    // does nothing else.
                    return;
                }
                startMockProcessor(which);
            }
        }).show();
    }

    private void startMockProcessor(int which) {
        ToastUtils.info("start mock");
        // Example: choosing the third item gives which = 2, which reaches onNext on the main
        // thread two seconds later and becomes the generator. The Disposable is not kept, so this
        // delayed send cannot be cancelled from here, and errors are ignored.
        Observable.just(which).delay(2, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Integer>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Integer order) {
                MockManager.setOrderGenerator(order);
                MockManager.sendNewOrderPush(getActivity());
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    private void killMyself() {
        ToastUtils.warning("请重新启动");
        Observable.just("").delay(2, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(String s) {
                // All activities are finished first, then the current process is killed by its own
                // pid, two seconds after the warning toast.
                ActivityStack.getInstance().finishAllActivity();
                Process.killProcess(Process.myPid());
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
    }
}
