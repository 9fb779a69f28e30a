/*
 * Renders a string into a QR code bitmap with ZXing at the given pixel size. Two overloads exist,
 * one plain and one with a logo scaled and drawn at the center. Each builds the same encoding
 * hints, copies the BitMatrix into an opaque black and white ARGB_8888 pixel array, and returns
 * the bitmap. A WriterException, or any exception during the canvas step, makes the method return
 * null.
 */
package com.cyverio.dfcxdriver.beta.commonlib.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.Hashtable;

public class QrCodeUtils {

    /**
     * 生成二维码
     * @param url 需要生成二维码的字符串
     * @param width 二维码宽
     * @param height 二维码高
     * @param blackAndWhite 二维码边距
     * @return
     */
    public static Bitmap makeQRImage(String url, final int width, final int height, final int blackAndWhite){
        try {
            Hashtable<EncodeHintType, Object> hst = new Hashtable<>();
            // UTF-8 lets non-ASCII text be encoded. Error correction level H is ZXing's highest,
            // which keeps the code readable when part of it is covered, as the logo overload does.
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
            hst.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            hst.put(EncodeHintType.MARGIN, blackAndWhite);   // 设置二维码边框距离
            hst.put(EncodeHintType.MAX_SIZE, 350);  // 设置图片的最大值
            hst.put(EncodeHintType.MIN_SIZE, 100);  // 设置图片的最小值
            QRCodeWriter writer = new QRCodeWriter();
            // Passing width and height asks ZXing for a matrix of that size, so x and y below
            // index it directly.
            BitMatrix matrix = writer.encode(url, BarcodeFormat.QR_CODE, width, height, hst);
            // The pixels are stored row by row: the pixel at (x, y) sits at index y*width+x. For
            // example, with width 200, point (3, 2) is at index 403.
            int[] pixels = new int[width * height];
            for(int y=0;y<height;y++){
                for(int x=0;x<width;x++){
                    if(matrix.get(x, y)) {
                        pixels[y*width+x] =  0xff000000;
                    }else {
                        pixels[y*width+x] = 0xffffffff;
                    }
                }
            }

            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels,0, width,0,0,width, height);
            //图像数据
            if (width == 0 || height == 0) {
                return null;
            } else {
                try{
                    // Any exception from the canvas step sets the bitmap to null, so the caller
                    // gets null instead of a half-drawn image.
                    Canvas canvas = new Canvas(bitmap);
                    canvas.drawBitmap(bitmap, 0, 0, null);

                    canvas.save();
                    canvas.restore();
                }catch (Exception e){
                    bitmap = null;
                    e.getStackTrace();
                }
                return bitmap;
            }

        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 生成带居中logo二维码
     * @param logo logo
     * @param url 需要生成二维码的字符串
     * @param width 二维码宽
     * @param height 二维码高
     * @param blackAndWhite 二维码边距
     * @return
     */
    public static Bitmap makeQRImage(Bitmap logo, String url,
                                           final int width, final int height, final int blackAndWhite){
        try {
            Hashtable<EncodeHintType, Object> hst = new Hashtable<>();
                hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
                hst.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
                hst.put(EncodeHintType.MARGIN, blackAndWhite);   // 设置二维码边框距离
                hst.put(EncodeHintType.MAX_SIZE, 350);  // 设置图片的最大值
                hst.put(EncodeHintType.MIN_SIZE, 100);  // 设置图片的最小值
                QRCodeWriter writer = new QRCodeWriter();
                BitMatrix matrix = writer.encode(url, BarcodeFormat.QR_CODE, width, height, hst);
            int[] pixels = new int[width * height];
            for(int y=0;y<height;y++){
                for(int x=0;x<width;x++){
                    if(matrix.get(x, y)) {
                        pixels[y*width+x] =  0xff000000;
                    }else {
                        pixels[y*width+x] = 0xffffffff;
                    }
                }
            }

            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels,0, width,0,0,width, height);
            //图像数据
            int logoWidth = logo.getWidth();
            int logoHeight = logo.getHeight();
            if (width == 0 || height == 0) {
                return null;
            } else if (logoWidth == 0 || logoHeight == 0) {
                    return bitmap;
            } else {
                // logo缩放到二维码宽度的六分之一并居中绘制
                float scaleFactor = width * 1.0f / 6 / logoWidth;
                try{
                    Canvas canvas = new Canvas(bitmap);
                    canvas.drawBitmap(bitmap, 0, 0, null);
                    // Scaling is about the bitmap's center, so the logo drawn at
                    // ((width-logoWidth)/2, (height-logoHeight)/2) stays centered. For example,
                    // with width 600 and a 200x200 logo, it is drawn at (200, 200), and the 0.5
                    // scale shrinks it to the 100-pixel square from 250 to 350.
                    canvas.scale(scaleFactor, scaleFactor, (width / 2), (height / 2));
                    canvas.drawBitmap(logo, (width - logoWidth) / 2, (height - logoHeight) / 2,null);

                    canvas.save();
                    canvas.restore();
                }catch (Exception e){
                    bitmap = null;
                    e.getStackTrace();
                }
                return bitmap;
            }

        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }

}
