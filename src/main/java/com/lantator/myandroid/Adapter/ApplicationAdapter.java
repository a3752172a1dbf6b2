/*
 * Lists installed applications in a ListView with their label, install date and icon, plus a
 * delete button that opens the system uninstall screen for that package. Two private copies of the
 * input are kept: originalList never changes after construction, and filteredList holds what is
 * shown. filter rebuilds filteredList from originalList by a case-insensitive label match and
 * refreshes the view. getCount, getItem and getView all read filteredList, so the list handed to
 * the ArrayAdapter superclass does not decide what is shown.
 */
package com.lantator.myandroid.Adapter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantator.myandroid.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ApplicationAdapter extends ArrayAdapter<ApplicationInfo> {
    private final Context                   context;
    private final PackageManager            packageManager;
    /**
     * Full set of applications; filter always starts from this, so narrowing a query and then
     * widening it brings entries back.
     */
    private final List<ApplicationInfo>     originalList;
    /**
     * Entries currently displayed; filter clears and refills it.
     */
    private final List<ApplicationInfo>     filteredList;

    public ApplicationAdapter(Context context, int resource, List<ApplicationInfo> applications) {
        super(context, resource, new ArrayList<>(applications)); // Initialize with a copy of the list
        this.context        = context;
        this.packageManager = context.getPackageManager();
        this.originalList   = new ArrayList<>(applications);
        this.filteredList   = new ArrayList<>(applications);
    }

    @Override
    public int getCount() {
        return filteredList.size();
    }

    @Override
    public ApplicationInfo getItem(int position) {
        return filteredList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they change whenever filter removes rows.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled: a new view is inflated only when the ListView has none to reuse, and
        // every field plus the delete listener is rebound below so no data from the previous row
        // remains.
        if (convertView == null) {
            LayoutInflater layoutInflater   = LayoutInflater.from(context);
            convertView                     = layoutInflater.inflate(R.layout.row_snippet_item, parent, false);
        }
        ApplicationInfo application         = filteredList.get(position);

        TextView appTitleTextView           = convertView.findViewById(R.id.app_name);
        TextView appInstallDateTextView         = convertView.findViewById(R.id.app_paackage);
        ImageView appIconImageView          = convertView.findViewById(R.id.app_icon);
        ImageView appDeleteImageView        = convertView.findViewById(R.id.app_delete);

        appTitleTextView.setText(application.loadLabel(packageManager));
        appInstallDateTextView.setText(getInstallDate(application.packageName));
        appIconImageView.setImageDrawable(application.loadIcon(packageManager));
        appDeleteImageView.setOnClickListener(view -> {
            // A "package:" URI with ACTION_DELETE asks the system to uninstall that package, and
            // the user confirms on the system screen.
            Uri packageURI = Uri.parse("package:" + application.packageName);
            Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageURI);
            context.startActivity(uninstallIntent);
        });

        return convertView;
    }

    /**
     * Formats the package's first install time as day-month-year with dashes in the default
     * locale; a package that is no longer installed gives an empty string instead of an exception.
     */
    private String getInstallDate(String packageName) {
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            long installTime = packageInfo.firstInstallTime;
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
            return sdf.format(new Date(installTime));
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * query must not be null. The query and each label are both lowercased in the default locale,
     * so "cAM" matches a label "Camera". An empty query restores the full list.
     */
    public void filter(String query) {
        query = query.toLowerCase(Locale.getDefault());
        filteredList.clear();
        if (query.isEmpty()) {
            filteredList.addAll(originalList);
        } else {
            for (ApplicationInfo app : originalList) {
                String appName = app.loadLabel(packageManager).toString().toLowerCase(Locale.getDefault());
                if (appName.contains(query)) {
                    filteredList.add(app);
                }
            }
        }
        // Needed so the ListView reads getCount again and redraws after the list changed.
        notifyDataSetChanged();
    }

}
