/*
 * Shows each captcha tile as an image in the grid. It reuses a recycled item view when the grid
 * passes one, and otherwise inflates the item layout, whose root view must be an ImageView.
 */
package com.baidu.homework.activity.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.baidu.homework.R;

import java.util.List;

class CaptchaGridAdapter extends VcodeActivity.BitmapListAdapter<Bitmap> {

    final VcodeActivity activity;

    CaptchaGridAdapter(VcodeActivity activity, Context context, List<Bitmap> bitmaps) {
        // BitmapListAdapter is an inner (non-static) class of VcodeActivity, so its constructor
        // has to be called through an enclosing activity instance.
        activity.super(context, bitmaps);
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        Bitmap bm = getItem(position);
        if (convertView == null) {
            // The layout is inflated with a null parent, so it is not attached to the grid here.
            convertView = inflater.inflate(R.layout.activity_capture_grid_item, null);
        }
        ((ImageView) convertView).setImageDrawable(new BitmapDrawable(activity.getResources(), bm));
        return convertView;
    }
}
