/*
 * View callback that receives the parsed list of Favourable items to display.
 */
package com.cyverio.dfcxdriver.beta.activity.order.view;

import com.cyverio.dfcxdriver.beta.model.Favourable;

import java.util.List;

public interface ILatestActivityView {

    void showLatestActivity(List<Favourable> favourableList);
}
