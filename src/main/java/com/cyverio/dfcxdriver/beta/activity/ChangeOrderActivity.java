/*
 * Shows a single-choice list of change reasons (the first one preselected) and a free-text field,
 * then sends an order change request for the order id passed in the intent. Before the request
 * goes out, the local order's status is saved in mBeforeCancelStatus and set to -2. On success the
 * local order is deleted and the app returns to HomeActivity. On an error or failure the saved
 * status is written back. The emoji filter depends on beforeTextChanged and onTextChanged sharing
 * inputAfterText and resetText: resetText makes both skip the callbacks fired by the filter's own
 * setText.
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

public class ChangeOrderActivity extends ActionBarActivity {

    @BindView(R.id.lv_change_reason)
    ListView lvChangeReason;
    @BindView(R.id.tv_other_reason)
    EditText etOtherReason;
    protected Driver mDriver;
    /**
     * Read from the intent extra "orderId" in onCreate; it keys every local database lookup and
     * the API call.
     */
    private long mOrderId;
    /**
     * Backs the adapter and is read by the click and submit handlers; onItemClick keeps at most
     * one entry checked.
     */
    private List<OrderCancelReason> mReasonList = new ArrayList<>();
    private CancelOrderReasonAdapter mAdapter;
    /**
     * 用来保存输入框正式输入的文字
     */
    private String inputAfterText;
    /**
     * 控制输入框中的光标位置,当遇到emoji表情符号时,保证光标落在表情后面
     */
    /**
     * 判断重置的标志
     */
    private boolean resetText;
    /**
     * 操作前订单状态
     */
    protected int mBeforeCancelStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_order);
        ButterKnife.bind(ChangeOrderActivity.this);
        // getExtras() must be non-null here; a missing "orderId" key gives getLong's default of 0.
        mOrderId = getIntent().getExtras().getLong("orderId");
        String[] reasonStrings = getResources().getStringArray(R.array.change_reason);
        // Index 0 starts checked, so a reason is always sent unless the string array is empty, in
        // which case change stays "".
        for (int i = 0; i < reasonStrings.length; i++) {
            if (i == 0) {
                mReasonList.add(new OrderCancelReason(reasonStrings[i], true));
            } else {
                mReasonList.add(new OrderCancelReason(reasonStrings[i], false));
            }
        }
        setDefaultBar(getString(R.string.title_change_order));
        // With a zero divider height, the divider term in setListViewHeightBasedOnChildren adds
        // nothing.
        lvChangeReason.setDividerHeight(0);//ListView Item之间分割线
        mAdapter=new CancelOrderReasonAdapter(this,R.layout.item_cancel_reason,mReasonList);
        lvChangeReason.setAdapter(mAdapter);
        // Must run after setAdapter, because the helper returns early when the list has no
        // adapter.
        setListViewHeightBasedOnChildren(lvChangeReason);
    }

    @Override
    protected void onStart() {
        super.onStart();
        NaviHelper.getInstance().replaceBDNaviActivity(this);
    }

    /**
     * Sums the measured height of every row, plus the dividers between them, and sets that as the
     * list's fixed height so all rows show without scrolling. For example, 5 rows of 120px with
     * divider 0 give 600px; with divider 2 they give 600 + 2*4 = 608px.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { //listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            // measure(0, 0) passes MeasureSpec UNSPECIFIED for both axes, so each row reports its
            // own wanted size.
            listItem.measure(0, 0); //计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); //统计所有子项的总高度
        }

        // The list must already have layout params from its inflated layout, since they are
        // changed in place.
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        //listView.getDividerHeight()获取子项间分隔符占用的高度
        //params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }
    /**
     * Clears every entry, then checks only the tapped one, which keeps the selection single;
     * notifyDataSetChanged redraws the rows with their new state.
     */
    @OnItemClick(R.id.lv_change_reason)
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        for (OrderCancelReason model : mReasonList){
            model.setChecked(false);
        }
        mReasonList.get(position).setChecked(true);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 更改订单
     */
    @OnClick(R.id.tv_change_order)
    public void changeOrder(View view) {
        // Each of the three callback paths dismisses this dialog.
        showProgressDialog(getString(R.string.dialog_change_order));
        mDriver = getDbHelper().getDriver();
        String change = "";
        // Keeps the message of the last checked entry; under the single-selection rule that is the
        // selected reason, and with none checked the empty string is sent.
        for (OrderCancelReason model : mReasonList){
            if (model.isChecked()){
                change = model.getMsg();
            }
        }

        // 记录原状态后更新本地订单状态,失败时恢复
        NewOrder newOrder = getDbHelper().getNewOrderById(mOrderId);
        // If the order is not stored locally, nothing is saved or marked, and resetOrderStatus
        // later finds nothing to restore either.
        if (newOrder != null) {
            mBeforeCancelStatus = newOrder.getStatus();
            // The old status is captured first, so a failed request can put it back through
            // resetOrderStatus.
            newOrder.setStatus(-2);
            getDbHelper().updateNewOrder(newOrder);
        }
        // The extra reason is trimmed; an empty field sends an empty string.
        getApi().alterOrder(getPreferenceHelper().getToken(), mOrderId, change, etOtherReason.getText().toString().trim(), new ChangeOrderCallback());
    }

    /**
     * 更改失败,重置订单状态
     */
    private void resetOrderStatus() {
        // Re-reads the order from the database and writes back the status saved in changeOrder.
        NewOrder newOrder = getDbHelper().getNewOrderById(mOrderId);
        if (newOrder != null) {
            newOrder.setStatus(mBeforeCancelStatus);
            getDbHelper().updateNewOrder(newOrder);
        }
    }

    @OnTextChanged(value = R.id.tv_other_reason, callback = OnTextChanged.Callback.BEFORE_TEXT_CHANGED)
    void beforeTextChanged(CharSequence s, int start, int count, int after) {
        //判断重置成功后的控制符,如果resetText为true
        // 表明重置字符串已经做完了,这时候什么都不需要做
        if (!resetText) {
            // Saves a copy of the text before each user edit, so an emoji insert
            // can be undone. Skipped while our own reset is running.
            // 这里用s.toString()而不直接用s是因为如果用s,
            // 那么，resetText的时候传入的s就是改变后的s,
            //这个s由于不是最新的，所以会导致最新输入的表情无法删除
            inputAfterText = s.toString();
        }
    }

    @OnTextChanged(value = R.id.tv_other_reason, callback = OnTextChanged.Callback.TEXT_CHANGED)
    void onTextChanged(CharSequence s, int start, int before, int count){
        if (!resetText) {
            try {
                // An emoji takes at least two chars (a surrogate pair), so single-char edits such
                // as typing one letter (count 1) are not checked.
                if (count >= 2) {//表情符号的字符长度最小为2
                    //提取输入的长度的内容
                    CharSequence input = s.subSequence(start, start + count);
                    if (AndyUtils.containsEmoji(input.toString())) {
                        // Set before setText, because setText fires the watcher again at once.
                        // That nested onTextChanged takes the else branch and clears the flag, and
                        // beforeTextChanged skips its snapshot, so inputAfterText is not
                        // overwritten.
                        resetText = true;
                        //是表情符号就将文本还原为输入表情符号之前的内容(可能有个别手机有自带的清理功能)
                        ToastUtils.warning("不支持输入Emoji表情符号");
                        // Restores the text captured just before this edit, dropping the inserted
                        // emoji.
                        etOtherReason.setText(inputAfterText);
                        CharSequence text = etOtherReason.getText();
                        //光标移动到文本末尾
                        if (text instanceof Spannable) {
                            Spannable spanText = (Spannable) text;
                            Selection.setSelection(spanText, text.length());
                        }
                    }
                }
            } catch (Exception e) {
                // Any exception is only logged, and the typed text is left as it is.
                LogHelper.e("tag", e.getMessage());
            }
        } else {
            // Consumes the flag raised for the reset, so the next user edit is checked normally.
            resetText = false;
        }
    }

    /**
     * An inner class, so it reads mOrderId and calls the activity's dialog, database and
     * navigation methods directly.
     */
    private class ChangeOrderCallback extends CallbackHandler {

        @Override
        public void onSuccess(JSONObject respanse) {
            dismissProgressDialog();
            TTSUtils.getInstance().playText(getString(R.string.text_order_change_by_walker));
            ToastUtils.success(getString(R.string.text_order_change_by_walker));
            // The local order is removed once the server accepts the change; finishTripActivity is
            // then called before moving on.
            getDbHelper().deleteNewOrderById(mOrderId);
            finishTripActivity();
            // 操作完成后跳转回主页
            Intent intent = new Intent(ChangeOrderActivity.this, HomeActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            // Closing this screen keeps Back from returning to a change form for an order that is
            // already gone.
            finish();
        }

        @Override
        public void onError(int errorCode, String errorMsg) {
            dismissProgressDialog();
            ToastUtils.error(errorMsg);
            // Puts back the status that changeOrder replaced with -2.
            resetOrderStatus();
        }

        @Override
        public void onFailure(Throwable e) {
            dismissProgressDialog();
            ToastUtils.error(getString(R.string.toast_change_order_failed));
            resetOrderStatus();
        }
    }
}
