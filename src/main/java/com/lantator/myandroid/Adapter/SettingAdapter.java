/*
 * Builds the rows of a settings list from SettingsModel items, each with a title, subtitle, icon
 * and optional switch. Every position is given its own view type, so a row is only ever recycled
 * into its own position. For that reason the whole row is built and wired once, when convertView
 * is null. A switch row reads its starting state from PreferenceUtil and writes each toggle back
 * under the same key, updating its subtitle.
 */
package com.lantator.myandroid.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lantator.myandroid.AppController;
import com.lantator.myandroid.Models.Enums;
import com.lantator.myandroid.Models.SettingsModel;
import com.lantator.myandroid.R;
import com.lantator.myandroid.Services.PreferenceUtil;

import java.util.List;

public class SettingAdapter extends ArrayAdapter<SettingsModel> {
    private Context context;
    private List<SettingsModel> settingsModels;
    private AppController appController;

    public SettingAdapter(@NonNull Context context, int resource, List<SettingsModel> itemLIst) {
        super(context, resource, itemLIst);
        this.settingsModels = itemLIst;
        this.context = context;
        appController = AppController.getInstance();
    }

    /**
     * Together with getItemViewType returning the position, this makes every row its own type, and
     * a type is always below this count because position < getCount().
     */
    @Override
    public int getViewTypeCount() {
        return getCount();
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A non-null convertView was built for this same position, because each row has its own
        // view type, so it is returned unchanged.
        View view = convertView;
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without a parent, so the root layout parameters from the row XML are not
            // applied.
            view = inflater.inflate(R.layout.row_settings, null);

            final SettingsModel settingsModel = settingsModels.get(position);

            if (settingsModel != null) {
                final TextView tvRowTitle = view.findViewById(R.id.tvRowTitle);
                final TextView tvRowSubTitle = view.findViewById(R.id.tvRowSubTitle);
                final ImageView ivRowImage = view.findViewById(R.id.ivRowImage);
                final Switch swBtn = view.findViewById(R.id.swBtn);

                if (settingsModel.isSwitchBtn()) {
                    swBtn.setVisibility(View.VISIBLE);
                    // Only AutoAppUpdate has a stored state. It reads as on (true) until a value
                    // has been saved.
                    switch (settingsModel.getConstants()) {
                        case AutoAppUpdate: {
                            swBtn.setChecked(PreferenceUtil.getBoolean(Enums.Settings.AutoAppUpdate.name(), true));
                            break;
                        }
                    }
                } else {
                    swBtn.setVisibility(View.GONE);
                }

                // The listener is attached after the setChecked call above, so setting the
                // starting state neither saves a value nor changes the subtitle.
                swBtn.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    if (settingsModel.getConstants().equals(Enums.Settings.AutoAppUpdate)) {
                        if (isChecked) {
                            tvRowSubTitle.setText(context.getResources().getString(R.string.setting_update_apps_subtitle_on));
                            PreferenceUtil.commitBoolean(Enums.Settings.AutoAppUpdate.name(), true);
                        } else {
                            tvRowSubTitle.setText(context.getResources().getString(R.string.setting_update_apps_subtitle_off));
                            PreferenceUtil.commitBoolean(Enums.Settings.AutoAppUpdate.name(), false);
                        }
                    }
                });

                tvRowTitle.setText(settingsModel.getTitle());
                tvRowSubTitle.setText(settingsModel.getSubTitle());
                // The icon is held as a string of a drawable resource id; a non-numeric string
                // makes parseInt throw NumberFormatException.
                ivRowImage.setImageResource(Integer.parseInt(settingsModel.getIcon()));
            }
        }
        return view;
    }
}
