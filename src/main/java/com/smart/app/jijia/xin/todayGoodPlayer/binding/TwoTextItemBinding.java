/*
 * Binds two text views that inflate places directly into a caller-supplied parent, so the
 * binding's root is that parent rather than a view of its own.
 */
package com.smart.app.jijia.xin.todayGoodPlayer.binding;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.TextView;

import com.smart.app.jijia.xin.todayGoodPlayer.R;

import java.util.Objects;

public final class TwoTextItemBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final TextView primaryText;

    @NonNull
    public final TextView secondaryText;

    /**
     * rootView is kept as given and is never cast, so any View can serve as the root.
     */
    private TwoTextItemBinding(@NonNull View rootView, @NonNull TextView primaryText,
            @NonNull TextView secondaryText) {
        this.rootView = rootView;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static TwoTextItemBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // A null parent fails here with the message "parent". inflate(int, ViewGroup) with a
        // non-null root attaches the inflated views to it, so parent is both the target and the
        // view bound below.
        Objects.requireNonNull(parent, "parent");
        inflater.inflate(R.layout.layout_search_box, parent);
        // bind searches from parent, so it sees every descendant of parent, including views that
        // were already there before this call.
        return bind(parent);
    }

    @NonNull
    public static TwoTextItemBinding bind(@NonNull View rootView) {
        // Throws with the resource name of the first required child view that is missing.
        int id;
        // primary_text is checked before secondary_text, so when both are missing the message
        // names primary_text.
        missingId: {
            id = R.id.primary_text;
            TextView primaryText = (TextView) rootView.findViewById(id);
            if (primaryText == null) {
                break missingId;
            }

            id = R.id.secondary_text;
            TextView secondaryText = (TextView) rootView.findViewById(id);
            if (secondaryText == null) {
                break missingId;
            }

            return new TwoTextItemBinding(rootView, primaryText, secondaryText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
