/*
 * Shows a two-tab pager of face sign-in statistics and serves the data requests its pages make.
 * initView gives FaceStatisticsPageAdapter the page keys, the tab titles and one
 * FaceStatisticsObserver. Pages call requestData with a detail type, their holder and query
 * parameters. Month types go to queryByMonthAndStatistic and day types go to querySignByDate. Each
 * of these shows a progress dialog, calls the API with the saved token, and returns the parsed
 * result through the response with the same type and holder; on any error it returns false and
 * null instead.
 */
package com.cyverio.menusetting.driver.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.androidkun.xtablayout.XTabLayout;
import com.cyverio.dfcxdriver.beta.commonlib.base.BaseFragment;
import com.cyverio.dfcxdriver.beta.commonlib.retrofit.CallbackHandler;
import com.cyverio.dfcxdriver.beta.commonlib.utils.LogHelper;
import com.cyverio.menusetting.driver.R;
import com.cyverio.menusetting.driver.adapter.pager.FaceStatisticsPageAdapter;
import com.cyverio.menusetting.driver.holder.BaseHolder;
import com.cyverio.menusetting.driver.model.SignInDayDetail;
import com.cyverio.menusetting.driver.model.SignInMonthDetail;
import com.cyverio.menusetting.driver.observer.BaseObserver;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class FaceStatisticsFragment extends BaseFragment {

    private XTabLayout tlFaceStatistics;
    private ViewPager vpFaceStatistics;
    /**
     * Request types a page passes to requestData. 1 and 3 ask for a month summary and 2 and 4 ask
     * for a day's sign-in list. The same value comes back in responseData, so the page can tell
     * the replies apart.
     */
    public static final int CURRENT_MONTH_DETAIL = 1;
    public static final int CURRENT_DAY_DETAIL = 2;
    public static final int STATISTICS_MONTH_DETAIL = 3;
    public static final int STATISTICS_DAY_DETAIL = 4;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_face_statistics, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        tlFaceStatistics = view.findViewById(R.id.tl_face_statistics);
        vpFaceStatistics = view.findViewById(R.id.vp_order);

        tlFaceStatistics.setTabMode(1);
        // With only two pages, an offscreen limit of 1 keeps both pages alive when the user
        // switches tabs.
        vpFaceStatistics.setOffscreenPageLimit(1);
        // listType and titleList are matched by index: the first page is the current month and the
        // second is the month statistics, and their order sets the tab order.
        List<String> listType = new ArrayList<>();
        listType.add("currentMonth");
        listType.add("month");
        List<String> titleList = new ArrayList<>();
        titleList.add(getString(R.string.tab_face_current_month));
        titleList.add(getString(R.string.tab_face_month));
        // Both pages share one observer instance, so every request from either page goes through
        // requestData below.
        FaceStatisticsPageAdapter fragmentPageAdapter = new FaceStatisticsPageAdapter(getBaseActivity(),
                listType, titleList, new FaceStatisticsObserver());

        vpFaceStatistics.setAdapter(fragmentPageAdapter);
        // Once linked to the pager, the tabs take their labels from the adapter's page titles.
        tlFaceStatistics.setupWithViewPager(vpFaceStatistics);
    }


    /**
     * Routes a page's request by type. The holder is not used here; it is only carried through so
     * the reply reaches the page that asked. A type outside 1 to 4 matches no case, so no request
     * is made and no callback runs.
     */
    public class FaceStatisticsObserver extends BaseObserver {
        @Override
        public void requestData(int type, BaseHolder holder, Map queryParams) {
            switch (type) {
                case CURRENT_MONTH_DETAIL:
                    LogHelper.d("FaceStatistics", "CURRENT_MONTH_DETAIL" + new Gson().toJson(queryParams));
                    queryByMonthAndStatistic(type, queryParams, holder, response);
                    break;
                case CURRENT_DAY_DETAIL:
                    LogHelper.d("FaceStatistics", "CURRENT_DAY_DETAIL" + new Gson().toJson(queryParams));
                    querySignByDate(type, queryParams, holder, response);
                    break;
                case STATISTICS_MONTH_DETAIL:
                    LogHelper.d("FaceStatistics", "STATISTICS_MONTH_DETAIL" + new Gson().toJson(queryParams));
                    queryByMonthAndStatistic(type, queryParams, holder, response);
                    break;
                case STATISTICS_DAY_DETAIL:
                    LogHelper.d("FaceStatistics", "STATISTICS_DAY_DETAIL" + new Gson().toJson(queryParams));
                    querySignByDate(type, queryParams, holder, response);
                    break;
            }
        }
    }

    /**
     * Loads a month summary by turning the whole response JSON into a SignInMonthDetail. Every
     * outcome closes the progress dialog. Errors and failures report false with null data, so a
     * page must check the flag before using the data. If response is null the request still runs,
     * but no page is told the result.
     */
    private void queryByMonthAndStatistic(int type, Map queryParams, BaseHolder holder, BaseObserver.Response response) {
        showProgressDialog(getString(R.string.dialog_data_loading));
        getApi().queryByMonthAndStastic(getPreferenceHelper().getToken(),
                queryParams,
                new CallbackHandler() {
                    @Override
                    public void onSuccess(JSONObject result) {
                        super.onSuccess(result);

                        dismissProgressDialog();
                        if (response != null) {
                            response.responseData(true, type, holder, SignInMonthDetail.objectFromData(result.toString()));
                        }
                    }

                    @Override
                    public void onError(int errorCode, String message) {
                        super.onError(errorCode, message);

                        dismissProgressDialog();
                        if (response != null) {
                            response.responseData(false, type, holder, null);
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        dismissProgressDialog();
                        super.onFailure(throwable);
                        if (response != null) {
                            response.responseData(false, type, holder, null);
                        }
                    }
                });
    }

    /**
     * Loads a day's sign-ins by parsing only the dataList field of the result, as a JSON array of
     * SignInDayDetail, and passing it on as a List. As in the month query, errors and failures
     * close the dialog and report false with null.
     */
    private void querySignByDate(int type, Map queryParams, BaseHolder holder, BaseObserver.Response response) {
        showProgressDialog("获取签到明细中...");
        getApi().querySignByDate(getPreferenceHelper().getToken(),
                queryParams,
                new CallbackHandler() {
                    @Override
                    public void onSuccess(JSONObject result) {
                        super.onSuccess(result);

                        dismissProgressDialog();
                        if (response != null) {
                            // If dataList is absent, optString returns an empty string instead of
                            // throwing.
                            String data = result.optString("dataList");
                            response.responseData(true, type, holder, new Gson().fromJson(data, new TypeToken<List<SignInDayDetail>>(){}.getType()));
                        }
                    }

                    @Override
                    public void onError(int errorCode, String message) {
                        super.onError(errorCode, message);

                        dismissProgressDialog();
                        if (response != null) {
                            response.responseData(false, type, holder, null);
                        }
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        super.onFailure(throwable);

                        dismissProgressDialog();
                        if (response != null) {
                            response.responseData(false, type, holder, null);
                        }
                    }
                });

    }
}
