/*
 * Listens for download-complete broadcasts from DownloadManager and launches the system package
 * installer when the finished download is the app's own. It compares the id in the broadcast with
 * the id saved in preferences, so other apps' downloads are ignored. The installer is pointed at
 * the file at DownloadService.downloadPath, not at the download's own URI.
 */
package com.cyverio.dfcxdriver.beta.receiver;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.cyverio.dfcxdriver.beta.DriverApplication;
import com.cyverio.dfcxdriver.beta.commonlib.repo.PreferenceHelper;
import com.cyverio.dfcxdriver.beta.commonlib.service.DownloadService;

import java.io.File;

public class ApkInstallReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        PreferenceHelper mPreferenceHelper = ((DriverApplication) context.getApplicationContext()).getPreferenceHelper();
        if (intent.getAction().equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
            // If the broadcast has no id, -1 is used, which matches only when the saved id is also
            // -1.
            long extraDownloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            if (extraDownloadId == mPreferenceHelper.getDownloadId()) {
                installApk(context, extraDownloadId);
            }
        }
    }

    /**
     * 安装apk
     */
    private static void installApk(Context context, long downloadId) {
        Intent install = new Intent(Intent.ACTION_VIEW);
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // A null URI means DownloadManager has no successful file for this id, so the install is
        // skipped and only logged.
        Uri downloadFileUri = downloadManager.getUriForDownloadedFile(downloadId);
        if (downloadFileUri != null) {
            install.setDataAndType(Uri.fromFile(new File(DownloadService.downloadPath)), "application/vnd.android.package-archive");
            //从非Activity的上下文启动，需要新任务标志
            install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(install);
        } else {
            Log.e("DownloadManager", "下载失败");
        }
    }

}
