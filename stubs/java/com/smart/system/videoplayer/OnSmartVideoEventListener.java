// Stands in for the maker's videoplayer OnSmartVideoEventListener (player events for the host). Small working replacement.
package com.smart.system.videoplayer;

public interface OnSmartVideoEventListener {

    /** The player was stopped and reset, at this position (ms). */
    void onVideoPlayerReset(boolean onlyReset, long position);

    /** Playback really started (the video is prepared and playing). */
    void onVideoPlayerRealStart();

    void onVideoPlayerPaused();

    /** A tap on the player; true when the host handled it (then play/pause is not toggled). */
    boolean onClickStart();

    /** A tap on related content; true when the host handled it. */
    boolean onClickRelation();

    /** The back button was pressed; true when the host handled it. */
    boolean backPress();

    /** The video played to its end. */
    void onVideoPlayerAutoComplete(boolean fullScreen, long currentPosition);
}
