/*
 * Stands in for the order-execute presenter and answers each request at once, on the caller's
 * thread, through callbacks on the attached view. Where the view expects data, it hands over a
 * bill or trip info generated by ObjectGenerator. mRequestVal is private and set only to true in
 * the constructor, so the success branch is the one taken. Order ids, pay types and car types are
 * ignored.
 */
package mock.bmkp.app.mockorder;

import com.cyverio.dfcxdriver.beta.fragment.order.presenter.IOrderExecutePresenter;
import com.cyverio.dfcxdriver.beta.fragment.order.view.IOrderExecuteView;
import com.cyverio.dfcxdriver.beta.utills.HelperUtil;

import mock.bmkp.app.mockorder.provider.ObjectGenerator;

@MockTest
public class Mock_OrderExecutePresenterImpl extends HelperUtil implements IOrderExecutePresenter {

    private IOrderExecuteView mView;
    private boolean mRequestVal;

    public Mock_OrderExecutePresenterImpl() {
        mRequestVal = true;
    }

    @Override
    public void viewAttach(IOrderExecuteView view) {
        mView = view;
    }

    @Override
    public void viewDetach() {
        // After detaching, any request would dereference a null mView, so requests belong between
        // viewAttach and viewDetach.
        mView = null;
    }

    @Override
    public void handleOrder(long mOrderId, int llPayType) {
        if (mRequestVal) {
            mView.handleOrderSucceed();
        } else {
            mView.handleOrderFail(-1, "MockTest");
        }
    }

    @Override
    public void arrivedStart(long mOrderId, int llPayType) {
        if (mRequestVal) {
            mView.arrivedStartSucceed();
        } else {
            mView.arrivedStartFail(-1, "MockTest");
        }
    }

    @Override
    public void gotoEnd(long mOrderId, int llPayType) {
        if (mRequestVal) {
            mView.gotoEndSucceed();
        } else {
            mView.gotoEndFail(-1, "MockTest");
        }
    }

    @Override
    public void arrivedEnd(long mOrderId, int llPayType) {
        if (mRequestVal) {
            // Each call builds a new bill through ObjectGenerator; getOrderCostDetail does the
            // same.
            mView.arrivedEndSucceed(ObjectGenerator.createCarBill());
        } else {
            mView.arrivedEndFail(-1, "MockTest");
        }
    }

    @Override
    public void getOrderCostDetail(long mOrderId, int llPayType) {
        if (mRequestVal) {
            mView.getOrderCostDetailSucceed(ObjectGenerator.createCarBill());
        } else {
            mView.getOrderCostDetailFail(-1, "MockTest");
        }
    }

    @Override
    public void getCurrentCost(long orderId, int carType) {
        // Unlike the other requests, this one has no failure callback.
        if (mRequestVal) {
            mView.getCurrentCostSucceed(ObjectGenerator.createOrderTripInfo());
        }
    }
}
