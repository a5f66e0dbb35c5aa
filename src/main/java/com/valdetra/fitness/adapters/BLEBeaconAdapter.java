/*
 * Shows heart-rate beacons in a list, one row per HeartRateBeaconModel held in the ArrayAdapter's
 * own storage. Each row gets the beacon's name, address, heart rate and signal strength, with the
 * two numbers written as plain decimal text.
 */
package com.valdetra.fitness.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.valdetra.fitness.R;
import com.valdetra.fitness.models.HeartRateBeaconModel;

public class BLEBeaconAdapter extends ArrayAdapter<HeartRateBeaconModel> {

    private final LayoutInflater mInflater;

    public BLEBeaconAdapter(Context context) {
        super(context, android.R.layout.simple_list_item_2);
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // General ListView optimization code.
        View view;

        // A fresh row is inflated only when the list offers no recycled one. Inflating against
        // parent without attaching gives the row the parent's layout parameters while leaving the
        // ListView to add the row itself.
        if (convertView == null) {
            view = mInflater.inflate(R.layout.list_item_layout_multitraining, parent, false);

        }
        else {
            view = convertView;
        }

        HeartRateBeaconModel beacon = getItem(position);

        TextView nameView = (TextView) view.findViewById(R.id.multitraining_titel_list_item);
        nameView.setText(beacon.getName());

        TextView heartRateView = (TextView) view.findViewById(R.id.tv_training_heartrate_multi);
        // %d writes the number with no grouping, so a heart rate of 72 shows as "72".
        heartRateView.setText(String.format("%d", beacon.getHeartRate()));

        TextView addressView = (TextView) view.findViewById(R.id.multitraining_titel_list_adress);
        addressView.setText(beacon.getAddress());

        TextView rssiView = (TextView) view.findViewById(R.id.tv_training_unit_heartrate_multi);
        // The signal value goes into the view with the heart-rate unit id, so that view shows the
        // signal number.
        rssiView.setText(String.format("%d", beacon.getSignal()));

        return  view;
    }

}
