// Stands in for the maker's commonlib media.MediaStoreUtils (local videos from the MediaStore). Small working replacement.
package com.smart.system.commonlib.media;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

public class MediaStoreUtils {

    private static final String[] VIDEO_PROJECTION = {
            MediaStore.Video.Media._ID,
            MediaStore.Video.Media.DATA,
            MediaStore.Video.Media.TITLE,
            MediaStore.Video.Media.DURATION,
            MediaStore.Video.Media.SIZE,
            MediaStore.Video.Media.DATE_ADDED,
    };

    /**
     * Newest first: at most limit videos, skipping the first offset. Empty when the store gives
     * no cursor. Needs the storage (or video) read permission.
     */
    public static List<VideoMedia> getVideoMedia(Context context, int offset, int limit) {
        List<VideoMedia> list = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                VIDEO_PROJECTION, null, null, MediaStore.Video.Media.DATE_ADDED + " DESC");
        if (cursor == null) {
            return list;
        }
        try {
            int idCol = cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID);
            int dataCol = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
            int titleCol = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.TITLE);
            int durationCol = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION);
            int sizeCol = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE);
            int dateCol = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_ADDED);
            boolean hasRow = cursor.moveToPosition(offset);
            while (hasRow && list.size() < limit) {
                list.add(new VideoMedia(cursor.getLong(idCol), cursor.getString(dataCol), cursor.getString(titleCol),
                        cursor.getLong(durationCol), cursor.getLong(sizeCol), cursor.getLong(dateCol)));
                hasRow = cursor.moveToNext();
            }
        } finally {
            cursor.close();
        }
        return list;
    }
}
