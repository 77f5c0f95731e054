/*
 * Binds the views of R.layout.activity_circle_question to typed, final fields so callers can use
 * them without repeated lookups. The inflate overloads build the view tree and hand its root to
 * bind. bind resolves each required child by id and constructs the binding, or throws naming the
 * first child it could not find. Every public method except getRootLayout first asks
 * PatchProxy.proxy for a replacement result and runs its own body only when that result is not
 * supported.
 */
package com.syronix.iot.aiteacher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.iot.aiteacher.R;
import com.syronix.iot.aiteacher.question.fundamental.widget.CircleQuestionGuideView;
import com.syronix.iot.aiteacher.question.fundamental.widget.CircleQuestionIntentView;
import com.syronix.iot.aiteacher.question.fundamental.widget.RecognizerLayout;
import com.syronix.iot.aiteacher.virtualman.ui.WeakNetworkBannerView;
import com.syronix.iot.pad.ui.ExcludeTextView;
import com.syronix.iot.pad.ui.widget.PageStateLayout;

public final class ActivityCircleQuestionBinding implements ViewBinding {
    /**
     * Passed to every PatchProxy.proxy call in this class, both the static ones and the instance
     * ones. It is read at each call, so changing it affects the next invocation of any method that
     * uses it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @NonNull
    private final PageStateLayout rootView;

    @NonNull
    public final ExcludeTextView excludeText;

    @NonNull
    public final CircleQuestionGuideView guideView;

    @NonNull
    public final CircleQuestionIntentView intentView;

    @NonNull
    public final FrameLayout contentFrame;

    @NonNull
    public final ImageView image;

    /**
     * This is not a child lookup. bind assigns it the root view itself, so pageState and
     * getRootLayout() return the same object.
     */
    @NonNull
    public final PageStateLayout pageState;

    @NonNull
    public final RecognizerLayout recognizerLayout;

    @NonNull
    public final TextView textView;

    @NonNull
    public final WeakNetworkBannerView weakNetworkBanner;

    private ActivityCircleQuestionBinding(@NonNull PageStateLayout rootView,
            @NonNull ExcludeTextView excludeText, @NonNull CircleQuestionGuideView guideView,
            @NonNull CircleQuestionIntentView intentView, @NonNull FrameLayout contentFrame,
            @NonNull ImageView image, @NonNull PageStateLayout pageState,
            @NonNull RecognizerLayout recognizerLayout, @NonNull TextView textView,
            @NonNull WeakNetworkBannerView weakNetworkBanner) {
        this.rootView = rootView;
        this.excludeText = excludeText;
        this.guideView = guideView;
        this.intentView = intentView;
        this.contentFrame = contentFrame;
        this.image = image;
        this.pageState = pageState;
        this.recognizerLayout = recognizerLayout;
        this.textView = textView;
        this.weakNetworkBanner = weakNetworkBanner;
    }

    @Override
    @NonNull
    public View getRoot() {
        // A supported proxy result is returned unchanged. Otherwise getRootLayout() supplies the
        // root, so with no replacement active both methods return the same view.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27661,
                new Class[0], View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        return getRootLayout();
    }

    @NonNull
    public PageStateLayout getRootLayout() {
        // Unlike getRoot, this method does no PatchProxy check, so its result cannot be
        // redirected.
        return rootView;
    }

    @NonNull
    public static ActivityCircleQuestionBinding inflate(@NonNull LayoutInflater inflater) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, 27658,
                new Class[]{LayoutInflater.class}, ActivityCircleQuestionBinding.class);
        if (result.isSupported) {
            return (ActivityCircleQuestionBinding) result.result;
        }
        // Delegates with a null parent and no attaching. The returned binding's root therefore
        // belongs to no hierarchy until the caller adds it, and the layout params declared on the
        // XML root are not applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCircleQuestionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The boolean is boxed into the argument array as a Byte holding 1 for true and 0 for
        // false, while the declared parameter type stays boolean.class.
        PatchProxyResult result = PatchProxy.proxy(
                new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)}, null,
                changeQuickRedirect, true, 27659,
                new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class},
                ActivityCircleQuestionBinding.class);
        if (result.isSupported) {
            return (ActivityCircleQuestionBinding) result.result;
        }
        // Inflating with attach set to false and then calling addView keeps root as the inflated
        // view. If attach were true, inflate would return parent, which bind could not use. parent
        // still supplies layout params, and it must be non-null whenever attachToParent is true,
        // or addView throws a NullPointerException.
        View root = inflater.inflate(R.layout.activity_circle_question, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCircleQuestionBinding bind(@NonNull View rootView) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, 27660,
                new Class[]{View.class}, ActivityCircleQuestionBinding.class);
        if (result.isSupported) {
            return (ActivityCircleQuestionBinding) result.result;
        }
        int id;
        // id is reassigned before each lookup, so after a break it names exactly the view that was
        // not found. For example, a layout lacking R.id.image passes the four earlier lookups,
        // breaks at image, and reports the image id.
        missingId: {
            id = R.id.excludeText;
            ExcludeTextView excludeText = (ExcludeTextView) ViewBindings.findChildViewById(rootView, id);
            if (excludeText == null) {
                break missingId;
            }

            id = R.id.guideView;
            CircleQuestionGuideView guideView = (CircleQuestionGuideView) ViewBindings.findChildViewById(rootView,
                    id);
            if (guideView == null) {
                break missingId;
            }

            id = R.id.intentView;
            CircleQuestionIntentView intentView = (CircleQuestionIntentView) ViewBindings.findChildViewById(
                    rootView, id);
            if (intentView == null) {
                break missingId;
            }

            id = R.id.content_frame;
            FrameLayout contentFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (contentFrame == null) {
                break missingId;
            }

            id = R.id.image;
            ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            // This is a plain cast with no null check, made after five lookups have succeeded. If
            // the root is of another type, bind throws a ClassCastException here instead of the
            // missing-view exception.
            PageStateLayout pageState = (PageStateLayout) rootView;

            id = R.id.recognizer_layout;
            RecognizerLayout recognizerLayout = (RecognizerLayout) ViewBindings.findChildViewById(rootView, id);
            if (recognizerLayout == null) {
                break missingId;
            }

            id = R.id.textView;
            TextView textView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            id = R.id.weak_network_banner;
            WeakNetworkBannerView weakNetworkBanner = (WeakNetworkBannerView) ViewBindings.findChildViewById(
                    rootView, id);
            if (weakNetworkBanner == null) {
                break missingId;
            }

            return new ActivityCircleQuestionBinding((PageStateLayout) rootView, excludeText, guideView,
                    intentView, contentFrame, image, pageState, recognizerLayout, textView,
                    weakNetworkBanner);
        }
        // getResourceName converts the numeric id into its package:type/name form, so the message
        // names the missing view rather than a raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
