/*
 * Drives QrCodeActivity by tapping Scan, checking the scanner request it launches, and handing
 * back a result as the scanner would. The scan helper holds all the request checks: the target
 * component, that the manifest declares it, the scan action and the QR_CODE format. Each test
 * therefore only chooses a result code and a payload. The first test follows a link through
 * display, opening and copying, then rescans plain text on the same activity. The second checks
 * that a cancelled scan shows a toast and leaves the result card hidden.
 */
package com.lantator.myandroid.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.zxing.client.android.Intents;
import com.journeyapps.barcodescanner.CaptureActivity;
import com.lantator.myandroid.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class QrCodeActivityTest {

    /** Taps Scan and answers as the scanner activity would. */
    private static void scan(QrCodeActivity a, int resultCode, Intent data) {
        a.findViewById(R.id.btnScan).performClick();
        // getNextStartedActivityForResult takes the most recent launch, so each call of scan uses
        // the intent its own click produced; this is what lets the first test scan twice on one
        // activity.
        ShadowActivity.IntentForResult scanner = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), scanner.intent.getComponent().getClassName());
        // Checking the component name alone would pass even if the scanner were missing from the
        // manifest, so the package manager must also resolve the intent.
        assertNotNull("the scanner is declared in the manifest", a.getPackageManager().resolveActivity(scanner.intent, 0));
        assertEquals(Intents.Scan.ACTION, scanner.intent.getAction());
        assertEquals("QR_CODE", scanner.intent.getStringExtra(Intents.Scan.FORMATS));
        // Delivers the result against the same request intent, as the system does when the scanner
        // finishes; data may be null, as the cancel test passes.
        shadowOf(a).receiveResult(scanner.intent, resultCode, data);
    }

    @Test
    public void aScannedLinkIsShownOpenedAndCopied() {
        QrCodeActivity a = Robolectric.buildActivity(QrCodeActivity.class).setup().get();
        // Before any scan the card must be hidden, so the VISIBLE check below proves the scan
        // revealed it.
        assertEquals(View.GONE, a.findViewById(R.id.cardResult).getVisibility());

        scan(a, Activity.RESULT_OK, new Intent().putExtra(Intents.Scan.RESULT, "https://publisher.example/qr"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.cardResult).getVisibility());
        assertEquals("https://publisher.example/qr", ((TextView) a.findViewById(R.id.tvQrResult)).getText().toString());
        assertEquals(View.VISIBLE, a.findViewById(R.id.btnOpen).getVisibility());

        a.findViewById(R.id.btnOpen).performClick();
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://publisher.example/qr", open.getDataString());

        a.findViewById(R.id.btnCopy).performClick();
        ClipboardManager clipboard = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://publisher.example/qr", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // plain text: nothing to open
        scan(a, Activity.RESULT_OK, new Intent().putExtra(Intents.Scan.RESULT, "WIFI:S:home;;"));
        assertEquals("WIFI:S:home;;", ((TextView) a.findViewById(R.id.tvQrResult)).getText().toString());
        // The second scan reuses the activity on which btnOpen was just visible, so this proves
        // the button is hidden again for non-link text, not merely hidden from the start.
        assertEquals(View.GONE, a.findViewById(R.id.btnOpen).getVisibility());
    }

    @Test
    public void aCancelledScanSaysSo() {
        QrCodeActivity a = Robolectric.buildActivity(QrCodeActivity.class).setup().get();
        scan(a, Activity.RESULT_CANCELED, null);
        assertEquals("Scan cancelled", ShadowToast.getTextOfLatestToast());
        // A cancel must not reveal the card even though the button was clicked and a result
        // arrived.
        assertEquals(View.GONE, a.findViewById(R.id.cardResult).getVisibility());
    }
}
