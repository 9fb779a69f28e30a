/*
 * Asks the package manager to resolve a view intent for a fixed link, without starting any
 * activity.
 */
package com.cyverio.dfcxdriver.beta.commonlib.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 支付宝相关工具
 */
public class AliUtil {

    /** 是否安装了支付宝（能否处理 alipays:// 链接） **/
    public static boolean checkAliPayInstalled(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("alipays://platformapi/startApp"));
        // A null match means no installed activity accepts that link, so the answer is false.
        return intent.resolveActivity(context.getPackageManager()) != null;
    }
}
