/*
 * Shows one incoming order in a bottom-anchored dialog, runs a per-second countdown on whether it
 * can be grabbed, and reports the driver's choice through GrabDialogListener. onCreateView reads
 * the order from the arguments, binds the views in initView, then fills them in initData, which
 * ends by calling start() to post the first Handler message. The Handler's three message codes
 * form a small state machine: a wait phase (0), a grab phase (1) and an expiry phase (2). These
 * codes share the `time` counter and the `grabCliackable` flag. Every exit path, whether a button,
 * a swipe, expiry or view destruction, removes the pending messages so no tick runs after the
 * dialog is handled.
 */
package com.cyverio.dfcxdriver.beta.commonlib.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.cyverio.dfcxdriver.beta.commonlib.R;
import com.cyverio.dfcxdriver.beta.commonlib.base.BaseApplication;
import com.cyverio.dfcxdriver.beta.commonlib.utils.AndyUtils;
import com.cyverio.dfcxdriver.beta.commonlib.utils.BigDecimalUtil;
import com.cyverio.dfcxdriver.beta.commonlib.utils.OrderUtils;
import com.cyverio.dfcxdriver.beta.commonlib.utils.ScreenUtils;
import com.cyverio.dfcxdriver.beta.commonlib.utils.TimeUtil;
import com.cyverio.dfcxdriver.beta.commonlib.utils.ToastUtils;
import com.cyverio.dfcxdriver.beta.greendao.NewOrder;
import com.cyverio.widgetlibrary.customview.OrderChannelTextView;

public class NewOrderDialog extends DialogFragment {
    public static final String TAG = "NewOrderDialog";
    private RelativeLayout contentView;
    private NewOrder mOrder;
    LinearLayout llChannelName;
    TextView tvClose;
    OrderChannelTextView tvChannelName;
    LinearLayout llOrderStar;
    TextView tvConfirmTheOrder;
    TextView tvDesignateDriverName;
    TextView tvTime;
    private NewOrderDemoView demoView;
    TextView tvStartAddress;
    TextView tvEndAddress;
    private View flag_pickup_or_delivery_plane;
    TextView tvEndAddress111;
    TextView tvStartAddress2;
    TextView tvEndAddress2;
    LinearLayout llSecretary;
    TextView tvSecretaryName;
    LinearLayout accept;
    private TextView countDown;
    TextView detail;
    private GrabDialogListener mListener;
    //当前是否能抢单标志
    private boolean grabCliackable;
    private int mDriverType;

    //抢单等待倒计时秒数（订单未到可抢单时间）
    private long waitForGrabTime = 3L;
    //可抢单倒计时秒数
    private long grabOrderCountdown = 10L;

    /**
     * Read from preferences in initView. When true, the demo animation plays, and removeAllMessage
     * stores the preference and stops the demo once the dialog is handled.
     */
    boolean firstShow = false;
    /**
     * Touch coordinates of the press and of the latest move, kept between events so ACTION_UP can
     * measure the vertical swipe distance.
     */
    float mPosX, mPosY, mCurPosX, mCurPosY;

    /**
     * Seconds left in the current countdown phase, shared by start() and every Handler tick; it
     * can go negative after the last tick.
     */
    private long time = 0L;
    //计时器
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A fresh Message is built on each tick because the delivered msg is recycled by the
            // Looper after handleMessage returns.
            Message newMsg = new Message();
            switch (msg.what) {
                case 0://等待倒计时
                    grabCliackable = false;
                    // Example with waitForGrabTime 3 and grabOrderCountdown 10: the ticks show 3,
                    // 2 and 1; then time is 0, so this branch sets 11, and the decrement below
                    // makes the grab phase start at 10.
                    if (time <= 0) {
                        newMsg.what = 1;
                        // The +1 offsets the unconditional `time -= 1` at the end of this method,
                        // so the grab phase starts at exactly grabOrderCountdown.
                        time = grabOrderCountdown + 1;
                        sendMessage(newMsg);
                    } else {
                        newMsg.what = 0;
                        countDown.setText("（" + time + "秒后开始抢单）");
                        sendMessageDelayed(newMsg, 1000);
                    }
                    break;
                case 1:  //显示倒计时
                    // Called on every grab-phase tick, not only the first; it just reapplies the
                    // grab button background.
                    setButton();
                    grabCliackable = true;
                    if (time <= 0) {
                        newMsg.what = 2;
                        sendMessage(newMsg);
                    } else {
                        newMsg.what = 1;
                        countDown.setText("（" + time + "s）");
                        sendMessageDelayed(newMsg, 1000);
                    }
                    break;
                case 2:  //解除倒计时
                    grabCliackable = false;
                    // Expiry stops all countdown messages before the listener is told to dismiss,
                    // so no stale tick can re-enable grabbing.
                    removeAllMessage();
                    if (mListener != null) {
                        mListener.dismiss();
                    }
                    break;
            }
            // Runs after every case, including the phase switch in case 0 and the expiry case.
            time -= 1;
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same style is used by NotificationDialog.
        setStyle(STYLE_NORMAL, R.style.NewOrderDialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The caller must put the order under the "order" key as a Serializable; a missing
        // argument bundle fails here.
        mOrder = (NewOrder) getArguments().getSerializable("order");
        contentView = (RelativeLayout) inflater.inflate(R.layout.fragment_neworder_dialog, null);
        // initView must run before initData, because initData writes into the bound views and
        // starts the countdown that uses countDown and accept.
        initView(contentView);
        initData();
        return contentView;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        int mScreenHeight = ScreenUtils.getScreenHeight(getActivity());
        int mScreenMargin = ScreenUtils.dip2px(getContext(), 24);
        int mScreenWidth = ScreenUtils.getScreenWidth(getActivity());

        Window window = getDialog().getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.BOTTOM;
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // The height is the full screen minus 24dp, so with bottom gravity a 24dp strip stays
        // visible at the top.
        wl.height = ScreenUtils.getScreenHeight(getActivity()) - ScreenUtils.dip2px(getContext(), 24);
        window.setAttributes(wl);
    }

    @Override
    public void onDestroyView() {
        // Removes pending ticks when the view is torn down, so handleMessage never touches views
        // that no longer exist.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    public NewOrder getCurrentOrder() {
        return mOrder;
    }

    private void initView(View rootView) {
        if (getActivity() != null) {
            // getContext() is non-null whenever getActivity() is, so the guard also protects the
            // application-context cast.
            firstShow = ((BaseApplication) getContext().getApplicationContext()).getPreferenceHelper().getFirstShowNewOrderDialog();
        }
        llChannelName = rootView.findViewById(R.id.ll_channelName);
        flag_pickup_or_delivery_plane = rootView.findViewById(R.id.flag_pickup_or_delivery_plane);
        tvChannelName = (OrderChannelTextView) rootView.findViewById(R.id.tv_channelName);
        llOrderStar = (LinearLayout) rootView.findViewById(R.id.ll_order_star);
        tvTime = (TextView) rootView.findViewById(R.id.tv_time);
        demoView = (NewOrderDemoView) rootView.findViewById(R.id.demo_view);
        tvStartAddress = (TextView) rootView.findViewById(R.id.tv_start_address);
        tvEndAddress = (TextView) rootView.findViewById(R.id.tv_end_address);
        tvEndAddress111 = (TextView) rootView.findViewById(R.id.tv_end_address111);
        tvStartAddress2 = (TextView) rootView.findViewById(R.id.tv_start_address2);
        tvEndAddress2 = (TextView) rootView.findViewById(R.id.tv_end_address2);
        llSecretary = (LinearLayout) rootView.findViewById(R.id.ll_secretary);
        tvSecretaryName = (TextView) rootView.findViewById(R.id.tv_secretary_name);
        tvClose = rootView.findViewById(R.id.tv_close);
        tvConfirmTheOrder = rootView.findViewById(R.id.tvConfirmTheOrder);
        tvDesignateDriverName = rootView.findViewById(R.id.tvDesignateDriverName);
        accept = rootView.findViewById(R.id.accept);
        countDown = rootView.findViewById(R.id.count_down);
        detail = rootView.findViewById(R.id.detail);

        grabCliackable = false;//设置默认不可抢单，直到等待时间为0及设置为true，类型为抢单时才生效，改派直接为true

        // The demo plays only while the preference still reports a first showing; it is stopped in
        // removeAllMessage.
        if (firstShow) {
            demoView.setVisibility(View.VISIBLE);
            demoView.start();
        }
        addGesture();
    }

    private void initData() {
        // Without an activity, the field defaults of 3 and 10 seconds stay in effect.
        if (getActivity() != null) {
            //设置等待抢单时间
            waitForGrabTime = ((BaseApplication) getContext().getApplicationContext()).getPreferenceHelper().getWaitForGrabTime();
            //刷新订单倒计时
            grabOrderCountdown = ((BaseApplication) getContext().getApplicationContext()).getPreferenceHelper().getGrabOrderCountdown();
        }

        // An empty or null channel name hides the whole channel row instead of showing a blank
        // label.
        if (TextUtils.isEmpty(mOrder.getChannelName())) {
            llChannelName.setVisibility(View.GONE);
        } else {
            tvChannelName.setOrderChannelName(mOrder.getChannelName());
        }

        //接送机
        if (mOrder.getOrderMode() == 3) {
            //接机
            flag_pickup_or_delivery_plane.setVisibility(View.VISIBLE);
            flag_pickup_or_delivery_plane.setBackgroundResource(R.drawable.pickup_plane);

        }
        if (mOrder.getOrderMode() == 4) {
            //送机
            flag_pickup_or_delivery_plane.setVisibility(View.VISIBLE);
            flag_pickup_or_delivery_plane.setBackgroundResource(R.drawable.delivery_plane);
        }

        // getOrderLevel() is a boxed value, so the null check must come first to avoid an unboxing
        // failure; only level 50 shows the star row and the contact name.
        if (mOrder.getOrderLevel() != null && mOrder.getOrderLevel() == 50) {
            llOrderStar.setVisibility(View.VISIBLE);
            tvSecretaryName.setText("联系人：" + mOrder.getSecretaryName());
            llSecretary.setVisibility(View.VISIBLE);
        } else {
            llOrderStar.setVisibility(View.GONE);
            llSecretary.setVisibility(View.GONE);
        }


        tvStartAddress.setText(mOrder.getIStartAddress());
        tvStartAddress2.setText(mOrder.getIStartAddressDetail());

        String time = "";
        String djStartDisatnce = "";
        String mileageTip = "";//里程提示
        String expressfeeTip = "";
        String remarks = "";

        tvEndAddress.setVisibility(View.GONE);
        tvEndAddress2.setVisibility(View.GONE);

        //离起点距离
        if (mOrder.getToStartDistance() != null && !(mOrder.getToStartDistance() <= 0.1)) {
            // The distance is shown only above 0.1 km; nearer or null distances leave it empty,
            // and the time row is then hidden for real-time orders.
            djStartDisatnce = "距您" + BigDecimalUtil.keepOneStr(mOrder.getToStartDistance()) + "公里";
        }

        //订单备注
        if (mOrder.getBusinessName() != null && !"".equals(mOrder.getBusinessName()) && !"null".equals(mOrder.getBusinessName())) {
            remarks += mOrder.getBusinessName();
        }

        //订单里程
        mileageTip = "全程" + BigDecimalUtil.keepOneStr(mOrder.getEstDist()) + "公里";

        //小费
        if (mOrder.getOtherFee() != null && mOrder.getOtherFee() > 0) {
            // The tip gets a trailing comma only when remarks follow it, so the joined text reads
            // for example "全程12.3公里，小费5元，" followed by the business name.
            if ("".equals(remarks)) {
                expressfeeTip = "小费" + BigDecimalUtil.keepOneStr(mOrder.getOtherFee()) + "元";
            } else {
                expressfeeTip = "小费" + BigDecimalUtil.keepOneStr(mOrder.getOtherFee()) + "元，";
            }
        }


        //如果是即时订单，展示大概路程，否则展示预约时间
        if (OrderUtils.isRealTimeOrder(mOrder)) {
            //即时订单
            time = djStartDisatnce;
            // For real-time orders the distance string moves into the time row, and the detail row
            // is rebuilt starting with "现在出发".
            djStartDisatnce = "现在出发，" + mileageTip + "，" + expressfeeTip + remarks;
            //显示目的地
            tvEndAddress.setVisibility(View.VISIBLE);
            tvEndAddress2.setVisibility(View.VISIBLE);
            tvEndAddress.setText(mOrder.getIDestAddress());
            tvEndAddress2.setText(mOrder.getIDestAddressDetail());
        } else {
            // Booked orders show the appointment time in the time row, and the distance, when
            // present, is prefixed to the detail text.
            time = TimeUtil.formatShortDate(mOrder.getAppointedTime());
            if ("".equals(djStartDisatnce)) {
                djStartDisatnce = mileageTip + "，" + expressfeeTip + remarks;
            } else {
                djStartDisatnce += "，" + mileageTip + "，" + expressfeeTip + remarks;
            }
            //显示目的地
            tvEndAddress.setVisibility(View.VISIBLE);
            tvEndAddress2.setVisibility(View.VISIBLE);
            tvEndAddress.setText(mOrder.getIDestAddress());
            tvEndAddress2.setText(mOrder.getIDestAddressDetail());
        }

        // An empty time string can only come from a real-time order with no usable distance.
        if ("".equals(time)) {
            tvTime.setVisibility(View.GONE);
        } else {
            tvTime.setText("" + time);
        }

        detail.setText("" + djStartDisatnce);

        // Reassigned orders relabel both buttons to confirm/reject, and both click handlers below
        // branch on this same flag.
        if (mOrder != null && mOrder.getAppointDriverOrder() != null && mOrder.getAppointDriverOrder()) {
            tvDesignateDriverName.setVisibility(View.VISIBLE);
            tvDesignateDriverName.setText(mOrder.getDriverName() + "司机改派");
            //接送机
            if (mOrder.getOrderMode() == 3) {
                //接机
                flag_pickup_or_delivery_plane.setVisibility(View.VISIBLE);
                flag_pickup_or_delivery_plane.setBackgroundResource(R.drawable.pickup_plane);
            }
            if (mOrder.getOrderMode() == 4) {
                //送机
                flag_pickup_or_delivery_plane.setVisibility(View.VISIBLE);
                flag_pickup_or_delivery_plane.setBackgroundResource(R.drawable.delivery_plane);
            }

            tvConfirmTheOrder.setText("确认接单");
            tvClose.setText("拒绝");
        }

        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For a reassigned order, closing counts as a rejection and reports
                // designateDriverDone(false); otherwise it reports close().
                if (mOrder != null && mOrder.getAppointDriverOrder() != null && mOrder.getAppointDriverOrder()) {
                    removeAllMessage();
                    if (mListener != null) {
                        mListener.designateDriverDone(false, mOrder);
                    }
                } else {
                    removeAllMessage();
                    if (mListener != null) {
                        mListener.close();
                    }
                }


            }
        });
        accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOrder != null && mOrder.getAppointDriverOrder() != null && mOrder.getAppointDriverOrder()) {
                    removeAllMessage();
                    if (mListener != null) {
                        mListener.designateDriverDone(true, mOrder);
                    }
                } else {
                    // Taps on an ordinary order are ignored until the Handler's grab phase sets
                    // the flag, and again once expiry clears it.
                    if (!grabCliackable) {
                        return;
                    }

                    // The countdown keeps running when the network check fails, so the driver can
                    // retry before expiry.
                    if (!AndyUtils.isNetworkAvailable(getActivity())) {
                        ToastUtils.error("网络异常，请检查网络");
                        return;
                    }
                    removeAllMessage();
                    if (mListener != null) {
                        mListener.accept(mOrder);
                    }
                }

            }
        });
        if (mOrder != null && mOrder.getAppointDriverOrder() != null && mOrder.getAppointDriverOrder()) {
            start(mOrder);
        } else {
            start(mOrder);
        }
    }

    private void setButton() {
        //抢单色
        accept.setBackgroundResource(R.drawable.bg_30radius_theme_selector);
    }

    /**
     * Mode 0 skips the wait phase; mode 1 waits waitForGrabTime first. Any other mode posts what 0
     * with the current time, normally 0, so the grab phase begins on the first tick.
     */
    private void start(NewOrder order) {
        Message msg = new Message();
        if (order.getOrderMode() == 0) {
            //即时订单
            msg.what = 1;//立即执行抢单倒计时
            time = grabOrderCountdown;//设置抢单时间
        }
        if (order.getOrderMode() == 1) {
            //预约单
            msg.what = 0;//先计时，等待到可抢单时间在抢单倒计时
            time = waitForGrabTime;//设置等待可抢单时间
        }
        // This check runs last and overrides the mode-based choice. The countdown becomes the
        // whole seconds until auto-cancel, for example 30 for a cancel time 30,500 ms away; a time
        // already passed leads to expiry on the second tick.
        if (order != null && order.getAppointDriverOrder() != null && order.getAppointDriverOrder()) {
            //立即执行拒绝接单倒计时改派订单
            msg.what = 1;
            time = (order.getAppointDriverAutoCancelTime() - System.currentTimeMillis()) / 1000;//抢单时间
        }


        // Posted without delay, so the first countdown text appears as soon as the looper handles
        // it.
        mHandler.sendMessage(msg);
    }

    private void addGesture() {
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                int action = motionEvent.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN: //按下
                        mPosX = motionEvent.getX();
                        mPosY = motionEvent.getY();
                        mCurPosX = mPosX;
                        mCurPosY = mPosY;
                        break;

                    case MotionEvent.ACTION_MOVE: //移动
                        mCurPosX = motionEvent.getX();
                        mCurPosY = motionEvent.getY();
                        break;

                    case MotionEvent.ACTION_UP: //抬起
                        // A downward drag of more than 25 px from the press point closes the
                        // dialog like the close button; an upward drag does nothing.
                        if (mCurPosY - mPosY > 0
                                && (Math.abs(mCurPosY - mPosY) > 25)) {
                            removeAllMessage();
                            if (mListener != null) {
                                mListener.close();
                            }
                        } else if (mCurPosY - mPosY < 0
                                && (Math.abs(mCurPosY - mPosY) > 25)) {
                            //向上滑动


                        }
                        break;
                }
                // Returning true consumes every touch event on the root view, so ACTION_MOVE and
                // ACTION_UP keep arriving after ACTION_DOWN.
                return true;
            }
        });
    }

    /**
     * Clears all three countdown message codes. It is called by every button, swipe and expiry
     * path, and it is public so the host can stop the countdown too.
     */
    public void removeAllMessage() {
        mHandler.removeMessages(0);
        mHandler.removeMessages(1);
        mHandler.removeMessages(2);
        // Runs on every call while firstShow is true, so the preference setter and demoView.stop()
        // may run more than once.
        if (firstShow) {
            //展示过了，就不在展示动画了
            BaseApplication.getInstance().getPreferenceHelper().setFirstShowNewOrderDialog();
            demoView.stop();
        }

    }

    /**
     * Callbacks for the host: close for a dismissed ordinary order, accept for a successful grab,
     * dismiss for countdown expiry, and designateDriverDone for a confirmed or rejected
     * reassignment.
     */
    public interface GrabDialogListener {
        void close();

        void accept(NewOrder order);

        void dismiss();

        void designateDriverDone(boolean confirmation, NewOrder mOrder);
    }

    /**
     * This must be set before any outcome is reached; while it is null, outcomes still stop the
     * countdown but are not reported.
     */
    public void setGrabDialogListener(GrabDialogListener mListener) {
        this.mListener = mListener;
    }
}
