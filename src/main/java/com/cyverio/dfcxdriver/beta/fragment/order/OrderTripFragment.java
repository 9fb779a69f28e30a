/*
 * Drives a single order through its trip stages with a sliding button. When the button reaches
 * state 2, the order's status decides which presenter request to send. Each success callback
 * stores the new status locally, writes a driver log, speaks a prompt and shows a success dialog;
 * closing that dialog refreshes the button and tells the host view. The order is loaded from the
 * database by the "orderId" argument in onCreateView and reloaded in onResume. Event handlers for
 * cancellation or change of the same order show a dialog that deletes the order and returns home,
 * and cost events fill in the fare on the button. Status moves 2 → 3 (arrivedStart) → 5 (gotoEnd)
 * → 6 or 53 (arrivedEnd).
 */
package com.cyverio.dfcxdriver.beta.fragment.order;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyverio.dfcxdriver.beta.R;
import com.cyverio.dfcxdriver.beta.activity.order.view.IOrderTripView;
import com.cyverio.dfcxdriver.beta.commonlib.event.CancelOrderEvent;
import com.cyverio.dfcxdriver.beta.commonlib.event.ChangeOrderEvent;
import com.cyverio.dfcxdriver.beta.commonlib.model.IOrder;
import com.cyverio.dfcxdriver.beta.commonlib.utils.BigDecimalUtil;
import com.cyverio.dfcxdriver.beta.commonlib.utils.EventUtil;
import com.cyverio.dfcxdriver.beta.commonlib.utils.OrderUtils;
import com.cyverio.dfcxdriver.beta.commonlib.utils.TTSUtils;
import com.cyverio.dfcxdriver.beta.commonlib.utils.ToastUtils;
import com.cyverio.dfcxdriver.beta.commonlib.widget.SlidingButton;
import com.cyverio.dfcxdriver.beta.event.BDLocWorkStatusEvent;
import com.cyverio.dfcxdriver.beta.event.RealTimeCostEvent;
import com.cyverio.dfcxdriver.beta.fragment.order.presenter.IOrderExecutePresenter;
import com.cyverio.dfcxdriver.beta.fragment.order.presenter.IUpdateWorkStatusPresenter;
import com.cyverio.dfcxdriver.beta.fragment.order.presenter.OrderExecutePresenterImpl;
import com.cyverio.dfcxdriver.beta.fragment.order.presenter.UpdateWorkStatusPresenterImpl;
import com.cyverio.dfcxdriver.beta.fragment.order.view.IOrderExecuteView;
import com.cyverio.dfcxdriver.beta.fragment.order.view.IUpdateWorkStatusView;
import com.cyverio.dfcxdriver.beta.greendao.Driver;
import com.cyverio.dfcxdriver.beta.greendao.NewOrder;
import com.cyverio.dfcxdriver.beta.model.CarBill;
import com.cyverio.dfcxdriver.beta.model.OrderTripInfo;
import com.cyverio.widgetlibrary.dialog.SweetAlertDialog;

public class OrderTripFragment extends BaseTripFragment implements SlidingButton.OnStateChangedListener, IOrderExecuteView, IUpdateWorkStatusView {

    @BindView(R.id.sliding_button)
    SlidingButton slidingButton;
    @BindView(R.id.bottom_view)
    View bottomView;

    /**
     * Working copy of the order. It is replaced by a fresh database copy in onResume and on
     * cancellation, and it is null when the argument id has no stored row.
     */
    private NewOrder mOrder;

    private IOrderExecutePresenter mOrderExecutePresenter;
    private IUpdateWorkStatusPresenter mUpdateWorkStatusPresenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters here: views are bound before initSlidingButton uses slidingButton, and
        // initData loads mOrder before refreshViewByStatus reads it.
        final View view = inflater.inflate(R.layout.view_order_trip_fragment, container, false);
        ButterKnife.bind(this, view);
        attachPresenter();
        initSlidingButton();
        initData();
        refreshViewByStatus();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshOrderAndView();
    }

    /**
     * Reloads by id so changes saved elsewhere show up; if the row is gone the old copy and view
     * are kept.
     */
    private void refreshOrderAndView() {
        if (mOrder == null)
            return;
        NewOrder newOrder = getNewOrderById(mOrder.getIOrderId());
        if (newOrder != null) {
            mOrder = newOrder;
            refreshViewByStatus();
        }
    }

    private void attachPresenter() {
        mOrderExecutePresenter = new OrderExecutePresenterImpl();
        mOrderExecutePresenter.viewAttach(this);
        mUpdateWorkStatusPresenter = new UpdateWorkStatusPresenterImpl();
        mUpdateWorkStatusPresenter.viewAttach(this);
    }

    private void detachPresenter() {
        if (mOrderExecutePresenter != null) {
            mOrderExecutePresenter.viewDetach();
        }

        if (mUpdateWorkStatusPresenter != null) {
            mUpdateWorkStatusPresenter.viewDetach();
        }
    }

    private void initData() {
        // Bundle.getLong gives 0 when the key is absent; an id with no stored order leads to an
        // error toast and the host activity finishing.
        long orderId = getArguments().getLong("orderId");
        mOrder = getNewOrderById(orderId);

        if (mOrder == null) {
            ToastUtils.error(getString(R.string.toast_order_data_error));
            getActivity().finish();
        }
    }

    private void initSlidingButton() {
        slidingButton.setOnStateChangedListener(this);
    }

    @Override
    public void onStateChanged(int state) {
        // Only state 2 from the slider sends a request; the success and failure callbacks later
        // set the button back to state 1.
        if (isVisible() && state == 2) {
            executeOrderApi();
        }
    }

    private void executeOrderApi() {
        // Statuses other than 2, 3 and 5 send no request.
        switch (mOrder.getIStatus()) {
            case 2:
                // For a normal appointment order in status 2 there are up to three slides. If the
                // driver is off work, the work status changes to 1 first, and its success callback
                // calls handleOrder. If the driver is working but the order has not been started,
                // handleOrder runs. Once started, arrivedStart runs. Every other order in status 2
                // goes straight to arrivedStart.
                if (OrderUtils.isNormalAppointOrder(mOrder)) {
                    //司机没有上班，先把司机状态改为上班
                    if (!getDriver().isWork()) {
                        mUpdateWorkStatusPresenter.updateWorkStatus(1);
                        //司机上班，且预约单处于待开始状态
                    } else if (!OrderUtils.isAppointOrderStartHandle(mOrder)) {
                        //订单掉起，开始出发
                        mOrderExecutePresenter.handleOrder(mOrder.getIOrderId(), mOrder.getIOrderAppointType());
                        //司机上班，且预约单非待开始状态
                    } else {
                        //已到上车点，开始行程
                        mOrderExecutePresenter.arrivedStart(mOrder.getIOrderId(), mOrder.getIOrderAppointType());
                    }
                } else {
                    //已到上车点，开始行程
                    mOrderExecutePresenter.arrivedStart(mOrder.getIOrderId(), mOrder.getIOrderAppointType());
                }
                break;
            case 3:
                mOrderExecutePresenter.gotoEnd(mOrder.getIOrderId(), mOrder.getIOrderAppointType());
                break;
            case 5:
                //开始结算确认
                mOrderExecutePresenter.arrivedEnd(mOrder.getIOrderId(), mOrder.getIOrderAppointType());
                break;
        }
    }

    @Override
    public void refreshViewByStatus() {
        if (mOrder == null)
            return;
        // The success callbacks hide bottomView while their dialog shows, and it is made visible
        // again here.
        bottomView.setVisibility(View.VISIBLE);
        switch (mOrder.getIStatus()) {
            case 2:
                // Status 2 shows flow0 for an appointment order not yet started and flow1 in every
                // other case.
                if (!OrderUtils.isNormalAppointOrder(mOrder)) {
                    slidingButton.setState(1);
                    slidingButton.setCenterText(getString(R.string.text_btn_flow1));
                    slidingButton.setRightLayoutVisibility(View.GONE);
                } else {
                    //预约单未处于“开始出发”状态
                    if (!OrderUtils.isAppointOrderStartHandle(mOrder)) {
                        slidingButton.setState(1);
                        slidingButton.setCenterText(getString(R.string.text_btn_flow0));
                        slidingButton.setRightLayoutVisibility(View.GONE);
                    } else {
                        slidingButton.setState(1);
                        slidingButton.setCenterText(getString(R.string.text_btn_flow1));
                        slidingButton.setRightLayoutVisibility(View.GONE);
                    }
                }
                slidingButton.setAnimEnabled(false);
                break;
            case 3:
                slidingButton.setState(1);
                slidingButton.setCenterText(getString(R.string.text_btn_flow2));
                slidingButton.setRightLayoutVisibility(View.GONE);
                slidingButton.setAnimEnabled(true);
                break;
            case 5:
                slidingButton.setState(1);
                slidingButton.setCenterText(getString(R.string.text_btn_flow3));
                slidingButton.setRightLayoutVisibility(View.VISIBLE);
                slidingButton.setTvRightVisibility(View.GONE);
                // Status 5 shows a loader on the right until a cost arrives; updateOrderFee stops
                // it.
                slidingButton.startRightLoadView();
                slidingButton.setAnimEnabled(false);
                // Requests the current cost each time this runs with status 5, including on every
                // onResume.
                mOrderExecutePresenter.getCurrentCost(mOrder.getIOrderId(), mOrder.getIOrderAppointType());
                break;
            case 53:
                slidingButton.setState(1);
                slidingButton.setCenterText(getString(R.string.tab_complete));
                slidingButton.setAnimEnabled(false);
                slidingButton.setEnabled(false);
                slidingButton.setRightLayoutVisibility(View.GONE);
                break;
        }
    }

    /**
     * Acts only while visible, and only when the event's order id matches the displayed order.
     */
    public void onEventMainThread(CancelOrderEvent event) {
        if (isVisible()) {
            EventUtil.removeEvent(event);
            IOrder order = event.order;
            //如果接收到的订单id等于该行程单的订单id，则订单是已被取消的
            if (mOrder != null && order != null && mOrder.getIOrderId() == order.getIOrderId()) {
                handleOrderCancel();
            }
        }
    }

    private void handleOrderCancel() {
        // Reloads the order so the cancel message uses the stored record; if the row is already
        // gone no dialog is shown and the chat is not ended.
        NewOrder order = getNewOrderById(mOrder.getIOrderId());
        if (order != null) {
            mOrder = order;
            String message = OrderUtils.getOrderCancelMsg(getContext(), mOrder);
            showInfoDialog(getString(R.string.dialog_zebra_tip), message, new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    sweetAlertDialog.dismissWithAnimation();
                    deleteOrder(mOrder);
                    toHomeActivity();
                    IOrderTripView orderTripView = getOrderTripView();
                    if (orderTripView != null) {
                        orderTripView.orderCanceled();
                    }
                }
            }, false);
            // The chat ends as soon as the dialog appears, not when it is confirmed.
            endChat(mOrder);
        }
    }

    public void onEventMainThread(ChangeOrderEvent event) {
        if (isVisible()) {
            EventUtil.removeEvent(event);
            if (mOrder != null && mOrder.getIOrderId() == event.orderId) {
                handleOrderChange();
            }
        }
    }

    /**
     * Speaks a prompt, then shows a dialog; unlike cancellation it does not reload the order
     * first, and the confirm steps are the same except the host gets orderChanged.
     */
    private void handleOrderChange() {
        TTSUtils.getInstance().playText(getString(R.string.text_order_change_by_walker));
        showInfoDialog(getString(R.string.dialog_zebra_tip), getString(R.string.dialog_order_change_content), new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismissWithAnimation();
                deleteOrder(mOrder);
                toHomeActivity();
                IOrderTripView orderTripView = getOrderTripView();
                if (orderTripView != null) {
                    orderTripView.orderChanged();
                }
            }
        }, false);
        endChat(mOrder);
    }

    /**
     * Runs without a visibility check; a null trip info is ignored in updateOrderFee.
     */
    public void onEventMainThread(RealTimeCostEvent event) {
        EventUtil.removeEvent(event);
        OrderTripInfo orderTripInfo = event.orderTripInfo;
        updateOrderFee(orderTripInfo);
    }

    @Override
    public void updateWorkStatusSucceed(int workStatus) {
        // Only a change to work status 1 is handled. The driver record is saved, a
        // BDLocWorkStatusEvent(1) is broadcast, and handleOrder finishes the first step of the
        // status-2 chain.
        if (isVisible() && workStatus == 1) {
            Driver driver = getDriver();
            driver.setWorkStatus(workStatus);
            updateDriver(driver);
            EventUtil.sendEvent(new BDLocWorkStatusEvent(1));
            mOrderExecutePresenter.handleOrder(mOrder.getIOrderId(), mOrder.getIOrderAppointType());
        }
    }

    @Override
    public void updateWorkStatusFail(int workStatus, int errorCode, String message) {
        if (isVisible()) {
            slidingButton.setState(1);
            ToastUtils.error(TextUtils.isEmpty(message) ? getString(R.string.toast_handle_failed) : message);
        }
    }

    @Override
    public void handleOrderSucceed() {
        if (isVisible()) {
            // Status stays 2; only the handle time (current epoch milliseconds) is stored, and the
            // refresh after the dialog picks the label from isAppointOrderStartHandle.
            mOrder.setHandleTime(System.currentTimeMillis());
            updateOrder(mOrder);
            // Each stage writes its own log code: 4 for handleOrder, 5 for arrivedStart, 6 for
            // gotoEnd, 7 for arrivedEnd.
            addDriverLog(4);
            bottomView.setVisibility(View.GONE);
            TTSUtils.getInstance().playText(getString(R.string.text_dialog_flow0));
            showSuccessDialog(getString(R.string.text_dialog_flow0), new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (isVisible()) {
                        refreshViewByStatus();
                        IOrderTripView orderTripView = getOrderTripView();
                        if (orderTripView != null) {
                            orderTripView.handleOrder();
                        }
                    }
                }
            });
        }
    }

    @Override
    public void handleOrderFail(int errorCode, String message) {
        if (isVisible()) {
            slidingButton.setState(1);
            ToastUtils.error(TextUtils.isEmpty(message) ? getString(R.string.toast_handle_failed) : message);
        }
    }

    @Override
    public void arrivedStartSucceed() {
        if (isVisible()) {
            addDriverLog(5);
            bottomView.setVisibility(View.GONE);
            TTSUtils.getInstance().playText(getString(R.string.text_dialog_flow1));
            // Status 3 is saved before the dialog, so the refresh when it closes shows the flow2
            // label.
            mOrder.setStatus(3);
            updateOrder(mOrder);
            showSuccessDialog(getString(R.string.text_dialog_flow1), new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (isVisible()) {
                        refreshViewByStatus();
                        IOrderTripView orderTripView = getOrderTripView();
                        if (orderTripView != null) {
                            orderTripView.arrivedStart();
                        }
                    }
                }
            });
        }
    }

    @Override
    public void arrivedStartFail(int errorCode, String message) {
        if (isVisible()) {
            slidingButton.setState(1);
            ToastUtils.error(TextUtils.isEmpty(message) ? getString(R.string.toast_handle_failed) : message);
        }
    }

    @Override
    public void gotoEndSucceed() {
        if (isVisible()) {
            addDriverLog(6);
            bottomView.setVisibility(View.GONE);
            TTSUtils.getInstance().playText(getString(R.string.text_dialog_flow2));
            // Status 5 is saved first, so the refresh when the dialog closes starts the loader and
            // requests the current cost.
            mOrder.setStatus(5);
            updateOrder(mOrder);
            showSuccessDialog(getString(R.string.text_dialog_flow2), new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (isVisible()) {
                        refreshViewByStatus();
                        IOrderTripView orderTripView = getOrderTripView();
                        if (orderTripView != null) {
                            orderTripView.gotoEnd();
                        }
                    }
                }
            });
        }
    }

    @Override
    public void gotoEndFail(int errorCode, String message) {
        if (isVisible()) {
            slidingButton.setState(1);
            ToastUtils.error(TextUtils.isEmpty(message) ? getString(R.string.toast_handle_failed) : message);
        }
    }

    @Override
    public void arrivedEndSucceed(final CarBill carBill) {
        if (isVisible()) {
            addDriverLog(7);
            bottomView.setVisibility(View.GONE);
            // Mini-app real-time and mini scan-QR orders become status 6, all others 53.
            if (OrderUtils.isMiNiAppRealTimeOrder(mOrder) || OrderUtils.isMiniScanQrOrder(mOrder)) {
                mOrder.setStatus(6);
            } else {
                mOrder.setStatus(53);
            }
            updateOrder(mOrder);
            endChat(mOrder);
            // True only for a non-null bill with status 53; only then is the prompt spoken. For
            // example, a normal order with a bill in status 53 is saved as 53 and goes to
            // settlement. The same order with a null bill is saved as 53 with no speech and opens
            // the detail screen with a null bill.
            final boolean isNewOrder = carBill != null && carBill.getStatus() == 53;
            final boolean finalIsNewOrder = isNewOrder;
            if (isNewOrder) {
                TTSUtils.getInstance().playText(getString(R.string.text_dialog_flow3));
            }
            showSuccessDialog(getString(R.string.text_dialog_flow3), new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (isVisible()) {
                        refreshViewByStatus();
                        // Settlement confirmation is opened for a bill in status 53 or for either
                        // mini order type; all other cases get the order detail screen.
                        if (finalIsNewOrder || OrderUtils.isMiNiAppRealTimeOrder(mOrder) || OrderUtils.isMiniScanQrOrder(mOrder)) {
                            toSettlementConfirmationActivity(carBill, mOrder);
                        } else {
                            toOrderDetailActivity(carBill, mOrder);
                        }

                        IOrderTripView orderTripView = getOrderTripView();
                        if (orderTripView != null) {
                            orderTripView.arrivedEnd(carBill);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void arrivedEndFail(int errorCode, String message) {
        if (isVisible()) {
            slidingButton.setState(1);
            ToastUtils.error(TextUtils.isEmpty(message) ? getString(R.string.toast_handle_failed) : message);
        }
    }

    @Override
    public void getCurrentCostSucceed(OrderTripInfo tripInfo) {
        if (isVisible()) {
            updateOrderFee(tripInfo);
            IOrderTripView orderTripView = getOrderTripView();
            if (orderTripView != null) {
                orderTripView.getCurrentCost(tripInfo);
            }
        }
    }

    private void updateOrderFee(OrderTripInfo tripInfo) {
        if (tripInfo == null)
            return;
        // Fills the button's format string with the total cost as text from keepTwoStr, then swaps
        // the loader for the text.
        String tag = String.format(getString(R.string.button_text_order_fee), BigDecimalUtil.keepTwoStr(tripInfo.getTotalCost()));
        slidingButton.stopRightLoadView();
        slidingButton.setTvRightVisibility(View.VISIBLE);
        slidingButton.setRightText(tag);
    }

    /**
     * These presenter callbacks are not used by this screen and are left empty.
     */
    @Override
    public void getOrderCostDetailSucceed(CarBill carBill) {}

    @Override
    public void getOrderCostDetailFail(int errorCode, String message) {}

    @Override
    public void queryCarStatusSucceed(int status, String message) {}

    @Override
    public void queryCarStatusFail(int errorCode, String message) {}

    @Override
    public void onDestroy() {
        // The base cleanup runs first (closes the dialog, clears the host callback), then both
        // presenters detach, then the loader stops.
        super.onDestroy();
        detachPresenter();
        stopLoadView();
    }

    private void stopLoadView() {
        slidingButton.stopRightLoadView();
    }
}
