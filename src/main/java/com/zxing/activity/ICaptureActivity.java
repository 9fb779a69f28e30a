/*
 * Contract that a barcode scan screen implements so that decoding code can deliver results, reach
 * its viewfinder and handler, and trigger redraws.
 */
package com.zxing.activity;

import android.graphics.Bitmap;
import android.os.Handler;

import com.google.zxing.Result;
import com.zxing.view.ViewfinderView;

public interface ICaptureActivity {
    /**
     * Handler scan result
     *
     * @param result
     * @param barcode
     */
    void handleDecode(Result result, Bitmap barcode);

    ViewfinderView getViewfinderView();

    Handler getHandler();

    void drawViewfinder();

    /**
     * Scan result
     */
    void scanResult(Object result);

    void launchProduct(String scanResult);
}
