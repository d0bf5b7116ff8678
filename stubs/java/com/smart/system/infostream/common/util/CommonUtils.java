/*
 * Stands in for the info-stream SDK's CommonUtils. Small working replacement: the helpers the
 * app calls.
 */
package com.smart.system.infostream.common.util;

import android.graphics.Typeface;
import android.widget.TextView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

public class CommonUtils {

    /** @return the URL-decoded (UTF-8) text, the text itself when it cannot be decoded, null for null */
    public static String decodeUrl(String text) {
        if (text == null) {
            return null;
        }
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return text;
        }
    }

    public static void setTypefaceBold(TextView textView, boolean bold) {
        if (textView != null) {
            textView.setTypeface(bold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
    }

    public static int getInt(Integer value, int def) {
        return value != null ? value : def;
    }

    public static float getFloat(Float value, float def) {
        return value != null ? value : def;
    }

    /** Replaces the content of target with that of source (source may be null). */
    public static <T> void replaceAll(List<T> target, List<? extends T> source) {
        target.clear();
        if (source != null) {
            target.addAll(source);
        }
    }
}
