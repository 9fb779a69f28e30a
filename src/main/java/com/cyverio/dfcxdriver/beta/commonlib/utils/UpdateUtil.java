/*
 * Holds the update flow's steps: checkUpdate records how the check should report and restarts
 * DownloadService, getApkInfo and compare judge the apk left at DownloadService.downloadPath, and
 * startInstall hands it to the system installer. The two flags are static, so only the latest
 * call's choice is kept.
 */
package com.cyverio.dfcxdriver.beta.commonlib.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.cyverio.dfcxdriver.beta.commonlib.service.DownloadService;

import java.io.File;
import java.util.Arrays;

/**
 * 应用更新：检查（DownloadService 向服务端查询，再问应用市场）、校验下载的安装包、安装
 * <p>
 * The downloaded apk is DownloadService.downloadPath. It is installed through the FileProvider
 * with authority "<package>.apkprovider" (ApkFileProvider).
 */
public class UpdateUtil {
    private static boolean showProgress;
    private static boolean showToast;

    /**
     * @param showProgress 检查时显示进度框
     * @param showToast    已是最新版本等结果弹出提示
     */
    public static void checkUpdate(Activity activity, boolean showProgress, boolean showToast) {
        // Written before the service starts, so anything reading them during this check sees this
        // call's values.
        UpdateUtil.showProgress = showProgress;
        UpdateUtil.showToast = showToast;
        // Stopping first ends a check that is already running, so each call begins a fresh one.
        activity.stopService(new Intent(activity, DownloadService.class));
        activity.startService(new Intent(activity, DownloadService.class));
    }

    /** 重新检查：结束正在进行的检查后再开始 **/
    public static void oneKeyCheckUpdate(Activity activity, boolean showProgress, boolean showToast) {
        checkUpdate(activity, showProgress, showToast);
    }

    public static boolean isShowProgress() {
        return showProgress;
    }

    public static boolean isShowToast() {
        return showToast;
    }

    public static boolean apkExist() {
        return new File(DownloadService.downloadPath).exists();
    }

    public static void deleteApk() {
        new File(DownloadService.downloadPath).delete();
    }

    /** 下载的安装包信息（含签名），文件不存在或无法解析时为 null **/
    public static PackageInfo getApkInfo(Context context) {
        // GET_SIGNATURES fills signatures so compare can match them with the installed app's.
        return context.getPackageManager().getPackageArchiveInfo(DownloadService.downloadPath,
                PackageManager.GET_SIGNATURES);
    }

    /**
     * 安装包是否为本应用的新版本：包名、签名一致且版本号更高
     */
    public static boolean compare(PackageInfo apkInfo, Context context) {
        // Null comes from a missing or unparsable file, and an apk of another package never counts
        // as an update.
        if (apkInfo == null || !context.getPackageName().equals(apkInfo.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            // The signatures must match element by element, and then the version must rise
            // strictly: installed 12 with apk 13 gives true, and 12 with 12 gives false.
            return Arrays.equals(installed.signatures, apkInfo.signatures)
                    && apkInfo.versionCode > installed.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void startInstall(Context context) {
        File apk = new File(DownloadService.downloadPath);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Required when the context is not an Activity, as there is then no task to start into.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".apkprovider", apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }
}
