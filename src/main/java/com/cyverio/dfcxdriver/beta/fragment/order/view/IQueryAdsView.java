/*
 * Callback pair for an ads query: a list of HomeAds, or an error code and message.
 */
package com.cyverio.dfcxdriver.beta.fragment.order.view;

import com.cyverio.dfcxdriver.beta.model.HomeAds;

import java.util.List;

public interface IQueryAdsView {
    void queryAdsSuccess(List<HomeAds> homeAdsList);

    void queryAdsFail(int errorCode, String msg);
}
