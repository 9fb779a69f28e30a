/*
 * A dialog in the alert_dialog style that shows a progress layout and a detail line. tvMsg exists
 * only after onCreate, which runs on first show, so setDetail calls made before then are dropped.
 */
package com.cyverio.imlibrary.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.cyverio.imlibrary.R;

public class ProgressDialog extends Dialog {

    protected TextView tvMsg;

    public ProgressDialog(Context context) {
        super(context, R.style.alert_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_progress);
        tvMsg = (TextView) findViewById(R.id.tv_loading_detail);
    }

    public void setDetail(String detail){
        if(tvMsg != null){
            tvMsg.setText(detail);
        }
    }
}
