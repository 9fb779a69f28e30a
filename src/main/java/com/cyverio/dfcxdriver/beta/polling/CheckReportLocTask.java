/*
 * Keeps driver location reporting running while the driver is on duty. Each run reads the stored
 * driver and stops when there is none or it is not at work. Otherwise it asks
 * AndyUtils.checkService to check ReportLocationService, then posts a CheckReportLocEvent.
 */
package com.cyverio.dfcxdriver.beta.polling;

import android.content.Context;

import com.cyverio.dfcxdriver.beta.commonlib.repo.DBHelper;
import com.cyverio.dfcxdriver.beta.commonlib.utils.AndyUtils;
import com.cyverio.dfcxdriver.beta.commonlib.utils.EventUtil;
import com.cyverio.dfcxdriver.beta.commonlib.utils.RepeatTask;
import com.cyverio.dfcxdriver.beta.event.CheckReportLocEvent;
import com.cyverio.dfcxdriver.beta.greendao.Driver;
import com.cyverio.dfcxdriver.beta.service.ReportLocationService;

public class CheckReportLocTask extends RepeatTask {

    /**
     * 30 000 ms. The constructor takes its own interval argument, so this value only applies when
     * a caller passes it in.
     */
    public final static int REPEAT_INTERVAL = 30 * 1000;// 30s
    public final static String KEY = CheckReportLocTask.class.getSimpleName();

    private Context mContext;
    private DBHelper mDBHelper;

    public CheckReportLocTask(long id, long delay, int interval, Context context, DBHelper dbHelper) {
        // The task key is KEY, the simple class name.
        super(id, delay, interval, KEY);
        this.mContext = context;
        this.mDBHelper = dbHelper;
    }

    @Override
    protected void onRun() {
        Driver driver = mDBHelper.getDriver();
        // An off-duty or missing driver skips both the service check and the event.
        if (driver == null || !driver.isWork()) return;

        AndyUtils.checkService(mContext, ReportLocationService.class);//系统维护驾驶员经纬度
        EventUtil.sendEvent(new CheckReportLocEvent());
    }

}
