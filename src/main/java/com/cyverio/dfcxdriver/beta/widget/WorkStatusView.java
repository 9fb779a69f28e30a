/*
 * Compound status panel that swaps between a not-working container and a working container, sets
 * the listening text, and runs a ripple animation while the driver is working without an order.
 * The constructor inflates the layout into this view and binds its children. Button clicks go to a
 * WorkStatusRequestListener, while both mode areas open the QR code screen directly.
 * setWorkStatus, called directly or through init with data from the database helper, picks the
 * container from the driver's work flag and whether an order exists. It slides containers in and
 * out only when the visible one is wrong. Other setters let the host change labels and hide the
 * mode areas.
 */
package com.cyverio.dfcxdriver.beta.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyverio.dfcxdriver.beta.DriverApplication;
import com.cyverio.dfcxdriver.beta.R;
import com.cyverio.dfcxdriver.beta.activity.DriverQrCodeActivity;
import com.cyverio.dfcxdriver.beta.commonlib.model.IOrder;
import com.cyverio.dfcxdriver.beta.commonlib.repo.DBHelper;
import com.cyverio.dfcxdriver.beta.commonlib.utils.ViewGuard;
import com.cyverio.dfcxdriver.beta.greendao.Driver;
import com.cyverio.widgetlibrary.customview.WaveView;

public class WorkStatusView extends RelativeLayout {
    //未进入工作界面
    @BindView(R.id.container_normal)
    RelativeLayout containerNormal;
    //进入工作界面
    @BindView(R.id.container_worked)
    RelativeLayout containerWorked;
    //第一种接单模式显示
    @BindView(R.id.tv_mode1)
    TextView tvMode1;
    //第二种接单模式显示
    @BindView(R.id.tv_mode2)
    TextView tvMode2;
    //听单状态提示
    @BindView(R.id.tv_listening)
    TextView tvListening;
    //中心涟漪
    @BindView(R.id.wave_view)
    WaveView mWaveView;
    @BindView(R.id.mode_container1)
    RelativeLayout modeContainer1;
    @BindView(R.id.mode_container2)
    RelativeLayout modeContainer2;
    //竖线容器
    @BindView(R.id.v_divider)
    View vDivider;
    //去工作，停止接单
    @BindView(R.id.btn_work)
    Button btnWork;
    //恢复接单
    @BindView(R.id.recover_work)
    RelativeLayout rlRecoverWork;
    //去工作时状态提示
    @BindView(R.id.tv_unwork)
    TextView tvUnwork;

    /**
     * Receives the work and recover clicks; while it is unset, those clicks do nothing.
     */
    WorkStatusRequestListener listener;

    public WorkStatusView(Context context) {
        this(context, null);
    }

    public WorkStatusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WorkStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(getContext(), R.layout.view_work_status, this);
        // Binding must follow inflation because the lookups search the children just added to this
        // layout.
        ButterKnife.bind(this);

        ViewGuard.guard(btnWork, new View[]{rlRecoverWork});
    }

    @OnClick(R.id.btn_work)
    void work() {
        if (listener != null) {
            listener.work();
        }
    }

    @OnClick(R.id.recover_work)
    void recoverWork() {
        if (listener != null) {
            listener.recoverWork();
        }
    }

    @OnClick(R.id.mode_container1)
    void setMode1() {
        // Both mode areas open the same QR code screen.
        getContext().startActivity(new Intent(getContext(), DriverQrCodeActivity.class));
    }

    @OnClick(R.id.mode_container2)
    void setMode2() {
        getContext().startActivity(new Intent(getContext(), DriverQrCodeActivity.class));
    }

    /**
     * Reads the stored driver and current order and applies them; with no stored driver the
     * display is left unchanged.
     */
    public void init() {
        DriverApplication application = DriverApplication.getInstance();
        DBHelper dbHelper = application.getDbHelper();
        Driver driver = dbHelper.getDriver();
        IOrder order = dbHelper.getCurrentOrder();
        if (driver == null) {
            return;
        }
        setWorkStatus(driver, order);
    }

    public void setWorkStatus(Driver driver, IOrder order) {
        // Visibility is sampled before any animation, so a switch is animated only when the wrong
        // container is showing, and repeated calls with an unchanged state do not replay it.
        boolean b1 = containerNormal.getVisibility() == VISIBLE;
        boolean b2 = containerWorked.getVisibility() == VISIBLE;

        // Three states: no order and working shows the worked container and runs the ripple; no
        // order and not working shows the normal container and stops it; an active order shows the
        // worked container with the ripple stopped.
        if (order == null) {
            if (driver.isWork()) {
                if (b1) {
                    startOutAnimation(containerNormal);
                    startInAnimation(containerWorked);
                }

                tvListening.setText(R.string.label_driver_listening);

                // Starting only when stopped avoids restarting a ripple that is already running.
                if (!mWaveView.isStart()) {
                    mWaveView.start();
                }
            } else {
                if (b2) {
                    startOutAnimation(containerWorked);
                    startInAnimation(containerNormal);
                }

                tvListening.setText(R.string.button_go_work);

                //隐藏显示波形
                if (mWaveView.isStart()) {
                    mWaveView.stop();
                }
            }
        } else {
            // While an order is active the worked container stays, and the switch happens only if
            // the normal container was showing.
            if (b1) {
                startOutAnimation(containerNormal);
                startInAnimation(containerWorked);
            }

            tvListening.setText(R.string.label_driver_in_order);

            //隐藏显示波形
            if (mWaveView.isStart()) {
                mWaveView.stop();
            }
        }

    }

    public void stopWave() {
        if (mWaveView.isStart()) {
            mWaveView.stop();
        }
    }

    private void startInAnimation(View view) {
        Animation slideIn = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_left);
        slideIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The view is made visible before the slide-in starts so the motion is seen, and
                // stays visible at the end.
                view.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.setVisibility(VISIBLE);
        view.startAnimation(slideIn);
    }

    /**
     * The view stays visible while it slides out and becomes GONE only when the animation ends, so
     * both containers show briefly during a switch.
     */
    private void startOutAnimation(View view) {
        Animation slideOut = AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_right);
        slideOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                view.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(slideOut);
    }

    /**
     * Listen mode 1 and mode 3 each get their own label, while mode 2 and a null mode share one
     * label; any other value clears both labels.
     */
    public void setListenMode(Driver driver) {
        String content = "";
        if (driver.getListenMode() != null) {
            if (driver.getListenMode() == 1) {
                content = getResources().getString(R.string.text_change_mode_time_order);
            } else if (driver.getListenMode() == 3) {
                content = getResources().getString(R.string.text_change_mode_appoint_order);
            } else if (driver.getListenMode() == 2) {
                content = getResources().getString(R.string.text_change_mode_all);
            }
        } else {
            content = getResources().getString(R.string.text_change_mode_all);
        }
        // Both mode labels always show the same text.
        tvMode1.setText(content);
        tvMode2.setText(content);
    }

    /**
     * The divider is shown and hidden together with the first mode area.
     */
    public void setModeContainer1VisibleOrGone(boolean show) {
        if (modeContainer1 != null) {
            modeContainer1.setVisibility(show ? VISIBLE : GONE);
        }
        if (vDivider != null) {
            vDivider.setVisibility(show ? VISIBLE : GONE);
        }
    }

    public void setModeContainer2VisibleOrGone(boolean show) {
        if (modeContainer2 != null) {
            modeContainer2.setVisibility(show ? VISIBLE : GONE);
        }
    }

    /**
     * The null checks skip updates once unbind has set the bound fields to null.
     */
    public void setTvUnworkContent(String content) {
        if (tvUnwork != null) {
            tvUnwork.setText(content);
        }
    }

    public void setTvUnworkContent(int stringId) {
        if (tvUnwork != null) {
            tvUnwork.setText(stringId);
        }
    }

    public void setBtnWorkContent(String content) {
        if (btnWork != null) {
            btnWork.setText(content);
        }
    }

    public void setBtnWorkContent(int stringId) {
        if (btnWork != null) {
            btnWork.setText(stringId);
        }
    }

    public void setWorkStatusRequestListener(WorkStatusRequestListener listener) {
        this.listener = listener;
    }

    /**
     * Implemented by the host to act on the two button clicks; this view only forwards them.
     */
    public interface WorkStatusRequestListener {
        void work();

        void recoverWork();
    }

}
