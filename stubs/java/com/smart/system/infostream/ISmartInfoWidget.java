/*
 * Stands in for the info-stream SDK's widget interface. Plain stand-in: the view and the
 * lifecycle calls the app makes.
 */
package com.smart.system.infostream;

import android.view.View;

public interface ISmartInfoWidget {

    View getView();

    void create();

    /** @return true when the widget used the back press */
    boolean onBackPressed(boolean backKey);

    void resume();

    void pause();

    void stop();

    void destroy();
}
