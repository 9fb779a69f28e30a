/*
 * Turns each SignInDayDetail into a row with its time range, a state icon and label, and the
 * sign-in time. Rows are reused through a ViewHolder stored in the view's tag. The constructor
 * keeps the context as a BaseActivity, which getDbHelper uses to reach the activity's DBHelper.
 */
package com.cyverio.menusetting.driver.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyverio.dfcxdriver.beta.commonlib.base.BaseActivity;
import com.cyverio.dfcxdriver.beta.commonlib.repo.DBHelper;
import com.cyverio.menusetting.driver.R;
import com.cyverio.menusetting.driver.model.SignInDayDetail;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 面部识别每日签到信息
 */
public class FaceSignInDayAdapter extends ArrayAdapter<SignInDayDetail> {

	/**
	 * Formats the epoch milliseconds from getTime as a clock time in the default time zone. One
	 * instance is shared by every row of this adapter.
	 */
	private SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
	private BaseActivity mActivity;

	public FaceSignInDayAdapter(Context context, int resource, List<SignInDayDetail> signInStatisticsList) {
		super(context, resource, signInStatisticsList);
		// The cast requires the context to be a BaseActivity; any other Context throws
		// ClassCastException here.
		mActivity = (BaseActivity)context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SignInDayDetail signInStatistics = getItem(position);
		ViewHolder holder;
		// A recycled row already carries its holder in its tag, so only new rows inflate the
		// layout and look up their views.
		if(convertView!=null){
			holder = (ViewHolder) convertView.getTag();
		}else{
			convertView = View.inflate(getContext(), R.layout.list_item_face_statistics_sign_in_type_details, null);
			holder =new ViewHolder(convertView);
			convertView.setTag(holder);
		}
		// The bottom connector is hidden on the last row so the line ends at the final entry.
		// INVISIBLE keeps its space, so the rows stay aligned.
		if (position == getCount() - 1){
			holder.lineBottom.setVisibility(View.INVISIBLE);
		} else {
			holder.lineBottom.setVisibility(View.VISIBLE);
		}
		if (!TextUtils.isEmpty(signInStatistics.getTimeSection())){
			// A comma-separated section such as "08:00,09:00" is shown as "08:00-09:00". An empty
			// or null section clears any text left by a recycled row.
			holder.tvSignInTimeDuan.setText(signInStatistics.getTimeSection().replace(",","-"));
		}else {
			holder.tvSignInTimeDuan.setText("");
		}
		// Result 1 shows the completed icon and the formatted time, and 2 shows the waiting icon
		// and hides the time. Any other value counts as absent and shows "无". Each branch sets the
		// time view's visibility itself, because a recycled row keeps the previous state.
		if (signInStatistics.getResult() == 1){
			holder.ivState.setImageResource(R.drawable.ic_face_sign_in_completed);
			holder.tvSignInState.setText("已签到");
			holder.tvSignInTime.setVisibility(View.VISIBLE);
			holder.tvSignInTime.setText(sdf.format(new Date(signInStatistics.getTime())));
		} else if (signInStatistics.getResult() == 2){
			holder.ivState.setImageResource(R.drawable.ic_face_sign_in_wait);
			holder.tvSignInState.setText("待签到");
			holder.tvSignInTime.setVisibility(View.GONE);
		} else {
			holder.ivState.setImageResource(R.drawable.ic_face_sign_in_absent);
			holder.tvSignInState.setText("缺勤");
			holder.tvSignInTime.setVisibility(View.VISIBLE);
			holder.tvSignInTime.setText("无");
		}
		return convertView;
	}

	static class ViewHolder {
		View view;
		View lineTop;
		ImageView ivIcon;
		View lineBottom;
		LinearLayout llImg;
		TextView tvSignInTime;
		TextView tvSignInTimeDuan;
		ImageView ivState;
		TextView tvSignInState;
		LinearLayout llInfo;

		ViewHolder(View view) {
			this.view = view;
			lineTop = view.findViewById(R.id.line_top);
			ivIcon = view.findViewById(R.id.iv_icon);
			lineBottom = view.findViewById(R.id.line_bottom);
			llImg = view.findViewById(R.id.ll_img);
			tvSignInTime = view.findViewById(R.id.tv_sign_in_time);
			tvSignInTimeDuan = view.findViewById(R.id.tv_sign_in_time_duan);
			ivState = view.findViewById(R.id.iv_state);
			tvSignInState = view.findViewById(R.id.tv_sign_in_state);
			llInfo = view.findViewById(R.id.ll_info);
		}
	}

	/**
	 * Delegates to the activity captured in the constructor.
	 */
	public DBHelper getDbHelper(){
		return mActivity.getDbHelper();
	}

}
