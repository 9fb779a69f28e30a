/*
 * A Retrofit callback that unwraps the common Res envelope and passes the outcome to three
 * overridable hooks. onSuccess receives the data as a JSONObject, onError receives the server code
 * and message, and onFailure receives transport errors, empty bodies and any exception raised
 * while handling a response. Before onError runs, some account codes also post sticky EventBus
 * events or start a forced update check. In non-release builds, transport and handling errors also
 * show a toast with the request path and the error message.
 */
package com.cyverio.dfcxdriver.beta.commonlib.retrofit;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.cyverio.dfcxdriver.beta.commonlib.AppConfig;
import com.cyverio.dfcxdriver.beta.commonlib.event.OwnerFreezeEvent;
import com.cyverio.dfcxdriver.beta.commonlib.event.OwnerLoginEvent;
import com.cyverio.dfcxdriver.beta.commonlib.event.OwnerOffLineEvent;
import com.cyverio.dfcxdriver.beta.commonlib.utils.ActivityStack;
import com.cyverio.dfcxdriver.beta.commonlib.utils.GsonHelper;
import com.cyverio.dfcxdriver.beta.commonlib.utils.LogHelper;
import com.cyverio.dfcxdriver.beta.commonlib.utils.ToastUtils;
import com.cyverio.dfcxdriver.beta.commonlib.utils.UpdateUtil;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 描述：请求返回回调类
 */
public class CallbackHandler implements Callback<Res> {
    /** 错误代码 **/
    public static final int ERROR_CODE = -1;


    /**
     * This public code lets subclasses compare the errorCode passed to onError.
     */
    public static final int ALI_XIAO_HAO_ERR = 40004;
    // 数据实时更新，状态错误，乘客已上车或行程已开始
    public static final int ARRIVEDEND_STATUS_ERROR_CODE = 50006;

    /** toke过期 **/
    private static final int CODE_EXPIRED_TOKEN = 40105;
    /** 无效的token **/
    private static final int CODE_INVALID_TOKEN = 40101;
    /** 缺少token **/
    private static final int CODE_MISSINGCLAIM_TOKEN = 40107;
    // 下线
    private static final int CODE_OFF_LINE = 40033;
    /** token 刚刷新，不回调错误 **/
    private static final int CODE_JUSTNOW_REFRESH_TOKEN = 40106;

    /** 账户已被冻结 **/
    private static final int CODE_ACCOUNT_FREEZE = 40030;
    /** 设备已被冻结 **/
    private static final int CODE_DEVICE_FREEZE = 40031;
    /** 强制更新 **/
    private static final int CODE_FORCE_UPDATE = 40108;
    /** 司机已在其他设备上登录 **/
    private static final int CODE_OTHER_LOGIN = 40109;

    @Override
    public void onResponse(Call<Res> call, Response<Res> response) {
        // A null body, such as an empty response, goes straight to the one-argument onFailure, so
        // no debug toast is shown for it.
        Res res = response.body();
        if (res == null) {
            onFailure(new NullResponseException("服务器内部错误！"));
            return;
        }
        LogHelper.info("======", "hashCode:" + hashCode() + "," + "end1:" + System.nanoTime() + ",byte:" + res.toString().getBytes().length);
        try {
            JSONObject data;
            // The data is serialized by Gson and parsed again as an org.json object, so data that
            // serializes to an array or a primitive throws here and ends in onFailure. Null data
            // becomes an empty object, so onSuccess never receives null.
            if (res.getData() != null) {
                Gson gson = GsonHelper.getInstance().getGson();
                data = new JSONObject(gson.toJson(res.getData()));
            } else {
                data = new JSONObject();
            }
            if (res.isSuccess()) {
                onSuccess(data);
            } else {
                int code = res.getCode();
                String msg = res.getMsg();

                // The events are posted sticky, so subscribers that register later still get them;
                // codes not listed here have no side effect.
                switch(code) {
                    case CODE_DEVICE_FREEZE:// 设备被冻结了
                        EventBus.getDefault().postSticky(new OwnerFreezeEvent(2, msg));
                        break;
                    case CODE_ACCOUNT_FREEZE:// 账户被冻结了
                        EventBus.getDefault().postSticky(new OwnerFreezeEvent(1, msg));
                        break;
                    case CODE_OFF_LINE:// 下线
                        EventBus.getDefault().postSticky(new OwnerOffLineEvent(msg));
                        break;
                    case CODE_INVALID_TOKEN:// 无效的token
                    case CODE_EXPIRED_TOKEN:// token过期
                    case CODE_MISSINGCLAIM_TOKEN:// 缺少token
                        // All three token codes lead to OwnerLoginEvent(2), while login on another
                        // device (40109) posts OwnerLoginEvent(1).
                        EventBus.getDefault().postSticky(new OwnerLoginEvent(2));
                        break;
                    case CODE_FORCE_UPDATE:// 强制更新
                        forceUpdate();
                        break;
                    case CODE_OTHER_LOGIN:// 其他设备登录~回退登录页
                        EventBus.getDefault().postSticky(new OwnerLoginEvent(1));
                        break;
                }
                // onError still runs after the side effects above, except for code 40106, which is
                // not reported.
                if (CODE_JUSTNOW_REFRESH_TOKEN != code) {
                    onError(code, msg);
                }
            }
        } catch (Exception e) {
            // Subclass onSuccess and onError also run inside this try, so an exception thrown from
            // them also arrives in onFailure.
            if (!AppConfig.getInstance().isBuildRelease()) {
                RequestFailException requestFailException = wrapException(call, e);
                if (requestFailException != null) {
                    ToastUtils.error(requestFailException.getMessage(), Toast.LENGTH_LONG);
                }
            }
            onFailure(e);
        }
    }
    @Override
    public void onFailure(Call<Res> call, Throwable t) {
        // A cancelled call returns quietly, and none of the hooks run.
        if (call != null && call.isCanceled()) {
            return;
        }
        LogHelper.e("Driver-" + getClass().getSimpleName(), t.toString());
        if (!AppConfig.getInstance().isBuildRelease()) {
            RequestFailException requestFailException = wrapException(call, t);
            if (requestFailException != null) {
                ToastUtils.error(requestFailException.getMessage(), Toast.LENGTH_LONG);
            }
        }
        onFailure(t);
    }

    public void onSuccess(JSONObject data) {
    }

    public void onError(int errorCode, String errorMsg) {
    }

    public void onFailure(Throwable t) {
    }

    /** 新建异常类 **/
    private RequestFailException wrapException(Call<Res> call, Throwable t) {
        // Returns null when there is nothing to describe, and the caller then skips the toast.
        if (call == null || t == null) {
            return null;
        }
        try {
            String url = call.request().url().toString();
            if (!TextUtils.isEmpty(url)) {
                // replaceAll treats the server address as a regular expression. If the rest does
                // not start with http, two cuts keep the part from the second slash on; for
                // example, "x/driver/order" becomes "driver/order" and then "/order". With no
                // slash left, substring(-1) throws, the catch below logs it and null is returned.
                url = url.replaceAll(ServerApiUrl.getInterfaceServerIP(), "");
                if (!url.startsWith("http")) {
                    url = url.substring(url.indexOf("/") + 1, url.length());
                    url = url.substring(url.indexOf("/"), url.length());
                }
            }
            String msg = t.getMessage();
            msg = "接口: " + url + "\n详情: " + msg;

            return new RequestFailException(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }

    /** 强制更新 **/
    private void forceUpdate() {
        // The update check is started on whichever activity is on top of ActivityStack at the
        // moment.
        Activity activity = ActivityStack.getInstance().currentActivity();
        UpdateUtil.checkUpdate(activity, true, true);
    }

    /**
     * token 过期或者失效
     */
    private boolean isErrorByToken(int code) {
        // True only for the expired, invalid or missing token codes.
        return  code == CODE_EXPIRED_TOKEN ||
                code == CODE_INVALID_TOKEN ||
                code == CODE_MISSINGCLAIM_TOKEN;
    }
}
