/*
 * Assigns the three station-row child views to the matching PopStationItemView fields by id, and
 * clears them on unbind. ButterKnife.bind(this) in PopStationItemView resolves to this class by
 * its name.
 */
package com.cyverio.dfcxdriver.beta.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyverio.dfcxdriver.beta.R;

public class PopStationItemView_ViewBinding implements Unbinder {
    private PopStationItemView target;

    public PopStationItemView_ViewBinding(PopStationItemView target) {
        // Searches the target itself, which fits a custom view that inflated its layout into
        // itself.
        this(target, target);
    }

    public PopStationItemView_ViewBinding(PopStationItemView target, View source) {
        this.target = target;

        // If an id is missing or has another type, findRequiredViewAsType throws an exception
        // naming the field instead of leaving the field null.
        target.stationIndicator = Utils.findRequiredViewAsType(source, R.id.iv_station_indicator, "field 'stationIndicator'", ImageView.class);
        target.stationName = Utils.findRequiredViewAsType(source, R.id.tv_station_name, "field 'stationName'", TextView.class);
        target.stationArrived = Utils.findRequiredViewAsType(source, R.id.iv_station_arrived, "field 'stationArrived'", ImageView.class);
    }

    @Override
    public void unbind() {
        PopStationItemView target = this.target;
        // target is cleared before the fields, so a second unbind throws instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.stationIndicator = null;
        target.stationName = null;
        target.stationArrived = null;
    }
}
