/*
 * View callback with a single hook, onDriverDataError, for reporting a problem with driver data.
 */
package com.cyverio.dfcxdriver.beta.activity.order.view;

public interface IHomeView {

    void onDriverDataError();
}
