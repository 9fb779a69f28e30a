/*
 * Shows a non-cancelable progress dialog whose view is inflated from dialog_progress2 and sized to
 * 80% of the screen width. A caller sets the detail text with the chainable setDetail, and
 * onCreateDialog copies that text into the detail TextView when the dialog is built.
 */
package com.cyverio.dfcxdriver.beta.commonlib.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.cyverio.dfcxdriver.beta.commonlib.R;
import com.cyverio.dfcxdriver.beta.commonlib.utils.ScreenUtils;

public class ProgressDialogFragment extends DialogFragment {
    String mDetail;
    TextView tvDetail;
    private Dialog dialog;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new Dialog(getActivity(), R.style.Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_progress2, null);
        tvDetail = (TextView) view.findViewById(R.id.tv_progress_detail);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams((int) (ScreenUtils.getScreenWidth(getActivity()) * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setContentView(view, layoutParams);
        dialog.setCancelable(false);
        setCancelable(false);

        tvDetail.setText(mDetail);
        return dialog;
    }

    /**
     * Returns this so calls can be chained before showing; the text only reaches the screen if set
     * before onCreateDialog runs, because that is the one place it is copied into tvDetail.
     */
    public ProgressDialogFragment setDetail(String detail) {
        mDetail = detail;
        return this;
    }
}
