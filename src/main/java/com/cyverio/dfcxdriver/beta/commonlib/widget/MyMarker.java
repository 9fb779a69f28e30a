/*
 * Keeps the current-location overlay on a map fragment as two markers at one point: a rotatable
 * direction arrow and a portrait icon. The constructor draws both bitmaps, adds them through the
 * fragment, then calls checkUserPortrait. That call either draws a default portrait or starts an
 * asynchronous image load with this object as listener. A finished load is posted to a shared
 * handler and replaces the portrait marker unless remove has set the removed flag. setPosition
 * moves both markers and repeats the portrait check each time.
 */
package com.cyverio.dfcxdriver.beta.commonlib.widget;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.cyverio.dfcxdriver.beta.commonlib.PictureUtil;
import com.cyverio.dfcxdriver.beta.commonlib.R;
import com.cyverio.dfcxdriver.beta.map.CommonMapFragment;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * 我的位置覆盖物（方向图标 + 头像图标）
 */

public class MyMarker implements ImageLoadingListener {


    /**
     * Static handler bound to the looper of the thread that first loads this class; each finished
     * image load is posted here so the marker swap runs on that thread.
     */
    private static Handler HANDLER = new Handler(Looper.myLooper());
    private Marker dirctMarker;// 方向图标
    private Marker personMarker;// 头像图标
    private String personPortrait;
    private int personWidth;
    private int personHeight;
    private Bitmap storkeBit;
    private CommonMapFragment fragment;
    /**
     * Set by remove and never cleared; posted load results check it so a removed overlay gets no
     * new portrait marker.
     */
    private boolean removed;

    public MyMarker(Activity activity, CommonMapFragment fragment, LatLng position, String userPortrait) {
        super();
        this.fragment = fragment;
        personPortrait = userPortrait;
        Resources resources = activity.getResources();
        Drawable dirctDrawable = resources.getDrawable(R.drawable.icon_myposition2);
        Drawable personDrawable = resources.getDrawable(R.drawable.me);
        Drawable storkeDrawable = resources.getDrawable(R.drawable.icon_myposition1);
        int dirctw = resources.getDimensionPixelOffset(R.dimen.my_location_direct_width);
        int dirch = resources.getDimensionPixelOffset(R.dimen.my_location_direct_height);
        personWidth = resources.getDimensionPixelOffset(R.dimen.my_location_person_width);
        personHeight = resources.getDimensionPixelSize(R.dimen.my_location_person_height);
        int canvasW = personWidth;
        // The arrow canvas holds the portrait height plus margin and arrow on both sides, so when
        // centred on the point the arrow sits above the portrait. E.g. margin 4, arrow 10,
        // portrait 40 gives (4+10)*2+40 = 68; centred, the portrait spans 14..54 and the arrow
        // 0..10.
        int canvasH = (resources.getDimensionPixelSize(R.dimen.my_location_person_margin_top)
                + dirch) * 2 + personHeight;
        storkeBit = ((BitmapDrawable) storkeDrawable).getBitmap();
        Bitmap personBit = Bitmap.createBitmap(personWidth, personHeight, Bitmap.Config.ARGB_8888);
        Bitmap bitmap = Bitmap.createBitmap(canvasW, canvasH, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(personBit);
        personDrawable.setBounds(0, 0, personWidth, personHeight);
        personDrawable.draw(canvas);
        // The canvas is reused for the second bitmap, where the arrow is centred horizontally at
        // the top, e.g. canvas width 40 and arrow width 16 give a left margin of 12.
        canvas.setBitmap(bitmap);
        int dirctMarginLeft = (canvasW - dirctw) / 2;
        dirctDrawable.setBounds(dirctMarginLeft, 0, dirctMarginLeft + dirctw, 0 + dirch);
        dirctDrawable.draw(canvas);
        // Both markers use a 0.5/0.5 anchor, so both bitmaps are centred on the same position and
        // the arrow marker turns about the portrait's centre when rotated.
        dirctMarker = fragment.addMarker(position, bitmap, 0.5f, 0.5f);
        personMarker = fragment.addMarker(position, personBit, 0.5f, 0.5f);
        personBit.recycle();
        bitmap.recycle();
        checkUserPortrait();
    }

    /**
     * The marker is removed and re-added at its old position with the ringed image, so
     * personMarker becomes a new object and earlier results of getPersonMarker no longer refer to
     * the shown marker.
     */
    private void changePersonMarker(Bitmap source) {
        Bitmap target = PictureUtil.getCircularImage(source, storkeBit,
                personWidth, personWidth, personWidth / 2 - 2, personWidth
                        / 2);
        LatLng latLng = personMarker.getPosition();
        personMarker.remove();
        personMarker = fragment.addMarker(latLng, target, 0.5f, 0.5f);
    }

    private void chagePersonMarkerToDefault() {
        Resources resources = fragment.getResources();
        Bitmap bitmap = Bitmap.createBitmap(personWidth, personHeight, Bitmap.Config.ARGB_8888);
        Drawable drawable = resources.getDrawable(R.drawable.me);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, personWidth, personHeight);
        drawable.draw(canvas);
        changePersonMarker(bitmap);
        bitmap.recycle();
    }

    /**
     * A null or empty portrait URL falls back to the default drawable; otherwise only
     * onLoadingComplete acts, so a failed or cancelled load leaves the current portrait in place.
     */
    public void checkUserPortrait() {
        if (TextUtils.isEmpty(personPortrait)) {
            chagePersonMarkerToDefault();
        } else {
            ImageLoader.getInstance().loadImage(personPortrait, this);
        }
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

    }

    @Override
    public void onLoadingComplete(String imageUri, View view, final Bitmap loadedImage) {
        HANDLER.post(new Runnable() {
            public void run() {
                // Skips the swap if the map or this overlay is gone by the time the posted task runs.
                if (!removed && fragment.getBaiduMap() != null) {
                    changePersonMarker(loadedImage);
                }
            }
        });
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }

    private boolean equals(String str1, String str2) {
        if (str1 == str2) {
            return true;
        }
        if ((str1 == null) || (str2 == null)) {
            return false;
        }
        return str1.equals(str2);
    }

    /**
     * 移除这个覆盖物
     */
    public void remove() {
        removed = true;
        if (dirctMarker != null) {
            dirctMarker.remove();
        }
        if (personMarker != null) {
            personMarker.remove();
        }
    }

    /**
     * 设置可见性
     *
     * @param isVisible boolean
     */
    public void setVisible(boolean isVisible) {
        if (dirctMarker != null) {
            dirctMarker.setVisible(isVisible);
        }
        if (personMarker != null) {
            personMarker.setVisible(isVisible);
        }
    }

    public void setPosition(LatLng position) {
        if (dirctMarker != null) {
            dirctMarker.setPosition(position);
        }
        if (personMarker != null) {
            personMarker.setPosition(position);
            checkUserPortrait();
        }
    }

    public void setRotate(float rotate) {
        // The arrow turns the opposite way to the given angle: 90 becomes 270.
        dirctMarker.setRotate(360 - rotate);
    }

    public Marker getPersonMarker() {
        return personMarker;
    }
}
