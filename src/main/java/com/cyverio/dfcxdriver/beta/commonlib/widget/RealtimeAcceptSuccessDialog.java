/*
 * Displays an accepted order's pickup and destination addresses, channel name and order-level
 * extras in a wide dialog, then runs a short on-screen countdown. The order arrives as the
 * serializable "order" argument read in onCreate. onCreateView fills the views through initView
 * and initData and starts the countdown, and onDestroyView stops it. TimerHandler drives the
 * countdown through self-posted messages; when it runs out, it either hands the order to the
 * registered TimerListener or dismisses the dialog itself.
 */
package com.cyverio.dfcxdriver.beta.commonlib.widget;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.cyverio.dfcxdriver.beta.commonlib.R;
import com.cyverio.dfcxdriver.beta.commonlib.utils.DensityUtil;
import com.cyverio.dfcxdriver.beta.commonlib.utils.LogHelper;
import com.cyverio.dfcxdriver.beta.commonlib.utils.OrderUtils;
import com.cyverio.dfcxdriver.beta.greendao.NewOrder;
import com.cyverio.widgetlibrary.customview.OrderChannelTextView;

import java.lang.ref.WeakReference;

public class RealtimeAcceptSuccessDialog extends DialogFragment {

    public static final String TAG = "RealtimeAcceptSuccessDialog";
    TextView tvAddressStart;
    TextView tvAddressStart2;
    TextView tvAddressDest;
    TextView tvAddressDest2;
    LinearLayout llChannelName;
    OrderChannelTextView tvChannelName;
    TextView tvTimer;
    TextView tvDriverQRFlag;
    LinearLayout llOrderStar;
    LinearLayout llSecretary;
    TextView tvSecretaryName;
    NewOrder mOrder;
    TimerHandler mHandler;
    String timerString;
    TimerListener mListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Dialog);
        // Requires an arguments bundle holding the order under the key "order"; if no value is
        // stored there, mOrder is null, which initData handles.
        mOrder = (NewOrder) getArguments().getSerializable("order");
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // Stretches the window to the display width less 22dp; for example, a 1080px-wide
            // screen at density 3 gives 1080 - 66 = 1014px.
            params.width = DensityUtil.getMetrics(getContext()).widthPixels - DensityUtil.dp2px(getContext(), 22f);
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_realtime_accept_success, container);
        initView(v);
        initData();
        startTimer();
        return v;
    }

    @Override
    public void onDestroyView() {
        // Stops the handler before the views go away, so no pending tick writes to tvTimer after
        // the view is destroyed.
        stopTimer();
        super.onDestroyView();
    }

    private void initView(View view) {
        llChannelName = (LinearLayout) view.findViewById(R.id.ll_channelName);
        tvChannelName = (OrderChannelTextView) view.findViewById(R.id.tv_channelName);
        tvAddressStart = (TextView) view.findViewById(R.id.tv_address_start);
        tvAddressStart2 = (TextView) view.findViewById(R.id.tv_address_start2);
        tvAddressDest = (TextView) view.findViewById(R.id.tv_address_dest);
        tvAddressDest2 = (TextView) view.findViewById(R.id.tv_address_dest2);
        tvTimer = (TextView) view.findViewById(R.id.tv_timer);
        tvDriverQRFlag = (TextView) view.findViewById(R.id.tv_driver_qrcode_acceptsuccess);
        llOrderStar = (LinearLayout) view.findViewById(R.id.ll_order_star);
        llSecretary = (LinearLayout) view.findViewById(R.id.ll_secretary);
        tvSecretaryName = (TextView) view.findViewById(R.id.tv_secretary_name);
        timerString = getString(R.string.label_realtime_accept_success_timer);
    }

    private void initData() {
        // Without an order there is nothing to show, so an error text is set and the dialog is
        // dismissed; the countdown still starts afterwards in onCreateView.
        if (mOrder == null) {
            tvAddressStart.setText(R.string.toast_order_data_error);
            dismissAllowingStateLoss();
            return;
        }
        if (TextUtils.isEmpty(mOrder.getChannelName())) {
            llChannelName.setVisibility(View.GONE);
        } else {
            tvChannelName.setOrderChannelName(mOrder.getChannelName());
        }
        // The null check comes before the comparison because the level is a boxed value, and
        // unboxing null would throw; only level 50 shows the star and contact rows.
        if (mOrder.getOrderLevel() != null && mOrder.getOrderLevel() == 50) {
            llOrderStar.setVisibility(View.VISIBLE);
            tvSecretaryName.setText("联系人：" + mOrder.getSecretaryName());
            llSecretary.setVisibility(View.VISIBLE);
        } else {
            llOrderStar.setVisibility(View.GONE);
            llSecretary.setVisibility(View.GONE);
        }
        tvAddressStart.setText(mOrder.getIStartAddress());
        tvAddressStart2.setText(mOrder.getIStartAddressDetail());
        // Shake real-time and mini scan QR orders both show a fixed placeholder instead of a
        // destination, and their destination detail line is left unset.
        if (OrderUtils.isShakeRealTimeOrder(mOrder) || OrderUtils.isMiniScanQrOrder(mOrder)) {
            tvAddressDest.setText("无");
        } else {
            tvAddressDest.setText(mOrder.getIDestAddress());
            tvAddressDest2.setText(mOrder.getIDestAddressDetail());
        }
        if (OrderUtils.isMiniScanQrOrder(mOrder)) {
            tvDriverQRFlag.setVisibility(View.VISIBLE);
        } else {
            tvDriverQRFlag.setVisibility(View.GONE);
        }
    }

    private void startTimer() {
        // Counts down from 3. The first message shows 3, then 2, 1 and 0 follow at one-second
        // intervals. The fifth message, one second after 0, finds time at -1 and ends the
        // countdown.
        mHandler = new TimerHandler(this, 3);
        mHandler.sendEmptyMessage(1);
    }

    public void stopTimer() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    public void setTimerListener(TimerListener timerListener) {
        mListener = timerListener;
    }

    /**
     * Static, with a weak reference, so queued messages do not keep the dialog alive; ticks that
     * arrive after the dialog is collected are ignored.
     */
    public static class TimerHandler extends Handler {
        WeakReference<RealtimeAcceptSuccessDialog> mDialog;
        int time;
        long duration = 1000;

        private TimerHandler(RealtimeAcceptSuccessDialog dialog, int time) {
            mDialog = new WeakReference<>(dialog);
            this.time = time;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            RealtimeAcceptSuccessDialog dialog = mDialog.get();
            if (dialog != null && msg.what == 1) {
                // No further message is posted here, so the loop ends. When a listener is
                // registered, this class does not dismiss the dialog, and the listener decides
                // what happens next.
                if (time < 0) {
                    if (dialog.mListener != null) {
                        dialog.mListener.finish(dialog.mOrder);
                    } else {
                        try {
                            dialog.dismissAllowingStateLoss();
                        } catch (Exception e) {
                            LogHelper.e(TAG, e.getMessage());
                        }
                    }
                } else {
                    // Writes the remaining seconds into the label format read in initView, then
                    // reschedules itself one duration (1000 ms) later.
                    dialog.tvTimer.setText(String.format(dialog.timerString, time));
                    time--;
                    sendEmptyMessageDelayed(1, duration);
                }
            }
        }
    }

    /**
     * Receives the dialog's order when the countdown expires, in place of the default dismissal.
     */
    public interface TimerListener {
        void finish(NewOrder order);
    }
}
