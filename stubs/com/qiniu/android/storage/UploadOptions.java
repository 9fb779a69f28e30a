/* Stand-in for Qiniu's UploadOptions: no option is used, a null one takes the defaults. */
package com.qiniu.android.storage;

public final class UploadOptions {
}
