/*
 * Fills a ListView with GameListModel rows that show a title, an install rate and an icon, plus a
 * button that passes the row's app URL to a CustomButtonListener if one is set. A recycled view is
 * reused when one is given; otherwise a new row is inflated. Each call rebinds all text, the icon
 * and the click handler from getItem(position).
 */
package com.lantator.myandroid.Adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantator.myandroid.Models.GameListModel;
import com.lantator.myandroid.R;

import java.util.List;

public class GameListAdapter extends ArrayAdapter<GameListModel> {

    /**
     * Can be set after rows exist, since the click handler reads the field when the button is
     * pressed.
     */
    public void setCustomButtonListener(CustomButtonListener moreAppsListener) {
        this.moreAppsListener = moreAppsListener;
    }
    private List<GameListModel> list;

    private SparseBooleanArray                  mSelectedItemsIds;
    CustomButtonListener                        moreAppsListener;

    public interface CustomButtonListener {
        void onButtonClickListenerCompare(String appUrl);
    }

    public GameListAdapter(Context context, int textViewResourceId, List<GameListModel> objects) {
        super(context, textViewResourceId, objects);
        this.list = objects;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The recycled view is cast to LinearLayout, so the root of row_game_list_item must be a
        // LinearLayout.
        LinearLayout linearLayout = (LinearLayout) convertView;

        if (linearLayout == null) {
            LayoutInflater vi = (LayoutInflater) parent.getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The row is inflated with no parent, so the layout_* attributes on its root element
            // are not applied.
            linearLayout = (LinearLayout) vi.inflate(R.layout.row_game_list_item, null);
        }

        final TextView tvAppTitle       = linearLayout.findViewById(R.id.tvAppTitle);
        final TextView tvAppsInstalRate = linearLayout.findViewById(R.id.tvAppsInstalRate);
        final ImageView ivGameIcon      = linearLayout.findViewById(R.id.ivGameIcon);
        Button btnGoPlayStore           = linearLayout.findViewById(R.id.btnGoPlayStore);

        // String.valueOf ensures setText gets text; a bare int would be taken as a string resource
        // id.
        tvAppTitle.setText(String.valueOf(getItem(position).getTitle()));
        tvAppsInstalRate.setText(String.valueOf(getItem(position).getAppRate()));

        // Captured on each bind, so a recycled button carries the URL of the row it currently
        // shows.
        final String appUrl = getItem(position).getAppUrl();
        // getPhotoUrl supplies a drawable resource id, not a web address.
        ivGameIcon.setImageResource(getItem(position).getPhotoUrl());

        btnGoPlayStore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (moreAppsListener != null) {
                    moreAppsListener.onButtonClickListenerCompare(appUrl);
                }
            }
        });

        return linearLayout;
    }

}
