/*
 * Supplies the three tab pages of the month browser: signed-in days, absent days and required
 * days, in that position order. setCurrentMonth sends request type 3 through the observers. When
 * FaceStatisticsPageAdapter forwards the reply to responseData, the month detail is stored, the
 * tab button counts are updated and all pages are rebuilt from it. Each page's list adapter can
 * send its own requests, and their type 4 replies come back by the same route to that page's list
 * adapter.
 */
package com.cyverio.menusetting.driver.adapter.pager;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.cyverio.dfcxdriver.beta.commonlib.widget.zebra.ZebraLoadingUtil;
import com.cyverio.menusetting.driver.R;
import com.cyverio.menusetting.driver.adapter.FaceStatisticsDayItemAdapter;
import com.cyverio.menusetting.driver.holder.BaseHolder;
import com.cyverio.menusetting.driver.holder.MonthViewHolder;
import com.cyverio.menusetting.driver.model.SignInMonthDetail;
import com.cyverio.menusetting.driver.observer.BaseObserver;
import com.cyverio.menusetting.driver.widget.recycler.ColorDividerItemDecoration;
import com.cyverio.statelayout.StateLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FaceStatisticsSignInTypePageAdapter extends PagerAdapter {

  public static final int HAD_SIGN_IN = 1;
  public static final int NO_SIGN_IN = 2;
  public static final int NEED_SIGN_IN = 3;

  /**
   * Position i of the pager shows type mType[i], so position 0 is HAD_SIGN_IN. The constants start
   * at 1, not 0, so they cannot be used as positions.
   */
  private int[] mType = {HAD_SIGN_IN, NO_SIGN_IN, NEED_SIGN_IN};
  private SignInMonthDetail detail;
  private BaseObserver[] mObservers;
  private String year;
  private String month;
  private MonthViewHolder monthViewHolder;

  public FaceStatisticsSignInTypePageAdapter(MonthViewHolder holder, BaseObserver... observers) {
    monthViewHolder = holder;
    mObservers = observers;
  }

  /**
   * The month text is split on hyphens: the first part becomes year and the second becomes month.
   * Both are kept as strings, sent as strings in the request and reused by the page list adapters.
   * Text without a hyphen throws.
   */
  public void setCurrentMonth(CharSequence currentMonth) {
    monthViewHolder.stateLayout.showLoadingView();
    String[] split = currentMonth.toString().split("-");
    year = split[0];
    month = split[1];
    Map<String, Object> params = new HashMap<>();
    params.put("year", year);
    params.put("month", month);
    requestData(3, monthViewHolder, params);
  }

  @Override
  public int getCount() {
    return mType.length;
  }

  @Override
  public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
    return view == object;
  }

  @Override
  public int getItemPosition(@NonNull Object object) {
    // Returning POSITION_NONE makes notifyDataSetChanged discard and recreate every page, which is
    // how a new month detail reaches the lists.
    return POSITION_NONE;
  }

  @Override
  public CharSequence getPageTitle(int position) {
    return super.getPageTitle(position);
  }

  @Override
  public Object instantiateItem(@NonNull ViewGroup container, int position) {
    View view = LayoutInflater.from(container.getContext()).inflate(R.layout.fragment_face_statistics_sign_in_type_details, container, false);
    // Until a month detail has arrived, the page is only inflated and gets no holder or content.
    if (detail == null) {
      return view;
    }
    ViewHolder holder = new ViewHolder(view);
    holder.stateLayout.setLoadingView(ZebraLoadingUtil.getLoadingView(container.getContext()));
    holder.recyclerView.setTag(position);
    holder.recyclerView.setLayoutManager(new LinearLayoutManager(container.getContext()));
    holder.recyclerView.addItemDecoration(new ColorDividerItemDecoration(container.getContext().getResources().getColor(R.color.black_12)));
    Map<String, Integer> map;
    switch (mType[position]) {
      case HAD_SIGN_IN:
        holder.stateLayout.setTipText(2, "暂时还没有签到记录哦~");
        if (detail.getSignDayCount() == null || detail.getSignDayCount().size() == 0) {
          holder.stateLayout.showEmptyView();
        } else {
          holder.recyclerView.setAdapter(new FaceStatisticsDayItemAdapter(container.getContext(), mType[position], year, month, detail.getSignDayCount(), holder, mObservers));
        }
        break;
      case NO_SIGN_IN:
        holder.stateLayout.setTipText(2, "暂时还没有缺勤记录哦~");
        if (detail.getAbsenceDayCount() == null || detail.getAbsenceDayCount().size() == 0) {
          holder.stateLayout.showEmptyView();
        } else {
          holder.recyclerView.setAdapter(new FaceStatisticsDayItemAdapter(container.getContext(), mType[position], year, month, detail.getAbsenceDayCount(), holder, mObservers));
        }
        break;
      case NEED_SIGN_IN:
        holder.stateLayout.setTipText(2, "暂时还没有应签记录哦~");
        // The required list merges both maps. If a day key appears in both, the absence value wins
        // because it is added second.
        map = new HashMap<>();
        if (detail.getSignDayCount() != null) {
          map.putAll(detail.getSignDayCount());
        }
        if (detail.getAbsenceDayCount() != null) {
          map.putAll(detail.getAbsenceDayCount());
        }
        if (map.size() == 0) {
          holder.stateLayout.showEmptyView();
        } else {
          holder.recyclerView.setAdapter(new FaceStatisticsDayItemAdapter(container.getContext(), mType[position], year, month, map, holder, mObservers));
        }
        break;
    }
    container.addView(view);
    return view;
  }

  @Override
  public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
    container.removeView((View) object);
  }

  private void requestData(int dataType, BaseHolder holder, Map<String, Object> params) {
    for (BaseObserver observer : mObservers) {
      observer.requestData(dataType, holder, params);
    }
  }

  public void responseData(int dataType, boolean isSuccess, BaseHolder holder, Object t) {
    // Type 3 is the month detail. Any other type is taken as a day-list reply whose holder is this
    // class's ViewHolder, and its list goes to the adapter already set on that page's recycler
    // view.
    if (dataType == 3) {
      if (isSuccess) {
        monthViewHolder.stateLayout.showContentView();
        detail = (SignInMonthDetail) t;
        monthViewHolder.btnHadSignIn.setText("签到 " + detail.getSignCount());
        monthViewHolder.btnNeedSignIn.setText("应签 " + detail.getTotalCount());
        monthViewHolder.btnNoSignIn.setText("缺勤 " + detail.getAbsenceCount());
        notifyDataSetChanged();
      } else {
        monthViewHolder.stateLayout.showErrorView();
      }
    } else {
      FaceStatisticsDayItemAdapter adapter = (FaceStatisticsDayItemAdapter) ((ViewHolder) holder).recyclerView.getAdapter();
      adapter.responseData((List) t);
    }
  }

  /**
   * Holds one tab page's list and state views. It is handed to that page's day adapter as its
   * holder, so replies can be routed back to the same page.
   */
  static class ViewHolder extends BaseHolder {
    View view;
    RecyclerView recyclerView;
    StateLayout stateLayout;

    ViewHolder(View view) {
      this.view = view;
      recyclerView = view.findViewById(R.id.recycler_view);
      stateLayout = view.findViewById(R.id.state_layout);
    }
  }
}
