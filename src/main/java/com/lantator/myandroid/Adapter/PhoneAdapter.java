/*
 * Adapts a list of phones into rows showing name, sort value, id and manufacturer, with a compare
 * button on each row. A tap on the row body or on the compare button hands a copy of that row's
 * phone to whichever listener the host registered. Two searches are provided: filter(String)
 * rebuilds the shown list from a snapshot taken at construction, and the Filter from getFilter
 * matches names against a second snapshot and replaces the adapter's items with the matches. Both
 * snapshots are taken only once, so phones added later are not searchable.
 */
package com.lantator.myandroid.Adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantator.myandroid.Helper.LocaleHelper;
import com.lantator.myandroid.Models.PhoneModel;
import com.lantator.myandroid.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PhoneAdapter extends ArrayAdapter<PhoneModel> {
    /**
     * Null until setPhoneButtonListener is called; compare taps are ignored until then.
     */
    PhoneButtonListener phoneListener;
    /**
     * Null until setPhoneDetailButtonListener is called; row taps are ignored until then.
     */
    PhoneDetailButtonListener phoneDetailButtonListener;
    /**
     * The same object passed to super, so clearing or refilling it changes what the adapter shows.
     */
    private List<PhoneModel> list ;
    private SparseBooleanArray mSelectedItemsIds;
    /**
     * Full copy taken in the constructor; filter(String) rebuilds the shown list from it.
     */
    private ArrayList<PhoneModel> arraylist;
    /**
     * Separate full copy that nameFilter searches, so its matches do not depend on what is shown
     * at the moment.
     */
    private List<PhoneModel> filterItems;
    /**
     * Holds the matches from the latest nameFilter pass.
     */
    private List<PhoneModel> suggestions;

    Context context;

    public interface PhoneButtonListener {
        void onButtonClickListenerCompare(PhoneModel phoneModel);
    }

    public void setPhoneButtonListener(PhoneButtonListener phoneListener)
    {
        this.phoneListener = phoneListener;
    }


    public interface PhoneDetailButtonListener {
        void onButtonClickListenerCompareDetail(PhoneModel phoneModel);
    }

    public void setPhoneDetailButtonListener(PhoneDetailButtonListener phoneDetailButtonListener)
    {
        this.phoneDetailButtonListener = phoneDetailButtonListener;
    }

    public PhoneAdapter(Context context, int resource, List<PhoneModel> list) {
        super(context, resource, list);
        this.list = list;
        this.arraylist = new ArrayList<>();
        this.arraylist.addAll(list);
        this.filterItems = new ArrayList<PhoneModel>(list);
        this.suggestions = new ArrayList<PhoneModel>();
        this.context = context;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused; a new one is inflated only when none is supplied.
        LinearLayout row = (LinearLayout)convertView;
        if(row == null) {
             LayoutInflater li = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                  row = (LinearLayout) li.inflate(R.layout.row_phone_item, null);
        }

            TextView tvName = (TextView) row.findViewById(R.id.tvName);
            TextView tvSort = (TextView) row.findViewById(R.id.tvSort);
            TextView tvPhoneId = (TextView) row.findViewById(R.id.tvPhoneId);
            TextView tvManufacturer = (TextView) row.findViewById(R.id.tvManufacturer);
            ImageView btnCompare = (ImageView) row.findViewById(R.id.btnCompare);
            LinearLayout lyList = (LinearLayout) row.findViewById(R.id.lyList);


            tvName.setText(getItem(position).getName());
            // Concatenating with "" passes a String, so setText shows the number as text rather
            // than treating an int as a resource id.
            tvSort.setText(""+getItem(position).getSort());
            tvPhoneId.setText(""+getItem(position).getId());
            tvManufacturer.setText(getItem(position).getManufacturer());



            // Copy of the row's phone handed to the click listeners
            final  PhoneModel p = new PhoneModel();
            // Because p is a new object, changing its fields in a listener does not change the
            // adapter's own item.
            p.setId(getItem(position).getId());
            p.setName(getItem(position).getName());
            p.setModel(getItem(position).getModel());
            p.setManufacturer(getItem(position).getManufacturer());
            p.setBackCamera(getItem(position).getBackCamera());
            p.setFrontCamera(getItem(position).getFrontCamera());
            p.setRam(getItem(position).getRam());
            p.setMemory(getItem(position).getMemory());
            p.setBattery(getItem(position).getBattery());
            p.setScreenSize(getItem(position).getScreenSize());
            p.setScreenDensity(getItem(position).getScreenDensity());
            p.setScore(getItem(position).getScore());
            p.setSort(getItem(position).getSort());
            p.setVersion(getItem(position).getVersion());
            p.setScreenDensitySize(getItem(position).getScreenDensitySize());
            p.setProcessorSpeed(getItem(position).getProcessorSpeed());
            p.setNumberOfProcessor(getItem(position).getNumberOfProcessor());
            p.setPpi(getItem(position).getPpi());


            LocaleHelper.getLanguage(context);
            // The compare button is hidden for Arabic
            if (LocaleHelper.getLanguage(context).equals(context.getResources().getString(R.string.lang_arabic_short))){
                btnCompare.setVisibility(View.GONE);
            }





        //********************************** Detail *****************************************
        lyList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read when the click happens, so one registered after the row is
                // built still receives it.
                if (phoneDetailButtonListener != null){
                    phoneDetailButtonListener.onButtonClickListenerCompareDetail(p);
                }
            }
        });


        //********************************** Compare *****************************************
        btnCompare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (phoneListener != null){
                    phoneListener.onButtonClickListenerCompare(p);
                }

            }
        });

        return row;
    }


    /**
     * Lower-cases the text with the default locale, empties the shown list, then refills it from
     * the snapshot: everything if the text is empty, otherwise only phones whose lower-cased name
     * contains it. For example, "gal" keeps "Galaxy S8" but drops "Pixel 3". The text must not be
     * null.
     */
    public void filter(String charText){
        charText = charText.toLowerCase(Locale.getDefault());
        list.clear();
        if (charText.length() == 0){
            list.addAll(arraylist);
        } else {
            for (PhoneModel pl : arraylist){
                if (pl.getName().toLowerCase(Locale.getDefault()).contains(charText)){
                    list.add(pl);
                }
            }
        }
        notifyDataSetChanged();
    }


    @Override
    public Filter getFilter() {
        return nameFilter;
    }

    /**
     * Filter runs performFiltering on a worker thread and publishResults on the UI thread.
     */
    Filter nameFilter = new Filter() {
        @Override
        public String convertResultToString(Object resultValue) {
            return ((PhoneModel)(resultValue)).getName();
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // A null constraint returns empty results with count 0, which publishResults ignores.
            if(constraint != null) {
                // A new list each pass, so the UI thread never iterates a list being refilled.
                suggestions = new ArrayList<>();

                for (PhoneModel phone : filterItems) {
                    // Case-insensitive substring match on the name using the default locale.
                    if(phone.getName().toLowerCase().contains(constraint.toString().toLowerCase())){
                        suggestions.add(phone);
                    }
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = suggestions;
                filterResults.count = suggestions.size();
                return filterResults;
            } else {
                return new FilterResults();
            }
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            ArrayList<PhoneModel> filterList = (ArrayList<PhoneModel>)results.values;
            // The shown items are replaced only when there is at least one match; with no matches
            // the previous items stay on screen.
            if(results != null && results.count > 0) {
                // clear and add work on the adapter's backing list, the same object held in list.
                PhoneAdapter.this.clear();
                for (PhoneModel phone : filterList) {
                    PhoneAdapter.this.add(phone);
                    notifyDataSetChanged();
                }
            }
        }

    };
}
