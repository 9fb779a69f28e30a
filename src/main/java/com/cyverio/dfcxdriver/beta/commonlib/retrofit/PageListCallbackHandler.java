/*
 * A Retrofit callback for paged lists. It turns the Res data into a JSONObject, reads pageCount,
 * decides whether the page just loaded is the last one and calls onSuccess. Server error codes
 * become sticky EventBus events or a forced update check. Subclasses supply isRefresh and
 * getCurrentPage and override onSuccess and onFailure(Throwable, int), both of which do nothing by
 * default. A missing body, a parse error or an exception thrown inside a callback all end in
 * onFailure, while cancelled calls are dropped.
 */
package com.cyverio.dfcxdriver.beta.commonlib.retrofit;

import com.cyverio.dfcxdriver.beta.commonlib.event.OwnerFreezeEvent;
import com.cyverio.dfcxdriver.beta.commonlib.event.OwnerLoginEvent;
import com.cyverio.dfcxdriver.beta.commonlib.event.OwnerOffLineEvent;
import com.cyverio.dfcxdriver.beta.commonlib.utils.ActivityStack;
import com.cyverio.dfcxdriver.beta.commonlib.utils.GsonHelper;
import com.cyverio.dfcxdriver.beta.commonlib.utils.LogHelper;
import com.cyverio.dfcxdriver.beta.commonlib.utils.UpdateUtil;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class PageListCallbackHandler implements Callback<Res> {
  /**
   * Result codes compared with Res.getCode() in onError. Codes outside this set are ignored there.
   */
  private static final int CODE_EXPIRED_TOKEN = 40105;//刷新令牌过期
  private static final int CODE_INVALID_TOKEN = 40101;//无效的令牌
  private static final int CODE_MISSINGCLAIM_TOKEN = 40107;//令牌里面运营商信息为空
  private static final int CODE_FORCE_UPDATE = 40108;//强制升级
  private static final int CODE_OTHER_LOGIN = 40109;//其他人在其他设备上登陆
  private static final int CODE_ACCOUNT_FREEZE = 40030;//账户被冻结
  private static final int CODE_DEVICE_FREEZE = 40031;//设备被冻结
  private static final int CODE_OFF_LINE = 40033;//司机已下线

  /**
   * 下线。。冻结
   * @param code 状态码
   * @param msg 错误信息
   * @param currentPage 当前页
   */
  public void onError(int code, String msg, int currentPage) {
    // EventBus keeps the last sticky event of each type, so a subscriber registered later still
    // receives it. An unlisted code posts nothing and calls nothing.
    switch (code){
      case CODE_OTHER_LOGIN:
        EventBus.getDefault().postSticky(new OwnerLoginEvent(1));
        break;
      case CODE_OFF_LINE:
        EventBus.getDefault().postSticky(new OwnerOffLineEvent(msg));
        break;
      case CODE_ACCOUNT_FREEZE:
        EventBus.getDefault().postSticky(new OwnerFreezeEvent(1,msg));
        break;
      case CODE_DEVICE_FREEZE:
        EventBus.getDefault().postSticky(new OwnerFreezeEvent(2,msg));
        break;
      case CODE_INVALID_TOKEN:
      case CODE_EXPIRED_TOKEN:
      case CODE_MISSINGCLAIM_TOKEN:
        // All three token codes post the same OwnerLoginEvent(2), while a login on another device
        // posts 1.
        EventBus.getDefault().postSticky(new OwnerLoginEvent(2));
        break;
      case CODE_FORCE_UPDATE:
        forceUpdate();
        break;
    }

  }

  @Override public void onResponse(Call<Res> call, Response<Res> response) {
    Res res = response.body();
    // Retrofit returns a null body for non-2xx HTTP responses, and a converter may also yield
    // null. Both cases go to onFailure instead of onSuccess.
    if (res == null) {
      onFailure(new NullResponseException("\u670d\u52a1\u5668\u5185\u90e8\u9519\u8bef\uff01"), getCurrentPage());
      return;
    }
    LogHelper.info("======",
            String.valueOf("hashCode:" + hashCode()) + ",end1:" + System.nanoTime() + ",byte:" + res.toString().getBytes().length);
    try {
      JSONObject data;
      if (res.getData() != null) {
        // The data is round-tripped through Gson to JSON text so org.json can read it whatever its
        // Java type. Data that does not serialize to a JSON object makes the constructor throw,
        // which lands in the catch.
        data = new JSONObject(GsonHelper.getInstance().getGson().toJson(res.getData()));
      } else {
        data = new JSONObject();
      }

      int pageCount;
      // A response without pageCount counts as one page, so a refresh then reports isLastPage as
      // true.
      if (data.has("pageCount")) {
        pageCount = data.getInt("pageCount");
      } else {
        pageCount = 1;
      }
      if (res.isSuccess()) {
        //刷新
        if (isRefresh()) {
          // On refresh the page index passed on is always 0, and the list is last only when
          // exactly one page exists.
          if(pageCount==1){
            onSuccess(data, 0,pageCount, isRefresh(),true);
          }else{
            onSuccess(data, 0,pageCount, isRefresh(),false);
          }
          //加载更多
        } else {
          // For load-more, the page is last when pageCount equals getCurrentPage() + 1. With
          // currentPage 2 and pageCount 3, 3 == 3 gives true; with currentPage 1 it gives false.
          if(pageCount == getCurrentPage()+1){
            onSuccess(data, getCurrentPage(),pageCount, isRefresh(),true);
          }else{
            onSuccess(data, getCurrentPage(),pageCount, isRefresh(),false);
          }
        }

      } else {
        // When isSuccess is false, the server code and message go to onError, not onFailure.
        onError(res.getCode(), res.getMsg(), getCurrentPage());
      }
    } catch (Exception e) {
      // Also catches anything thrown by a subclass's onSuccess or onError, and reports it before
      // logging.
      onFailure(e, getCurrentPage());
      LogHelper.e("BMKPDriver-" + getClass().getSimpleName(), e.toString());
    }
  }

  @Override public void onFailure(Call<Res> call, Throwable t) {
    //此处逻辑的目的是为了取消的时候,不叫数据错误产生.
    if (call != null && call.isCanceled()) {
      return;
    }
    LogHelper.e("BMKPDriver-" + getClass().getSimpleName(), t.toString());
    // The page index is read when the failure arrives, not when the request was sent.
    onFailure(t, getCurrentPage());
  }

  /**
   * 处理失败情况
   *
   * @param t 错误
   * @param currentPage 当前页
   */
  public void onFailure(Throwable t, int currentPage) {
  }

  /**
   * 处理成功情况
   *
   * @param data 数据
   * @param currentPage 当前页
   */
  public void onSuccess(JSONObject data, int currentPage,int pageCount, boolean isrefresh, boolean isLastPage) {

  }


  /**
   * Read each time a response arrives, so the value at that moment decides between the refresh and
   * load-more paths.
   */
  public abstract boolean isRefresh();

  public abstract int getCurrentPage();


  /**
   * token相关错误
   *
   * @return 是否由于token不正确
   */
  private boolean isErrorByToken(int code) {
    // Returns true for exactly the three codes that onError maps to OwnerLoginEvent(2).
    switch (code) {
      case CODE_EXPIRED_TOKEN:
      case CODE_INVALID_TOKEN:
      case CODE_MISSINGCLAIM_TOKEN:
        return true;
      default:
        return false;
    }

  }

  /**
   * 强制更新版本
   *
   */
  private void forceUpdate(){
    // Checks for an update against whatever activity is on top of the stack when the error
    // arrives, with both flags set to true.
    UpdateUtil.checkUpdate(ActivityStack.getInstance().currentActivity(),true,true);
  }
}
