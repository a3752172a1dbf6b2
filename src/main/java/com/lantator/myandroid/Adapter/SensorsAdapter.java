/*
 * Binds sensor records to list rows, showing each record's name and vendor in two text views. For
 * each position, getView reuses a recycled row or inflates a new one, then fills it from the
 * record at that position.
 */
package com.lantator.myandroid.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lantator.myandroid.Models.SensorsModel;
import com.lantator.myandroid.R;

import java.util.List;

public class SensorsAdapter extends ArrayAdapter<SensorsModel> {
    private List<SensorsModel> list;

    public SensorsAdapter(Context context, int resource, List<SensorsModel> objects) {
        super(context, resource, objects);

        this.list = objects;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is, so the row layout's root must be a RelativeLayout or
        // this cast fails.
        RelativeLayout viewInflated = (RelativeLayout) convertView;

        if (viewInflated == null) {
            LayoutInflater layoutInflater = (LayoutInflater) parent.getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            viewInflated = (RelativeLayout) layoutInflater
                    .inflate(R.layout.row_sensors_item, null);
        }

        // Both text views are looked up again on every call, because the row keeps no cached
        // references to them.
        final TextView tvName = viewInflated
                .findViewById(R.id.tvSensorsName);
        final TextView tvVendor = viewInflated
                .findViewById(R.id.tvSensorsVendor);

        tvName.setText(getItem(position).getName());
        tvVendor.setText(getItem(position).getVendor());

        return viewInflated;
    }
}
