/*
 * Shows a driver's order statistics: a totals section and a section for one selected day, week or
 * month. The radio group picks the period type and the search icon opens the matching picker. Day
 * and month changes query at once from the shared calendar, while week mode queries only after a
 * week is chosen in a dialog. Every picker writes its choice into that same calendar, so switching
 * mode reuses the last chosen date. Each request goes through AllStaticCallBack, which fills
 * whichever of the "total" and "period" sections the response holds and closes the progress dialog
 * on every outcome.
 */
package com.cyverio.menusetting.driver.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bigkoo.pickerview.TimePickerView;
import com.cyverio.dfcxdriver.beta.commonlib.base.ActionBarActivity;
import com.cyverio.dfcxdriver.beta.commonlib.retrofit.CallbackHandler;
import com.cyverio.dfcxdriver.beta.commonlib.utils.BigDecimalUtil;
import com.cyverio.dfcxdriver.beta.commonlib.utils.ToastUtils;
import com.cyverio.dfcxdriver.beta.commonlib.widget.weekpicker.Week;
import com.cyverio.dfcxdriver.beta.commonlib.widget.weekpicker.WeekPickerDialog;
import com.cyverio.menusetting.driver.R;
import com.cyverio.menusetting.driver.model.DataStatistics;
import com.cyverio.menusetting.driver.utils.MenuParseUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

@Route(path = "/MenuSetting/DataStatisticsWebViewActivity")
public class DataStatisticsWebViewActivity
	extends ActionBarActivity
	implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

	/**
	 * Formats the day label, both at start and whenever day mode or the day picker sets it.
	 */
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

	/**
	 * Read from the stored driver record in initData and sent with every statistics request.
	 */
	protected String driverPhone;

	private TextView tvTotalTime;
	private TextView tvTotalAccept;
	private TextView tvTotalDecline;

	private RadioGroup radioGroup;
	private RadioButton tvDay, tvWeek, tvMonth;
	private TextView tvSearchTime;
	private ImageView ivSearch;

	private TextView tvAccept1;
	private TextView tvAccept2;
	private TextView tvDecline1;
	private TextView tvDecline2;
	private TextView tvTime2;
	private TextView tvTime4;
	private TextView tvMoney;

	/**
	 * Both are kept across responses, so a response lacking one section leaves that section
	 * showing its previous values.
	 */
	private DataStatistics totalData;
	private DataStatistics periodData;

	private TimePickerView dayTimePickerView;
	private TimePickerView monthTimePickerView;
	private Calendar calendar;

	/**
	 * Type codes sent to queryStatisticsByType. The date argument paired with them is the day of
	 * year for 1, the week number for 2, and the month from 1 to 12 for 3.
	 */
	private int TYPE_DAY = 1;
	private int TYPE_WEEK = 2;
	private int TYPE_MONTH = 3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_datastatistic);
		initView();
		initTimePicker();
		initData();
	}

	private void initView() {
		setDefaultBar(getString(R.string.action_data_statistics));

		tvTotalTime = (TextView) findViewById(R.id.tv_total_time);
		tvTotalAccept = (TextView) findViewById(R.id.tv_total_accept);
		tvTotalDecline = (TextView) findViewById(R.id.tv_total_decline);
		radioGroup = (RadioGroup) findViewById(R.id.radiogroup);
		tvDay = (RadioButton) findViewById(R.id.tv_day);
		tvWeek = (RadioButton) findViewById(R.id.tv_week);
		tvMonth = (RadioButton) findViewById(R.id.tv_month);
		tvSearchTime = (TextView) findViewById(R.id.tv_search_time);
		ivSearch = (ImageView) findViewById(R.id.iv_search);
		tvAccept1 = (TextView) findViewById(R.id.tv_accept1);
		tvAccept2 = (TextView) findViewById(R.id.tv_accept2);
		tvDecline1 = (TextView) findViewById(R.id.tv_decline1);
		tvDecline2 = (TextView) findViewById(R.id.tv_decline2);
		tvTime2 = (TextView) findViewById(R.id.tv_time2);
		tvTime4 = (TextView) findViewById(R.id.tv_time4);
		tvMoney = (TextView) findViewById(R.id.tv_money);

		ivSearch.setOnClickListener(this);
		radioGroup.setOnCheckedChangeListener(this);

		calendar = Calendar.getInstance();
		//设置周的第一天是周一
		calendar.setFirstDayOfWeek(Calendar.MONDAY);
		// The label starts as the current date in day format.
		tvSearchTime.setText(sdf.format(calendar.getTime()));
	}

	private void initTimePicker() {
		// Both pickers allow dates from one year back up to now, and both open at now.
		Calendar startDate = Calendar.getInstance();
		Calendar endDate = Calendar.getInstance();
		startDate.add(Calendar.YEAR, -1);

		dayTimePickerView = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
			@Override
			public void onTimeSelect(Date date, View v) {
				calendar.setTime(date);
				// The shared calendar is updated even when another mode is checked, but the
				// request is sent only while day mode is checked.
				if(tvDay.isChecked()) {
					tvSearchTime.setText(sdf.format(date.getTime()));
					getDataByType(TYPE_DAY, calendar.get(Calendar.DAY_OF_YEAR), calendar.get(Calendar.YEAR));
				}
			}
		}).setRangDate(startDate, endDate)
				.setDate(endDate)
				.setSubmitColor(getResources().getColor(R.color.theme))
				.setCancelColor(getResources().getColor(R.color.text_color))
				.setType(TimePickerView.Type.YEAR_MONTH_DAY).build();

		monthTimePickerView = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
			@Override
			public void onTimeSelect(Date date, View v) {
				calendar.setTime(date);
				if(tvMonth.isChecked()) {
					// Calendar.MONTH is zero-based, so 1 is added for both label and request; for
					// example, MONTH 2 yields month 3.
					tvSearchTime.setText("" + calendar.get(Calendar.YEAR) + "年" + (calendar.get(Calendar.MONTH) + 1) + "月");
					getDataByType(TYPE_MONTH, calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.YEAR));
				}
			}
		}).setRangDate(startDate, endDate)
				.setDate(endDate)
				.setSubmitColor(getResources().getColor(R.color.theme))
				.setCancelColor(getResources().getColor(R.color.text_color))
				.setType(TimePickerView.Type.YEAR_MONTH).build();
	}

	private void initData() {
		// The first load asks for all statistics at once, and its response may carry both
		// sections.
		driverPhone = getDbHelper().getDriver().getPhone();
		showProgressDialog(getString(R.string.dialog_data_loading));
		getApi().queryAllStatic(getPreferenceHelper().getToken(), driverPhone, new AllStaticCallBack());
	}

	private void getDataByType(int type, int date, int year) {
		// The callback dismisses this dialog in each of its three outcomes.
		showProgressDialog(getString(R.string.dialog_data_loading));
		getApi().queryStatisticsByType(getPreferenceHelper().getToken(), driverPhone, type, date, year, new AllStaticCallBack());
	}

	private void setTotalData() {
		if(totalData != null) {
			// Minutes become hours with two decimals; for example, 150 minutes gives 2.5 before
			// formatting. Ratios are fractions scaled to a percent with one decimal; for example,
			// 0.756 gives 75.6.
			tvTotalTime.setText(BigDecimalUtil.keepTwoStr(totalData.getMinutes() / 60.0) + "小时");
			tvTotalAccept.setText(totalData.getAccept() + " / " + BigDecimalUtil.keepOne(totalData.getAcceptRatio() * 100.0) +"%");
			tvTotalDecline.setText(totalData.getDecline() + " / " + BigDecimalUtil.keepOne(totalData.getDeclineRatio() * 100.0) + "%");
		}
	}

	private void setperiodData() {
		if(periodData != null) {
			// Uses the same conversions as the totals, plus peak minutes shown in hours and the
			// amount with its currency suffix.
			tvAccept1.setText(getString(R.string.text_accept_order_count) + "    " + periodData.getAccept());
			tvAccept2.setText(getString(R.string.text_complete_order_scale) + "：" + BigDecimalUtil.keepOne(periodData.getAcceptRatio() * 100.0) +"%");
			tvDecline1.setText(getString(R.string.text_cancel_order_count) + "    " + periodData.getDecline());
			tvDecline2.setText(getString(R.string.text_cancel_order_scale) + "：" + BigDecimalUtil.keepOne(periodData.getDeclineRatio() * 100.0) + "%");
			tvTime2.setText(BigDecimalUtil.keepTwoStr(periodData.getMinutes() / 60.0) + "小时");
			tvTime4.setText(BigDecimalUtil.keepTwoStr(periodData.getPeakMinutes() / 60.0) + "小时");
			tvMoney.setText(periodData.getAmount() + "元");
		}
	}

	@Override
	public void onClick(View v) {
		// Opens the picker that matches the checked mode. With no mode checked, nothing happens.
		if(v.getId() == R.id.iv_search) {
			if(tvDay.isChecked()) {
				if(dayTimePickerView != null) {
					dayTimePickerView.show();
				}
			} else if(tvWeek.isChecked()) {
				showWeekDialog();
			} else if(tvMonth.isChecked()) {
				if(monthTimePickerView != null) {
					monthTimePickerView.show();
				}
			}
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Day and month query at once from the shared calendar. Week only opens the dialog, so the
		// label and data change only after a week is picked.
		if(checkedId == R.id.tv_day) {
			tvSearchTime.setText(sdf.format(calendar.getTime()));
			getDataByType(TYPE_DAY, calendar.get(Calendar.DAY_OF_YEAR), calendar.get(Calendar.YEAR));
		} else if(checkedId == R.id.tv_week) {
			showWeekDialog();
		} else if(checkedId == R.id.tv_month) {
			tvSearchTime.setText("" + calendar.get(Calendar.YEAR) + "年" + (calendar.get(Calendar.MONTH) + 1) + "月");
			getDataByType(TYPE_MONTH, calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.YEAR));
		}
	}

	private void showWeekDialog() {
		WeekPickerDialog weekDialog = new WeekPickerDialog();
		// The dialog gets a fresh current-time calendar, not the shared one that has Monday as
		// first day.
		weekDialog.setOnWeekSelectListener(Calendar.getInstance(), new WeekPickerDialog.OnWeekSelectListener() {
			@Override
			public void onWeekSelect(Week selectWeek) {
				if(selectWeek != null) {
					// The shared calendar moves to the week's end date, so the year sent is the
					// year the week ends in. For example, a week starting in late December and
					// ending in January counts in the new year.
					calendar.setTime(selectWeek.getWeekEndDate());
					tvSearchTime.setText(selectWeek.getSelectWeekBeginAndEnd());
					getDataByType(TYPE_WEEK, Integer.parseInt(selectWeek.getWeekNum()), calendar.get(Calendar.YEAR));
				}
			}
		});
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.add(weekDialog, null);
		// Commits even if the activity state has already been saved, where a plain commit would
		// throw. The dialog may then not survive a restore.
		ft.commitAllowingStateLoss();
	}

	class AllStaticCallBack extends CallbackHandler {
		@Override
		public void onSuccess(JSONObject data) {
			super.onSuccess(data);
			dismissProgressDialog();
			// Each section is parsed and shown only when its key is present, so a by-type response
			// can update the period section alone.
			if(data.has("total")) {
				totalData = MenuParseUtils.parseMode(data, DataStatistics.class, "total");
				setTotalData();
			}
			if(data.has("period")) {
				periodData = MenuParseUtils.parseMode(data, DataStatistics.class, "period");
				setperiodData();
			}
		}

		@Override
		public void onError(int code, String message) {
			super.onError(code, message);
			dismissProgressDialog();
			// A server error shows its own message, while a transport failure below shows a fixed
			// text; both close the dialog first.
			ToastUtils.error(message);
		}

		@Override
		public void onFailure(Throwable error) {
			super.onFailure(error);
			dismissProgressDialog();
			ToastUtils.error(getString(R.string.toast_load_data_failed));
		}
	}

}
