/*
 * Drives a playback presenter around one exercise item. It keeps the presenter, the presenter's
 * playback activity and the current exercise, which is set through setExerciseItem, and forwards
 * seek and hide requests to the presenter. seekPastExercise acts only for an exercise whose type
 * is 4 and jumps just past that exercise's end time. release clears all three references, after
 * which the forwarded calls do nothing. The seek, hide and lookup methods first let Robust's
 * PatchProxy supply a replacement result.
 */
package com.baidu.media;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.baidu.homework.common.net.model.v1.Videomap;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.live.playback.base.PlaybackBaseActivity;

public class ExerciseOverlay {
    public static ChangeQuickRedirect changeQuickRedirect;
    private PlaybackPresenter presenter;
    private Videomap.ExerciseNewListItem exerciseItem;
    private PlaybackBaseActivity activity;

    public ExerciseOverlay(@NonNull PlaybackPresenter presenter) {
        this.presenter = presenter;
        this.activity = presenter.getPlaybackActivity();
    }

    /**
     * Returns false until an exercise has been set, so a null item never counts as type 4.
     */
    private boolean isExerciseTypeFour() {
        if (exerciseItem == null) {
            return false;
        }
        return exerciseItem.exerciseType == 4;
    }

    /**
     * Example: for a type-4 item with endTime 120, this seeks to 121. The sum is cast to int
     * before it reaches the presenter.
     */
    public void seekPastExercise() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19227, new Class[0], void.class).isSupported) {
            return;
        }
        if (exerciseItem != null && isExerciseTypeFour()) {
            if (presenter != null) {
                presenter.seekTo((int) (exerciseItem.endTime + 1));
            }
        }
    }

    /**
     * Looks up the view with the fixed id under the presenter's root view. presenter is
     * dereferenced without a check, so this must be called before release().
     */
    public ViewGroup findContainer() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19229, new Class[0], ViewGroup.class);
        if (result.isSupported) {
            return (ViewGroup) result.result;
        }
        return (ViewGroup) presenter.getRootView().findViewById(2131364930);
    }

    public void hideControls() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19228, new Class[0], void.class).isSupported) {
            return;
        }
        if (presenter != null) {
            presenter.hideControls();
        }
    }

    public void setExerciseItem(Videomap.ExerciseNewListItem exerciseItem) {
        this.exerciseItem = exerciseItem;
    }

    /**
     * Nulling the presenter makes later seekPastExercise and hideControls calls return without
     * acting.
     */
    public void release() {
        this.activity = null;
        this.presenter = null;
        this.exerciseItem = null;
    }
}
