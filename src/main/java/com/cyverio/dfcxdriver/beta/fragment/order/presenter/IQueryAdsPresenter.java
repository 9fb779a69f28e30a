/*
 * Contract for loading the home page ads and handing them to an IQueryAdsView.
 */
package com.cyverio.dfcxdriver.beta.fragment.order.presenter;

import com.cyverio.dfcxdriver.beta.fragment.order.view.IQueryAdsView;

public interface IQueryAdsPresenter extends IBasePresenter<IQueryAdsView> {
    void queryAds();
}
