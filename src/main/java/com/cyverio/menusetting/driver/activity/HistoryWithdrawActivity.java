/*
 * Shows the driver's paged history of withdrawals or of income in one list, with two buttons to
 * switch between them and, for income, a drop-down filter. The field TYPE decides which of the two
 * API calls loadData makes. It also decides which of the two callback handlers may apply its
 * result, so a handler whose tab is no longer current drops its response. Paging state (indexPage,
 * maxPage, pageSize) comes from the base class and is shared by both lists, so tab switches and
 * filter changes reset indexPage to 0 before a new request. A refresh replaces the list and its
 * adapter, while load-more appends to the current list.
 */
package com.cyverio.menusetting.driver.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyverio.dfcxdriver.beta.commonlib.base.BaseFragmentActivity;
import com.cyverio.dfcxdriver.beta.commonlib.retrofit.PageListCallbackHandler;
import com.cyverio.dfcxdriver.beta.commonlib.utils.AndyUtils;
import com.cyverio.dfcxdriver.beta.commonlib.utils.LogHelper;
import com.cyverio.dfcxdriver.beta.commonlib.utils.ToastUtils;
import com.cyverio.dfcxdriver.beta.commonlib.widget.zebra.ZebraLoadingUtil;
import com.cyverio.menusetting.driver.R;
import com.cyverio.menusetting.driver.adapter.HistoryIncomeAdapter;
import com.cyverio.menusetting.driver.adapter.HistoryWithdrawAdapter;
import com.cyverio.menusetting.driver.model.DropMenu;
import com.cyverio.menusetting.driver.model.Income;
import com.cyverio.menusetting.driver.model.Withdraw;
import com.cyverio.menusetting.driver.utils.MenuParseUtils;
import com.cyverio.menusetting.driver.widget.TopPopup;
import com.cyverio.refreshlayout.RefreshLayout;
import com.cyverio.refreshlayout.api.BaseRefreshLayout;
import com.cyverio.statelayout.StateLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HistoryWithdrawActivity extends BaseFragmentActivity implements StateLayout.OnViewRefreshListener, View.OnClickListener {

    private StateLayout stateLayout;
    private RefreshLayout refreshLayout;
    private ImageButton ibBack;
    private Button btnWithdraw;
    private Button btnIncome;
    private RecyclerView rvDetail;
    private LinearLayout llFilter;
    private TextView tvFilter;
    String title;
    /**
     * Current tab: WITHDRAW (1) or INCOME (2). loadData reads it, and both handlers check it so
     * that a late response for the other tab is ignored.
     */
    private int TYPE = 1;
    private final int WITHDRAW = 1;
    private final int INCOME = 2;
    private HistoryWithdrawAdapter withdrawAdapter;
    private HistoryIncomeAdapter incomeAdapter;
    private List<Withdraw> withdrawList = new ArrayList<>();
    private List<Income> incomeList = new ArrayList<>();
    private ArrayList<DropMenu> menus = new ArrayList<>();//弹窗菜单
    private TopPopup middlePopup;//顶部弹窗
    private boolean isShowIncome = false;//是否显示收益还是提现
    private int incomeFilterType = 1;//收入筛选条件


    /**
     * Display size in pixels, filled by getScreenPixels in onCreate and passed to TopPopup when
     * the filter popup is built; being static, it is shared by every instance.
     */
    public static int screenW;
    public static int screenH;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_withdraw);
        //判断是否有intent
        if (getIntent().getBooleanExtra("isShowIncome", false)) {
            isShowIncome = true;
        }
        // Screen size is read before initView and before any popup can be created, since initPopup
        // passes screenW and screenH.
        getScreenPixels();
        initView();
        // First request; loadData(true) makes the handler replace the list rather than append to
        // it.
        loadData(true);
    }

    private void initView() {
        //toolbar
        ibBack = findViewById(R.id.ib_back);
        ibBack.setOnClickListener(this);
        btnWithdraw = findViewById(R.id.btn_withdraw);
        btnWithdraw.setOnClickListener(this);
        btnIncome = findViewById(R.id.btn_income);
        btnIncome.setOnClickListener(this);

        refreshLayout = findViewById(R.id.refresh_layout);
        rvDetail = findViewById(R.id.rv_detail);
        stateLayout = findViewById(R.id.state_layout);
        llFilter = findViewById(R.id.ll_filter);
        tvFilter = findViewById(R.id.tv_filter);
        llFilter.setOnClickListener(this);
        title = getString(R.string.title_withdraw_list);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        rvDetail.setLayoutManager(new LinearLayoutManager(this));
        stateLayout.setLoadingView(ZebraLoadingUtil.getLoadingView(this));
        stateLayout.showLoadingView();
        stateLayout.setRefreshListener(this);
        // Paging starts at page 0, and onBeginLoadingMore advances from here.
        indexPage = 0;
        // isShowIncome, set from the intent extra in onCreate, picks the starting tab, its adapter
        // and whether the filter bar is visible.
        if (isShowIncome) {
            TYPE = INCOME;
            llFilter.setVisibility(View.VISIBLE);
            incomeAdapter = new HistoryIncomeAdapter(this, incomeList);
            rvDetail.setAdapter(incomeAdapter);
            switchBtnView(R.id.btn_income);
        } else {
            llFilter.setVisibility(View.GONE);
            withdrawAdapter = new HistoryWithdrawAdapter(this, withdrawList);
            rvDetail.setAdapter(withdrawAdapter);
            switchBtnView(R.id.btn_withdraw);
        }
        // Filter entries in order. A tapped position p becomes incomeFilterType p + 1, so the
        // first entry, pre-checked here, matches the initial value 1.
        menus.add(new DropMenu("所有收入", true));
        menus.add(new DropMenu("正常收入", false));
        menus.add(new DropMenu("冻结收入", false));
    }

    /**
     * Highlights the pressed tab button, greys the other, and shows the filter bar only for the
     * income tab; any other id changes nothing.
     */
    public void switchBtnView(int ViewId) {
        if (ViewId == R.id.btn_withdraw) {
            llFilter.setVisibility(View.GONE);
            btnWithdraw.setTextColor(getResources().getColor(R.color.white));
            btnWithdraw.setBackgroundResource(R.drawable.bg_order_type_btn_pressed_left);

            btnIncome.setTextColor(getResources().getColor(R.color.gray));
            btnIncome.setBackgroundResource(R.drawable.bg_order_type_btn_normal_right);
        } else if (ViewId == R.id.btn_income) {
            llFilter.setVisibility(View.VISIBLE);
            btnWithdraw.setTextColor(getResources().getColor(R.color.gray));
            btnWithdraw.setBackgroundResource(R.drawable.bg_order_type_btn_normal_left);

            btnIncome.setTextColor(getResources().getColor(R.color.white));
            btnIncome.setBackgroundResource(R.drawable.bg_order_type_btn_pressed_right);
        }
    }


    /**
     * Sends one page request for the current tab using the stored token, indexPage and pageSize;
     * the income call also sends incomeFilterType. Without network it shows the no-network view
     * and returns, and with no stored driver it sends nothing. The refresh flag travels inside the
     * handler and decides whether the result replaces the list or is appended to it.
     */
    private void loadData(boolean refresh) {
        if (!AndyUtils.isNetworkAvailable(this)) {
            stateLayout.showNoNetworkView();
            return;
        }
        if (getDbHelper().getDriver() != null) {
            if (TYPE == WITHDRAW) {
                getApi().withdrawList(getPreferenceHelper().getToken(), indexPage, pageSize, new WithdrawListHandler(refresh));
            } else {
                getApi().incomeList(getPreferenceHelper().getToken(), incomeFilterType, indexPage, pageSize, new IncomeListHandler(refresh));
            }
        }
    }

    @Override
    public void onBeginRefreshing(BaseRefreshLayout refreshLayout) {
        super.onBeginRefreshing(refreshLayout);
        // Pull-to-refresh restarts at page 0.
        indexPage = 0;
        loadData(true);
    }

    @Override
    public void onBeginLoadingMore(BaseRefreshLayout refreshLayout) {
        super.onBeginLoadingMore(refreshLayout);
        // Loads the next page only while one remains. With maxPage 3, indexPage 1 gives 2 < 3 and
        // loads page 2. At indexPage 2 the check 3 < 3 fails, so a toast appears and the load-more
        // spinner is stopped.
        if (indexPage + 1 < maxPage) {
            indexPage++;
            loadData(false);
        } else {
            ToastUtils.info(getString(R.string.text_no_more2));
            refreshLayout.endLoadingMore();
        }
    }

    @Override
    public void refreshClick() {
        // Called through the state layout's refresh listener; reloads without resetting indexPage.
        loadData(true);
    }

    @Override
    public void loginClick() {
    }

    @Override
    public void onClick(View v) {
        //判断是否为返回
        if (v.getId() == R.id.ib_back) {
            goBack();
        } else if (v.getId() == R.id.btn_withdraw) {
            ride();
        } else if (v.getId() == R.id.btn_income) {
            deliver();
        } else if (v.getId() == R.id.ll_filter) {
            // The popup is built on the first filter tap and reused afterwards.
            if (middlePopup == null) {
                initPopup(0);
            }
            middlePopup.show(llFilter);
        }
    }


    public void goBack() {
        finish();
    }


    /**
     * Switches to the withdraw tab. It resets paging, empties both lists and binds a fresh adapter
     * to the empty list, so old rows disappear while the loading view shows, then requests page 0.
     */
    public void ride() {
        TYPE = WITHDRAW;
        indexPage = 0;
        maxPage = 0;
        switchBtnView(R.id.btn_withdraw);
        withdrawList.clear();
        incomeList.clear();
        withdrawAdapter = new HistoryWithdrawAdapter(this, withdrawList);
        rvDetail.setAdapter(withdrawAdapter);
        stateLayout.showLoadingView();
        loadData(true);
    }

    /**
     * Income counterpart of ride. incomeFilterType is kept, so the last chosen filter still
     * applies.
     */
    public void deliver() {
        TYPE = INCOME;
        indexPage = 0;
        maxPage = 0;
        switchBtnView(R.id.btn_income);
        withdrawList.clear();
        incomeList.clear();
        incomeAdapter = new HistoryIncomeAdapter(this, incomeList);
        rvDetail.setAdapter(incomeAdapter);
        stateLayout.showLoadingView();
        loadData(true);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reopening with the extra set switches to the income tab; without the extra, the current
        // tab stays.
        if (intent.getBooleanExtra("isShowIncome", false)) {
            deliver();
        }
    }

    /**
     * 提现
     */
    class WithdrawListHandler extends PageListCallbackHandler {
        /**
         * Captured at creation, so a response is applied as a refresh or a load-more according to
         * the request that made it.
         */
        private boolean refresh;

        public WithdrawListHandler(boolean refresh) {
            this.refresh = refresh;
        }

        /**
         * Reads indexPage at the moment the base handler asks, not the value it had when the
         * request was made.
         */
        @Override
        public int getCurrentPage() {
            return indexPage;
        }

        @Override
        public boolean isRefresh() {
            return refresh;
        }

        @Override
        public void onSuccess(JSONObject response, int currentPage, int maxPage, boolean isRefresh, boolean loadMoreFinised) {
            super.onSuccess(response, currentPage, HistoryWithdrawActivity.this.maxPage, isRefresh, loadMoreFinised);
            // Drops the response if the user has since switched to the income tab.
            if (TYPE == WITHDRAW) {
                dismissProgressDialog();
                List<Withdraw> tempList = new ArrayList<>();
                try {
                    // On a JSONException tempList stays the empty list, which leads to the empty
                    // view below.
                    tempList = MenuParseUtils.parseWithdraws(response);
                } catch (JSONException e) {
                    LogHelper.e("tag", e.getMessage());
                }
                if (tempList.size() > 0) {
                    stateLayout.showContentView();
                } else {
                    stateLayout.showEmptyView();
                }
                // Stores the paging values the base handler passes in; onBeginLoadingMore checks
                // maxPage later.
                HistoryWithdrawActivity.this.maxPage = maxPage;
                indexPage = currentPage;
                // A refresh replaces the list object and builds a new adapter with the row-click
                // listener. A load-more appends into withdrawList and notifies the existing
                // adapter.
                if (isRefresh) {
                    refreshLayout.endRefreshing();
                    withdrawList = tempList;
                    withdrawAdapter = new HistoryWithdrawAdapter(HistoryWithdrawActivity.this, withdrawList);
                    withdrawAdapter.setOnItemClickListener(new HistoryWithdrawAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            goWithdrawDetails(position);
                        }
                    });
                    rvDetail.setAdapter(withdrawAdapter);
                } else {
                    withdrawList.addAll(tempList);
                    withdrawAdapter.notifyDataSetChanged();
                    refreshLayout.endLoadingMore();
                }
                // Passes loadMoreFinised through so the refresh layout knows whether more pages
                // can be loaded.
                refreshLayout.setLoadMoreFinished(loadMoreFinised);
            }
        }

        @Override
        public void onError(int errorCode, String errorMsg, int currentPage) {
            super.onError(errorCode, errorMsg, currentPage);
            // The error view is shown only if the withdraw tab is still current; onFailure below
            // follows the same rule.
            if (TYPE == WITHDRAW) {
                stateLayout.showErrorView(errorMsg);
            }
        }

        @Override
        public void onFailure(Throwable throwable, int currentPage) {
            super.onFailure(throwable, currentPage);
            if (TYPE == WITHDRAW) {
                stateLayout.showErrorView(R.string.toast_load_data_failed);
            }
        }
    }


    /**
     * 收入
     */
    class IncomeListHandler extends PageListCallbackHandler {
        /**
         * Mirrors WithdrawListHandler but applies results only while TYPE is INCOME; refresh is
         * captured per request.
         */
        private boolean refresh;

        public IncomeListHandler(boolean refresh) {
            this.refresh = refresh;
        }

        @Override
        public int getCurrentPage() {
            return indexPage;
        }

        @Override
        public boolean isRefresh() {
            return refresh;
        }

        @Override
        public void onSuccess(JSONObject response, int currentPage, int maxPage, boolean isRefresh, boolean loadMoreFinised) {
            super.onSuccess(response, currentPage, HistoryWithdrawActivity.this.maxPage, isRefresh, loadMoreFinised);
            if (TYPE == INCOME) {
                dismissProgressDialog();
                List<Income> tempList = new ArrayList<>();
                try {
                    tempList = MenuParseUtils.parseIncomeList(response);
                } catch (JSONException e) {
                    LogHelper.e("tag", e.getMessage());
                }
                if (tempList.size() > 0) {
                    stateLayout.showContentView();
                } else {
                    stateLayout.showEmptyView();
                }
                HistoryWithdrawActivity.this.maxPage = maxPage;
                indexPage = currentPage;
                // A refresh replaces incomeList and rebinds a new adapter; a load-more appends and
                // notifies the current adapter.
                if (isRefresh) {
                    refreshLayout.endRefreshing();
                    incomeList = tempList;
                    incomeAdapter = new HistoryIncomeAdapter(HistoryWithdrawActivity.this, incomeList);
                    rvDetail.setAdapter(incomeAdapter);
                } else {
                    incomeList.addAll(tempList);
                    incomeAdapter.notifyDataSetChanged();
                    refreshLayout.endLoadingMore();
                }
                refreshLayout.setLoadMoreFinished(loadMoreFinised);
            }
        }

        @Override
        public void onError(int errorCode, String errorMsg, int currentPage) {
            super.onError(errorCode, errorMsg, currentPage);
            if (TYPE == INCOME) {
                stateLayout.showErrorView(errorMsg);
            }
        }

        @Override
        public void onFailure(Throwable throwable, int currentPage) {
            super.onFailure(throwable, currentPage);
            if (TYPE == INCOME) {
                stateLayout.showErrorView(R.string.toast_load_data_failed);
            }
        }
    }

    /**
     * 跳转到提现详情页面
     */
    private void goWithdrawDetails(int position) {
        // The position comes from the adapter click and indexes withdrawList. The id is sent as a
        // string, so 42 becomes "42".
        long withdrawId = withdrawList.get(position).getId();
        Intent intent = new Intent();
        intent.setClass(this, WithdrawWebViewActivity.class);
        intent.putExtra("withdraw_id", "" + withdrawId);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * popup
     */
    private void initPopup(int type) {
        // Built from the shared menus list, the click listener below, the stored screen size and
        // type 0.
        middlePopup = new TopPopup(this, screenW, screenH, onItemClickListener, menus, type);
    }

    /**
     * 筛选菜单点击监听
     */
    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Shows the chosen label, marks it checked and maps the position to incomeFilterType
            // (the second entry gives 2). It then reloads from page 0 before closing the popup.
            tvFilter.setText(menus.get(position).getMenu());
            setCheck(position);
            indexPage = 0;
            incomeFilterType = position + 1;
            loadData(true);
            middlePopup.dismiss();
        }
    };

    /**
     * Marks only the entry at index as checked and clears every other entry.
     */
    private void setCheck(int index) {
        for (int i = 0; i < menus.size(); i++) {
            if (i == index) {
                menus.get(i).setCheck(true);
            } else {
                menus.get(i).setCheck(false);
            }
        }
    }

    public void getScreenPixels() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenW = dm.widthPixels;
        screenH = dm.heightPixels;
    }
}
