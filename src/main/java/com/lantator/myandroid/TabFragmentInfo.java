/*
 * Shows a list of twelve device-information entries and opens a matching screen when one is
 * tapped. onCreateView builds each RowItem from the title, mipmap icon and menu id found at the
 * same index of three parallel arrays, and hands the rows to a ListAdapter. A tap passes the row
 * position to onItemClick, which looks up a menu id in the ids field. display() then starts the
 * activity for that id with a slide animation, so the arrays and the field must stay in the same
 * order as the rows.
 */
package com.lantator.myandroid;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.lantator.myandroid.Activity.AndroidVersionActivity;
import com.lantator.myandroid.Activity.BatteryActivity;
import com.lantator.myandroid.Activity.CameraActivity;
import com.lantator.myandroid.Activity.FeedbackActivity;
import com.lantator.myandroid.Activity.FlashlightActivity;
import com.lantator.myandroid.Activity.InternetActivity;
import com.lantator.myandroid.Activity.ManufacturerActivity;
import com.lantator.myandroid.Activity.MemoryActivity;
import com.lantator.myandroid.Activity.MyAllAppsActivity;
import com.lantator.myandroid.Activity.OperatorActivity;
import com.lantator.myandroid.Activity.RamActivity;
import com.lantator.myandroid.Activity.ScreenDensityActivity;
import com.lantator.myandroid.Activity.ScreenSizeActivity;
import com.lantator.myandroid.Adapter.ListAdapter;
import com.lantator.myandroid.Models.RowItem;

import java.util.ArrayList;
import java.util.List;

public class TabFragmentInfo extends Fragment implements AdapterView.OnItemClickListener {

    /**
     * Rows in display order, filled in onCreateView. This field and the two below stay null until
     * the view has been created.
     */
    public List<RowItem> rowItems;
    public ListView listView;
    public ListAdapter adapter;

    /**
     * Table from position to id, read by onItemClick; entry i must match the row shown at position
     * i. At index 4 it holds nav_manufacture, while the local array in onCreateView holds
     * action_more_apps there, so a tap on that row follows this field and opens
     * ManufacturerActivity.
     */
    Integer[] ids = new Integer[]{
            R.id.nav_internet, R.id.nav_sdcard, R.id.nav_apps, R.id.nav_ram, R.id.nav_manufacture, R.id.nav_camera, R.id.nav_screen_size,
            R.id.nav_screen_density, R.id.nav_android_version, R.id.nav_operator, R.id.nav_flashlight, R.id.nav_battery
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself. Passing the container still supplies the layout parameters.
        View rootView = inflater.inflate(R.layout.tab_fragment_info, container, false);
        // Order must match images and ids. For example, index 1 pairs the nav_memory title with
        // ic_sdcard and nav_sdcard, which display() opens as MemoryActivity.
        String[] titles = new String[]{
                getText(R.string.nav_internet).toString(),
                getText(R.string.nav_memory).toString(),
                getText(R.string.nav_all_apps).toString(),
                getText(R.string.nav_ram).toString(),
                getText(R.string.nav_manufacture).toString(),
                getText(R.string.nav_camera).toString(),
                getText(R.string.nav_screen_size).toString(),
                getText(R.string.nav_screen_density).toString(),
                getText(R.string.nav_android_version).toString(),
                getText(R.string.nav_operator).toString(),
                getText(R.string.nav_flashlight).toString(),
                getText(R.string.nav_battery).toString(),
        };

        Integer[] images = new Integer[]{
                R.mipmap.ic_internet, R.mipmap.ic_sdcard, R.mipmap.ic_search,
                R.mipmap.ic_memory, R.mipmap.ic_setting, R.mipmap.ic_camera, R.mipmap.ic_screen_size,
                R.mipmap.ic_screen_density, R.mipmap.ic_android_version, R.mipmap.ic_sim_card, R.mipmap.ic_flashlight, R.mipmap.ic_battery
        };


        // This local array shadows the ids field and only labels the RowItem objects. Taps are
        // resolved through the field instead.
        Integer[] ids = new Integer[]{
                R.id.nav_internet, R.id.nav_sdcard, R.id.nav_apps,
                R.id.nav_ram, R.id.action_more_apps, R.id.nav_camera, R.id.nav_screen_size,
                R.id.nav_screen_density, R.id.nav_android_version, R.id.nav_operator, R.id.nav_flashlight, R.id.nav_battery
        };

        rowItems = new ArrayList<>();
        // The loop is bounded by ids.length (12). titles and images must each have at least that
        // many entries, or indexing throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < ids.length; i++) {
            RowItem item = new RowItem(images[i], titles[i], ids[i]);
            rowItems.add(item);
            listView = (ListView) rootView.findViewById(R.id.list_fragment);
            adapter = new ListAdapter(getActivity(), R.layout.list_item, rowItems);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(this);
        }


        listView.setAdapter(adapter);
        return rootView;
    }

    /**
     * Compares the id against each known menu id in turn, and each match opens one activity. An id
     * with no match does nothing.
     */
    public void display(int id) {
        if (id == R.id.nav_internet) {
            startActivity(new Intent(getActivity(), InternetActivity.class));
            // overridePendingTransition must follow startActivity directly to replace the default
            // transition with the right-to-left slide. The same pair is repeated in every branch
            // below.
            getActivity().overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
        }

        else if (id == R.id.nav_sdcard) {
            startActivity(new Intent(getActivity(), MemoryActivity.class));
            getActivity().overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
        }

        else if (id == R.id.nav_android_version) {
            startActivity(new Intent(getActivity(), AndroidVersionActivity.class));
            getActivity().overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
        }

        else if (id == R.id.nav_flashlight) {
            startActivity(new Intent(getActivity(), FlashlightActivity.class));
            getActivity().overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
        }

        else if (id == R.id.nav_operator) {
            startActivity(new Intent(getActivity(), OperatorActivity.class));
            getActivity().overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
        }

        else if (id == R.id.nav_ram) {
            startActivity(new Intent(getActivity(), RamActivity.class));
            getActivity().overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
        }
        else if (id == R.id.nav_manufacture) {
            startActivity(new Intent(getActivity(), ManufacturerActivity.class));
            getActivity().overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
        }

        else if (id == R.id.nav_camera) {
            startActivity(new Intent(getActivity(), CameraActivity.class));
            getActivity().overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
        }

        else if (id == R.id.nav_screen_density) {
            startActivity(new Intent(getActivity(), ScreenDensityActivity.class));
            getActivity().overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
        }

        else if (id == R.id.nav_screen_size) {
            startActivity(new Intent(getActivity(), ScreenSizeActivity.class));
            getActivity().overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
        }
        else if (id == R.id.nav_apps) {
            startActivity(new Intent(getActivity(), MyAllAppsActivity.class));
            getActivity().overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
        }
        else if (id == R.id.nav_battery) {
            startActivity(new Intent(getActivity(), BatteryActivity.class));
            getActivity().overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
        }


        else if (id == R.id.nav_feedback) {
            startActivity(new Intent(getActivity(), FeedbackActivity.class));
            getActivity().overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        display(ids[position]);
    }
}
