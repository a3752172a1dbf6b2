/*
 * Shows a searchable list of sensor items in a RecyclerView. The adapter keeps two lists: one
 * holds every item and the other holds only the rows on screen. submitFull replaces both lists.
 * filter rebuilds the visible list from the full one by a case-insensitive substring match on
 * name, vendor or type label. Binding and item count read only the visible list, so adapter
 * positions follow the filtered order.
 */
package com.lantator.myandroid.Adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lantator.myandroid.Models.SensorItem;
import com.lantator.myandroid.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SensorsRvAdapter extends RecyclerView.Adapter<SensorsRvAdapter.VH> {

    /**
     * Master copy of every item; filter always starts again from this list, so a narrower query
     * never loses items that an earlier query dropped.
     */
    private final List<SensorItem> full = new ArrayList<>();
    /**
     * Rows currently shown. getItemCount and onBindViewHolder index into this list, never into
     * full.
     */
    private final List<SensorItem> data = new ArrayList<>();

    public SensorsRvAdapter(List<SensorItem> initial){ submitFull(initial); }

    public void submitFull(List<SensorItem> list){
        // Elements are copied into the adapter's own lists, so later changes to the caller's list
        // do not reach them. Resetting data to the whole list also drops any active filter.
        full.clear(); full.addAll(list);
        data.clear(); data.addAll(list);
        notifyDataSetChanged();
    }

    public void filter(String q) {
        data.clear();
        // A null or empty query restores the full list.
        if (TextUtils.isEmpty(q)) {
            data.addAll(full);
        } else {
            // The query is lowercased here and each field is lowercased below, so "ACC" matches
            // the name "Accelerometer". Items whose fields are null are only tested on their
            // non-null fields.
            String needle = q.toLowerCase(Locale.getDefault());
            for (SensorItem s : full) {
                if ((s.name != null && s.name.toLowerCase().contains(needle)) ||
                        (s.vendor != null && s.vendor.toLowerCase().contains(needle)) ||
                        (s.typeLabel != null && s.typeLabel.toLowerCase().contains(needle))) {
                    data.add(s);
                }
            }
        }
        // The whole list is redrawn because rows may have been both added and removed.
        notifyDataSetChanged();
    }

    @NonNull
    @Override public VH onCreateViewHolder(@NonNull ViewGroup p, int vt) {
        View v = LayoutInflater.from(p.getContext()).inflate(R.layout.row_sensor_item, p, false);
        return new VH(v);
    }

    @Override public void onBindViewHolder(@NonNull VH h, int pos) {
        SensorItem s = data.get(pos);
        h.tvName.setText(s.name);
        h.tvVendor.setText(s.vendor);
        // For example, type label "Accelerometer" and version 1 give "Accelerometer  •  v1".
        h.tvType.setText(s.typeLabel + "  •  v" + s.version);
        // Formatting uses the device locale, so a power of 0.5 prints as "Güç: 0.5 mA" or "Güç:
        // 0,5 mA", depending on the locale's decimal separator.
        h.tvPower.setText(String.format(Locale.getDefault(), "Güç: %.1f mA", s.powerMa));
        h.tvRange.setText(String.format(Locale.getDefault(), "Aralık: %.2f", s.maxRange));
        h.tvResolution.setText(String.format(Locale.getDefault(), "Çöz.: %.4f", s.resolution));
        h.tvReporting.setText("Mode: " + s.reportingMode);
        // GONE rather than INVISIBLE, so a hidden chip takes no space in the row.
        h.chipWake.setVisibility(s.wakeUp ? View.VISIBLE : View.GONE);
        h.chipDynamic.setVisibility(s.dynamic ? View.VISIBLE : View.GONE);
    }

    @Override public int getItemCount() { return data.size(); }

    /**
     * Holds the row's views, looked up once when the row is inflated, so binding does no
     * findViewById calls.
     */
    static class VH extends RecyclerView.ViewHolder {
        TextView tvName, tvVendor, tvType, tvPower, tvRange, tvResolution, tvReporting;
        TextView chipWake, chipDynamic;
        VH(@NonNull View v){ super(v);
            tvName = v.findViewById(R.id.tvName);
            tvVendor = v.findViewById(R.id.tvVendor);
            tvType = v.findViewById(R.id.tvType);
            tvPower = v.findViewById(R.id.tvPower);
            tvRange = v.findViewById(R.id.tvRange);
            tvResolution = v.findViewById(R.id.tvResolution);
            tvReporting = v.findViewById(R.id.tvReporting);
            chipWake = v.findViewById(R.id.chipWake);
            chipDynamic = v.findViewById(R.id.chipDynamic);
        }
    }
}
