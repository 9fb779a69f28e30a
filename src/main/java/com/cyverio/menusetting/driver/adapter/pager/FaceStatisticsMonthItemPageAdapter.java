/*
 * Gives a ViewPager one page per calendar month, from the month of a given time up to the current
 * month. The constructor builds the list of "yyyy-MM" titles once. Each page is a centered
 * TextView that shows its title. The same view object serves as the page key.
 */
package com.cyverio.menusetting.driver.adapter.pager;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import com.cyverio.dfcxdriver.beta.commonlib.base.BaseActivity;
import com.cyverio.menusetting.driver.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class FaceStatisticsMonthItemPageAdapter extends PagerAdapter {

    private List<String> mTitles;


    /**
     * Months are compared as year*12+month, e.g. year Y month 11 gives Y*12+11, which is below
     * year Y+1 month 0 (Y*12+12), so both months are included. A start after the current month
     * leaves the list empty and getCount returns 0.
     */
    public FaceStatisticsMonthItemPageAdapter(BaseActivity activity, long currentTimeInMills) {
        super();
        mTitles = new ArrayList<>();
        Date now = new Date(currentTimeInMills);
        Date ends = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00")).getTime();
        Calendar startCa = Calendar.getInstance();
        startCa.setTime(now);

        Calendar endsCa = Calendar.getInstance();
        endsCa.setTime(ends);

        // one title per month from the given time up to now
        while (startCa.get(Calendar.YEAR) * 12 + startCa.get(Calendar.MONTH)
                <= endsCa.get(Calendar.YEAR) * 12 + endsCa.get(Calendar.MONTH)) {
            mTitles.add(sdf.format(startCa.getTime()));
            // Adding a month may clamp the day-of-month in shorter months, but the loop test uses
            // only the year and month.
            startCa.add(Calendar.MONTH, 1);
        }
    }

    /**
     * Field initializers run before the constructor body, so sdf is ready when the loop uses it.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
    @Override
    public int getCount() {
        return mTitles.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Each page object is its own view, so identity is the whole test.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {

        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // A fresh view is created for each page rather than reused.
        TextView textView = new TextView(container.getContext());
        textView.setGravity(Gravity.CENTER);
        textView.setText(mTitles.get(position));
        textView.setLayoutParams(layoutParams);
        textView.setTextColor(container.getContext().getResources().getColor(R.color.black_87));
        textView.setTextSize(14);
        textView.setTextColor(Color.parseColor("#63747f"));

        container.addView(textView);
        // This view is what isViewFromObject matches and destroyItem removes.
        return textView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
