/*
 * Binds PhoneDetailModel items into simple two-column rows of name and value, reusing a recycled
 * row when one is passed in and inflating row_phone_detay_item otherwise.
 */
package com.lantator.myandroid.Adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantator.myandroid.Models.PhoneDetailModel;
import com.lantator.myandroid.R;

import java.util.List;

public class PhoneDetailAdapter extends ArrayAdapter<PhoneDetailModel> {
    private List<PhoneDetailModel> list ;
    private SparseBooleanArray mSelectedItemsIds;

    public PhoneDetailAdapter(Context context, int resource, List<PhoneDetailModel> list) {
        super(context, resource, list);
        // Keeps the same object given to super, so changing it changes the rows shown.
        this.list = list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row = (LinearLayout)convertView;
        if(row == null) {
            LayoutInflater li = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = (LinearLayout) li.inflate(R.layout.row_phone_detay_item, null);
        }
        // The two text views are looked up again on every call because the row keeps no holder.
        TextView tvName = (TextView) row.findViewById(R.id.tvName);
        TextView tvValue = (TextView) row.findViewById(R.id.tvValue);

        tvName.setText(getItem(position).getName());
        tvValue.setText(getItem(position).getValue());
        return row;
    }
}
