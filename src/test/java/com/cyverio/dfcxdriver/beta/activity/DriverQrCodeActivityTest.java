/*
 * Decodes the QR bitmap on screen with ZXing and checks its text: the H5 server's qrcode page with
 * the signed-in phone and a millisecond time. The test then advances the main looper's clock to
 * run the countdown out. After that the code must stay the same until the image is tapped. The tap
 * hides the recreate tip and shows a code with a later time.
 */
package com.cyverio.dfcxdriver.beta.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.cyverio.dfcxdriver.beta.AppTestSupport;
import com.cyverio.dfcxdriver.beta.R;
import com.cyverio.dfcxdriver.beta.commonlib.retrofit.ServerApiUrl;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The driver's QR code names the phone and the time, and is made anew until the countdown ends. */
@RunWith(RobolectricTestRunner.class)
public class DriverQrCodeActivityTest {

    @Test
    public void theCodeCarriesPhoneAndTimeAndIsRemadeOnATap() throws Exception {
        AppTestSupport.signIn(AppTestSupport.startServer(), "13900000031");
        // Wall-clock bounds taken around setup; the time in the first code must fall between them.
        long before = System.currentTimeMillis();
        DriverQrCodeActivity screen = Robolectric.setupActivity(DriverQrCodeActivity.class);
        ImageView code = screen.findViewById(R.id.iv_qrcode);
        String prefix = ServerApiUrl.getH5ServerUrlWithPort() + "qrcode/index.html?mobile=13900000031&time=";
        String first = decode(code);
        assertTrue(first, first.startsWith(prefix));
        // The time is whatever follows the fixed prefix, parsed as a long; anything that is not a
        // number fails the test.
        long time = Long.parseLong(first.substring(prefix.length()));
        assertTrue(before <= time && time <= System.currentTimeMillis());

        // Ten minutes of the paused looper's posted work run, which is enough here for the
        // recreate tip to show.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        View tip = screen.findViewById(R.id.tv_qr_recreate_tips);
        assertEquals(View.VISIBLE, tip.getVisibility());
        String shown = decode(code);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        // A further minute of looper time must leave the same code once the tip is showing.
        assertEquals("no new code once the countdown ended", shown, decode(code));
        // A real 5 ms sleep lets the clock move on, so the remade code's time can be strictly
        // larger than the shown one's.
        Thread.sleep(5);
        code.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertEquals(View.GONE, tip.getVisibility());
        assertTrue(Long.parseLong(decode(code).substring(prefix.length())) > Long.parseLong(shown.substring(prefix.length())));
    }

    /**
     * Copies the ImageView's bitmap into an ARGB pixel array, binarizes it and runs ZXing's QR
     * reader. The reader throws if it finds no code, which fails the test.
     */
    private static String decode(ImageView view) throws Exception {
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)))).getText();
    }
}
