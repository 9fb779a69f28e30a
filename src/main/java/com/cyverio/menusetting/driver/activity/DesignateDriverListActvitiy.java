/*
 * Lets the user pick a free driver from a paged list and reassign the current order to that
 * driver. onCreate reads the order id and initView wires the search box, keyboard listener and
 * list, then asks for the first page. QueryDriverCallback fills designateDriverList and creates or
 * refreshes the adapter, and the adapter's item clicks store the chosen driver. The confirm button
 * sends that driver's phone with orderId, and DesignateDriverCallback closes the screens on
 * success. indexPage and maxPage are shared by onBeginLoadingMore, queryDriver and the callbacks,
 * which step indexPage back when a load-more request does not succeed.
 */
package com.cyverio.menusetting.driver.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cyverio.dfcxdriver.beta.commonlib.base.ActionBarActivity;
import com.cyverio.dfcxdriver.beta.commonlib.event.FinishTwoActivityEvent;
import com.cyverio.dfcxdriver.beta.commonlib.event.NewOrderSend2CenterEvent;
import com.cyverio.dfcxdriver.beta.commonlib.event.RefreshAppointOrderEvent;
import com.cyverio.dfcxdriver.beta.commonlib.event.RefreshDataEvent;
import com.cyverio.dfcxdriver.beta.commonlib.retrofit.CallbackHandler;
import com.cyverio.dfcxdriver.beta.commonlib.retrofit.PageListCallbackHandler;
import com.cyverio.dfcxdriver.beta.commonlib.utils.AndyUtils;
import com.cyverio.dfcxdriver.beta.commonlib.utils.EventUtil;
import com.cyverio.dfcxdriver.beta.commonlib.utils.ScreenUtils;
import com.cyverio.dfcxdriver.beta.commonlib.utils.ToastUtils;
import com.cyverio.dfcxdriver.beta.commonlib.widget.KeyboardLayout;
import com.cyverio.dfcxdriver.beta.greendao.DesignateDriver;
import com.cyverio.menusetting.driver.R;
import com.cyverio.menusetting.driver.adapter.DesignateDriverListAdapter;
import com.cyverio.menusetting.driver.utils.MenuParseUtils;
import com.cyverio.refreshlayout.RefreshLayout;
import com.cyverio.refreshlayout.api.BaseRefreshLayout;
import com.cyverio.statelayout.StateLayout;
import com.cyverio.widgetlibrary.dialog.SweetAlertDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity implements the state-layout retry, keyboard-change and item-click callbacks, so it
 * passes itself as the listener in initView and when the adapter is built.
 */
@Route(path = "/MenuSetting/DesignateDriverListActvitiy")
public class DesignateDriverListActvitiy extends ActionBarActivity implements StateLayout.OnViewRefreshListener,
        KeyboardLayout.onKybdsChangeListener, DesignateDriverListAdapter.OnItemClickListener {
    private RelativeLayout rlMyContainer;
    private View listShadow;
    private KeyboardLayout keyboardLayout;
    private TextView tvConfirmDesignate;
    private TextView tvHintChooseType;
    private EditText etSearchInput;
    /**
     * -1 means the slide distance is not measured yet; it is computed on the first focus change
     * and then reused for both directions of the hint animation.
     */
    private float moveX = -1;
    /**
     * True while the hint is shifted left, so repeated focus events do not slide it twice and the
     * return slide only runs after it has moved.
     */
    private boolean isFocus;

    private RefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private StateLayout stateLayout;
    /**
     * Backing list shared with the adapter: a refresh clears and refills it in place and a
     * load-more appends, so the adapter keeps reading the same list object.
     */
    private List<DesignateDriver> designateDriverList = new ArrayList<>();
    private DesignateDriverListAdapter adapter = null;
    /**
     * Driver last clicked in the list; it stays null until an item is clicked, and the confirm
     * button does nothing while it is null.
     */
    private DesignateDriver mDesignateDriver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to 0 without an "id" extra; it must be set before initView, because initView
        // starts the first query with it.
        orderId = getIntent().getLongExtra("id", 0);
        initView();
    }

    /**
     * Used for the driver query, the reassignment request and the local record deletion after
     * success.
     */
    long orderId;

    @Override
    public void onItemClick(DesignateDriver driver) {
        mDesignateDriver = driver;
    }

    @Override
    public void showEmpty(boolean isError) {
        if (isError) {
            stateLayout.showEmptyView("没有搜索到司机");
        } else {
            stateLayout.showContentView();
        }
    }

    private void initView() {
        setContentView(R.layout.activity_designate_driver_list);
        setDefaultBar("指定司机改派");
        keyboardLayout = (KeyboardLayout) findViewById(R.id.key_board_layout);
        keyboardLayout.setOnkbdStateListener(this);
        rlMyContainer = (RelativeLayout) findViewById(R.id.rl_my_container);
        listShadow = findViewById(R.id.list_shadow);

        tvConfirmDesignate = (TextView) findViewById(R.id.tvConfirmDesignate);
        tvConfirmDesignate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the token, orderId and the chosen driver's phone; without a selection the
                // click is ignored.
                if (mDesignateDriver != null) {
                    getApi().alterOrderAppointDriver(getPreferenceHelper().getToken(), orderId,
                            mDesignateDriver.getPhone(), new DesignateDriverCallback());
                }
            }
        });
        tvHintChooseType = (TextView) findViewById(R.id.tv_hint_choose_type);
        etSearchInput = (EditText) findViewById(R.id.et_search_input);
        etSearchInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (moveX == -1) {
                    // Distance from the hint to the container's left edge plus 24dp and the width
                    // of the hint's left drawable, negated to slide left; for example x 200,
                    // container 0, 24dp as 72px and drawable 48 gives -(200 - 0 + 72) - 48 = -320.
                    // The hint needs a left compound drawable here.
                    moveX = -(tvHintChooseType.getX() - rlMyContainer.getX() + ScreenUtils.dip2px(DesignateDriverListActvitiy.this, 24)) - tvHintChooseType.getCompoundDrawables()[0].getMinimumWidth();
                }
                // On first focus the placeholder text is cleared and the hint slides left by
                // moveX.
                if (hasFocus && !isFocus) {
                    tvHintChooseType.setText("");
                    tvHintChooseType.animate().translationXBy(moveX).setDuration(300).setListener(null).start();
                    isFocus = true;
                } else if (isFocus && TextUtils.isEmpty(etSearchInput.getText().toString())) {
                    // Slides back by the same distance only while the box is empty, so typed text
                    // is never covered by the hint.
                    tvHintChooseType.animate().translationXBy(-moveX).setDuration(300).setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            // The placeholder text returns only when the slide has ended, so it
                            // reappears in its original position.
                            tvHintChooseType.setText("请输入");
                        }
                    }).start();
                    // Cleared at once rather than at animation end, so a new focus during the
                    // slide starts the left move again.
                    isFocus = false;
                }
            }
        });
        etSearchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit filters the list through the adapter; before the first non-empty page
                // arrives the adapter is null and typing has no effect.
                if (adapter != null) {
                    adapter.refreshList(s.toString());
                }
            }
        });
        refreshLayout = (RefreshLayout) findViewById(R.id.refresh_layout);
        recyclerView = (RecyclerView) findViewById(R.id.rv_my_bus);
        stateLayout = (StateLayout) findViewById(R.id.state_layout);
        // Pull-down and pull-up gestures are routed to onBeginRefreshing and onBeginLoadingMore
        // below.
        refreshLayout.setOnRefreshLoadMoreListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        stateLayout.setRefreshListener(this);

        // The loading view stays until the query callback swaps in content, empty or error.
        stateLayout.showLoadingView();
        queryDriver(true);
    }


    @Override
    public void onKeyBoardStateChange(int state) {
        if (state == -3) { //键盘弹出
            // Other keyboard states leave the shadow as it is.
            listShadow.setVisibility(View.VISIBLE);
        } else if (state == -2) {  //键盘收起
            listShadow.setVisibility(View.GONE);
        }
    }


    public void onEventMainThread(RefreshDataEvent event) {
        // Removes the event through EventUtil, then shows loading and reloads from page 0.
        EventUtil.removeEvent(event);
        stateLayout.showLoadingView();
        refreshClick();
    }

    public void queryDriver(boolean isRefresh) {
        // When offline a load-more undoes the indexPage++ from onBeginLoadingMore, so the same
        // page is asked for next time.
        if (AndyUtils.isNetworkAvailable(this)) {
            getApi().queryAlterOrderFreeDriverList(getPreferenceHelper().getToken(), orderId, indexPage,
                    pageSize, new QueryDriverCallback(isRefresh));
        } else {
            stateLayout.showNoNetworkView();
            if (!isRefresh) {
                indexPage--;
            }
        }
    }

    @Override
    public void onBeginRefreshing(BaseRefreshLayout refreshLayout) {
        super.onBeginRefreshing(refreshLayout);
        refreshClick();
    }

    @Override
    public void onBeginLoadingMore(BaseRefreshLayout refreshLayout) {
        super.onBeginLoadingMore(refreshLayout);

        // Pages run 0 to maxPage - 1: with maxPage 3, indexPage 1 moves to 2 and loads, while at 2
        // the test 3 < 3 fails and only the no-more toast shows.
        if (indexPage + 1 < maxPage) {
            indexPage++;
            queryDriver(false);
        } else {
            ToastUtils.info(getString(R.string.text_no_more2));
            refreshLayout.endLoadingMore();
        }
    }

    @Override
    public void refreshClick() {
        // Shared by pull-down, the state layout retry and RefreshDataEvent; it always restarts
        // from page 0.
        indexPage = 0;
        queryDriver(true);
    }

    @Override
    public void loginClick() {

    }

    /**
     * Handles the reassignment response; failures only show a dialog, so the user can pick again.
     */
    private class DesignateDriverCallback extends CallbackHandler {
        @Override
        public void onSuccess(JSONObject json) {
            super.onSuccess(json);
            showSuccessDialog("", "你已指定司机改派", new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    // After confirming, it notifies other screens, deletes the stored order and
                    // closes the trip screen and this one.
                    sweetAlertDialog.dismissWithAnimation();
                    EventUtil.sendEvent(new NewOrderSend2CenterEvent(null));
                    EventUtil.sendEvent(new FinishTwoActivityEvent());
                    EventUtil.sendEvent(new RefreshAppointOrderEvent());
                    getDbHelper().deleteNewOrderById(orderId);
                    finishTripActivity();
                    finish();
                }
            });
        }

        @Override
        public void onError(int code, String message) {
            super.onError(code, message);
            // The dismiss-only dialog shows the server message and keeps this screen open.
            showErrorDialog("", message, SweetAlertDialog::dismissWithAnimation);
        }

        @Override
        public void onFailure(Throwable error) {
            super.onFailure(error);
            showErrorDialog("", error.getMessage(), SweetAlertDialog::dismissWithAnimation);
        }
    }

    /**
     * Each request carries its own refresh flag, so its response replaces or appends as that
     * request asked.
     */
    class QueryDriverCallback extends PageListCallbackHandler {
        private boolean refresh;

        public QueryDriverCallback(boolean isRefresh) {
            this.refresh = isRefresh;
        }

        @Override
        public int getCurrentPage() {
            // Reads the activity's page at the moment the handler asks, not when the request was
            // made.
            return DesignateDriverListActvitiy.this.indexPage;
        }

        @Override
        public boolean isRefresh() {
            return this.refresh;
        }

        @Override
        public void onSuccess(JSONObject json, int currentPage, int pages, boolean isRefresh, boolean isLastPage) {
            // The activity's stored maxPage goes to the base handler, and the server's pages value
            // is stored only after a non-empty parse.
            super.onSuccess(json, currentPage, DesignateDriverListActvitiy.this.maxPage, isRefresh, isLastPage);
            try {
                List<DesignateDriver> designateDrivers = MenuParseUtils.parseDesignateDriverList(json);
                // A non-empty page updates maxPage and indexPage from the response, then replaces
                // the list on refresh or appends on load-more.
                if (designateDrivers != null && designateDrivers.size() > 0) {
                    stateLayout.showContentView();
                    DesignateDriverListActvitiy.this.maxPage = pages;
                    DesignateDriverListActvitiy.this.indexPage = currentPage;

                    if (isRefresh) {
                        refreshLayout.endRefreshing();
                        designateDriverList.clear();
                        designateDriverList.addAll(designateDrivers);
                    } else {
                        refreshLayout.endLoadingMore();
                        designateDriverList.addAll(designateDrivers);
                    }
                    // The adapter is built on the first non-empty page and only notified on later
                    // ones.
                    if (adapter == null) {
                        adapter = new DesignateDriverListAdapter(DesignateDriverListActvitiy.this, designateDriverList);
                        adapter.setOnItemClickListener(DesignateDriverListActvitiy.this);
                        recyclerView.setAdapter(adapter);
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    // An empty result shows the no-driver view and leaves the list and page
                    // counters unchanged.
                    stateLayout.showEmptyView("暂无可改派司机");
                }
                // Runs for empty pages too, so load-more is disabled whenever the handler reports
                // the last page.
                refreshLayout.setLoadMoreFinished(isLastPage);
            } catch (JSONException e) {
                // A parse failure shows the exception message in the error view.
                stateLayout.showErrorView(e.getMessage());
            }
        }

        @Override
        public void onError(int errorCode, String message, int code) {
            super.onError(errorCode, message, code);
            // Only a load-more moved indexPage forward, so only that case steps it back.
            if (!refresh) {
                DesignateDriverListActvitiy.this.indexPage--;
            }
            stateLayout.showErrorView(message);
            stateLayout.showContentView();
            // A new adapter over the kept entries is installed, so drivers loaded before the error
            // stay listed and clickable.
            adapter = new DesignateDriverListAdapter(DesignateDriverListActvitiy.this, designateDriverList);
            adapter.setOnItemClickListener(DesignateDriverListActvitiy.this);
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onFailure(Throwable error, int code) {
            super.onFailure(error, code);
            // Rolls back the load-more page as in onError, then rebuilds the adapter over the
            // current entries.
            if (!refresh) {
                DesignateDriverListActvitiy.this.indexPage--;
            }
            stateLayout.showErrorView(R.string.toast_load_data_failed);
            stateLayout.showContentView();
            adapter = new DesignateDriverListAdapter(DesignateDriverListActvitiy.this, designateDriverList);
            adapter.setOnItemClickListener(DesignateDriverListActvitiy.this);
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }


}
