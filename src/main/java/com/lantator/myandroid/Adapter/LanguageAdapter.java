/*
 * Shows language choices in a RecyclerView as cards with a flag, a name and a check mark, and
 * reports taps by adapter position to a LanguageClickListener. The checked state comes from each
 * LanguageModel, so the caller updates the models and notifies the adapter to move the selection.
 * Binding only reflects that state through the text color, the card's selected state and the check
 * icon's visibility. Flags are picked by mapping the model's language code to a drawable.
 */
package com.lantator.myandroid.Adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lantator.myandroid.Models.LanguageModel;
import com.lantator.myandroid.R;

import java.util.List;

public class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.VH> {

    public interface LanguageClickListener {
        void onLanguageClicked(int position);
    }

    private final List<LanguageModel> items;
    private final LanguageClickListener listener;

    public LanguageAdapter(List<LanguageModel> items, LanguageClickListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_language_item, parent, false);
        return new VH(v);
    }

    @Override
    public void onBindViewHolder(@NonNull VH h, int position) {
        LanguageModel item = items.get(position);
        h.tvName.setText(item.getName());
        // Checked rows use the tint color; all others use the divider color.
        h.tvName.setTextColor(ContextCompat.getColor(h.tvName.getContext(),
                item.isChecked() ? R.color.tintColor : R.color.list_divider));

        int flag = getFlagRes(item.getLanguage());
        h.ivFlag.setImageResource(flag);

        h.card.setSelected(item.isChecked());
        // INVISIBLE rather than GONE keeps the space of the check icon, so the row layout does not
        // shift when the selection moves.
        h.ivCheck.setVisibility(item.isChecked() ? View.VISIBLE : View.INVISIBLE);

        // getAdapterPosition is read at tap time, so the reported position accounts for inserts or
        // moves made after this bind; when the holder no longer has a position it returns
        // RecyclerView.NO_POSITION (-1), and that value is passed on as is.
        h.itemView.setOnClickListener(v -> {
            if (listener != null) listener.onLanguageClicked(h.getAdapterPosition());
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class VH extends RecyclerView.ViewHolder {
        CardView card;
        ImageView ivFlag, ivCheck;
        TextView tvName;
        VH(@NonNull View v) {
            super(v);
            card 		= v.findViewById(R.id.card);
            ivFlag 		= v.findViewById(R.id.ivFlag);
            ivCheck 	= v.findViewById(R.id.ivCheck);
            tvName 		= v.findViewById(R.id.tvName);
        }
    }

    // --- Helpers

    private int getFlagRes(String code) {
        // A null code, like any code not listed below, falls back to the English flag.
        if (code == null) return R.drawable.flag_en;
        String key = code.toLowerCase();
        Log.d("CODE-LANG", key);
        // Only exact matches count: "fr-rca", for example, is not trimmed to "fr" and gets the
        // default English flag.
        switch (key) {
            case "en": return R.drawable.flag_en;
            case "es": return R.drawable.flag_es;
            case "es-rar": return R.drawable.flag_arg;
            case "fr": return R.drawable.flag_fr;
            case "de": return R.drawable.flag_de;
            case "tr": return R.drawable.flag_tr;
            case "zh": return R.drawable.flag_cn;
            case "hi": return R.drawable.flag_in;
            case "ar-reg": return R.drawable.flag_eg;
            case "ko-rkr": return R.drawable.flag_ko;
            case "ar": return R.drawable.flag_ar;
            case "fa-rir":
            case "fa-r\u0131r": return R.drawable.flag_fa;
            case "ru-rru": return R.drawable.flag_ru;

            default: return R.drawable.flag_en;
        }
    }

}
