/*
 * Follows a portrait change through its two activity results: picking from the gallery, then
 * cropping. Each request is taken from the started-for-result queue, a small JPEG is written where
 * the result points, and the result is delivered back by hand. Once the driver record gets a
 * portrait URL, the file the server stored under that URL's path must match, byte for byte, the
 * small_ copy the app wrote in the album directory.
 */
package com.cyverio.menusetting.driver.activity;

import static com.cyverio.dfcxdriver.beta.AppTestSupport.clickText;
import static com.cyverio.dfcxdriver.beta.AppTestSupport.idleUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.TextView;

import com.cyverio.dfcxdriver.beta.AppTestSupport;
import com.cyverio.dfcxdriver.beta.commonlib.PictureUtil;
import com.cyverio.dfcxdriver.beta.commonlib.base.BaseApplication;
import com.cyverio.menusetting.driver.R;
import com.cyverio.standin.server.StandInServer;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The driver's profile, and a new portrait picked, cropped, uploaded and saved. */
@RunWith(RobolectricTestRunner.class)
public class WalkerProfileActivityTest {

    @Test
    public void aPortraitFromTheGalleryIsUploadedAndSaved() throws Exception {
        StandInServer server = AppTestSupport.startServer();
        AppTestSupport.signIn(server, "13900000029");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        WalkerProfileActivity profile = Robolectric.setupActivity(WalkerProfileActivity.class);
        assertEquals("13900000029", ((TextView) profile.findViewById(R.id.tv_driver_phone)).getText().toString());

        profile.findViewById(R.id.civ_portrait).performClick();
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                profile.getString(com.cyverio.dfcxdriver.beta.R.string.text_from_gallery));
        Intent pick = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File picked = new File(profile.getCacheDir(), "picked.jpg");
        // writeJpeg gives a decodable image rather than an empty file.
        writeJpeg(picked);
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        Intent crop = shadowOf(profile).getNextStartedActivityForResult().intent;
        // The crop request names its own output Uri. The test writes the cropped image there
        // itself, then returns the result pointing at it.
        Uri cropped = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        writeJpeg(new File(cropped.getPath()));
        shadowOf(profile).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, cropped));

        idleUntil("the saved portrait", () -> BaseApplication.getInstance().getDbHelper().getDriver().getPortrait() != null);
        String portrait = BaseApplication.getInstance().getDbHelper().getDriver().getPortrait();
        // The portrait is the server base URL followed by a path, and stripping the base gives the
        // key server.getFile takes. For a base B and a portrait B + "/x.jpg", the key is "/x.jpg".
        byte[] uploaded = server.getFile(portrait.substring(server.getBaseUrl().length()));
        // The expected bytes come from the small_ file in the album directory, named after the
        // cropped file. So the upload must be that copy, not the cropped file itself.
        File small = new File(PictureUtil.getAlbumDir(), "small_" + new File(cropped.getPath()).getName());
        assertArrayEquals(Files.readAllBytes(small.toPath()), uploaded);
    }

    /**
     * A blank 64 by 64 bitmap compressed at quality 90 gives a small, valid JPEG.
     * try-with-resources closes the stream before the file is read.
     */
    private static void writeJpeg(File file) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }
}
