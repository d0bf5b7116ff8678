// Stands in for the maker's videoplayer AbsSmartVideoEventListener (listener with empty defaults). Small working replacement.
package com.smart.system.videoplayer;

public abstract class AbsSmartVideoEventListener implements OnSmartVideoEventListener {

    @Override
    public void onVideoPlayerReset(boolean onlyReset, long position) {
    }

    @Override
    public void onVideoPlayerRealStart() {
    }

    @Override
    public void onVideoPlayerPaused() {
    }

    @Override
    public boolean onClickStart() {
        return false;
    }

    @Override
    public boolean onClickRelation() {
        return false;
    }

    @Override
    public boolean backPress() {
        return false;
    }

    @Override
    public void onVideoPlayerAutoComplete(boolean fullScreen, long currentPosition) {
    }
}
