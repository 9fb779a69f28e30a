/*
 * Drives a scripted mock order through the driver app using static state. A selectable provider
 * builds each variant of the order. sendNewOrderPush pushes a new order, then chains delayed Rx
 * steps: an assign push when the provider has that state, auto-acceptance, execution start, and
 * opening the trip screen if one is not already on top. Each step replaces the shared current
 * order but keeps its id and order id. Later, changeOrderState reads the trip fragment's order
 * from the database and routes the typed state to the feedback screen, the order detail screen, a
 * cancel push or an in-place status refresh.
 */
package mock.bmkp.app.mockorder;

import static mock.bmkp.app.mockorder.MockConfig.TAG;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cyverio.dfcxdriver.beta.R;
import com.cyverio.dfcxdriver.beta.activity.order.BaseTripActivity;
import com.cyverio.dfcxdriver.beta.commonlib.AppConfig;
import com.cyverio.dfcxdriver.beta.commonlib.base.BaseApplication;
import com.cyverio.dfcxdriver.beta.commonlib.utils.ActivityStack;
import com.cyverio.dfcxdriver.beta.commonlib.utils.OrderUtils;
import com.cyverio.dfcxdriver.beta.fragment.order.BaseTripFragment;
import com.cyverio.dfcxdriver.beta.greendao.NewOrder;
import com.cyverio.dfcxdriver.beta.service.push.PushController;
import com.cyverio.imlibrary.utils.ToastUtils;
import com.cyverio.menusetting.driver.activity.MyScheduleActvitiy;
import com.cyverio.menusetting.driver.activity.OrderContentActivity;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import mock.bmkp.app.mockorder.provider.AbsOrderProvider;
import mock.bmkp.app.mockorder.provider.AppointedOrderProvider;
import mock.bmkp.app.mockorder.provider.GrabRealTimeOrderProvider;
import mock.bmkp.app.mockorder.provider.RealTimeOrderProvider;

public class MockManager {

    /**
     * Handler on the main looper. toast posts through it because it is called from delayed Rx
     * callbacks that do not run on the main thread.
     */
    private static Handler _Handler = new Handler(Looper.getMainLooper());
    /**
     * Added to the provider's id for each pushed order, then incremented. With a provider id of
     * 100, the first push gets 101 and the second gets 102.
     */
    private static int ID = 1;
    /**
     * Current mock order, shared by every step of the chain and by the navigation methods. Each
     * step replaces it with a new provider-built order that carries over the id and order id.
     */
    private static NewOrder _ORDER = null;
    /**
     * Order id of the open trip fragment, set by findBaseTripFragment. While it is -10999,
     * changeOrderState stops with a toast.
     */
    private static long _curTripOrderId = -10999;
    /**
     * Appointed orders are the default until setOrderGenerator picks another provider.
     */
    private static AbsOrderProvider _OrderProvider = new AppointedOrderProvider();

    /**
     * 0: {@link mock.bmkp.app.mockorder.provider.RealTimeOrderProvider}
     * 1: {@link mock.bmkp.app.mockorder.provider.GrabRealTimeOrderProvider}
     * 2: {@link mock.bmkp.app.mockorder.provider.AppointedOrderProvider}// 预约单
     * @param generatorType
     */
    public static void setOrderGenerator(int generatorType){
        if(generatorType == 0){
            _OrderProvider = new RealTimeOrderProvider();
        }else if(generatorType == 1){
            _OrderProvider = new GrabRealTimeOrderProvider();
        }else if(generatorType == 2){
            _OrderProvider = new AppointedOrderProvider();
        }
        // Type values other than 0, 1 and 2 leave the provider unchanged, but the current mock
        // order is still scheduled for deletion.
        Log.d(TAG, "_OrderGenerator="+_OrderProvider);
        deleteMockOrder();
    }

    public static void changeOrderState(int state) {
        // Needs an earlier findBaseTripFragment call that found an orderId argument, for example
        // through setPresenterImplByReflect.
        if (_curTripOrderId == -10999) {
            toast("error, mock 未获取到订单id");
            return;
        }
        NewOrder findNewOrder = BaseApplication.getInstance().getDbHelper().getNewOrderById(_curTripOrderId);
        Log.d(TAG, "changeOrderState findNewOrder = " + findNewOrder + " # _curTripOrderId = " + _curTripOrderId);
        if(findNewOrder == null){
            toast("error, mock 未获取到订单信息");
            return;
        }
        Log.d(TAG, "changeOrderState findNewOrder = " + findNewOrder+" #orderId = "+ findNewOrder.getOrderId());
        // The database copy becomes the current order, so the feedback, cancel and later
        // navigation steps use it.
        _ORDER = findNewOrder;

        // The branches are tested in this order, so a state the provider counts as both feedback
        // and complete goes to feedback.
        if(_OrderProvider.isFeedbackState(state)){
            toast("即将进入评论界面");
            gotoFeedbackActivity();
            deleteMockOrder();
        }else if(_OrderProvider.isCompleteState(state)){
            // This passes the order just read from the database.
            gotoOrderContentActivity(OrderContentActivity.class, findNewOrder);
            deleteMockOrder();
        }else if(_OrderProvider.isCancelState(state)){
            executeCancelOrder(state);
        }else{
            // Any other state is set on the loaded order and shown only when a trip activity is
            // the current activity.
            findNewOrder.setStatus(state);
            if (ActivityStack.getInstance().currentActivity() instanceof BaseTripActivity) {
                BaseTripActivity tripActivity = (BaseTripActivity) ActivityStack.getInstance().currentActivity();
                tripActivity.updateOrder(findNewOrder);
                tripActivity.refreshOrderAndView();
                // This lookup also refreshes _curTripOrderId from the fragment's arguments.
                BaseTripFragment baseTripFragment = findBaseTripFragment(tripActivity);
                baseTripFragment.refreshViewByStatus();
            }
        }
    }

    /**
     * 删除数据库以中的订单
     */
    private static void deleteMockOrder(){
        if(_ORDER != null){
            // Runs on an io thread one second later and deletes the order held when it is
            // scheduled.
            final NewOrder order = _ORDER;
            // Copying _ORDER into a local keeps the deletion on this order even if a later step
            // replaces _ORDER before the delay ends.
            Observable.just("").delay(1, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).subscribe(new Consumer<Object>() {
                @Override
                public void accept(Object o) {
                    BaseApplication.getInstance().getDbHelper().deleteNewOrderById(order.getIOrderId());
                }
            });
        }
    }

    public static void setPresenterImplByReflect(BaseTripActivity orderBaseTripActivity) {
        try {
            Log.d(TAG, "tripActivity = " + orderBaseTripActivity);
            BaseTripFragment tripFragment = findBaseTripFragment(orderBaseTripActivity);
            // Any exception from the lookup or from the provider's reflective setup is handled by
            // the catch below.
            _OrderProvider.setMockPresenterImplByReflect(tripFragment);
        } catch (Exception e) {
            // Release builds drop the error silently; other builds show a toast, log the error and
            // show a dialog with the message.
            if (AppConfig.getInstance().isBuildRelease()) {
                return ;
            }
            toast("反射出错拉,请检查");
            Log.e(TAG,"error",e);
            new AlertDialog.Builder(orderBaseTripActivity).
                    setMessage("反射出错啦，请检查" + e.getMessage()).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).show();
        }
    }

    private static BaseTripFragment findBaseTripFragment(BaseTripActivity tripActivity) {
        // fl_trip_content
        BaseTripFragment baseTripFragment = (BaseTripFragment) tripActivity.getSupportFragmentManager().findFragmentById(R.id.fl_trip_content);
        if (baseTripFragment != null &&  baseTripFragment.getArguments() != null) {
            // Falls back to -10999 when the arguments have no orderId. If the fragment or its
            // arguments are missing, the previous value is kept.
            _curTripOrderId = baseTripFragment.getArguments().getLong("orderId", -10999);
        }
        Log.d(TAG, "findBaseTripFragment = " + baseTripFragment);
        Log.d(TAG, "baseTripFragment find _curTripOrderId = " + _curTripOrderId);
        return baseTripFragment;
    }

    public static void sendNewOrderPush(Activity activity) {
        toast("创建订单中");
        NewOrder pushOrder = _OrderProvider.createPushOrder();
        pushOrder.setId(pushOrder.getId() + ID++);
        // Stored before the delayed push so the assign and accept steps can copy its id and order
        // id.
        _ORDER = pushOrder;
        Log.d(TAG, "@@Order = " + pushOrder + " @ orderId" + pushOrder.getId());
        Log.d(TAG, "@@orderId = " + pushOrder.getIOrderId() + "@ orderType" + pushOrder.getIOrderType() + " status=" +pushOrder.getIStatus());
        Log.d(TAG, "@@orderType = " + pushOrder.getIOrderType());
        Observable.just(pushOrder).delay(1, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).subscribe(new Observer<NewOrder>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(NewOrder newOrder) {
                Log.d(TAG, "@@createOrder onNext=" + newOrder);
                // 发送push
                _OrderProvider.sendPushNewOrder(newOrder);
                // Providers with an assign state get an extra assign push before acceptance; the
                // others go straight to acceptance.
                if(_OrderProvider.hasAssignState()){
                    executeAssignOrder();
                }else{
                    executePickedOrder();
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });

    }


    private static void executeAssignOrder(){
        toast("即将模拟指派订单");
        NewOrder assignOrder = _OrderProvider.createAssignOrder();
        // Carrying over the id and order id keeps every variant pointing at the same order.
        assignOrder.setId(_ORDER.getId());
        assignOrder.setOrderId(_ORDER.getOrderId());
        _ORDER = assignOrder;

        // A two-second gap between steps. With the one-second first push, the trip screen opens
        // about seven seconds after sendNewOrderPush when there is an assign step, and about five
        // seconds when there is not.
        Observable.just(assignOrder).delay(2, TimeUnit.SECONDS).subscribe(new Observer<NewOrder>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(NewOrder newOrder) {
                Log.d(TAG, "@@executeAssignOrder onNext=" + newOrder);
                PushController.getController().handleRealTimeOrderPush(newOrder);
                executePickedOrder();
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });

    }

    private static void executePickedOrder() {
        toast("即将自动确认该订单");
        NewOrder pickOrder = _OrderProvider.createAcceptOrder();
        pickOrder.setId(_ORDER.getId());
        pickOrder.setOrderId(_ORDER.getOrderId());
        _ORDER = pickOrder;

        Observable.just(pickOrder).delay(2, TimeUnit.SECONDS).subscribe(new Observer<NewOrder>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(NewOrder newOrder) {
                Log.d(TAG, "executePickedOrder onNext =" + newOrder);
                // The trip screen check runs two seconds after the provider starts executing the
                // order.
                _OrderProvider.startExecutingOrder(newOrder);
                executeGotoTripMapActivityIfRequired();
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    private static void executeGotoTripMapActivityIfRequired() {
        toast("走单界面检查中....");
        // _ORDER is emitted only to drive the delay; gotoTripMapActivity reads the static field
        // again when the delay ends.
        Observable.just(_ORDER).delay(2, TimeUnit.SECONDS).subscribe(new Observer<NewOrder>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(NewOrder value) {
                gotoTripMapActivity();
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });

    }

    private static void executeCancelOrder(int state) {
        toast("即将取消订单");
        // Unlike the other steps, this cancel order is not stored in _ORDER, so the current order
        // keeps its previous status.
        NewOrder cancelOrder = _OrderProvider.createOrderDetail();
        cancelOrder.setStatus(state);
        cancelOrder.setId(_ORDER.getId());
        cancelOrder.setOrderId(_ORDER.getOrderId());

        Observable.just(cancelOrder).delay(2, TimeUnit.SECONDS).subscribe(new Observer<NewOrder>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(NewOrder value) {
                Log.d(TAG, "onNext=" + value);
                _OrderProvider.startPushCancelOrder(value);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    public static void gotoTripMapActivity() {
        NewOrder order = _ORDER;
        // Sets the order id from getIOrderId before the redirect.
        order.setOrderId(_ORDER.getIOrderId());
        // Redirects only when the top activity is not a trip activity.
        if (!(ActivityStack.getInstance().currentActivity() instanceof BaseTripActivity)) {
            OrderUtils.redirectToTripActivity(ActivityStack.getInstance().currentActivity(), _ORDER);
        }
    }

    public static void gotoFeedbackActivity() {
        Bundle bundle = new Bundle();
        // The feedback screen is opened by its route path, with the current order, its owner and
        // the schedule activity's simple name as extras.
        bundle.putSerializable("order", _ORDER);
        bundle.putSerializable("owner", _ORDER.getOwner());
        bundle.putSerializable("from", MyScheduleActvitiy.class.getSimpleName());
        Postcard postcard = ARouter.getInstance().build("/NewDriver/FeedbackActivity").with(bundle);
        postcard.navigation();

    }

    public static void gotoOrderContentActivity(Class activityClass, NewOrder order) {
        // The intent is started from whichever activity is on top of the app's activity stack.
        Activity activity = ActivityStack.getInstance().currentActivity();
        Intent intent = new Intent();
        // The id is sent as a string; the order and its owner go in as separate extras.
        intent.putExtra("id", String.valueOf(order.getId()));
        intent.putExtra("appointType", OrderUtils.getOrderAppointType(order));
        intent.putExtra("order", order);
        intent.putExtra("data", "");
        intent.putExtra("order_owner", order.getOwner());
        intent.setClass(activity, activityClass);
        activity.startActivity(intent);
    }

    private static void toast(final String message) {
        _Handler.post(new Runnable() {
            @Override
            public void run() {
                ToastUtils.success(BaseApplication.getInstance(), message);
            }
        });
    }
}
