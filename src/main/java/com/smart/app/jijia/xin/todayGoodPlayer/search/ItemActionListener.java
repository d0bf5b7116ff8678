/*
 * Generic callback base for list items, with a click hook and an exposure hook that does nothing
 * unless overridden.
 */
package com.smart.app.jijia.xin.todayGoodPlayer.search;

import android.view.View;

/**
 * 列表条目点击
 */
public class ItemActionListener<T> {

    public void onItemClick(View v, T item, int pos){
        throw null;
    }

    /**
     * 条目曝光
     */
    public void onItemExposed(View v, T item, int pos){
    }
}
