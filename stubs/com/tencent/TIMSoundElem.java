/* Stand-in for Tencent IM's TIMSoundElem: a voice message part. The sound stays in the file it was
   recorded to; getSound reads it back. */
package com.tencent;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * getSound reads the bytes at the set path and fails with ERR_NO_SOUND when that file cannot be
 * read, whereas the Tencent SDK downloads the sound from its server.
 */
public class TIMSoundElem extends TIMElem {

    private String mPath;
    private long mDuration;

    public void setPath(String path) {
        mPath = path;
    }

    public void setDuration(long duration) {
        mDuration = duration;
    }

    public long getDuration() {
        return mDuration;
    }

    public void getSound(final TIMValueCallBack<byte[]> callBack) {
        try {
            final byte[] sound = Files.readAllBytes(new File(mPath).toPath());
            TIMManager.runOnMain(new Runnable() {
                @Override
                public void run() {
                    callBack.onSuccess(sound);
                }
            });
        } catch (IOException | RuntimeException e) {
            final String desc = "cannot read sound " + mPath + ": " + e;
            TIMManager.runOnMain(new Runnable() {
                @Override
                public void run() {
                    callBack.onError(TIMManager.ERR_NO_SOUND, desc);
                }
            });
        }
    }

    @Override
    public TIMElemType getType() {
        return TIMElemType.Sound;
    }
}
