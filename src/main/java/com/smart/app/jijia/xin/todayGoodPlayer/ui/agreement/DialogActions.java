/*
 * Dialog button callbacks: onConfirm does nothing, and onCancel must be overridden before use.
 */
package com.smart.app.jijia.xin.todayGoodPlayer.ui.agreement;

public class DialogActions {

    public void onConfirm() {
    }
    public void onCancel() {
        // 未覆盖时调用会抛出 NullPointerException
        throw null;
    }
}
