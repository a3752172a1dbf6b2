/*
 * Builds the main screen's card list from MainCardModel entries, each with an icon, a title, an
 * optional ad label, an optional "new" badge and a detail button tinted with the card's color.
 * Whether a card shows is read from PreferenceUtil under the name of its getEditVisible() enum
 * constant, defaulting to shown. EditMainCardAdapter's switches display that same key. Pressing
 * the detail button passes the model to the CardItemClickListener given at construction.
 */
package com.lantator.myandroid.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lantator.myandroid.AppController;
import com.lantator.myandroid.Models.MainCardModel;
import com.lantator.myandroid.R;
import com.lantator.myandroid.Services.Controller;
import com.lantator.myandroid.Services.PreferenceUtil;

import java.util.List;

public class MainCardAdapter extends BaseAdapter {

    public interface CardItemClickListener {
        void onItemClick(MainCardModel mainCardModel);
    }

    private CardItemClickListener itemClickListener;

    private Context context;

    private List<MainCardModel> mainCardModels;

    private AppController appController;
    private Controller controller;


    /**
     * The listener is called without a null check, so it must not be null.
     */
    public MainCardAdapter(Context context,CardItemClickListener itemClickListener, List<MainCardModel> mainCardModelList) {
        this.appController = AppController.getInstance();
        this.context                = context;
        this.mainCardModels         = mainCardModelList;
        this.itemClickListener      = itemClickListener;
        controller = new Controller(context);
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
        // All rows share id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        LayoutInflater layoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (view == null) {
            view = layoutInflater.inflate(R.layout.row_main_card, viewGroup, false);
        }

        MainCardModel mainCardModel = mainCardModels.get(position);
        if (mainCardModel != null) {
            TextView tvTitle            = view.findViewById(R.id.tvRowName);
            TextView tvAdview           = view.findViewById(R.id.tvRowAdView);
            ImageView ivIcon            = view.findViewById(R.id.ivRowIcon);
            ImageView ivNewLabel        = view.findViewById(R.id.ivRowNewLabel);
            Button btnDetail            = view.findViewById(R.id.btnRowDetail);
            RelativeLayout rlLayout     = view.findViewById(R.id.rlRowMainCard);

            // The icon and the color are kept as decimal strings of a resource id and a packed
            // color int; both must parse as integers or binding throws NumberFormatException.
            ivIcon.setImageResource(Integer.parseInt(mainCardModel.getIcon()));
            tvTitle.setText(mainCardModel.getNameRes());
            // isAdView and getNewLabel return ints that are used directly as View visibility
            // values.
            tvAdview.setVisibility(mainCardModel.isAdView());
            ivNewLabel.setVisibility(mainCardModel.getNewLabel());
            tvTitle.setTextColor(Integer.parseInt(mainCardModel.getColor()));
            btnDetail.setBackgroundColor(Integer.parseInt(mainCardModel.getColor()));

            // Hidden cards stay in the list at their position but collapse with GONE. Because this
            // runs on every bind, a recycled row hidden for one card is made VISIBLE again when
            // its new card is enabled.
            rlLayout.setVisibility(PreferenceUtil.getBoolean(mainCardModel.getEditVisible().name(),true)?View.VISIBLE:View.GONE);


            // The lambda captures this bind's model, so a recycled button always reports the card
            // it now shows.
            btnDetail.setOnClickListener((t)->{
                itemClickListener.onItemClick(mainCardModel);
            });
        }
        return view;
    }
}
