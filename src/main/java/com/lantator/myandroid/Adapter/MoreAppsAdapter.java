/*
 * Fills a ListView with MoreAppsModel rows: a banner image, a title, a description, a rating
 * count, a rating, an install count, and a button that passes the row's app URL to a
 * MoreAppsButtonListener when one is set. A recycled row is reused if offered; otherwise
 * row_more_apps_item is inflated with no parent. Every field and the click handler are rebound
 * from getItem(position) each time.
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

import com.lantator.myandroid.Models.MoreAppsModel;
import com.lantator.myandroid.R;

import java.util.List;

public class MoreAppsAdapter extends ArrayAdapter<MoreAppsModel> {

    MoreAppsButtonListener moreAppsListener;

    /**
     * Read when the button is pressed, so it can be set or replaced after rows are shown; with
     * null, the buttons do nothing.
     */
    public void setMoreAppsButtonListener(MoreAppsButtonListener moreAppsListener) {
        this.moreAppsListener = moreAppsListener;
    }
    private List<MoreAppsModel> list;

    private SparseBooleanArray                  mSelectedItemsIds;

    public interface MoreAppsButtonListener {
        void onButtonClickListenerCompare(String appUrl);
    }

    public MoreAppsAdapter(Context context, int textViewResourceId, List<MoreAppsModel> objects) {
        super(context, textViewResourceId, objects);
        this.list = objects;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The cast requires the root of row_more_apps_item to be a LinearLayout.
        LinearLayout linearLayout = (LinearLayout) convertView;

        if (linearLayout == null) {
            LayoutInflater vi = (LayoutInflater) parent.getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            linearLayout = (LinearLayout) vi.inflate(R.layout.row_more_apps_item, null);
        }

        final TextView tvAppTitle                   = linearLayout.findViewById(R.id.tvAppTitle);
        final TextView tvAppsDescription            = linearLayout.findViewById(R.id.tvAppsDescription);
        final TextView tvAppsRateCount              = linearLayout.findViewById(R.id.tvAppsRateCount);
        final TextView tvApssInstallRate            = linearLayout.findViewById(R.id.tvApssInstallRate);
        final TextView tvInstallAppsCount           = linearLayout.findViewById(R.id.tvInstallAppsCount);
        final ImageView ivAppsBanner                = linearLayout.findViewById(R.id.ivAppsBanner);

        Button btnGoPlayStore                       = linearLayout.findViewById(R.id.btnGoPlayStore);

        // Appending "" turns any value into its string form, so a numeric field is shown as text
        // rather than taken as a string resource id, and a null field shows as "null".
        tvAppTitle.setText(getItem(position).getTitle() + "");
        tvAppsDescription.setText(getItem(position).getDescription() + "");
        tvAppsRateCount.setText(getItem(position).getAppRateCount() + "");
        // The install count is shown with a fixed " Bin" suffix added here rather than taken from
        // resources.
        tvInstallAppsCount.setText(getItem(position).getAppCount() + " Bin");
        tvApssInstallRate.setText(getItem(position).getAppRate() + "");

        // Captured on each bind, so a reused button uses the URL of the row it currently shows.
        final String appUrl = getItem(position).getAppUrl();
        // getPhotoUrl returns a drawable resource id.
        ivAppsBanner.setImageResource(getItem(position).getPhotoUrl());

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
