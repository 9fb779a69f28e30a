/*
 * Lets the driver pick a cancel reason from a resource-backed list, optionally type another
 * reason, and send a cancel request for one order. Before the request goes out, the locally stored
 * order is given status -2 and its prior status is kept in mBeforeCancelStatus. CancelHandler then
 * either deletes the stored order and returns to HomeActivity, or restores the saved status when
 * the server rejects the request or no answer arrives. The reason list is shared with the adapter,
 * so each item's checked flag drives both the row display and the reason that is sent. The
 * free-text field undoes any insert that contains an emoji by restoring the text snapshot taken
 * just before the edit.
 */
package com.cyverio.dfcxdriver.beta.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Selection;
import android.text.Spannable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;
import butterknife.OnTextChanged;

import com.cyverio.dfcxdriver.beta.R;
import com.cyverio.dfcxdriver.beta.commonlib.adapter.CancelOrderReasonAdapter;
import com.cyverio.dfcxdriver.beta.commonlib.base.ActionBarActivity;
import com.cyverio.dfcxdriver.beta.commonlib.model.OrderCancelReason;
import com.cyverio.dfcxdriver.beta.commonlib.retrofit.CallbackHandler;
import com.cyverio.dfcxdriver.beta.commonlib.utils.AndyUtils;
import com.cyverio.dfcxdriver.beta.commonlib.utils.LogHelper;
import com.cyverio.dfcxdriver.beta.commonlib.utils.NaviHelper;
import com.cyverio.dfcxdriver.beta.commonlib.utils.TTSUtils;
import com.cyverio.dfcxdriver.beta.commonlib.utils.ToastUtils;
import com.cyverio.dfcxdriver.beta.greendao.Driver;
import com.cyverio.dfcxdriver.beta.greendao.NewOrder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CancelOrderActivity extends ActionBarActivity {

    public static int NEW_TRIP_FRAGMENT = 1;
    public static int RID_TRIP_FRAGMENT = 2;
    public static int WAIT_ORDER_ACTIVITY = 3;

    @BindView(R.id.lv_cancel_reason)
    ListView lvCancelReason;
    @BindView(R.id.tv_other_reason)
    EditText etOtherReason;
    /**
     * The adapter renders these same objects, so the checked flags changed in onItemClick are the
     * ones cancelOrder reads.
     */
    private List<OrderCancelReason> cancelList = new ArrayList<OrderCancelReason>();
    private CancelOrderReasonAdapter adapter;
    /**
     * Read from the "orderId" extra; it keys both local database lookups and the cancel request.
     */
    private long orderId;
    private int appointType;
    protected Driver mDriver;
    /**
     * 取消订单前的状态
     */
    protected int mBeforeCancelStatus;
    /**
     * Raised just before the activity rewrites the text itself, so the text callbacks caused by
     * that rewrite skip the snapshot and the emoji check; the next onTextChanged lowers it.
     */
    private boolean resetText;
    /**
     * Despite its name this holds the text as it was before the latest user edit; it is the value
     * restored when an emoji insert is rejected.
     */
    private String inputAfterText;

    /**
     * Clears every flag and then checks only the tapped row, so at most one reason stays selected.
     */
    @OnItemClick(R.id.lv_cancel_reason)
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        for (OrderCancelReason orderCancelReason : cancelList) {
            orderCancelReason.setChecked(false);
        }
        cancelList.get(position).setChecked(true);
        // Update the list
        adapter.notifyDataSetChanged();
    }

    /**
     * The reason sent is the message of the last checked item, or an empty string when none is
     * checked. The local status change happens before the request, so the stored order already
     * shows -2 while the request is in flight.
     */
    @OnClick(R.id.tv_cancel_order)
    public void cancelOrder(View view) {
        showProgressDialog(getString(R.string.dialog_cancel_order));
        mDriver = getDbHelper().getDriver();
        String reason = "";
        for (OrderCancelReason orderCancelReason : cancelList) {
            if (orderCancelReason.isChecked()) reason = orderCancelReason.getMsg();
        }
        // 取消订单之前先修改订单状态，若取消订单失败则恢复原来状态
        NewOrder newOrder = getDbHelper().getNewOrderById(orderId);
        if (newOrder != null) {
            // 保存取消订单前的状态
            mBeforeCancelStatus = newOrder.getStatus();
            // Temporary status held until the server answers; resetOrderStatus writes the saved
            // value back if the request does not succeed.
            newOrder.setStatus(-2);
            getDbHelper().updateNewOrder(newOrder);
        }
        getApi().cancelOrder(getPreferenceHelper().getToken(), orderId, appointType,
                mDriver.getPhone(), reason, etOtherReason.getText().toString().trim(), new CancelHandler());
    }

    /**
     * 恢复订单状态
     */
    private void resetOrderStatus() {
        // Re-reads the order instead of keeping the object from cancelOrder; if the order is no
        // longer stored locally, nothing is changed.
        NewOrder newOrder = getDbHelper().getNewOrderById(orderId);
        if (newOrder != null) {
            // 恢复订单取消前的状态
            newOrder.setStatus(mBeforeCancelStatus);
            getDbHelper().updateNewOrder(newOrder);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancel_order);
        ButterKnife.bind(this);
        // The launching intent must carry an extras bundle; a missing key yields 0.
        orderId = getIntent().getExtras().getLong("orderId");
        appointType = getIntent().getExtras().getInt("appointType");
        String[] cancelOrderReason = getResources().getStringArray(R.array.cancel_reason);
        for (int i = 0; i < cancelOrderReason.length; i++) {
            // The first reason starts checked, so a reason is sent even if the driver never taps
            // the list.
            if (i == 0) {
                cancelList.add(new OrderCancelReason(cancelOrderReason[i], true));
            } else {
                cancelList.add(new OrderCancelReason(cancelOrderReason[i]));
            }
        }
        setDefaultBar(getString(R.string.title_cancel_order));
        // With a zero divider, the divider term in setListViewHeightBasedOnChildren adds nothing.
        lvCancelReason.setDividerHeight(0);
        adapter = new CancelOrderReasonAdapter(this, R.layout.item_cancel_reason, cancelList);
        lvCancelReason.setAdapter(adapter);
        // Must run after setAdapter, because the helper returns early when the list has no
        // adapter.
        setListViewHeightBasedOnChildren(lvCancelReason);
    }

    @Override
    protected void onStart() {
        super.onStart();
        NaviHelper.getInstance().replaceBDNaviActivity(this);
    }

    /**
     * Sums the measured height of every row plus the dividers between rows, and sets that as the
     * list's layout height so all rows are laid out at once. Example: 4 rows of 120px with a 2px
     * divider give 480 + 2 * 3 = 486px.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        //获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
            //listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            //计算子项View 的宽高
            listItem.measure(0, 0);
            //统计所有子项的总高度
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
        //listView.getDividerHeight()获取子项间分隔符的高度
        layoutParams.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        //设置listView的高度
        listView.setLayoutParams(layoutParams);
    }

    /**
     * An inner class, so it can call the activity's dialog, database and navigation methods and
     * read orderId.
     */
    class CancelHandler extends CallbackHandler {
        @Override
        public void onSuccess(JSONObject object) {
            dismissProgressDialog();
            dismissProgressDialog();
            TTSUtils.getInstance().playText(getString(R.string.text_order_cancel_by_walker));
            ToastUtils.success(getString(R.string.toast_cancel_order_success));
            // On success the local order is removed rather than restored, so resetOrderStatus is
            // not needed on this path.
            getDbHelper().deleteNewOrderById(orderId);
            /*清除掉相关activity*/
            finishTripActivity();
            Intent intent = new Intent(CancelOrderActivity.this, HomeActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            finish();
        }

        @Override
        public void onError(int errorCode, String msg) {
            // The server answered with an error; its own message is shown and the order's previous
            // status is put back.
            dismissProgressDialog();
            ToastUtils.error(msg);
            // 修改失败，恢复订单状态
            resetOrderStatus();
        }

        @Override
        public void onFailure(Throwable error) {
            // No usable response arrived, so a fixed failure text is shown instead of a server
            // message.
            dismissProgressDialog();
            ToastUtils.error(getString(R.string.toast_cancel_order_failed));
            // 修改失败，恢复订单状态
            resetOrderStatus();
        }
    }

    /**
     * Takes a snapshot of the text before each edit, so onTextChanged can undo an emoji
     * insert. It is skipped while resetText is set, so the revert does not overwrite the snapshot.
     */
    @OnTextChanged(value = R.id.tv_other_reason, callback = OnTextChanged.Callback.BEFORE_TEXT_CHANGED)
    void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (!resetText) {
            // 这里用s.toString()而不直接用s是因为如果使用s，
            // 那么，inputAfterText和s在内存中指向的是同一个地址，s改变了，
            // inputAfterText也就改变了，那么表情过滤就失败了
            inputAfterText = s.toString();
        }
    }

    @OnTextChanged(value = R.id.tv_other_reason, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void onTextChanged(CharSequence s, int start, int before, int count) {
        if (!resetText) {
            // Any exception raised while checking the insert is logged, and the edit is left as
            // typed.
            try {
                // input is the count characters inserted at start.
                // Example: start 3 and a 2-char insert give s[3, 5).
                if (count >= 2) {
                    // 表情符号的字符长度最小为2
                    CharSequence input = s.subSequence(start, start + count);
                    // 提取新输入的文本
                    if (AndyUtils.containsEmoji(input.toString())) {
                        // 标记为我们自己的文本改变
                        resetText = true;
                        ToastUtils.warning("不支持输入Emoji表情符号");
                        // 恢复输入表情前的文本
                        etOtherReason.setText(inputAfterText);
                        // The text is re-read after setText, and the cursor is moved to the end so
                        // typing continues after the restored text.
                        CharSequence text = etOtherReason.getText();
                        if (text instanceof Spannable) {
                            Spannable spanText = (Spannable) text;
                            // 光标移到末尾
                            Selection.setSelection(spanText, text.length());
                        }
                    }
                }
            } catch (Exception e) {
                LogHelper.e("tag", e.getMessage());
            }
        } else {
            // Reached from the nested callback fired by the setText above; clearing the flag here
            // re-arms the checks for the next user edit.
            resetText = false;
        }
    }
}
