/*
 * Binds RowItem entries to ListView rows that show an icon and a title. It uses the view-holder
 * pattern, so each recycled row keeps its looked-up child views in its tag.
 */
package com.lantator.myandroid.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantator.myandroid.Models.RowItem;
import com.lantator.myandroid.R;

import java.util.List;

public class ListAdapter extends ArrayAdapter<RowItem> {

    private Context context;

    public ListAdapter(Context context, int resourceId, List<RowItem> items) {
        super(context, resourceId, items);
        this.context = context;
    }

    /*private view holder class*/
    private class ViewHolder {
        /**
         * Child views of one row, found once when the row is inflated and stored as that row's
         * tag.
         */
        ImageView imageView;
        TextView txtTitle;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        RowItem rowItem = getItem(position);

        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Only new rows are inflated and searched. A recycled row's tag is taken to be the
        // ViewHolder set below, so every view passed back must have been created by this adapter.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.list_item, null);
            holder = new ViewHolder();
            holder.txtTitle = (TextView) convertView.findViewById(R.id.textFragment);
            holder.imageView = (ImageView) convertView.findViewById(R.id.iconFragment);
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();

        holder.txtTitle.setText(rowItem.getName());
        // getIcon supplies a drawable resource id.
        holder.imageView.setImageResource(rowItem.getIcon());

        return convertView;
    }
}
