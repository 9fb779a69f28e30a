package com.cyverio.dfcxdriver.beta.fragment.order.presenter;

/**
 * A presenter reports to one view. viewAttach gives it the view; after viewDetach replies that
 * arrive later reach no view.
 */
public interface IBasePresenter<V> {
    void viewAttach(V view);

    void viewDetach();
}
