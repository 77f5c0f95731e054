/*
 * Binds the view_net_state_info layout to eight typed, final child views plus the root. inflate
 * adds the layout's views into the given parent and binds against that parent, so the parent
 * becomes the binding's root. bind can also be called directly on any view that already contains
 * the children. bind looks the children up one by one and either builds the binding with all of
 * them or throws, naming the first one it could not find.
 */
package com.syronix.iot.watch.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.iot.watch.tools.R;

public final class ViewNetStateInfoBinding implements ViewBinding {
    public static ChangeQuickRedirect changeQuickRedirect;

    @NonNull
    private final View rootView;

    @NonNull
    public final ConstraintLayout netStateLayout;

    @NonNull
    public final ConstraintLayout stateContainer;

    @NonNull
    public final ImageView stateIcon;

    @NonNull
    public final LottieAnimationView loadingAnimation;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView descriptionText;

    @NonNull
    public final TextView actionText;

    @NonNull
    public final TextView tvOption;

    /**
     * Private, so instances only come from bind, which has already checked every child argument
     * for null.
     */
    private ViewNetStateInfoBinding(
            @NonNull View rootView,
            @NonNull ConstraintLayout netStateLayout,
            @NonNull ConstraintLayout stateContainer,
            @NonNull ImageView stateIcon,
            @NonNull LottieAnimationView loadingAnimation,
            @NonNull TextView titleText,
            @NonNull TextView descriptionText,
            @NonNull TextView actionText,
            @NonNull TextView tvOption
    ) {
        this.rootView = rootView;
        this.netStateLayout = netStateLayout;
        this.stateContainer = stateContainer;
        this.stateIcon = stateIcon;
        this.loadingAnimation = loadingAnimation;
        this.titleText = titleText;
        this.descriptionText = descriptionText;
        this.actionText = actionText;
        this.tvOption = tvOption;
    }

    @Override
    @NonNull
    public View getRoot() {
        // After inflate this is the parent that was passed in, not a view from the layout itself.
        return rootView;
    }

    @NonNull
    public static ViewNetStateInfoBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, parent}, null, changeQuickRedirect, true,
                39601, new Class[]{LayoutInflater.class, ViewGroup.class}, ViewNetStateInfoBinding.class);
        if (result.isSupported) {
            return (ViewNetStateInfoBinding) result.result;
        }
        // Only parent is checked. The two-argument inflate attaches the views to it, and binding
        // needs a container to search, so a null parent is rejected up front.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The returned view is ignored because, with a non-null parent, inflate attaches the
        // layout to parent and bind then searches parent.
        inflater.inflate(R.layout.view_net_state_info, parent);
        return bind(parent);
    }

    /**
     * Every one of the eight children must exist under rootView. Otherwise a NullPointerException
     * is thrown with the missing view's resource name.
     */
    @NonNull
    public static ViewNetStateInfoBinding bind(@NonNull View rootView) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, 39602,
                new Class[]{View.class}, ViewNetStateInfoBinding.class);
        if (result.isSupported) {
            return (ViewNetStateInfoBinding) result.result;
        }
        // Looks up each required child; the first missing one is reported by its id.
        int id;
        // The labeled block acts as a goto: each failed lookup breaks out with id still holding
        // the resource id just tried. The code after the block turns that id into the error
        // message.
        missingId: {
            // Lookups run in this fixed order, so when several views are missing only the earliest
            // in the order is named. For example, a layout lacking both state_icon and tv_option
            // reports state_icon.
            id = R.id.net_state_layout;
            ConstraintLayout netStateLayout = ViewBindings.findChildViewById(rootView, id);
            if (netStateLayout == null) {
                break missingId;
            }

            id = R.id.state_container;
            ConstraintLayout stateContainer = ViewBindings.findChildViewById(rootView, id);
            if (stateContainer == null) {
                break missingId;
            }

            id = R.id.state_icon;
            ImageView stateIcon = ViewBindings.findChildViewById(rootView, id);
            if (stateIcon == null) {
                break missingId;
            }

            id = R.id.loading_animation;
            LottieAnimationView loadingAnimation = ViewBindings.findChildViewById(rootView, id);
            if (loadingAnimation == null) {
                break missingId;
            }

            id = R.id.title_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.description_text;
            TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
            if (descriptionText == null) {
                break missingId;
            }

            id = R.id.action_text;
            TextView actionText = ViewBindings.findChildViewById(rootView, id);
            if (actionText == null) {
                break missingId;
            }

            id = R.id.tv_option;
            TextView tvOption = ViewBindings.findChildViewById(rootView, id);
            if (tvOption == null) {
                break missingId;
            }

            // Reached only when all eight lookups succeeded.
            return new ViewNetStateInfoBinding(rootView, netStateLayout, stateContainer, stateIcon,
                    loadingAnimation, titleText, descriptionText, actionText, tvOption);
        }
        // Reached only by a break; getResourceName turns the numeric id into its full
        // package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
