// Stands in for the maker's videoplayer SmartDataSource (what to play). Small working replacement.
package com.smart.system.videoplayer;

public class SmartDataSource {
    private final String uri;
    private final String title;
    private long playPosition;

    public SmartDataSource(String uri, String title) {
        this.uri = uri;
        this.title = title;
    }

    /** Where to start, in ms. */
    public SmartDataSource setPlayPosition(long playPosition) {
        this.playPosition = playPosition;
        return this;
    }

    public String getUri() {
        return uri;
    }

    public String getTitle() {
        return title;
    }

    public long getPlayPosition() {
        return playPosition;
    }
}
