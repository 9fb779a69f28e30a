/* Stand-in for the youth Banner 1.x library's ImageLoader: the app's code that puts one banner
 * item's image (path is the item given to setImages) into the banner's ImageView. */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
