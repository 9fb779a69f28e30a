/*
 * A row view for one station. It inflates popview_stations_item into itself, binds its three child
 * views with ButterKnife and fills them from a StationMode. The mode's type picks the indicator
 * icon and its arrived flag picks the status icon.
 */
package com.cyverio.dfcxdriver.beta.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyverio.dfcxdriver.beta.R;
import com.cyverio.dfcxdriver.beta.model.StationMode;

public class PopStationItemView extends LinearLayout {

    @BindView(R.id.iv_station_indicator)
    ImageView stationIndicator;
    @BindView(R.id.tv_station_name)
    TextView stationName;
    @BindView(R.id.iv_station_arrived)
    ImageView stationArrived;

    public PopStationItemView(Context context, StationMode mode) {
        super(context, null);
        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot true makes the inflated layout a child of this LinearLayout, so
        // ButterKnife.bind(this) can find the ids under this view.
        inflater.inflate(R.layout.popview_stations_item, this, true);
        ButterKnife.bind(this);
        setContent(mode);
    }

    private void setContent(StationMode mode) {
        // A null mode leaves the layout's own default images and text in place.
        if (mode == null) { return; }
        // Types 1, 2 and 3 pick icon_start2, icon_mid and icon_end. Any other value keeps whatever
        // indicator the layout set.
        switch (mode.getType()) {
            case 1:
                stationIndicator.setImageResource(R.drawable.icon_start2);
                break;
            case 2:
                stationIndicator.setImageResource(R.drawable.icon_mid);
                break;
            case 3:
                stationIndicator.setImageResource(R.drawable.icon_end);
                break;
        }
        stationName.setText(mode.getName());
        if (mode.isArrived()) {
            stationArrived.setImageResource(R.drawable.complete);
        } else {
            stationArrived.setImageResource(R.drawable.undone);
        }
    }
}
