/*
 * Lets the user pick a withdrawal bank type from a server-fetched list, filter it by typing a bank
 * name, and hands the chosen mode back to the caller as the activity result. On start, and again
 * on each retry from the state layout, a new GetWithdrawModeCallback requests the modes. A
 * non-empty result builds the adapter, attaches this activity as its click listener and enables
 * the name field. Typing then feeds the adapter's filter, focus changes slide the hint label, and
 * keyboard changes toggle a shadow over the list.
 */
package com.cyverio.menusetting.driver.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyverio.dfcxdriver.beta.commonlib.base.ActionBarActivity;
import com.cyverio.dfcxdriver.beta.commonlib.retrofit.CallbackHandler;
import com.cyverio.dfcxdriver.beta.commonlib.utils.LogHelper;
import com.cyverio.dfcxdriver.beta.commonlib.utils.ScreenUtils;
import com.cyverio.dfcxdriver.beta.commonlib.utils.ToastUtils;
import com.cyverio.dfcxdriver.beta.commonlib.widget.KeyboardLayout;
import com.cyverio.menusetting.driver.R;
import com.cyverio.menusetting.driver.adapter.WithdrawModeAdapter;
import com.cyverio.menusetting.driver.model.WithdrawMode;
import com.cyverio.menusetting.driver.utils.MenuParseUtils;
import com.cyverio.statelayout.StateLayout;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ChooseBankTypeActivity extends ActionBarActivity implements StateLayout.OnViewRefreshListener,
        WithdrawModeAdapter.OnItemClickListener, KeyboardLayout.onKybdsChangeListener {

    private KeyboardLayout keyboardLayout;
    private TextView tvHintChooseType;
    private EditText etBankName;
    private RecyclerView rvBankType;
    private StateLayout stateLayout;
    private LinearLayout llInputName;
    private WithdrawModeAdapter adapter;
    private View listShadow;

    /**
     * Horizontal offset in pixels for sliding the hint. The value -1 marks it as not yet measured,
     * so it is computed once, on the first focus change, when view positions are already laid out.
     */
    private float moveX = -1f;
    /**
     * True while the hint sits in its shifted position, so repeated focus events never slide it
     * twice in the same direction.
     */
    private boolean isFocus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_bank_type);
        initView();

        stateLayout.showLoadingView();
        getApi().getWithdrawMode(getPreferenceHelper().getToken(), new GetWithdrawModeCallback());
    }

    private void initView() {

        setDefaultBar(getString(R.string.title_choose_bank));

        keyboardLayout = findViewById(R.id.key_board_layout);
        tvHintChooseType = findViewById(R.id.tv_hint_choose_type);
        etBankName = findViewById(R.id.et_bank_name);
        rvBankType = findViewById(R.id.rv_bank_type);
        stateLayout = findViewById(R.id.state_layout);
        llInputName = findViewById(R.id.ll_input_name);
        listShadow = findViewById(R.id.list_shadow);

        keyboardLayout.setOnkbdStateListener(this);


        rvBankType.setLayoutManager(new LinearLayoutManager(this));

        stateLayout.setRefreshListener(this);

        etBankName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (moveX == -1f) {
                    // The hint moves left by its distance from the input row, plus 24dp, plus the
                    // width of its left drawable. For example, hint x 200, row x 0, 24dp as 72px
                    // and a 48px drawable give moveX -320.
                    moveX = -(tvHintChooseType.getX() - llInputName.getX() + ScreenUtils.dip2px(ChooseBankTypeActivity.this, 24f) + tvHintChooseType.getCompoundDrawables()[0].getMinimumWidth());
                }
                // Gaining focus clears the hint and slides it. Losing focus slides it back only
                // when the field is empty, so typed text leaves the hint shifted and blank.
                if (hasFocus && !isFocus) {
                    tvHintChooseType.setText("");
                    // A ViewPropertyAnimator keeps its listener between runs, so clearing it here
                    // stops the reverse slide's end listener from restoring the hint text after
                    // this forward slide.
                    tvHintChooseType.animate().translationXBy(moveX).setDuration(300)
                            .setListener(null).start();
                    isFocus = true;
                } else if (isFocus && TextUtils.isEmpty(etBankName.getText().toString())) {
                    // The hint text comes back only when the reverse slide ends, so it is not
                    // shown while moving.
                    tvHintChooseType.animate().translationXBy(-moveX).setDuration(300)
                            .setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    tvHintChooseType.setText(R.string.hint_withdraw_input_bank_name);
                                }
                            }).start();
                    isFocus = false;
                }
            }
        });

        etBankName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Filters the list on each edit. The adapter is only assigned in the success
                // callback, at the same point where this field is enabled.
                adapter.refreshList(s.toString());
            }
        });
    }

    @Override
    public void loginClick() {

    }

    @Override
    public void onItemClick(WithdrawMode withdrawMode) {
        // Returns the tapped mode under the "mode" extra with RESULT_OK and closes, so the caller
        // reads it in its result handler.
        Intent intent = new Intent();
        intent.putExtra("mode", withdrawMode);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void showEmpty(boolean empty) {
        // True shows the unsupported-bank message in place of the list; false brings the list
        // back.
        if (empty) {
            stateLayout.showEmptyView(R.string.label_bank_not_support);
        } else {
            stateLayout.showContentView();
        }
    }

    @Override
    public void refreshClick() {
        // Sends the same request as onCreate with a fresh callback, so a successful retry replaces
        // the adapter and its filter state.
        stateLayout.showLoadingView();
        getApi().getWithdrawMode(getPreferenceHelper().getToken(), new GetWithdrawModeCallback());
    }

    @Override
    public void onKeyBoardStateChange(int state) {
        // Codes other than -3 and -2 leave the shadow as it is.
        if (state == -3) {
            //键盘显现
            listShadow.setVisibility(View.VISIBLE);
        } else if (state == -2) {
            //键盘隐藏
            listShadow.setVisibility(View.GONE);
        }

    }

    /**
     * Maps the withdraw-mode response onto the state layout. A non-empty list gets content and a
     * new adapter. A null, empty or unparsable list gets the empty view plus a toast. A server
     * error or a failed call gets the error view.
     */
    class GetWithdrawModeCallback extends CallbackHandler {
        @Override
        public void onSuccess(JSONObject result) {
            try {
                List<WithdrawMode> list = MenuParseUtils.parseGetWithdrawMode(result);
                if (list != null && list.size() > 0) {
                    stateLayout.showContentView();
                    adapter = new WithdrawModeAdapter(ChooseBankTypeActivity.this, list);
                    adapter.setOnItemClickListener(ChooseBankTypeActivity.this);
                    rvBankType.setAdapter(adapter);
                    etBankName.setEnabled(true);
                } else {
                    ToastUtils.error(getString(R.string.label_no_withdraw_type));
                    stateLayout.showEmptyView(getString(R.string.label_no_withdraw_type));
                }
            } catch (JSONException e) {
                // A parse error is handled like an empty list, so the user sees the same message
                // and can retry from the empty view.
                LogHelper.e("tag", e.getMessage());
                ToastUtils.error(getString(R.string.label_no_withdraw_type));
                stateLayout.showEmptyView(getString(R.string.label_no_withdraw_type));
            }
        }

        @Override
        public void onError(int code, String message) {
            // Shows the server's own message, while a transport failure below shows a fixed
            // string.
            stateLayout.showErrorView(message);
        }

        @Override
        public void onFailure(Throwable error) {
            stateLayout.showErrorView(R.string.toast_get_with_draw_mode_fail);
        }
    }
}
