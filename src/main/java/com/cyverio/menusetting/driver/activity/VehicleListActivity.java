/*
 * Shows the vehicle list for the logged-in driver. onCreate binds the views, sets the bar title,
 * registers the activity as the state layout's refresh listener and starts loadData. loadData
 * checks the network and then asks the API for the vehicle list, passing the saved token and the
 * driver type. QueryAllTypeCallback parses the reply into the adapter and switches the state
 * layout to content, or to the error view on a parse, server or network failure. refreshClick runs
 * the same load again.
 */
package com.cyverio.menusetting.driver.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cyverio.dfcxdriver.beta.commonlib.base.ActionBarActivity;
import com.cyverio.dfcxdriver.beta.commonlib.model.VehicleBean;
import com.cyverio.dfcxdriver.beta.commonlib.retrofit.CallbackHandler;
import com.cyverio.dfcxdriver.beta.commonlib.utils.AndyUtils;
import com.cyverio.dfcxdriver.beta.commonlib.utils.LogHelper;
import com.cyverio.menusetting.driver.R;
import com.cyverio.menusetting.driver.adapter.VehicleListAdapter;
import com.cyverio.menusetting.driver.model.SubBusinessType;
import com.cyverio.menusetting.driver.utils.MenuParseUtils;
import com.cyverio.statelayout.StateLayout;
import com.readystatesoftware.chuck.internal.ui.MainActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/MenuSetting/VehicleListActivity")
public class VehicleListActivity extends ActionBarActivity implements StateLayout.OnViewRefreshListener {

    private RecyclerView recyclerView;
    private StateLayout stateLayout;
    private String title;
    private VehicleListAdapter vehicleAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicle_list);
        initView();
        // title is filled in by initView, so the bar must be set after it; before that call the
        // title is still null.
        setDefaultBar(title);
        // Registered before the first load so the retry action on the no-network or error view
        // reaches refreshClick.
        stateLayout.setRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        loadData();
    }

    private void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.rv_vehicle_type);
        stateLayout = (StateLayout) findViewById(R.id.state_layout);
        title = this.getString(R.string.title_vehicle_tariff);
    }

    private void loadData() {
        // With no network no request is made; the no-network view stays until the user retries
        // through refreshClick.
        if (!AndyUtils.isNetworkAvailable(this)) {
            stateLayout.showNoNetworkView();
            return;
        }
        stateLayout.showLoadingView();
        getApi()
                .getVehicleList(getPreferenceHelper().getToken(), getDbHelper().getDriver().getDriverType(), new QueryAllTypeCallback());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void loginClick() {

    }

    @Override
    public void refreshClick() {
        loadData();
    }

    /**
     * Keeps only the entries whose parent business id equals the driver's type, in their original
     * order. For example, driver type 2 keeps the entries with parentBussId 2, and an empty input
     * list gives an empty result.
     */
    private List<SubBusinessType> validList(List<SubBusinessType> list) {
        // The driver type is narrowed to int and then widened to long so it can be compared with
        // getParentBussId.
        long userType = getDbHelper().getDriver().getDriverType().intValue();
        List<SubBusinessType> businessTypes = new ArrayList<>();
        for (SubBusinessType type : list) {
            if (userType == type.getParentBussId()) {
                businessTypes.add(type);
            }
        }
        return businessTypes;
    }

    /**
     * Every outcome of the vehicle-list request ends by setting the state layout, so the loading
     * view never stays on screen.
     */
    private class QueryAllTypeCallback extends CallbackHandler {
        @Override
        public void onSuccess(JSONObject response) {
            super.onSuccess(response);
            LogHelper.info(MainActivity.class.getSimpleName(), "queryAllType  success");
            try {
                List<VehicleBean> vehicleBeans = MenuParseUtils.parseVehicleList(response);
                // Each successful load builds a new adapter that replaces the old one, so a
                // refresh rebuilds the whole list.
                vehicleAdapter = new VehicleListAdapter(VehicleListActivity.this, vehicleBeans);
                recyclerView.setAdapter(vehicleAdapter);
                stateLayout.showContentView();
            } catch (JSONException e) {
                e.printStackTrace();
                stateLayout.showErrorView(R.string.toast_load_data_failed);
            }
        }

        @Override
        public void onError(int errorCode, String errorMsg) {
            super.onError(errorCode, errorMsg);
            stateLayout.showErrorView(R.string.toast_load_data_failed);
        }

        @Override
        public void onFailure(Throwable e) {
            super.onFailure(e);
            stateLayout.showErrorView(R.string.toast_load_data_failed);
        }
    }

}
