/*
 * Scans a QR code through the scanner library's activity-result contract and shows the decoded
 * text in a card, from which it can be opened or copied. The launcher is created as a field
 * initializer, so it is registered before the activity starts, which androidx requires. onCreate
 * wires the scan, open and copy buttons. The launcher's callback passes the text to showResult,
 * which fills the text view and card that the open and copy listeners later read back. A native ad
 * is bound again on every resume.
 */
package com.lantator.myandroid.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.widget.Toolbar;

import com.google.android.ads.nativetemplates.TemplateView;
import com.journeyapps.barcodescanner.ScanContract;
import com.journeyapps.barcodescanner.ScanOptions;
import com.lantator.myandroid.Ads.AdNative;
import com.lantator.myandroid.AppController;
import com.lantator.myandroid.R;

import java.util.Objects;

/**
 * Scans a QR code with the scanner of zxing-android-embedded and shows its text in the result card,
 * where a link can be opened and the text copied. The main screen asks for the camera permission
 * before it opens this one.
 */
public class QrCodeActivity extends BaseActivity {

    /**
     * Set once in onCreate and used only by showResult and the button listeners, so they are in
     * place before any scan can return.
     */
    private View cardResult, btnOpen;
    private TextView tvQrResult;

    // The scanner answers as an activity result: no contents means the scan was cancelled.
    private final ActivityResultLauncher<ScanOptions> scanLauncher = registerForActivityResult(new ScanContract(), result -> {
        if (result.getContents() == null) {
            Toast.makeText(this, R.string.qr_cancelled, Toast.LENGTH_SHORT).show();
        } else {
            showResult(result.getContents());
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_action_back);
        Objects.requireNonNull(getSupportActionBar()).setTitle(R.string.nav_qrcode);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        AppController.setStatusBarColor(this);

        cardResult = findViewById(R.id.cardResult);
        tvQrResult = findViewById(R.id.tvQrResult);
        btnOpen = findViewById(R.id.btnOpen);

        // Limits the scanner to the QR format and shows the localized prompt on its screen; the
        // answer arrives in the launcher callback above.
        findViewById(R.id.btnScan).setOnClickListener(v -> scanLauncher.launch(new ScanOptions()
                .setDesiredBarcodeFormats(ScanOptions.QR_CODE)
                .setPrompt(getString(R.string.qr_prompt))));
        // Opens whatever the result view holds; this button is visible only after showResult found
        // an http or https link in that text.
        btnOpen.setOnClickListener(v -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(tvQrResult.getText().toString()))));
        // Copy comes from BaseActivity and receives the shown text and the result label.
        findViewById(R.id.btnCopy).setOnClickListener(v -> Copy(tvQrResult.getText().toString(), getString(R.string.qr_result)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new AdNative is constructed for the template view each time the screen resumes, not
        // only on creation.
        new AdNative(this, (TemplateView) findViewById(R.id.nativeAd));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the toolbar's home arrow is acted on, closing with a slide back to the left;
        // returning true marks every item as handled.
        if (item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
        }
        return true;
    }

    /** Open is offered only for an http(s) link. */
    private void showResult(String text) {
        tvQrResult.setText(text);
        // Plain text, such as a phone number, hides the open button, while the copy button stays
        // available for any result.
        btnOpen.setVisibility(URLUtil.isNetworkUrl(text) ? View.VISIBLE : View.GONE);
        cardResult.setVisibility(View.VISIBLE);
    }
}
