// Stands in for the maker's commonlib CommonUtils (list and activity helpers). Small working replacement.
package com.smart.system.commonlib;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class CommonUtils {

    public static boolean activityIsDestroyed(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    /** A new, growable list of the non-null items, in order. */
    @SafeVarargs
    public static <T> List<T> asListExcludeNull(T... items) {
        List<T> list = new ArrayList<>();
        if (items != null) {
            for (T item : items) {
                if (item != null) {
                    list.add(item);
                }
            }
        }
        return list;
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static <T> void addIfNotExist(List<T> list, T item) {
        if (!list.contains(item)) {
            list.add(item);
        }
    }

    /** The item at index, or null when the list is null or the index is out of range. */
    public static <T> T getListIndex(List<T> list, int index) {
        if (list == null || index < 0 || index >= list.size()) {
            return null;
        }
        return list.get(index);
    }
}
