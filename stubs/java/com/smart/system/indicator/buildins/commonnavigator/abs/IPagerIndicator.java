/*
 * Stands in for the maker's tab-strip library (a MagicIndicator fork): the mark under the
 * selected title. Small working replacement. Implementations are Views laid over the titles.
 */
package com.smart.system.indicator.buildins.commonnavigator.abs;

import android.view.View;

import java.util.List;

public interface IPagerIndicator {

    /** The title views, in page order, in the indicator's own coordinates. */
    void onTitleViewsProvided(List<View> titleViews);

    void onPageSelected(int position);

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);
}
