/*
 * Mock dialog that lets a tester type a numeric order state, with a reference list of known state
 * codes shown underneath. On confirm it passes the parsed number to MockManager.changeOrderState;
 * input that parses to -10999 only shows an error toast.
 */
package mock.bmkp.app.mockorder;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.cyverio.imlibrary.utils.ToastUtils;

public class ChangeOrderStateDialog extends DialogFragment {

    /**
     * Takes no arguments; the dialog reads no state of its own beyond what MockManager holds.
     */
    public static ChangeOrderStateDialog newInstance() {
        return new ChangeOrderStateDialog();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        final EditText editText = new EditText(getContext());
        editText.setHint("请输入订单状态");
        editText.setInputType(InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
        // Signed number input, so the negative cancel states listed below (-2, -3, -5) can be
        // entered.
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
        linearLayout.addView(editText);

        TextView infoView = new TextView(getContext());
        // Reference text only; which codes count as feedback, complete or cancel is decided by
        // MockManager's current provider.
        String stateInfo = "2-预约单(已接单,开始执行订单) \n" +
                "3-到达起点, 5-前往终点 \n" +
                "6-到达终点，待支付, 7-订单已被用户支付\n" +
                "8-订单被用户评价,9-订单被司机评价\n" +
                "10-订单完成\n " +
                "-2 司机取消-3 乘客取消,-5 平台取消\n"
                ;
        infoView.setText(stateInfo);
        linearLayout.addView(infoView);


        return new AlertDialog.Builder(getContext())
                .setTitle("Change State")
                .setIcon(android.R.drawable.ic_dialog_info)
                .setView(linearLayout)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String targetState = editText.getText().toString().trim();
                        // A result of -10999 is treated as invalid input, so that value itself can
                        // never be submitted as a state.
                        int state = Utils.parseInt(targetState);
                        if (state != -10999) {
                            // The state goes straight to MockManager. That call stops with a toast
                            // if no trip order id has been read yet.
                            MockManager.changeOrderState(state);
                        } else {
                            ToastUtils.error(getContext(), "输入错误");
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();

    }
}
