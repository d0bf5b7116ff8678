/*
 * Stands in for the info-stream SDK's bitmap helper. Small working replacement over BitmapFactory.
 */
package com.smart.system.infostream.common.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapUtils {

    /** @return the file decoded at full size, or null when it is missing or not an image */
    public static Bitmap decodeFileOriginal(String path) {
        return BitmapFactory.decodeFile(path);
    }
}
