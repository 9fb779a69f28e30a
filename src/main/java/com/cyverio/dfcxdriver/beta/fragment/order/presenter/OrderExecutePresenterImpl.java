/*
 * Turns each trip step of an order into one server request, and gives the reply to whichever view
 * is attached when that reply comes back. Every request carries the token saved in preferences.
 * The inner StepCallback holds the shared rule: it reads the mView field at reply time, skips
 * delivery when mView is null, and passes success or error to two per-step hooks. Call viewAttach
 * before any request whose reply should be shown.
 */
package com.cyverio.dfcxdriver.beta.fragment.order.presenter;

import com.cyverio.dfcxdriver.beta.commonlib.retrofit.CallbackHandler;
import com.cyverio.dfcxdriver.beta.fragment.order.view.IOrderExecuteView;
import com.cyverio.dfcxdriver.beta.utills.HelperUtil;
import com.cyverio.dfcxdriver.beta.utills.ParseUtil;

import org.json.JSONObject;

/**
 * Sends each trip step to the server: handleOrder → startOrder (an appointment order sets off),
 * arrivedStart → arrivedBeg, gotoEnd → handleOrder (the passenger is on board), arrivedEnd →
 * arrivedEnd. A server error reaches the view's Fail method with its code and message, a failed
 * request with CallbackHandler.ERROR_CODE. Replies after viewDetach are dropped.
 */
public class OrderExecutePresenterImpl extends HelperUtil implements IOrderExecutePresenter {

    /**
     * Set by viewAttach and cleared by viewDetach, and read only when a reply arrives. A view
     * attached after a request was sent still gets that request's reply.
     */
    private IOrderExecuteView mView;

    @Override
    public void viewAttach(IOrderExecuteView view) {
        mView = view;
    }

    @Override
    public void viewDetach() {
        mView = null;
    }

    /**
     * Sends the order id and pay type unchanged; on success the reply body is not read.
     */
    @Override
    public void handleOrder(long mOrderId, int llPayType) {
        getApi().startOrder(getPreferenceHelper().getToken(), mOrderId, llPayType, new StepCallback() {
            @Override
            void succeed(IOrderExecuteView view, JSONObject response) {
                view.handleOrderSucceed();
            }

            @Override
            void fail(IOrderExecuteView view, int code, String msg) {
                view.handleOrderFail(code, msg);
            }
        });
    }

    @Override
    public void arrivedStart(long mOrderId, int llPayType) {
        getApi().arrivedBeg(getPreferenceHelper().getToken(), mOrderId, llPayType, new StepCallback() {
            @Override
            void succeed(IOrderExecuteView view, JSONObject response) {
                view.arrivedStartSucceed();
            }

            @Override
            void fail(IOrderExecuteView view, int code, String msg) {
                view.arrivedStartFail(code, msg);
            }
        });
    }

    @Override
    public void gotoEnd(long mOrderId, int llPayType) {
        getApi().handleOrder(getPreferenceHelper().getToken(), mOrderId, llPayType, new StepCallback() {
            @Override
            void succeed(IOrderExecuteView view, JSONObject response) {
                view.gotoEndSucceed();
            }

            @Override
            void fail(IOrderExecuteView view, int code, String msg) {
                view.gotoEndFail(code, msg);
            }
        });
    }

    /**
     * Only this step and the two fee queries read the reply body; the other steps report success
     * with no data.
     */
    @Override
    public void arrivedEnd(long mOrderId, int llPayType) {
        getApi().arrivedEnd(getPreferenceHelper().getToken(), mOrderId, llPayType, new StepCallback() {
            @Override
            void succeed(IOrderExecuteView view, JSONObject response) {
                // The bill is read from "order"; without it the view gets null.
                view.arrivedEndSucceed(ParseUtil.parseCarBill(response));
            }

            @Override
            void fail(IOrderExecuteView view, int code, String msg) {
                view.arrivedEndFail(code, msg);
            }
        });
    }

    @Override
    public void getOrderCostDetail(long mOrderId, int llPayType) {
        // No fee changes are sent, so the server gives the bill as it stands.
        getApi().getOrderCostDetail(getPreferenceHelper().getToken(), mOrderId, llPayType, null, null, null,
                new StepCallback() {
                    @Override
                    void succeed(IOrderExecuteView view, JSONObject response) {
                        view.getOrderCostDetailSucceed(ParseUtil.parseCarBillFromOrderCost(response));
                    }

                    @Override
                    void fail(IOrderExecuteView view, int code, String msg) {
                        view.getOrderCostDetailFail(code, msg);
                    }
                });
    }

    @Override
    public void getCurrentCost(long orderId, int carType) {
        // The view has no failure callback for the fee: on failure it keeps waiting for the next
        // fee (RealTimeCostEvent from polling).
        getApi().getCurrentCost(getPreferenceHelper().getToken(), orderId, carType, new StepCallback() {
            @Override
            void succeed(IOrderExecuteView view, JSONObject response) {
                view.getCurrentCostSucceed(ParseUtil.parseCurrentCost(response));
            }

            @Override
            void fail(IOrderExecuteView view, int code, String msg) {
            }
        });
    }

    /**
     * Inner rather than static, so each callback sees the presenter's current mView; a subclass
     * supplies only what the view should receive.
     */
    abstract class StepCallback extends CallbackHandler {
        abstract void succeed(IOrderExecuteView view, JSONObject response);

        abstract void fail(IOrderExecuteView view, int code, String msg);

        @Override
        public void onSuccess(JSONObject response) {
            // The base handler runs first for every outcome, before the view hears of it.
            super.onSuccess(response);
            // Checked at reply time: after viewDetach the reply is used up and neither hook runs.
            if (mView != null) {
                succeed(mView, response);
            }
        }

        @Override
        public void onError(int errorCode, String errorMsg) {
            super.onError(errorCode, errorMsg);
            // Server errors pass the code and message to the view exactly as received.
            if (mView != null) {
                fail(mView, errorCode, errorMsg);
            }
        }

        @Override
        public void onFailure(Throwable t) {
            super.onFailure(t);
            if (mView != null) {
                // A request that got no server reply has no code of its own, so it reports
                // ERROR_CODE. Throwable.getMessage may return null, so the view can get a null
                // message.
                fail(mView, ERROR_CODE, t.getMessage());
            }
        }
    }
}
