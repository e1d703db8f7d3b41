/*
 * A row view that inflates location_item into itself and exposes the location text and the jumper
 * image as public fields for the caller to fill.
 */
package com.obdario.view.custom;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdario.R;

public class LocationItem extends RelativeLayout {

    public TextView mLocation;
    public ImageView mJumper;

    public LocationItem(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.location_item, this);
        mJumper = findViewById(R.id.jumper);
        mLocation = findViewById(R.id.location);
    }
}
