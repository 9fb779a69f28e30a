/*
 * Shows a system message as a full-width banner at the top of the screen, with an icon chosen by
 * message type, and removes itself after a delay. onCreateView sets up the window, reads the
 * message from the arguments, binds the views and starts the slide-in animation. When the slide-in
 * ends, an RxJava timer of CLOSE_DELAY is started; when it fires, the slide-out runs and its end
 * dismisses the dialog. A tap on the banner is forwarded to the listener set through
 * setOnClickListener, and onDestroy disposes of the timer.
 */
package com.cyverio.dfcxdriver.beta.commonlib.widget;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.cyverio.dfcxdriver.beta.commonlib.R;
import com.cyverio.dfcxdriver.beta.commonlib.utils.ViewGuard;
import com.cyverio.dfcxdriver.beta.greendao.SystemMessage;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class NotificationDialog extends DialogFragment {
    public static final String TAG = "NotificationDialog";
    View contentView;
    ImageView ivIcon;
    TextView tvTitle;
    TextView tvDetail;
    /**
     * The 5000 ms delay is counted from the end of the slide-in animation, so the banner stays
     * visible for the slide-in time plus five seconds plus the slide-out time.
     */
    long CLOSE_DELAY = 5 * 1000;
    private SystemMessage message;
    Disposable disposable;
    Animation inAnimation, outAnimation;
    View.OnClickListener mListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.NewOrderDialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The window is set up before inflation: no title feature, full width, content height and
        // top gravity.
        initWindow();
        message = (SystemMessage) getArguments().getSerializable("message");
        // Here the layout is inflated into the container passed to onCreateView, unlike
        // NewOrderDialog, which inflates with a null parent.
        contentView = inflater.inflate(R.layout.fragment_notification_dialog, container);
        initView(contentView);
        initAnimation();
        startInAnimation();
        return contentView;
    }


    private void initWindow(){
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.TOP ;
            window.setAttributes(params);
        }
    }
    private void initView(View rootView) {
        // Without a message nothing is bound, so the icon, title and detail fields stay null and
        // taps are not forwarded.
        if(rootView == null || message == null){
            return;
        }
        ivIcon = (ImageView) rootView.findViewById(R.id.iv_icon);
        tvTitle = (TextView) rootView.findViewById(R.id.title);
        tvDetail = (TextView) rootView.findViewById(R.id.detail);
        // Types 1, 2, 3 and 8 get the order icon, types 4, 5, 7 and 9 the cost icon, and type 6
        // the activity icon.
        switch (message.getType()) {
            case 1:
            case 2:
            case 3:
            case 8://新订单消息
                ivIcon.setImageResource(R.drawable.ic_order);
                break;
            case 4:
            case 5:
            case 7:
            case 9://账单消息
                ivIcon.setImageResource(R.drawable.ic_cost);
                break;
            case 6://活动消息
                ivIcon.setImageResource(R.drawable.ic_activity);
                break;
            // Any other type keeps whatever icon the layout declares.
            default:
                break;
        }

        tvTitle.setText(message.getTitle());
        tvDetail.setText(message.getMessage());

        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mListener != null){
                    mListener.onClick(v);
                }
            }
        });
        ViewGuard.guard(rootView);
    }
    private void initAnimation(){
        inAnimation = AnimationUtils.loadAnimation(getContext(),R.anim.slide_in_top);
        inAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }
            @Override
            public void onAnimationEnd(Animation animation) {
                // The timer starts only after the slide-in finishes; observeOn moves its callback
                // to the main thread, because startOutAnimation touches views.
                disposable = Flowable.timer(CLOSE_DELAY,TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {
                                startOutAnimation();
                            }
                        });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        outAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_top);
        outAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // dismissAllowingStateLoss is used because this callback can run after the host's
                // state has been saved.
                dismissAllowingStateLoss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }
    private void startInAnimation(){
        if(inAnimation != null){
            contentView.clearAnimation();
            contentView.startAnimation(inAnimation);
        }
    }
    private void startOutAnimation(){
        if(outAnimation != null){
            contentView.clearAnimation();
            // When the fragment is no longer resumed, the slide-out is skipped and the dialog is
            // dismissed at once.
            if(isResumed()){
                contentView.startAnimation(outAnimation);
            }else{
                dismissAllowingStateLoss();
            }
        }
    }

    public void setOnClickListener(View.OnClickListener listener){
        mListener = listener;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This stops a pending timer from calling startOutAnimation after destruction; it is null
        // when the slide-in never finished.
        if(disposable != null){
            disposable.dispose();
        }
    }

}
