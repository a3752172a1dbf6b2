/*
 * Shows the language list with the saved language pre-checked and keeps exactly one row checked as
 * the user taps. On save it writes the checked row's language code to preferences. Whether the
 * main screen follows depends on whether this activity is the root of its task.
 */
package com.lantator.myandroid.Activity;

import android.os.Bundle;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.lantator.myandroid.Adapter.LanguageAdapter;
import com.lantator.myandroid.Helper.DataHelper;
import com.lantator.myandroid.Models.Enums;
import com.lantator.myandroid.Models.LanguageModel;
import com.lantator.myandroid.R;
import com.lantator.myandroid.Services.PreferenceUtil;

import java.util.List;

/**
 * Lists the languages with the saved one checked. Saving stores the checked one; during onboarding
 * the main screen follows, opened from Settings it returns there.
 */
public class LanguageSelectActivity extends BaseActivity {
    private List<LanguageModel> languages;
    private LanguageAdapter languageAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language_select);

        // Matched by language code: the saved model's id need not be the list's.
        String selected = PreferenceUtil.getSelectedLanguage().getLanguage();
        languages = DataHelper.GetLanguageList(this);
        for (LanguageModel model : languages) {
            // If the saved code matches no entry, no row starts out checked.
            model.setChecked(model.getLanguage().equals(selected));
        }

        languageAdapter = new LanguageAdapter(languages, position -> {
            // A tap on a row that is no longer bound reports NO_POSITION and is ignored.
            if (position == RecyclerView.NO_POSITION) return;
            for (int i = 0; i < languages.size(); i++) {
                // Unchecks every other row, so at most one row is ever checked.
                languages.get(i).setChecked(i == position);
            }
            // Redraws every row, because both the old and the new checked rows change.
            languageAdapter.notifyDataSetChanged();
        });
        RecyclerView rvLanguages = findViewById(R.id.rvLanguages);
        rvLanguages.setAdapter(languageAdapter);

        Button btnSave = findViewById(R.id.btnSave);
        btnSave.setOnClickListener(v -> save());
    }

    private void save() {
        for (LanguageModel model : languages) {
            if (model.isChecked()) {
                // With one checked row this writes once; with none checked, nothing is saved and
                // the earlier setting stays.
                PreferenceUtil.commitString(Enums.Settings.SelectedLanguage.name(), model.getLanguage());
            }
        }
        // The onboarding screens before this one have finished, so nothing is left to return to.
        if (isTaskRoot()) goActivity(MainActivity.class);
        // Closes the screen in both cases, returning to the caller or leaving MainActivity in
        // front.
        finish();
    }
}
