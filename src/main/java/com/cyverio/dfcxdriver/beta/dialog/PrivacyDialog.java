/*
 * Runs a consent dialog with two panels that take turns being visible: the privacy panel and the
 * tips panel. The two links open web pages for the privacy policy and the user agreement.
 * Confirming or quitting dismisses the dialog and then informs the optional listener. The
 * constructor installs the supplied content view before initView runs, because every lookup in
 * initView searches that view.
 */
package com.cyverio.dfcxdriver.beta.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyverio.dfcxdriver.beta.R;
import com.cyverio.dfcxdriver.beta.activity.SimpleWebViewActivity;
import com.cyverio.dfcxdriver.beta.commonlib.retrofit.ServerApiUrl;

public class PrivacyDialog extends Dialog {
    private Button btnDelay;
    private Button btnOk;
    private Button btnSeeAgain;
    private Button btnQuite;
    private LinearLayout llTips;
    private LinearLayout llPrivacy;

    private TextView tvPrivacy;
    private TextView tvProtocol;
    private Context mContext;
    private PrivacyDialogListener privacyDialogListener;

    /**
     * contentView must contain every id that initView looks up. If one is missing, findViewById
     * returns null and setting its listener fails during construction.
     */
    public PrivacyDialog(Context context, int width, int height, View contentView, int style) {
        super(context, style);
        mContext = context;
        //设置布局
        setContentView(contentView);
        //获得Dialog的window
        Window dialogWindow = getWindow();
        //获得window的LayoutParams
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        //设置居中
        lp.gravity = Gravity.CENTER;
        //将属性设置给窗体
        dialogWindow.setAttributes(lp);

        // This must run after setContentView, or none of the views can be found.
        initView();
    }

    public void initView() {
        tvPrivacy = (TextView) findViewById(R.id.tvprivacy);
        tvProtocol = (TextView) findViewById(R.id.tvprotocol);
        btnOk = (Button) findViewById(R.id.btnOk);
        btnDelay = (Button) findViewById(R.id.btnDelay);
        btnQuite = (Button) findViewById(R.id.btn_quite);
        btnSeeAgain = (Button) findViewById(R.id.btn_see_again);
        llPrivacy = (LinearLayout) findViewById(R.id.ll_privacy);
        llTips = (LinearLayout) findViewById(R.id.ll_tips);

        tvPrivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the page address and title as "url" and "title" extras. The dialog is
                // left open, so the user comes back to it after reading.
                Intent intent = new Intent(mContext, SimpleWebViewActivity.class);
                intent.putExtra("url", ServerApiUrl.getPrivacyPolicyUrl());
                intent.putExtra("title", "隐私政策");
                mContext.startActivity(intent);
            }
        });

        tvProtocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, SimpleWebViewActivity.class);
                intent.putExtra("url", ServerApiUrl.getUserProtocolUrl());
                intent.putExtra("title", "用户协议");
                mContext.startActivity(intent);
            }
        });

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the callback runs, so the listener sees it
                // already closed. If no listener is set, the click only closes the dialog.
                dismiss();
                if (privacyDialogListener != null) {
                    privacyDialogListener.agree();
                }
            }
        });

        btnDelay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delaying does not close the dialog. It swaps to the tips panel, which offers
                // quitting or reviewing again.
                llPrivacy.setVisibility(View.GONE);
                llTips.setVisibility(View.VISIBLE);
            }
        });

        btnQuite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same order as agreeing: close first, then call quite if a listener exists.
                dismiss();
                if (privacyDialogListener != null) {
                    privacyDialogListener.quite();
                }
            }
        });

        btnSeeAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Brings back the privacy panel. The user can switch between the two panels any
                // number of times.
                llTips.setVisibility(View.GONE);
                llPrivacy.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * The click handlers read this field when a click happens, so the listener may be set at any
     * time after construction.
     */
    public void setPrivacyDialogListener(PrivacyDialogListener privacyDialogListener) {
        this.privacyDialogListener = privacyDialogListener;
    }

    /**
     * agree is called from btnOk and quite from btnQuite, each after dismiss.
     */
    public interface PrivacyDialogListener {
        void quite();

        void agree();
    }
}
