/*
 * Shows an in-app update prompt as a non-cancelable dialog fragment and drives the APK download
 * and install from its buttons. Update data comes from setData or, if none was set, from a JSON
 * entry in ACache, and incomplete data closes the dialog. The update button runs allowUpdate,
 * which hands off to XiaomiUpdateAgent, starts a FileDownloader task, or, once a task exists,
 * checks the downloaded APK through UpdateUtil and installs it. Listener callbacks swap the button
 * row and the progress bar and relabel the button. Setting downloadTask back to null sends the
 * next tap down the download path again.
 */
package com.cyverio.dfcxdriver.beta.commonlib.widget;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.cyverio.dfcxdriver.beta.commonlib.R;
import com.cyverio.dfcxdriver.beta.commonlib.model.UpdateInfo;
import com.cyverio.dfcxdriver.beta.commonlib.service.DownloadService;
import com.cyverio.dfcxdriver.beta.commonlib.utils.ACache;
import com.cyverio.dfcxdriver.beta.commonlib.utils.LogHelper;
import com.cyverio.dfcxdriver.beta.commonlib.utils.ScreenUtils;
import com.cyverio.dfcxdriver.beta.commonlib.utils.UpdateUtil;
import com.google.gson.Gson;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.xiaomi.market.sdk.XiaomiUpdateAgent;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class UpdateDialog extends DialogFragment {

    /**
     * These view fields are set in initViews from onCreateDialog and stay null until then, so
     * download callbacks and click handlers rely on the dialog having been created first.
     */
    LinearLayout llBaseDialogButton, llVersion, llDownloadProgress, llVersionSize;
    TextView tvUpdateVersion, tvUpdateLogTitle, tvUpdateLog, tvUpdateSize, btnUpdate, btnCancel;
    DownloadProgressBar downloadProgressBar;
    ImageView layoutTitle;

    private Class baseActivityClass;
    /**
     * Null means no download has been started or the last one failed or was rejected; allowUpdate
     * branches on this to choose between downloading and installing.
     */
    private BaseDownloadTask downloadTask;
    /**
     * Given by setData or, when that was not called, rebuilt from the ACache entry in
     * onCreateDialog.
     */
    private UpdateInfo updateInfo;
    private Dialog dialog;
    /**
     * Compared only against "grayUpdate" (restyled dialog) and "xiaomi" (store handoff); any other
     * value, including null, gets the default look and the direct download.
     */
    private String updateType;

    public Class getBaseActivityClass() {
        return baseActivityClass;
    }

    public void setBaseActivityClass(Class baseActivityClass) {
        this.baseActivityClass = baseActivityClass;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The built dialog is kept in a field as well as returned.
        dialog = new Dialog(getActivity(), R.style.Dialog);
        //隐藏标题栏
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        final LayoutInflater inflater = getActivity().getLayoutInflater();
        //获得LayoutInfater后，使用inflate()方法加载布局界面，需要两个参数：布局文件的id、父组件,如果不需要指定父组件，第二个参数传入null即可
        final View mView = inflater.inflate(R.layout.dialog_update, null);
        initViews(mView);
        //设置dialog的宽度为当前手机屏幕的80%
        double screenWidth = ScreenUtils.getScreenWidth(getActivity());
        // The width is 80% of the screen width, cut down to an int; for example, 1080 px gives 864
        // px, and the height follows the content.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams((int) (screenWidth * 0.8), ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setContentView(mView, layoutParams);
        // Back presses and outside taps do not close the dialog, so it closes only through the
        // cancel button or the code paths that dismiss it.
        dialog.setCancelable(false);
        //若为灰色升级，修改dialog显示样式
        if ("grayUpdate".equals(updateType)) {
            layoutTitle.setImageResource(R.drawable.ic_gray_update_dialog_head);
            llVersion.setVisibility(View.GONE);
            llVersionSize.setVisibility(View.GONE);
            tvUpdateLogTitle.setVisibility(View.GONE);
            llBaseDialogButton.setBackgroundResource(R.drawable.bg_gray_update_btn);
            llDownloadProgress.setBackgroundResource(R.drawable.bg_gray_update_btn);
        }
        // Fields set by setData are not saved, so a recreated fragment arrives here with null and
        // reloads the data from the cache.
        if (updateInfo == null) {
            //dialog show时重新获一次最新APP信息
            ACache aCache = ACache.get(getContext());
            // A missing cache entry gives a null string, which Gson turns into a null result, and
            // the next check handles that.
            updateInfo = new Gson().fromJson(aCache.getAsString("updateInfo"), UpdateInfo.class);
            // Copies the value from getApkUrl into the field that getApkURL reads, so the
            // completeness check and startDownload see the URL under either accessor.
            if (updateInfo != null && !TextUtils.isEmpty(updateInfo.getApkUrl())) updateInfo.setApkURL(updateInfo.getApkUrl());
            // All four fields must be non-empty, since each is either shown or used as the
            // download URL; if any is missing the dialog closes instead of showing blank rows.
            if (updateInfo == null || TextUtils.isEmpty(updateInfo.getVersionName()) || TextUtils.isEmpty(updateInfo.getApkSize()) ||
                    TextUtils.isEmpty(updateInfo.getDescription()) || TextUtils.isEmpty(updateInfo.getApkURL())) {
                dismissAllowingStateLoss();
            } else {
                tvUpdateVersion.setText(updateInfo.getVersionName());
                tvUpdateSize.setText(updateInfo.getApkSize());
                tvUpdateLog.setText(updateInfo.getDescription());
            }
        } else {
            tvUpdateVersion.setText(updateInfo.getVersionName());
            tvUpdateSize.setText(updateInfo.getApkSize());
            tvUpdateLog.setText(updateInfo.getDescription());
        }

        return dialog;
    }

    /**
     * Binds every view field and wires the two buttons; it must run before any other method
     * touches the views.
     */
    public void initViews(View rootView) {
        layoutTitle = rootView.findViewById(R.id.layout_title);
        tvUpdateVersion = rootView.findViewById(R.id.tv_update_version);
        llVersion = rootView.findViewById(R.id.ll_version);
        llVersionSize = rootView.findViewById(R.id.ll_version_size);
        tvUpdateLogTitle = rootView.findViewById(R.id.tv_update_log_title);
        tvUpdateLog = rootView.findViewById(R.id.tv_update_log);
        tvUpdateSize = rootView.findViewById(R.id.tv_update_size);
        btnUpdate = rootView.findViewById(R.id.btn_update);
        btnCancel = rootView.findViewById(R.id.tv_cancel);
        llBaseDialogButton = rootView.findViewById(R.id.ll_base_dialog_button);
        llDownloadProgress = rootView.findViewById(R.id.ll_download_progress);
        downloadProgressBar = rootView.findViewById(R.id.down_progress_bar);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelUpdate();
            }
        });
        btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                allowUpdate();
            }
        });
        downloadProgressBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * Call this before the dialog is shown; otherwise onCreateDialog falls back to the cached
     * update info and the default update type.
     */
    public void setData(UpdateInfo updateInfo, String updateType) {
        this.updateInfo = updateInfo;
        this.updateType = updateType;
    }

    /**
     * Uses the state-loss variant so cancelling still works after the host has saved its state,
     * and it also clears baseActivityClass through the override below.
     */
    void cancelUpdate() {
        dismissAllowingStateLoss();
    }

    void progress() {
        if (downloadTask.getStatus() == -2) {
            startDownload();
            downloadProgressBar.toggle();
        } else {
            downloadProgressBar.toggle();
            downloadTask.pause();
        }
    }

    void allowUpdate() {
        //未下载apk，小米渠道交由应用商店更新
        if (downloadTask == null) {
            // The button row is swapped for the progress bar before the branch, so the xiaomi path
            // also switches it just before dismissing.
            llBaseDialogButton.setVisibility(View.GONE);
            llDownloadProgress.setVisibility(View.VISIBLE);
            // A null updateType (recreated without setData) takes the download path. The "xiaomi"
            // type hands the update to the app store and closes without downloading.
            if ("xiaomi".equals(updateType)) {
                XiaomiUpdateAgent.arrange();
                dismissAllowingStateLoss();
            } else {
                startDownload();
            }
        } else {
            //已下载apk，校验
            if (UpdateUtil.compare(UpdateUtil.getApkInfo(getActivity().getApplicationContext()), getActivity().getApplicationContext())) {
                if (UpdateUtil.apkExist()) {
                    UpdateUtil.startInstall(getActivity().getApplicationContext());
                } else {
                    LogHelper.d(UpdateDialog.class, "apk文件不存在");
                    // Clearing the task and showing the relabelled button makes the next tap take
                    // the download branch again.
                    downloadTask = null;
                    llBaseDialogButton.setVisibility(View.VISIBLE);
                    btnUpdate.setVisibility(View.VISIBLE);
                    btnCancel.setVisibility(View.GONE);
                    llDownloadProgress.setVisibility(View.GONE);
                    btnUpdate.setText("重新下载");
                }
            } else {
                LogHelper.d(UpdateDialog.class, "下载的apk文件被篡改");
                // The rejected file is deleted first so a fresh download does not meet the old
                // APK.
                UpdateUtil.deleteApk();
                downloadTask = null;
                llBaseDialogButton.setVisibility(View.VISIBLE);
                btnUpdate.setVisibility(View.VISIBLE);
                btnCancel.setVisibility(View.GONE);
                llDownloadProgress.setVisibility(View.GONE);
                btnUpdate.setText("重新下载");
            }
        }
    }

    private void startDownload() {
        // The listener is attached before start() on the same builder chain, so no callback fires
        // without it.
        downloadTask = FileDownloader.getImpl().create(updateInfo.getApkURL())
                .setPath(DownloadService.downloadPath);
        downloadTask.setListener(new FileDownloadListener() {
            @Override
            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

            }

            @Override
            protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {

            }

            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                // An unknown or zero total would make the percentage NaN or infinite, so the
                // update is skipped.
                if (totalBytes <= 0) {
                    return;
                }
                // Locale.US fixes the decimal point as '.', which Float.parseFloat needs; a
                // comma-decimal locale would make the parse throw.
                DecimalFormat decimalFormat = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
                // Example: 512 of 2048 bytes gives 25.0, formatted as "25.00" and parsed back to
                // 25.0, so the bar gets at most two decimal places.
                float f = ((float) soFarBytes / totalBytes) * 100;
                String s = decimalFormat.format(f); //格式化
                float progress = Float.parseFloat(s);
                downloadProgressBar.setProgress(progress);
            }

            @Override
            protected void blockComplete(BaseDownloadTask task) {
            }

            @Override
            protected void retry(BaseDownloadTask task, Throwable ex, int retryingTimes, int soFarBytes) {
            }

            @Override
            protected void completed(BaseDownloadTask task) {
                // downloadTask stays non-null here, so the next tap on the relabelled button goes
                // to the check-and-install branch.
                btnUpdate.setText("立即安装");
                btnCancel.setVisibility(View.GONE);
                btnUpdate.setVisibility(View.VISIBLE);
                llBaseDialogButton.setVisibility(View.VISIBLE);
                llDownloadProgress.setVisibility(View.GONE);
            }

            @Override
            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                if (downloadTask != null) {
                    downloadTask.pause();
                }
                // Clearing the task after pausing it routes the retry tap to a new download rather
                // than the install check.
                downloadTask = null;
                btnUpdate.setText("下载失败,请重试");
                btnUpdate.setVisibility(View.VISIBLE);
                btnCancel.setVisibility(View.GONE);
                llBaseDialogButton.setVisibility(View.VISIBLE);
                llDownloadProgress.setVisibility(View.GONE);
            }

            @Override
            protected void warn(BaseDownloadTask task) {
            }

        }).start();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Both dismiss paths clear baseActivityClass before the framework dismiss runs.
        setBaseActivityClass(null);
        super.onDismiss(dialog);
    }

    @Override
    public void dismissAllowingStateLoss() {
        setBaseActivityClass(null);
        super.dismissAllowingStateLoss();
    }
}
