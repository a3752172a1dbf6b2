/*
 * Shows a list of AdGameModel entries in a RecyclerView, one card per entry with an icon and a
 * title, and reports taps on a card to whichever AdRVHLAdapterButtonListener was set. The list and
 * the listener are held by reference, so the caller owns the list. onBindViewHolder reads the
 * entry at the bound position, and the click handler looks that position up again when the tap
 * happens.
 */
package com.lantator.myandroid.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.lantator.myandroid.Models.AdGameModel;
import com.lantator.myandroid.R;

import java.util.List;

public class AdRVHLAdapter extends RecyclerView.Adapter<AdRVHLAdapter.AdGameViewHolder> {

    /**
     * Callback that receives the model behind a tapped card.
     */
    public interface AdRVHLAdapterButtonListener {
        void onItemClick(AdGameModel adGameModel);
    }

    AdRVHLAdapterButtonListener adRVHLAdapterButtonListener;

    /**
     * Can be called at any time, even after rows are bound, because the click handler reads this
     * field at tap time; passing null makes taps do nothing.
     */
    public void setAdRVHLAdapterButtonListener(AdRVHLAdapterButtonListener adRVHLAdapterButtonListener) {
        this.adRVHLAdapterButtonListener = adRVHLAdapterButtonListener;
    }

    private List<AdGameModel> adGameModels;
    Context context;

    public AdRVHLAdapter(List<AdGameModel> adGameModels, Context context) {
        this.adGameModels = adGameModels;
        this.context = context;
    }

    @Override
    public AdGameViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_ad_game, parent, false);
        return new AdGameViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AdGameViewHolder holder, final int position) {
        AdGameModel adGame = adGameModels.get(position);
        // The icon is stored as a string holding a drawable resource id, so it must parse as an
        // integer or binding throws NumberFormatException.
        holder.ivRowAdIcon.setImageResource(Integer.parseInt(adGame.getIcon()));
        holder.tvRowAdName.setText(adGame.getTitle());

        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps that arrive before a listener is set are ignored.
                if (adRVHLAdapterButtonListener != null) {
                    adRVHLAdapterButtonListener.onItemClick(adGameModels.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return adGameModels.size();
    }

    public class AdGameViewHolder extends RecyclerView.ViewHolder {
        ImageView ivRowAdIcon;
        TextView tvRowAdName;
        CardView cardView;

        public AdGameViewHolder(View itemView) {
            super(itemView);
            ivRowAdIcon = itemView.findViewById(R.id.ivRowAdIcon);
            tvRowAdName = itemView.findViewById(R.id.tvRowAdName);
            cardView = itemView.findViewById(R.id.cvRow);
        }
    }
}
