/*
 * Sets the Build fields through ShadowBuild, opens ManufacturerActivity and checks each shown
 * value. It also checks the device name written into header views and the web search that its
 * button starts.
 */
package com.lantator.myandroid;

import static com.lantator.myandroid.Activity.MemoryActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.lantator.myandroid.Activity.ManufacturerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class ManufacturerActivityTest {

    @Test
    public void showsTheBuildFieldsSavesTheNameForTheDrawerHeaderAndSearchesTheWeb() {
        // All fields are set before buildActivity, so the screen shows these values.
        ShadowBuild.setBrand("google");
        ShadowBuild.setManufacturer("Google");
        ShadowBuild.setModel("Pixel 7");
        ShadowBuild.setDevice("panther");
        ShadowBuild.setProduct("panther_eea");
        ShadowBuild.setBoard("gs201");
        ShadowBuild.setHardware("  ");
        ShadowBuild.setVersionRelease("14");
        ShadowBuild.setId("UQ1A.240105.004");
        ShadowBuild.setVersionSecurityPatch("2024-01-05");
        ShadowBuild.setType("user");
        ShadowBuild.setTags("release-keys");
        ShadowBuild.setSupportedAbis(new String[]{"arm64-v8a", "armeabi-v7a"});
        ShadowBuild.setSystemOnChipManufacturer("Google");
        ShadowBuild.setSystemOnChipModel("GS201");
        ManufacturerActivity a = Robolectric.buildActivity(ManufacturerActivity.class).setup().get();

        // The name joins manufacturer and model with a space; tvBrand shows the manufacturer, not
        // the lowercase brand.
        assertEquals("Google Pixel 7", text(a, R.id.tvName));
        assertEquals("Pixel 7", text(a, R.id.tvModel));
        assertEquals("Google", text(a, R.id.tvBrand));
        assertEquals("panther", text(a, R.id.kvDevice));
        assertEquals("panther_eea", text(a, R.id.kvProduct));
        assertEquals("gs201", text(a, R.id.kvBoard));
        // Hardware was set to blanks, and a blank value is shown as a dash.
        assertEquals("—", text(a, R.id.kvHardware));
        assertEquals("14", text(a, R.id.kvAndroid));
        // The API level is not set above; it is the SDK level the test runs on.
        assertEquals("35", text(a, R.id.kvApi));
        assertEquals("UQ1A.240105.004", text(a, R.id.kvBuildId));
        assertEquals("2024-01-05", text(a, R.id.kvSecPatch));
        // Type and tags are joined with " / ", and the ABIs with ", ".
        assertEquals("user / release-keys", text(a, R.id.kvTypeTags));
        assertEquals("arm64-v8a, armeabi-v7a", text(a, R.id.kvAbis));
        assertEquals("Google GS201", text(a, R.id.kvSoc));

        TextView phone = new TextView(a), operator = new TextView(a), device = new TextView(a);
        // SetHeader gets plain views here; only the device name is checked, and it equals the name
        // in tvName.
        a.SetHeader(phone, operator, device);
        assertEquals("Google Pixel 7", device.getText().toString());

        a.findViewById(R.id.btnSearch).performClick();
        Intent search = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, search.getAction());
        // The query is the same name, with its space encoded as %20.
        assertEquals("https://www.google.com/search?q=Google%20Pixel%207", search.getDataString());
    }
}
