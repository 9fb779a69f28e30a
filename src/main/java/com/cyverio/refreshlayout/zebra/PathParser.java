package com.cyverio.refreshlayout.zebra;

import android.graphics.Path;

/**
 * Turns SVG path data (the "d" attribute, as in a vector drawable's pathData) into a Path.
 */
public class PathParser {

    public static Path createPathFromPathData(String pathData) {
        return androidx.core.graphics.PathParser.createPathFromPathData(pathData);
    }
}
