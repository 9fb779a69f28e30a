/*
 * Decodes, rotates, shrinks and re-encodes bitmaps and checks them for a face. Both compressBitmap
 * variants recreate the destination file, shrink large images using divider, and re-encode at
 * falling quality until the output fits inputLimitKb before writing it out. They use divider
 * differently: a decode sample size for the file variant, a scale matrix for the in-memory bitmap.
 * Both return desPath even when compression failed.
 */
package com.cyverio.dfcxdriver.beta.commonlib.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.FaceDetector;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ImageUtil {
    public static Bitmap byteToBitmap(byte[] b) {
        InputStream is = new ByteArrayInputStream(b);
        // decodeStream returns null if the bytes are not a decodable image.
        Bitmap bitmap = BitmapFactory.decodeStream(is, null, null);
        try {
            is.close();
        } catch (IOException e) {
            Log.e("ImageUtil", e.getMessage(), e);
        }

        return bitmap;

    }

    public static Bitmap getRotateBitmap(Bitmap b, float rotateDegree) {
        //旋转图片 动作
        Matrix matrix = new Matrix();
        matrix.postRotate((float) rotateDegree);
        // For 90 degrees a 400x300 input yields a 300x400 result.
        Bitmap rotaBitmap = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), matrix, false);
        return rotaBitmap;
    }

    public static String compressBitmap(String sourcePath, String desPath, float divider, float inputLimitKb, Bitmap.CompressFormat outFormat) {

        String path = desPath;

        File oldFile = new File(sourcePath);
        File desFile = new File(desPath);

        try {
            if (oldFile.exists()) {  //文件存在时
                //旧文件删除，重新生成新文件
                if (desFile.exists()) {
                    desFile.delete();
                }
                desFile.createNewFile();
            } else {
                throw new IOException("No such file");
            }

            // 解析位图边界
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // This first pass reads only the dimensions, without allocating pixel memory.
            opts.inJustDecodeBounds = true;
            //获取原始图像和压缩后图像宽高比
            BitmapFactory.decodeFile(oldFile.getAbsolutePath(), opts);
            int originalWidth = opts.outWidth;
            int originalHeight = opts.outHeight;
            int scale;
            if (originalWidth <= 600 && originalHeight <= 600) {
                scale = 1;
            } else {
                // The sample size is the larger of width/divider and height/divider, truncated:
                // 4000x3000 with divider 1000 gives 4 and 3, so 4, decoding at about a quarter of
                // each side.
                scale = (int) (originalWidth / divider);
                int scaleHeight = (int) (originalHeight / divider);
                scale = scale > scaleHeight ? scale : scaleHeight;
            }

            //长宽比例相同
            opts.inSampleSize = scale > 0 ? scale : 1;
            opts.inJustDecodeBounds = false;
            //缩放压缩
            Bitmap scaleBitmap = BitmapFactory.decodeFile(oldFile.getPath(), opts);

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            int qualityValue = 100;
            scaleBitmap.compress(outFormat, 100, baos);

            // 逐步降低质量直到大小不超过限制
            while (baos.toByteArray().length / 1024 > inputLimitKb && qualityValue != 10) {
                //重置清空baos
                baos.reset();
                qualityValue -= 10;
                scaleBitmap.compress(outFormat, qualityValue, baos);
            }

            FileOutputStream fout = new FileOutputStream(desFile);
            try {
                fout.write(baos.toByteArray());
                // 读入流刷新到输出文件中
                fout.flush();
            } finally {
                fout.close();
            }
        } catch (IOException e) {
            Log.e("compress error", e.getMessage(), e);
        }

        // Returned even after an error is logged, so the file may be empty or absent.
        return path;
    }

    public static String compressBitmap(Bitmap scaleBitmap, String desPath, float divider, float inputLimitKb, Bitmap.CompressFormat outFormat) {
        String path = desPath;
        File desFile = new File(desPath);
        try {
            if (scaleBitmap != null) {  //位图不为空时
                //旧文件删除，重新生成新文件
                if (desFile.exists()) {
                    desFile.delete();
                }
                desFile.createNewFile();
            } else {
                throw new IOException("bitmap is null");
            }

            int originalWidth = scaleBitmap.getWidth();
            int originalHeight = scaleBitmap.getHeight();
            float scaleWidth;

            if (originalWidth <= 600 && originalHeight <= 600) {
                scaleWidth = 1f;
            } else {
                // Here the factor is the larger of width/divider and height/divider, used only
                // when below 1. For 1200x900 with divider 1000 it is 1.2, so nothing shrinks; with
                // divider 1500 it is 0.8 and the bitmap becomes 960x720.
                float w = originalWidth / divider;
                float h = originalHeight / divider;
                scaleWidth = w > h ? w : h;
            }
            //长宽比例相同
            if (scaleWidth < 1f) {
                Matrix scaleMatrix = new Matrix();
                scaleMatrix.postScale(scaleWidth, scaleWidth);
                // Filtering smooths the downscale; only the local variable is replaced, not the
                // caller's reference.
                scaleBitmap = Bitmap.createBitmap(scaleBitmap, 0, 0, originalWidth, originalHeight, scaleMatrix, true);
            }

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            int qualityValue = 100;
            scaleBitmap.compress(outFormat, 100, baos);

            // 逐步降低质量直到大小不超过限制
            while (baos.toByteArray().length / 1024 > inputLimitKb && qualityValue != 10) {
                //重置清空baos
                baos.reset();
                qualityValue -= 10;
                scaleBitmap.compress(outFormat, qualityValue, baos);
            }

            FileOutputStream fout = new FileOutputStream(desFile);
            try {
                fout.write(baos.toByteArray());
                // 读入流刷新到输出文件中
                fout.flush();
            } finally {
                fout.close();
            }
        } catch (IOException e) {
            Log.e("compress error", e.getMessage(), e);
        }

        return path;
    }

    public static boolean faceDetect(Bitmap bitmap) {
        // Searches for at most one face; findFaces fills the array from index 0, so a non-null
        // first slot means a face was found.
        FaceDetector faceDetector = new FaceDetector(bitmap.getWidth(), bitmap.getHeight(), 1);
        FaceDetector.Face[] faces = new FaceDetector.Face[1];
        faceDetector.findFaces(bitmap, faces);
        FaceDetector.Face face = faces[0];
        return face != null;
    }
}
