/*
 * Takes the appeal page's web view through one photo request, from start to finish. After sign-in
 * and camera permission, the page must load the appeal URL with the driver's id, phone and token.
 * The test then calls the page's JavaScript bridge itself, picks the first photo option and
 * answers the camera and crop activities with results. The app must then upload the cropped file
 * and call back into the page with the request key and a URL under the server's base URL that
 * names a stored file.
 */
package com.cyverio.menusetting.driver.activity;

import static com.cyverio.dfcxdriver.beta.AppTestSupport.clickText;
import static com.cyverio.dfcxdriver.beta.AppTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.WebView;

import com.cyverio.dfcxdriver.beta.AppTestSupport;
import com.cyverio.dfcxdriver.beta.commonlib.retrofit.ServerApiUrl;
import com.cyverio.dfcxdriver.beta.greendao.Driver;
import com.cyverio.menusetting.driver.R;
import com.cyverio.standin.server.StandInServer;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

/** The appeal page opens for the driver, and a photo it asks for is taken, uploaded and handed back. */
@RunWith(RobolectricTestRunner.class)
public class AppealActivityTest {

    @Test
    public void thePageGetsTheUploadedPhoto() throws Exception {
        StandInServer server = AppTestSupport.startServer();
        Driver driver = AppTestSupport.signIn(server, "13900000034");
        // Granted before the activity starts, so the photo option leads straight to a camera
        // intent and the test never meets a permission step.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        AppealActivity appeal = Robolectric.setupActivity(AppealActivity.class);
        ShadowWebView page = shadowOf((WebView) appeal.findViewById(R.id.webView));
        // Only the prefix is compared, because the token at the end comes from the sign-in and is
        // not known here.
        assertTrue(page.getLastLoadedUrl(), page.getLastLoadedUrl().startsWith(ServerApiUrl.getAppealUrl()
                + "?id=" + driver.getId() + "&phone=13900000034&token="));

        ((AppealActivity.AndroidJavaScripObject) page.getJavascriptInterface("app")).callAppFun_Qiniu("photo1");
        // The bridge call opens a dialog, and clicking its first photo option starts the camera
        // for a result.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                appeal.getString(com.cyverio.dfcxdriver.beta.R.string.text_take_photo1));
        // The camera intent must name an output URI, because the result below returns no data.
        Intent camera = shadowOf(appeal).getNextStartedActivityForResult().intent;
        assertNotNull(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        // The camera answers OK with a null data intent, so the app has to go on to cropping
        // without any returned intent.
        shadowOf(appeal).receiveResult(camera, Activity.RESULT_OK, null);
        // The crop request is the next activity started for a result, and its output URI tells the
        // test where to write the image.
        Intent crop = shadowOf(appeal).getNextStartedActivityForResult().intent;
        Uri cropped = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // No crop activity runs, so the test writes a 64 by 64 JPEG at the crop's output path
        // itself before it answers the crop request.
        try (FileOutputStream out = new FileOutputStream(new File(cropped.getPath()))) {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(appeal).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, cropped));

        // The app answers the page by loading a javascript: URL, and its arguments sit between
        // this prefix and the final closing parenthesis.
        String call = "javascript:callBackAppFun_Qiniu(";
        idleUntil("the photo handed to the page", () -> page.getLastLoadedUrl().startsWith(call));
        String loaded = page.getLastLoadedUrl();
        // Adding brackets around the argument text makes it parse as a JSON array. For example,
        // "photo1","<url>" becomes a two-element array.
        JSONArray args = new JSONArray("[" + loaded.substring(call.length(), loaded.length() - 1) + "]");
        assertEquals("photo1", args.getString(0));
        assertTrue(args.getString(1).startsWith(server.getBaseUrl()));
        // The path after the base URL must name a file the server actually received.
        assertNotNull(server.getFile(args.getString(1).substring(server.getBaseUrl().length())));
    }
}
