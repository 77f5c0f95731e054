/*
 * Binds the views of R.layout.ai_teacher_activity_ghost_writing to typed, final fields: border
 * layouts, an edit field, six icons, two texts and a voice input view. The inflate overloads build
 * the view tree and pass its root to bind. bind looks up thirteen children by id in a fixed order
 * and then casts the root to ConstraintLayout. Every public method except getRootLayout first asks
 * PatchProxy.proxy for a replacement result and runs its own body only when that result is not
 * supported.
 */
package com.syronix.iot.aiteacher.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.iot.aiteacher.R;
import com.syronix.iot.aiteacher.composition.widget.DefaultBorderLayout;
import com.syronix.iot.aiteacher.composition.widget.GlowBorderLayout;
import com.syronix.iot.aiteacher.composition.widget.WritingVoiceInputView;

public final class AiTeacherActivityGhostWritingBinding implements ViewBinding {
    /**
     * Passed to every PatchProxy.proxy call in this class, both static and instance. It is read at
     * each call, so changing it affects the next invocation of any method that uses it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @NonNull
    private final ConstraintLayout rootView;

    /**
     * This field and glowBorderSecondary share a type but come from separate ids,
     * glow_border_primary and glow_border_secondary. Swapping the ids in bind would silently swap
     * the fields.
     */
    @NonNull
    public final GlowBorderLayout glowBorderPrimary;

    @NonNull
    public final GlowBorderLayout glowBorderSecondary;

    @NonNull
    public final DefaultBorderLayout defaultBorder;

    @NonNull
    public final EditText inputEdit;

    /**
     * The six icon fields are each resolved from their own id, iconOne through iconSix. They are
     * checked in numeric order, so the first absent icon is the one reported.
     */
    @NonNull
    public final ImageView iconOne;

    @NonNull
    public final ImageView iconTwo;

    @NonNull
    public final ImageView iconThree;

    @NonNull
    public final ImageView iconFour;

    @NonNull
    public final ImageView iconFive;

    @NonNull
    public final ImageView iconSix;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView hintText;

    @NonNull
    public final WritingVoiceInputView voiceInput;

    private AiTeacherActivityGhostWritingBinding(@NonNull ConstraintLayout rootView,
            @NonNull GlowBorderLayout glowBorderPrimary,
            @NonNull GlowBorderLayout glowBorderSecondary,
            @NonNull DefaultBorderLayout defaultBorder, @NonNull EditText inputEdit,
            @NonNull ImageView iconOne, @NonNull ImageView iconTwo, @NonNull ImageView iconThree,
            @NonNull ImageView iconFour, @NonNull ImageView iconFive, @NonNull ImageView iconSix,
            @NonNull TextView titleText, @NonNull TextView hintText,
            @NonNull WritingVoiceInputView voiceInput) {
        this.rootView = rootView;
        this.glowBorderPrimary = glowBorderPrimary;
        this.glowBorderSecondary = glowBorderSecondary;
        this.defaultBorder = defaultBorder;
        this.inputEdit = inputEdit;
        this.iconOne = iconOne;
        this.iconTwo = iconTwo;
        this.iconThree = iconThree;
        this.iconFour = iconFour;
        this.iconFive = iconFive;
        this.iconSix = iconSix;
        this.titleText = titleText;
        this.hintText = hintText;
        this.voiceInput = voiceInput;
    }

    @Override
    @NonNull
    public View getRoot() {
        // A supported proxy result is returned unchanged. Otherwise getRootLayout() supplies the
        // root, so with no replacement active both methods return the same view.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27673,
                new Class[0], View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        return getRootLayout();
    }

    @NonNull
    public ConstraintLayout getRootLayout() {
        // No PatchProxy check is made here, so its result cannot be redirected.
        return rootView;
    }

    @NonNull
    public static AiTeacherActivityGhostWritingBinding inflate(@NonNull LayoutInflater inflater) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, 27670,
                new Class[]{LayoutInflater.class}, AiTeacherActivityGhostWritingBinding.class);
        if (result.isSupported) {
            return (AiTeacherActivityGhostWritingBinding) result.result;
        }
        // Delegates with a null parent and no attaching. The root therefore has no hierarchy until
        // the caller adds it, and the layout params declared on the XML root are not applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AiTeacherActivityGhostWritingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The boolean is boxed as a Byte holding 1 for true and 0 for false, while the declared
        // type array keeps boolean.class.
        PatchProxyResult result = PatchProxy.proxy(
                new Object[]{inflater, parent, new Byte(attachToParent ? (byte) 1 : (byte) 0)}, null,
                changeQuickRedirect, true, 27671,
                new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class},
                AiTeacherActivityGhostWritingBinding.class);
        if (result.isSupported) {
            return (AiTeacherActivityGhostWritingBinding) result.result;
        }
        // Inflating unattached and then calling addView makes root the inflated view. Attaching
        // inside inflate would return parent instead. If attachToParent is true with a null
        // parent, addView throws a NullPointerException.
        View root = inflater.inflate(R.layout.ai_teacher_activity_ghost_writing, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AiTeacherActivityGhostWritingBinding bind(@NonNull View rootView) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{rootView}, null, changeQuickRedirect, true, 27672,
                new Class[]{View.class}, AiTeacherActivityGhostWritingBinding.class);
        if (result.isSupported) {
            return (AiTeacherActivityGhostWritingBinding) result.result;
        }
        int id;
        // Each lookup first stores its id in id, so a break leaves id pointing at the first child
        // found missing. For example, if only hint_text is absent, the eleven earlier lookups
        // succeed, title_text passes, and the exception names hint_text.
        missingId: {
            id = R.id.glow_border_primary;
            GlowBorderLayout glowBorderPrimary = (GlowBorderLayout) ViewBindings.findChildViewById(rootView, id);
            if (glowBorderPrimary == null) {
                break missingId;
            }

            id = R.id.glow_border_secondary;
            GlowBorderLayout glowBorderSecondary = (GlowBorderLayout) ViewBindings.findChildViewById(rootView,
                    id);
            if (glowBorderSecondary == null) {
                break missingId;
            }

            id = R.id.default_border;
            DefaultBorderLayout defaultBorder = (DefaultBorderLayout) ViewBindings.findChildViewById(rootView,
                    id);
            if (defaultBorder == null) {
                break missingId;
            }

            id = R.id.input_edit;
            EditText inputEdit = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (inputEdit == null) {
                break missingId;
            }

            id = R.id.iconOne;
            ImageView iconOne = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconOne == null) {
                break missingId;
            }

            id = R.id.iconTwo;
            ImageView iconTwo = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconTwo == null) {
                break missingId;
            }

            id = R.id.iconThree;
            ImageView iconThree = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconThree == null) {
                break missingId;
            }

            id = R.id.iconFour;
            ImageView iconFour = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconFour == null) {
                break missingId;
            }

            id = R.id.iconFive;
            ImageView iconFive = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconFive == null) {
                break missingId;
            }

            id = R.id.iconSix;
            ImageView iconSix = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconSix == null) {
                break missingId;
            }

            id = R.id.title_text;
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.hint_text;
            TextView hintText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (hintText == null) {
                break missingId;
            }

            id = R.id.voice_input;
            WritingVoiceInputView voiceInput = (WritingVoiceInputView) ViewBindings.findChildViewById(rootView,
                    id);
            if (voiceInput == null) {
                break missingId;
            }

            // The root cast happens only after all thirteen lookups succeed. A missing child is
            // therefore reported before a wrong root type, which would throw a ClassCastException
            // at this point.
            return new AiTeacherActivityGhostWritingBinding((ConstraintLayout) rootView,
                    glowBorderPrimary, glowBorderSecondary, defaultBorder, inputEdit, iconOne,
                    iconTwo, iconThree, iconFour, iconFive, iconSix, titleText, hintText,
                    voiceInput);
        }
        // getResourceName converts the numeric id into its package:type/name form for the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
