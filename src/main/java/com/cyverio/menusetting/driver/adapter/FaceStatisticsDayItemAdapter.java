/*
 * Shows one expandable row for each day key of the map passed to the constructor. A day's detail
 * list starts as null. Tapping that day records its position in currentPosition and asks every
 * observer for data with request code 4. The caller must then pass the result to responseData,
 * which stores it on that day, opens it and refreshes the list. Days already loaded open and close
 * locally. The type decides which details are listed: 1 keeps result 1, 2 keeps result -1 and also
 * shows an absence count, and any other value lists all.
 */
package com.cyverio.menusetting.driver.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyverio.dfcxdriver.beta.commonlib.utils.AndyUtils;
import com.cyverio.menusetting.driver.R;
import com.cyverio.menusetting.driver.holder.BaseHolder;
import com.cyverio.menusetting.driver.model.SignInDataItem;
import com.cyverio.menusetting.driver.model.SignInDayDetail;
import com.cyverio.menusetting.driver.observer.BaseObserver;
import com.cyverio.menusetting.driver.widget.SignInDayListView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 面部识别日数据
 */
public class FaceStatisticsDayItemAdapter extends RecyclerView.Adapter<FaceStatisticsDayItemAdapter.ViewHolder> {

	private Context mContext;
	private List<SignInDataItem> mItems;
	private String mYear;
	private String mMonth;
	/**
	 * Maps a day title such as "3-5" to a count. For type 2 that count is shown as the day's
	 * number of absences.
	 */
	private Map<String, Integer> mData;
	private BaseHolder parentHolder;
	private BaseObserver[] mObservers;
	/**
	 * Position of the last day that asked for data. responseData writes into this slot, so a
	 * second request made before the first answer arrives changes where that answer lands.
	 */
	private int currentPosition;
	private int mType;

	public FaceStatisticsDayItemAdapter(Context context, int type, String year
			, String month, Map<String, Integer> data, BaseHolder parentHolder, BaseObserver... observers) {
		mContext = context;
		mType = type;
		mItems = new ArrayList<>();
		mYear = year;
		mMonth = month;
		mData = data;
		// Rows follow the keySet iteration order of the given map. Each item starts with no list,
		// which marks the day as not yet loaded.
		for (String day : data.keySet()) {
			SignInDataItem item = new SignInDataItem(day);
			mItems.add(item);
		}
		this.parentHolder = parentHolder;
		// Copying the varargs array means later changes to the caller's array do not change which
		// observers are notified.
		mObservers = observers.clone();
	}

	/**
	 * Builds titles of the form "month-day". For the current month it runs from day 1 to today;
	 * for any other month it runs to the month's last day. For example, month 4 of another year
	 * yields "4-1" through "4-30".
	 */
	private List<SignInDataItem> getCurrentMonthDay() {
		int year = Integer.parseInt(mYear);
		int month = Integer.parseInt(mMonth);
		int day = 0;
		List<SignInDataItem> items = new ArrayList<>();
		Calendar calendar = Calendar.getInstance();
		if (isThisMonth()) {
			day = calendar.get(Calendar.DAY_OF_MONTH);
			for (int i = 1; i <= day; i++) {
				SignInDataItem item = new SignInDataItem(month+"-"+i);
				items.add(item);
			}
		} else {
			calendar.set(Calendar.YEAR, year);
			calendar.set(Calendar.MONTH, month - 1);
			day = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
			for (int i = 1; i <= day; i++) {
				SignInDataItem item = new SignInDataItem(month+"-"+i);
				items.add(item);
			}
		}
		return items;
	}

	/**
	 * Formats both dates with the same "yyyy-M" pattern, so a month given as "03" still matches
	 * "3". If parsing fails, the month counts as not current.
	 */
	private boolean isThisMonth() {
		SimpleDateFormat formatYearMonth = new SimpleDateFormat("yyyy-M");
		try {
			Date date = formatYearMonth.parse(mYear + "-" + mMonth);
			Date currentDate = new Date();
			String datestr = formatYearMonth.format(date);
			String currentdatestr = formatYearMonth.format(currentDate);
			if (datestr.equals(currentdatestr)) {
				return true;
			} else {
				return false;
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public FaceStatisticsDayItemAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_face_statistics_sign_in_type, parent, false);
		return new FaceStatisticsDayItemAdapter.ViewHolder(itemView);
	}

	@Override
	public void onBindViewHolder(final FaceStatisticsDayItemAdapter.ViewHolder holder, final int position) {
		final SignInDataItem dataItem = mItems.get(position);
		holder.tvDate.setText(formatDate(dataItem.getTitle()));
		// The absence count is looked up by the row's title in the constructor's map.
		if (mType == 2){
			holder.tvAbsentNum.setText("缺勤"+mData.get(dataItem.getTitle())+"次");
		}
		// A null list means the day has not been fetched, so nothing expands. An empty list means
		// it was fetched with no entries, so an open row shows the no-data text. A non-empty list
		// shows the filtered details when the row is open.
		if (dataItem.getList() == null) {
			holder.ivArrow.animate().rotation(0).setDuration(200).start();
			holder.listView.setVisibility(View.GONE);
			holder.tvNoData.setVisibility(View.GONE);
		} else if (dataItem.getList().size() == 0) {
			if (dataItem.isOpen()) {
				// The rotation is posted to the view's message queue, so it starts after the
				// current bind has finished.
				holder.ivArrow.post(new Runnable() {
					@Override
					public void run() {
						holder.ivArrow.animate().rotation(90).setDuration(200).start();
					}
				});
				holder.listView.setVisibility(View.GONE);
				holder.tvNoData.setVisibility(View.VISIBLE);
			} else {
				holder.ivArrow.animate().rotation(0).setDuration(200).start();
				holder.listView.setVisibility(View.GONE);
				holder.tvNoData.setVisibility(View.GONE);
			}
		} else { // > 0
			if (dataItem.isOpen()) {
				// A zero duration snaps the arrow into place on a rebind instead of replaying the
				// animation.
				holder.ivArrow.animate().rotation(90).setDuration(0).start();
				holder.listView.setVisibility(View.VISIBLE);
				holder.tvNoData.setVisibility(View.GONE);
				// A fresh filtered copy and a new inner adapter are built on every bind of an open
				// day, so changes to the day's list show on the next rebind.
				List<SignInDayDetail> list = new ArrayList<>();
				if (mType == 1){
					for (SignInDayDetail CirculationStatisticsYear: dataItem.getList()) {
						if (CirculationStatisticsYear.getResult() == 1){
							list.add(CirculationStatisticsYear);
						}
					}
				}else if (mType == 2){
					for (SignInDayDetail CirculationStatisticsYear: dataItem.getList()) {
						if (CirculationStatisticsYear.getResult() == -1){
							list.add(CirculationStatisticsYear);
						}
					}
				}else {
					list.addAll(dataItem.getList());
				}
				holder.listView.setAdapter(new FaceSignInDayAdapter(mContext, R.layout.list_item_face_statistics_sign_in_type_details,list));
			} else {
				holder.ivArrow.animate().rotation(0).setDuration(0).start();
				holder.listView.setVisibility(View.GONE);
				holder.tvNoData.setVisibility(View.GONE);
			}
		}

		// The listener captures this bind's position and item. No change to the UI happens for an
		// unloaded day until responseData arrives.
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (dataItem.getList() == null) {
					currentPosition = position;
					Map params = new HashMap();
					// The request carries the date that AndyUtils builds from the year and the day
					// title.
					params.put("time", AndyUtils.getDate(mYear, dataItem.getTitle()));
					requestData(4, parentHolder, params);
				} else if (dataItem.isOpen()) {
					holder.ivArrow.animate().rotation(0).setDuration(200).start();
					holder.listView.setVisibility(View.GONE);
					holder.tvNoData.setVisibility(View.GONE);
					dataItem.setOpen(false);
				} else {
					holder.ivArrow.animate().rotation(90).setDuration(200).start();
					holder.listView.setVisibility(View.VISIBLE);
					// An empty loaded list still opens, but shows the no-data text instead of
					// entries.
					if (dataItem.getList().size() == 0) {
						holder.tvNoData.setVisibility(View.VISIBLE);
					} else {
						holder.tvNoData.setVisibility(View.GONE);
					}
					dataItem.setOpen(true);
					// A rebind gives the list this day's entries, as a recycled holder may hold
					// another day's adapter.
					notifyItemChanged(position);
				}
			}
		});
	}

	/**
	 * Turns "3-5" into "3月5日". An empty or null title gives "未知日期", and a title without a dash is
	 * returned unchanged.
	 */
	private String formatDate(String title) {
		if (TextUtils.isEmpty(title)) {
			return "未知日期";
		}
		String[] split = title.split("-");
		if (split.length < 2) {
			return title;
		}
		return split[0] + "月" + split[1] + "日";
	}

	@Override
	public int getItemCount() {
		return mItems.size();
	}

	static class ViewHolder extends RecyclerView.ViewHolder {
		TextView tvDate;
		ImageView ivArrow;
		SignInDayListView listView;
		TextView tvNoData;
		TextView tvAbsentNum;

		ViewHolder(View view) {
			super(view);
			tvDate = view.findViewById(R.id.tv_date);
			tvAbsentNum = view.findViewById(R.id.tv_absent_num);
			ivArrow = view.findViewById(R.id.iv_arrow);
			listView = view.findViewById(R.id.list_view);
			tvNoData = view.findViewById(R.id.tv_no_data);
		}
	}

	/**
	 * Forwards the request to each observer in the order they were passed in.
	 */
	private void requestData(int requestData, BaseHolder holder, Map params) {
		for (BaseObserver observer : mObservers) {
			observer.requestData(requestData, holder, params);
		}
	}

	/**
	 * Fills the day at currentPosition and marks it open, then redraws every row. If no day has
	 * asked for data yet, the list goes to position 0.
	 */
	public void responseData(List<SignInDayDetail> data) {
		SignInDataItem dataItem = mItems.get(currentPosition);
		dataItem.setList(data);
		dataItem.setOpen(true);
		notifyDataSetChanged();
	}

}
