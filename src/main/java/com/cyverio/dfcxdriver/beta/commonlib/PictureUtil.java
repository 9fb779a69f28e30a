/*
 * Helpers for getting a photo from the camera or gallery, cropping it, reading it back small and
 * upright, drawing a round avatar and uploading a file to Qiniu storage. Camera capture names a
 * unique file in the app's external pictures folder and returns its content Uri, which
 * getPathFromUri later maps back to that file. The pick, camera and crop activities return their
 * results to the caller's onActivityResult under their request codes. Reading a photo back can
 * chain getSmallBitmap, getBitmapDegree and rotateBitmapByDegree.
 */
package com.cyverio.dfcxdriver.beta.commonlib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.cyverio.dfcxdriver.beta.commonlib.base.BaseApplication;
import com.cyverio.dfcxdriver.beta.commonlib.repo.AndyConstants;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.soundcloud.android.crop.Crop;

import java.io.File;
import java.io.IOException;

/**
 * 图片工具：拍照/相册选图（请求码 1 相册、2 拍照）、裁剪、压缩旋转、圆形头像、上传七牛
 * <p>
 * Camera photos go to getAlbumDir() and are shared with the camera through MyProvider, authority
 * "<package>.provider".
 */
public class PictureUtil {
    public static final int REQUEST_GALLERY = 1;
    public static final int REQUEST_CAMERA = 2;
    private static final int SMALL_WIDTH = 480;
    private static final int SMALL_HEIGHT = 800;

    public static File getAlbumDir() {
        File dir = BaseApplication.getInstance().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // The folder is made on each call so that capture can write into it, and an existing
        // folder is left as it is.
        dir.mkdirs();
        return dir;
    }

    public static void choosePhotoFromGallery(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, REQUEST_GALLERY);
    }

    public static Uri takePhotoFromCamera(Activity activity) {
        return capture(activity, "photo_");
    }

    /** 拍身份证正面 / 反面 **/
    public static Uri takeIDCardFromCamera(Activity activity, boolean front) {
        return capture(activity, front ? "idcard_front_" : "idcard_back_");
    }

    private static Uri capture(Activity activity, String prefix) {
        File file = new File(getAlbumDir(), prefix + System.currentTimeMillis() + ".jpg");
        // The authority must match the FileProvider declared for the package. The file is not
        // created here, because the camera writes it.
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // These grants let the camera app write the photo to this content Uri.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivityForResult(intent, REQUEST_CAMERA);
        // The caller must keep this Uri, since it is the only link to the photo when
        // REQUEST_CAMERA returns.
        return uri;
    }

    /** 裁剪为正方形，结果经 Crop.REQUEST_CROP 返回 **/
    public static void beginCrop(Activity activity, Uri source) {
        Crop.of(source, cropOutput(activity)).asSquare().start(activity);
    }

    /** 按 x:y 裁剪，x 或 y 为 0 时不限比例 **/
    public static void beginCropWithAspect(Activity activity, Uri source, int x, int y) {
        Crop crop = Crop.of(source, cropOutput(activity));
        // Negative values are treated like 0 here and also leave the ratio free.
        if (x > 0 && y > 0) {
            crop = crop.withAspect(x, y);
        }
        crop.start(activity);
    }

    private static Uri cropOutput(Context context) {
        // The millisecond timestamp keeps crop outputs apart within the cache folder.
        return Uri.fromFile(new File(context.getCacheDir(), "cropped_" + System.currentTimeMillis() + ".jpg"));
    }

    /** 拍照返回的 Uri（本应用的 FileProvider）对应的文件路径，其它 Uri 同 getRealPathFromURI **/
    public static String getPathFromUri(Context context, Uri uri) {
        if ((context.getPackageName() + ".provider").equals(uri.getAuthority())) {
            // This works because capture puts files straight into getAlbumDir() and the Uri's last
            // segment is the file name.
            return new File(getAlbumDir(), uri.getLastPathSegment()).getAbsolutePath();
        }
        return getRealPathFromURI(context, uri);
    }

    public static String getRealPathFromURI(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA},
                null, null, null);
        // A null cursor falls back to the Uri's own path, and an empty cursor gives null. The
        // cursor is closed either way.
        if (cursor == null) {
            return uri.getPath();
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    /** 按 480x800 压缩采样读取 **/
    public static Bitmap getSmallBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // The sample doubles while halving again still leaves at least 480 wide and 800 high. For
        // 3000x4000 it goes to 2, then 4 (750x1000), and stops because 375 < 480. If the bounds
        // cannot be read, the loop never runs and the second decode returns null.
        while (options.outWidth / (sample * 2) >= SMALL_WIDTH && options.outHeight / (sample * 2) >= SMALL_HEIGHT) {
            sample *= 2;
        }
        options.inSampleSize = sample;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /** 照片 EXIF 中的旋转角度 **/
    public static int getBitmapDegree(String path) {
        try {
            switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL)) {
                // Only the three pure rotations map to angles, so mirrored orientations, missing
                // tags and read errors all give 0.
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    public static Bitmap rotateBitmapByDegree(Bitmap bitmap, int degree) {
        if (bitmap == null || degree == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // The input is recycled when a new bitmap comes back, so callers must use only the
        // returned one. For 90 and 270, width and height swap.
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        return rotated;
    }

    public static void deleteTempFile(String path) {
        if (path != null) {
            new File(path).delete();
        }
    }

    /**
     * 圆形头像：边框图铺满 width x height，居中画半径 radius 的圆形 source
     */
    public static Bitmap getCircularImage(Bitmap source, Bitmap stroke, int width, int height, int radius,
                                          int strokeRadius) {
        Bitmap target = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(target);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        float cx = width / 2f;
        float cy = height / 2f;
        if (stroke != null) {
            // The stroke image is stretched into a square of side 2 x strokeRadius around the
            // center and drawn first, so a ring shows only where strokeRadius exceeds radius.
            canvas.drawBitmap(stroke, null, new Rect((int) (cx - strokeRadius), (int) (cy - strokeRadius),
                    (int) (cx + strokeRadius), (int) (cy + strokeRadius)), paint);
        }
        // A non-square source is stretched to the 2 x radius square, not cropped.
        Bitmap scaled = Bitmap.createScaledBitmap(source, radius * 2, radius * 2, true);
        paint.setShader(new BitmapShader(scaled, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // The shader maps the scaled bitmap from the canvas origin, so translating moves the
        // bitmap and the circle together. With width and height 100 and radius 40, the circle
        // fills 10 to 90.
        canvas.translate(cx - radius, cy - radius);
        canvas.drawCircle(radius, radius, radius, paint);
        return target;
    }

    /** 上传图片到七牛（头像、申诉图片） **/
    public static void upload2QiNiu(String path, UpCompletionHandler handler) {
        upload(path, "driver_", handler);
    }

    /** 上传司机注册资料图片 **/
    public static void upload2QiNiuRegist(String path, UpCompletionHandler handler) {
        upload(path, "register_", handler);
    }

    private static void upload(String path, String prefix, UpCompletionHandler handler) {
        // For example, prefix "driver_" and file "a.jpg" give the key "driver_<millis>_a.jpg", so
        // repeated uploads of one file get distinct keys. The handler receives the outcome.
        String key = prefix + System.currentTimeMillis() + "_" + new File(path).getName();
        new UploadManager().put(path, key, AndyConstants.getQiniuToken(), handler, null);
    }
}
