/*
 * Drives a pager of face sign-in statistics with two kinds of page. The item key "currentMonth"
 * gets a calendar and a per-day list, and every other key gets a month browser whose three tab
 * pages are backed by FaceStatisticsSignInTypePageAdapter. Requests go out through every
 * BaseObserver passed in, and their replies come back through responseData, which routes them by
 * data type: types 1 and 2 update the calendar page, and types 3 and 4 go to the tab adapter. The
 * month data is first requested when position 1 first becomes primary, which needs the month page
 * to have been instantiated already.
 */
package com.cyverio.menusetting.driver.adapter.pager;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.cyverio.dfcxdriver.beta.commonlib.base.BaseActivity;
import com.cyverio.dfcxdriver.beta.commonlib.utils.AndyUtils;
import com.cyverio.dfcxdriver.beta.commonlib.widget.zebra.ZebraLoadingUtil;
import com.cyverio.menusetting.driver.R;
import com.cyverio.menusetting.driver.adapter.FaceSignInDayAdapter;
import com.cyverio.menusetting.driver.holder.BaseHolder;
import com.cyverio.menusetting.driver.holder.CurrentMonthViewHolder;
import com.cyverio.menusetting.driver.holder.MonthViewHolder;
import com.cyverio.menusetting.driver.model.SignInMonthDetail;
import com.cyverio.menusetting.driver.observer.BaseObserver;
import com.cyverio.statelayout.StateLayout;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FaceStatisticsPageAdapter extends PagerAdapter implements BaseObserver.Response {
  private BaseActivity mActivity;
  private List<String> mItems;
  private List<String> mTitles;
  private FaceStatisticsMonthItemPageAdapter statisticsMonthAdapter;
  private FaceStatisticsSignInTypePageAdapter faceStatisticsMonthTypeDetailAdapter;
  /**
   * Key in "year-month" form of the calendar month whose marks were last requested. It stops
   * repeated mark requests while taps stay within one month, and it is cleared when a mark load
   * fails.
   */
  private String currentCalendarMonth;
  /**
   * Title of the month page currently shown. It must be in "year-month" form because
   * setCurrentMonth splits it on the hyphen.
   */
  private CharSequence currentStatisticsMonth;
  private BaseObserver[] observers;
  /**
   * Becomes true once position 1 has first become primary, so the month data is requested only on
   * that first showing.
   */
  private boolean secondPageInit = false;

  public FaceStatisticsPageAdapter(BaseActivity activity, List<String> mItems, List<String> mTitles, BaseObserver... observers) {
    mActivity = activity;
    this.mItems = mItems;
    this.mTitles = mTitles;
    // The array is copied so that later changes by the caller don't change who receives requests.
    // Each observer is pointed back at this adapter, so its replies land in responseData.
    this.observers = observers.clone();
    for (BaseObserver observer : this.observers) {
      observer.setResponse(this);
    }
  }

  @Override
  public int getCount() {
    return mItems.size();
  }

  @Override
  public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
    return (view == object);
  }

  @Override
  public CharSequence getPageTitle(int position) {
    return mTitles.get(position);
  }

  @NonNull
  @Override
  public Object instantiateItem(@NonNull ViewGroup container, int position) {
    View item;
    // The page kind is chosen by item key, not by position: only the exact key "currentMonth" gets
    // the calendar layout. The holder is kept as the view's tag.
    if (TextUtils.equals(mItems.get(position), "currentMonth")) {
      item = LayoutInflater.from(mActivity).inflate(R.layout.fragment_face_statistics_current_month, null);
      CurrentMonthViewHolder holder = new CurrentMonthViewHolder(item);
      containCurrentMonthLayout(holder);
      item.setTag(holder);
    } else {
      item = LayoutInflater.from(mActivity).inflate(R.layout.fragment_face_statistics_month, null);
      MonthViewHolder holder = new MonthViewHolder(item);
      containMonthLayout(holder);
      item.setTag(holder);
    }
    // The inflated view is itself the page object, which is why isViewFromObject compares by
    // identity and destroyItem removes it directly.
    container.addView(item);
    return item;
  }

  private void containCurrentMonthLayout(CurrentMonthViewHolder holder) {
    holder.tvDate.setText(holder.calendarView.getCurYear() + "年" + holder.calendarView.getCurMonth() + "月");
    // Selection runs from a fixed start month up to the calendar's current month.
    holder.calendarView.setRange(2015, 4, holder.calendarView.getCurYear(), holder.calendarView.getCurMonth());
    holder.calendarView.setOnDateSelectedListener(new CalendarView.OnDateSelectedListener() {
      @Override
      public void onDateSelected(Calendar calendar, boolean isClick) {
        holder.tvDate.setText(calendar.getYear() + "年" + calendar.getMonth() + "月");
        Map<String, Object> params = new HashMap<>();
        params.put("year", calendar.getYear());
        params.put("month", calendar.getMonth());
        // Marks cover a whole month, so request 1 is sent only when the month key changes. Tapping
        // two days of the same month sends request 1 once, while request 2 for the day list is
        // sent on every tap, with the extra "time" entry added.
        String calendarMonth = calendar.getYear() + "-" + calendar.getMonth();
        if (!TextUtils.equals(currentCalendarMonth, calendarMonth)) {
          currentCalendarMonth = calendarMonth;
          requestData(1, holder, params);
        }
        holder.stateLayout.showLoadingView();
        params.put("time", AndyUtils.getDate(calendar.getYear(), calendar.getMonth(), calendar.getDay()));
        requestData(2, holder, params);
      }
    });
    holder.stateLayout.setLoadingView(ZebraLoadingUtil.getLoadingView(mActivity));
    holder.stateLayout.setTipText(2, "没有任何记录哦~");
    holder.stateLayout.setRefreshListener(new StateLayout.OnViewRefreshListener() {
      @Override
      public void refreshClick() {
        // The retry repeats the selection handler for the day currently selected. A failed day
        // list is fetched again, and so are the month marks if a failed mark load has cleared the
        // key.
        Calendar calendar = holder.calendarView.getSelectedCalendar();
        Map<String, Object> params = new HashMap<>();
        params.put("year", calendar.getYear());
        params.put("month", calendar.getMonth());
        String calendarMonth = calendar.getYear() + "-" + calendar.getMonth();
        if (!TextUtils.equals(currentCalendarMonth, calendarMonth)) {
          currentCalendarMonth = calendarMonth;
          requestData(1, holder, params);
        }
        holder.stateLayout.showLoadingView();
        params.put("time", AndyUtils.getDate(calendar.getYear(), calendar.getMonth(), calendar.getDay()));
        requestData(2, holder, params);
      }

      @Override
      public void loginClick() {

      }
    });
  }

  private void containMonthLayout(MonthViewHolder holder) {
    holder.stateLayout.setLoadingView(ZebraLoadingUtil.getLoadingView(mActivity));
    // Each instantiation of a month page creates fresh pager adapters and overwrites the shared
    // fields, so callbacks and setPrimaryItem act on the latest month page. The long value is
    // passed unchanged to the month adapter.
    statisticsMonthAdapter = new FaceStatisticsMonthItemPageAdapter(mActivity, 1427817600000L);
    final int count = statisticsMonthAdapter.getCount();
    holder.viewPagerMonth.setAdapter(statisticsMonthAdapter);
    // The browser starts on the last month page with next disabled, and that page's title becomes
    // the month to load.
    holder.viewPagerMonth.setCurrentItem(count - 1);
    holder.btnNextMonth.setEnabled(false);
    holder.btnNextMonth.setAlpha(70);
    currentStatisticsMonth = holder.viewPagerMonth.getAdapter().getPageTitle(count - 1);
    holder.btnNextMonth.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Moving forward updates the month title, reloads the tab adapter for that month and jumps
        // to the absence tab through a simulated click. On reaching the last page, next is
        // disabled again.
        if (holder.viewPagerMonth.getCurrentItem() < count - 1) {
          int current = holder.viewPagerMonth.getCurrentItem() + 1;
          holder.viewPagerMonth.setCurrentItem(current);
          currentStatisticsMonth = holder.viewPagerMonth.getAdapter().getPageTitle(current);
          faceStatisticsMonthTypeDetailAdapter.setCurrentMonth(currentStatisticsMonth);
          holder.btnNoSignIn.performClick();
          if (current < count - 1) {
            holder.btnPrevMonth.setEnabled(true);
            holder.btnPrevMonth.setAlpha(255);
          } else {
            holder.btnNextMonth.setEnabled(false);
            holder.btnNextMonth.setAlpha(70);
          }
        }
      }
    });
    holder.btnPrevMonth.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Moving back mirrors the next button, and page 0 is the lower limit, where prev is
        // disabled.
        if (holder.viewPagerMonth.getCurrentItem() > 0) {
          int current = holder.viewPagerMonth.getCurrentItem() - 1;
          holder.viewPagerMonth.setCurrentItem(current);
          currentStatisticsMonth = holder.viewPagerMonth.getAdapter().getPageTitle(current);
          faceStatisticsMonthTypeDetailAdapter.setCurrentMonth(currentStatisticsMonth);
          holder.btnNoSignIn.performClick();
          if (current == 0) {
            holder.btnPrevMonth.setEnabled(false);
            holder.btnPrevMonth.setAlpha(70);
          } else {
            holder.btnNextMonth.setEnabled(true);
            holder.btnNextMonth.setAlpha(255);
          }
        }
      }
    });
    holder.btnHadSignIn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The three buttons map to tab positions 0, 1 and 2, which match the tab adapter's type
        // order: signed, absent, required.
        holder.viewPagerSignTypeDetails.setCurrentItem(0);
        changeTabTextColor(0, holder.btnHadSignIn, holder.btnNoSignIn, holder.btnNeedSignIn);
      }
    });
    holder.btnNoSignIn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        holder.viewPagerSignTypeDetails.setCurrentItem(1);
        changeTabTextColor(1, holder.btnHadSignIn, holder.btnNoSignIn, holder.btnNeedSignIn);
      }
    });
    holder.btnNeedSignIn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        holder.viewPagerSignTypeDetails.setCurrentItem(2);
        changeTabTextColor(2, holder.btnHadSignIn, holder.btnNoSignIn, holder.btnNeedSignIn);
      }
    });

    faceStatisticsMonthTypeDetailAdapter = new FaceStatisticsSignInTypePageAdapter(holder, observers);
    holder.viewPagerSignTypeDetails.setAdapter(faceStatisticsMonthTypeDetailAdapter);
    // A limit of 3 keeps the other two tab pages alive beside the one shown, so all three are
    // built when data arrives.
    holder.viewPagerSignTypeDetails.setOffscreenPageLimit(3);
    // The absence tab at position 1 is the initial tab, matching the highlighted button below.
    holder.viewPagerSignTypeDetails.setCurrentItem(1);
    holder.btnNoSignIn.setTextColor(mActivity.getResources().getColor(R.color.color_light_gray));
    holder.viewPagerSignTypeDetails.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

      }

      @Override
      public void onPageSelected(int position) {
        // Keeps the button colors in step when the user swipes between tabs instead of tapping
        // them.
        switch (position) {
          case 0:
            changeTabTextColor(0, holder.btnHadSignIn, holder.btnNoSignIn, holder.btnNeedSignIn);
            break;
          case 1:
            changeTabTextColor(1, holder.btnHadSignIn, holder.btnNoSignIn, holder.btnNeedSignIn);
            break;
          case 2:
            changeTabTextColor(2, holder.btnHadSignIn, holder.btnNoSignIn, holder.btnNeedSignIn);
            break;
          default:
            break;
        }
      }

      @Override
      public void onPageScrollStateChanged(int state) {

      }
    });
    holder.stateLayout.setRefreshListener(new StateLayout.OnViewRefreshListener() {
      @Override
      public void refreshClick() {
        // The retry requests the whole month detail again for the month last selected.
        faceStatisticsMonthTypeDetailAdapter.setCurrentMonth(currentStatisticsMonth);
      }

      @Override
      public void loginClick() {

      }
    });
  }

  /**
   * The view at index gets the highlight color and all the others the dimmed one. The index
   * follows the order of the arguments.
   */
  private void changeTabTextColor(int index, TextView... textViews) {
    for (int i = 0; i < textViews.length; i++) {
      TextView textView = textViews[i];
      if (i == index) {
        textView.setTextColor(mActivity.getResources().getColor(R.color.color_light_gray));
      } else {
        textView.setTextColor(mActivity.getResources().getColor(R.color.black_54));
      }
    }
  }

  @Override
  public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
    container.removeView((View) object);
  }

  /**
   * Every observer gets every request, so with several observers one request can produce several
   * replies.
   */
  private void requestData(int dataType, BaseHolder holder, Map<String, Object> params) {
    for (BaseObserver observer : observers) {
      observer.requestData(dataType, holder, params);
    }
  }

  @Override
  public void responseData(boolean isSuccess, int dataType, BaseHolder holder, Object t) {
    switch (dataType) {
      case 1:
        // Data types 1 and 2 are only requested from the calendar page, so the holder is cast to
        // CurrentMonthViewHolder.
        CurrentMonthViewHolder viewHolder= (CurrentMonthViewHolder) holder;
        // A failed mark load shows nothing, leaves the previous marks in place and clears the
        // month key, so the next tap or retry fetches again.
        if (isSuccess) {
          SignInMonthDetail detail = (SignInMonthDetail) t;
          currentCalendarPoint(viewHolder.calendarView, detail);
        } else {
          currentCalendarMonth = null;
        }
        break;
      case 2:
        // A successful reply with a non-empty list builds a new list adapter each time. An empty
        // or null list shows the empty tip, and a failure shows the error view whose retry is
        // handled above.
        viewHolder= (CurrentMonthViewHolder) holder;
        if (isSuccess) {
          List signInDays = (List) t;
          if (signInDays != null && signInDays.size() > 0) {
            viewHolder.stateLayout.showContentView();
            FaceSignInDayAdapter adapter = new FaceSignInDayAdapter(mActivity, R.layout.list_item_face_statistics_sign_in_type_details, signInDays);
            viewHolder.listView.setAdapter(adapter);
          } else {
            viewHolder.stateLayout.showEmptyView();
          }
        } else {
          viewHolder.stateLayout.showErrorView();
        }
        break;
      case 3:
      case 4:
        // Month detail (3) and day-list (4) replies belong to the tab adapter, whose responseData
        // takes its arguments in a different order.
        faceStatisticsMonthTypeDetailAdapter.responseData(dataType, isSuccess, holder, t);
        break;
      default:
    }
  }

  @Override
  public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
    super.setPrimaryItem(container, position, object);
    // The first time position 1 becomes primary, the month detail is requested. This relies on
    // that page having been instantiated, so that faceStatisticsMonthTypeDetailAdapter is set.
    // Later visits keep what is already loaded.
    if (!secondPageInit && position == 1) {
      secondPageInit = true;
      faceStatisticsMonthTypeDetailAdapter.setCurrentMonth(currentStatisticsMonth);
    }
  }

  /**
   * 显示当前日历的标签
   */
  private void currentCalendarPoint(CalendarView calendarView, SignInMonthDetail detail) {
    // Marks use the selected calendar's year and month. Each key gives only its second
    // hyphen-separated part as the day, so a key "05-17" becomes day 17. Sign days are added first
    // in one color and absence days after them in another.
    Calendar selectedCalendar = calendarView.getSelectedCalendar();
    int year = selectedCalendar.getYear();
    int month = selectedCalendar.getMonth();
    List<Calendar> schemes = new ArrayList<>();
    for (String day : detail.getSignDayCount().keySet()) {
      schemes.add(getSchemeCalendar(year, month, Integer.parseInt(day.split("-")[1]), Color.parseColor("#21c1a7")));
    }
    for (String day : detail.getAbsenceDayCount().keySet()) {
      schemes.add(getSchemeCalendar(year, month, Integer.parseInt(day.split("-")[1]), Color.parseColor("#e61c22")));
    }
    calendarView.setSchemeDate(schemes);
  }

  private Calendar getSchemeCalendar(int year, int month, int day, int color) {
    // Builds a bare calendar entry that carries only the date and its own mark color.
    Calendar calendar = new Calendar();
    calendar.setYear(year);
    calendar.setMonth(month);
    calendar.setDay(day);
    calendar.setSchemeColor(color);//如果单独标记颜色、则会使用这个颜色
    return calendar;
  }
}
