/*
 * Builds the rows of a card-editing list: each MainCardModel gets an icon, a title and a switch
 * showing whether that card is visible. The switch state is read from PreferenceUtil under the
 * name of the card's getEditVisible() enum constant, defaulting to visible. MainCardAdapter uses
 * that same key to show or hide the card itself. Tapping the switch only hands the model to the
 * EditCardItemClickListener; this adapter never writes the preference.
 */
package com.lantator.myandroid.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.lantator.myandroid.AppController;
import com.lantator.myandroid.Models.MainCardModel;
import com.lantator.myandroid.R;
import com.lantator.myandroid.Services.PreferenceUtil;

import java.util.List;

public class EditMainCardAdapter extends BaseAdapter {

    public interface EditCardItemClickListener {
        void onItemClick(MainCardModel mainCardModel);
    }

    private EditCardItemClickListener editCardItemClickListener;

    private Context context;

    private List<MainCardModel> mainCardModels;

    private AppController appController;


    /**
     * The listener is called without a null check when a switch is tapped, so it must not be null.
     */
    public EditMainCardAdapter(Context context, EditCardItemClickListener editCardItemClickListener, List<MainCardModel> mainCardModelList) {
        this.appController = AppController.getInstance();
        this.context                = context;
        this.mainCardModels         = mainCardModelList;
        this.editCardItemClickListener = editCardItemClickListener;
    }

    @Override
    public int getCount() {
        return mainCardModels.size();
    }

    @Override
    public Object getItem(int i) {
        return mainCardModels.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        LayoutInflater layoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (view == null) {
            view = layoutInflater.inflate(R.layout.row_main_card_edit, viewGroup, false);
        }

        final MainCardModel mainCardModel = mainCardModels.get(position);
        if (mainCardModel != null) {
            TextView tvTitle    = view.findViewById(R.id.tvRowName);
            ImageView ivIcon    = view.findViewById(R.id.ivRowIcon);
            Switch swVisible    = view.findViewById(R.id.swRowVisible);

            // Cards whose isSwitchBtn() is true get no switch; the rest of the row is still bound
            // below.
            swVisible.setVisibility(mainCardModel.isSwitchBtn()?View.GONE:View.VISIBLE);

            // The icon is a resource id stored as a string and must parse as an integer.
            ivIcon.setImageResource(Integer.parseInt(mainCardModel.getIcon()));
            tvTitle.setText(mainCardModel.getNameRes());
            // Because rows are recycled, the checked state is set again from the preference on
            // every bind rather than kept in the view.
            swVisible.setChecked(PreferenceUtil.getBoolean(mainCardModel.getEditVisible().name(),true));

            swVisible.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    editCardItemClickListener.onItemClick(mainCardModel);
                }
            });
        }
        return view;
    }
}
