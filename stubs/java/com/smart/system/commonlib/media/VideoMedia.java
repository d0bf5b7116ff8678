// Stands in for the maker's commonlib media.VideoMedia (one local video from MediaStore). Small working replacement.
package com.smart.system.commonlib.media;

public class VideoMedia {
    private final long id;
    private final String path;
    private final String title;
    /** Milliseconds. */
    private final long duration;
    /** Bytes. */
    private final long size;
    /** Seconds since the epoch, as MediaStore keeps it. */
    private final long dateAdded;

    public VideoMedia(long id, String path, String title, long duration, long size, long dateAdded) {
        this.id = id;
        this.path = path;
        this.title = title;
        this.duration = duration;
        this.size = size;
        this.dateAdded = dateAdded;
    }

    public long getId() {
        return id;
    }

    public String getPath() {
        return path;
    }

    public String getTitle() {
        return title;
    }

    public long getDuration() {
        return duration;
    }

    public long getSize() {
        return size;
    }

    public long getDateAdded() {
        return dateAdded;
    }

    @Override
    public String toString() {
        return "VideoMedia{id=" + id + ", path=" + path + ", title=" + title + ", duration=" + duration + "}";
    }
}
