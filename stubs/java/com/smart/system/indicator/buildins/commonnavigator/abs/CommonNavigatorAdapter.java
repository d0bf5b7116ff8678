/*
 * Stands in for the maker's tab-strip library (a MagicIndicator fork): what a CommonNavigator
 * shows. Small working replacement.
 */
package com.smart.system.indicator.buildins.commonnavigator.abs;

import android.content.Context;

public abstract class CommonNavigatorAdapter {

    public abstract int getCount();

    /** @return the title of one page; it must be a View */
    public abstract IPagerTitleView getTitleView(Context context, int index);

    /** @return the mark under the selected title (a View), or null for none */
    public abstract IPagerIndicator getIndicator(Context context);
}
