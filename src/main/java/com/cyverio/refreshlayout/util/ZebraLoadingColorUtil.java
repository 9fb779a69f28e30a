package com.cyverio.refreshlayout.util;

/**
 * App-wide colours of the zebra loading animation; the application sets them once at start.
 */
public class ZebraLoadingColorUtil {

    private static final ZebraLoadingColorUtil INSTANCE = new ZebraLoadingColorUtil();

    private int zebraColor = 0xFF000000;
    private int progressColor = 0xFF000000;

    public static ZebraLoadingColorUtil getInstance() {
        return INSTANCE;
    }

    public void setColor(int zebraColor, int progressColor) {
        this.zebraColor = zebraColor;
        this.progressColor = progressColor;
    }

    public int getZebraColor() {
        return zebraColor;
    }

    public int getProgressColor() {
        return progressColor;
    }
}
