/*
 * Stands in for android.viewbinding.ViewBinding, the support-library view-binding interface
 * (Google's repository only). Small working replacement: the one method the bindings implement.
 */
package android.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
