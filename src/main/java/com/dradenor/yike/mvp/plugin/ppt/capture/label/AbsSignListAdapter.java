/*
 * Base RecyclerView adapter for lists of lesson video sign items; subclasses supply the view
 * holders and binding. setData swaps in a new list and calls doUpdate, which redraws every row and
 * then calls the update callback with null. The click callback, skin and default colour are stored
 * here for subclasses to use.
 */
package com.dradenor.yike.mvp.plugin.ppt.capture.label;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.media.ResultCallback16;
import com.baidu.homework.common.net.model.v1.InClassSkin;
import com.baidu.homework.common.net.model.v1.Lessonvideosign;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public abstract class AbsSignListAdapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Activity mActivity;
    public ResultCallback16 mCallback;
    public List<Lessonvideosign.SignlistItem> mList = new ArrayList();
    /**
     * Set through setOnViewItemClickListener and typed to a sign item, unlike the raw mCallback.
     */
    public ResultCallback16<Lessonvideosign.SignlistItem> mSeekCallback;
    public InClassSkin.KeyLabelSkin skin;
    public String defaultColor = "#FFE052";

    AbsSignListAdapter() {
    }

    public void doUpdate() {
        // When the Robust patch result reports the call as supported, a patch has run in its place
        // and this body is skipped; otherwise rows are redrawn before the update callback fires.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75001, new Class[0], Void.TYPE).isSupported) {
            notifyDataSetChanged();
            ResultCallback16 callback = this.mCallback;
            if (callback != null) {
                callback.callback(null);
            }
        }
    }

    public void setData(List<Lessonvideosign.SignlistItem> list) {
        if (!PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 75000, new Class[]{List.class}, Void.TYPE).isSupported) {
            // Keeps the caller's list reference itself, replacing the empty default list.
            this.mList = list;
            doUpdate();
        }
    }

    public void setUpdateCallback(ResultCallback16 callback) {
        this.mCallback = callback;
    }

    public void setOnViewItemClickListener(ResultCallback16<Lessonvideosign.SignlistItem> callback) {
        this.mSeekCallback = callback;
    }

    public void setSkin(InClassSkin.KeyLabelSkin keyLabelSkin) {
        this.skin = keyLabelSkin;
    }
}
