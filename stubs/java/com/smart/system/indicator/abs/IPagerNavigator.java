/*
 * Stands in for the maker's tab-strip library (a MagicIndicator fork): the navigator a
 * MagicIndicator shows. Small working replacement.
 */
package com.smart.system.indicator.abs;

public interface IPagerNavigator {

    /** Rebuilds the titles from the adapter. */
    void notifyDataSetChanged();

    void onPageSelected(int position);

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);
}
