/*
 * View binding for activity_image_show. inflate builds the layout, and bind looks up the three
 * required children by id. If one is missing, bind throws a NullPointerException that names the
 * first id not found. The root must be a FrameLayout, because bind casts it to one.
 */
package com.syronix.iot.pad.imageshow.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.chrisbanes.photoview.PhotoView;
import com.syronix.iot.pad.imageshow.R;

/**
 * Binding for activity_image_show: a FrameLayout root holding the zoomable image (photoView), the
 * close button (ivClose) and the loading row (llLoading), all required.
 */
public final class ActivityImageShowBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final LinearLayout llLoading;

    @NonNull
    public final PhotoView photoView;

    private ActivityImageShowBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivClose,
            @NonNull LinearLayout llLoading, @NonNull PhotoView photoView) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.llLoading = llLoading;
        this.photoView = photoView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityImageShowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityImageShowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attach false and added by hand. When attachToParent is true, parent must
        // not be null, or addView throws.
        View root = inflater.inflate(R.layout.activity_image_show, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityImageShowBinding bind(@NonNull View rootView) {
        // id always holds the last id looked up, so the error message names the child that failed.
        int id;
        // Any failed lookup breaks out of this block and falls through to the error; only a
        // complete set reaches the return.
        missingId: {
            id = R.id.ivClose;
            ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }
            id = R.id.llLoading;
            LinearLayout llLoading = ViewBindings.findChildViewById(rootView, id);
            if (llLoading == null) {
                break missingId;
            }
            id = R.id.photoView;
            PhotoView photoView = ViewBindings.findChildViewById(rootView, id);
            if (photoView == null) {
                break missingId;
            }
            // The cast fails if the layout's root is not a FrameLayout.
            return new ActivityImageShowBinding((FrameLayout) rootView, ivClose, llLoading, photoView);
        }
        // getResourceName gives the id's full name of the form package:id/name, for example ending
        // in id/llLoading.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
