/*
 * Shows GifModel rows in a ListView, each with a PlayGifView given the model's resource id and a
 * name label. A recycled row is reused when offered; otherwise row_gif is inflated. Both fields
 * are set again on every call, so a reused row shows the current item.
 */
package com.lantator.myandroid.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantator.myandroid.Helper.PlayGifView;
import com.lantator.myandroid.Models.GifModel;
import com.lantator.myandroid.R;

import java.util.List;

public class GifAdapter extends ArrayAdapter<GifModel> {

    private List<GifModel> list;

    public GifAdapter(Context context, int textViewResourceId, List<GifModel> objects) {
        super(context, textViewResourceId, objects);
        this.list = objects;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The cast requires the root of row_gif to be a LinearLayout.
        LinearLayout linearLayout = (LinearLayout) convertView;

        if (linearLayout == null) {
            LayoutInflater vi = (LayoutInflater) parent.getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            linearLayout = (LinearLayout) vi.inflate(R.layout.row_gif, null);
        }

        final PlayGifView playGifView    = linearLayout.findViewById(R.id.viewGif);
        final TextView tvGif             = linearLayout.findViewById(R.id.tvGifName);

        // getPlayGifView returns a resource id that is passed straight to the view.
        playGifView.setImageResource(getItem(position).getPlayGifView());
        tvGif.setText(getItem(position).getGifName());

        return linearLayout;
    }

}
