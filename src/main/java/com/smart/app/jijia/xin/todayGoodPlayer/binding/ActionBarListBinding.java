/*
 * Inflates a layout resource and binds it, first checking that six required child views exist,
 * then returning an object that keeps only the LinearLayout root and the action bar frame. Both
 * inflate and a direct call on an existing tree end in bind, which either builds the binding or
 * throws for the first id it cannot find.
 */
package com.smart.app.jijia.xin.todayGoodPlayer.binding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.smart.app.jijia.xin.todayGoodPlayer.R;

public final class ActionBarListBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FrameLayout actionBar;

    /**
     * Only rootView and actionBar are stored; the other five views are passed in after bind has
     * confirmed they exist, and are then dropped.
     */
    private ActionBarListBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout actionBar,
            @NonNull FrameLayout flRvAdv, @NonNull RecyclerView rvArticle, @NonNull TextView tvLoad,
            @NonNull TextView tvTitle, @NonNull LinearLayout adContainer) {
        this.rootView = rootView;
        this.actionBar = actionBar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActionBarListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build layout params from parent
        // without adding the view, so parent must be non-null whenever attachToParent is true or
        // addView fails.
        View root = inflater.inflate(R.layout.fragment_video_media, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActionBarListBinding bind(@NonNull View rootView) {
        // Throws with the resource name of the first required child view that is missing.
        int id;
        // Each step sets id before searching, so a break leaves id naming the view that was null,
        // and later ids are never checked.
        missingId: {
            id = R.id.actionBar;
            FrameLayout actionBar = (FrameLayout) rootView.findViewById(id);
            if (actionBar == null) {
                break missingId;
            }

            id = R.id.flRvAdv;
            FrameLayout flRvAdv = (FrameLayout) rootView.findViewById(id);
            if (flRvAdv == null) {
                break missingId;
            }

            id = R.id.rvArticle;
            RecyclerView rvArticle = (RecyclerView) rootView.findViewById(id);
            if (rvArticle == null) {
                break missingId;
            }

            id = R.id.tvLoad;
            TextView tvLoad = (TextView) rootView.findViewById(id);
            if (tvLoad == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = (TextView) rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.ad_container;
            LinearLayout adContainer = (LinearLayout) rootView.findViewById(id);
            if (adContainer == null) {
                break missingId;
            }

            // The root cast runs only after all six lookups pass, so a root that is not a
            // LinearLayout throws ClassCastException instead of the missing-id error.
            return new ActionBarListBinding((LinearLayout) rootView, actionBar, flRvAdv,
                    rvArticle, tvLoad, tvTitle, adContainer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
