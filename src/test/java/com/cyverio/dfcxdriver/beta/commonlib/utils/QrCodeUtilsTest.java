/*
 * Round-trips a link through QrCodeUtils.makeQRImage and ZXing's QRCodeReader. The pixels of the
 * 240×240 bitmap are copied out and checked for a white top-left corner and for some black. They
 * are then binarised and decoded back to the same text.
 */
package com.cyverio.dfcxdriver.beta.commonlib.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.graphics.Bitmap;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The driver's QR code is a readable code of the link it is made from. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class QrCodeUtilsTest {

    @Test
    public void qrImageDecodesBackToTheLink() throws Exception {
        String link = "https://h5.example/recommend?phone=13800000000";
        Bitmap bitmap = QrCodeUtils.makeQRImage(link, 240, 240, 4);

        int[] pixels = new int[240 * 240];
        bitmap.getPixels(pixels, 0, 240, 0, 0, 240, 240);
        // The top-left pixel is expected to be opaque white, so the image starts with background.
        assertEquals(0xffffffff, pixels[0]);
        assertNotEquals(0, countBlack(pixels));
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(240, 240, pixels)));
        assertEquals(link, new QRCodeReader().decode(image).getText());
    }

    /**
     * Counts only exact opaque black (0xff000000); grey pixels are not counted.
     */
    private static int countBlack(int[] pixels) {
        int n = 0;
        for (int p : pixels) if (p == 0xff000000) n++;
        return n;
    }
}
