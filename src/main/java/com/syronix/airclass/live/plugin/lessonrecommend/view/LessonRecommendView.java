/*
 * A frame layout that inflates its content into itself, wraps its width and fills its parent's
 * height. It shows the held LessonRecommendDialog when its image view is tapped. The view does not
 * create the dialog itself, so the package-private lessonRecommendDialog field must be set from
 * outside before a tap has any effect.
 */
package com.syronix.airclass.live.plugin.lessonrecommend.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LessonRecommendView extends FrameLayout implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    private Context context;
    private ImageView imageView;
    private TextView title;
    LessonRecommendDialog lessonRecommendDialog;
    private boolean isopen = false;

    public LessonRecommendView(@NonNull Context context) {
        super(context);
        this.context = context;
        initView();
    }

    private void initView() {

        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 20441, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }

        // Passing this as the root attaches the inflated layout directly to this frame.
        LayoutInflater.from(context).inflate(2131559899, this);

        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));

        imageView = (ImageView) findViewById(2131365943);
        title = (TextView) findViewById(2131365952);
        // Only the image gets the listener, so onClick receives taps on the image alone; the title
        // is not clickable.
        imageView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 20442, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (v.getId() == 2131365943) {
            // A tap before the dialog field is set does nothing.
            if (lessonRecommendDialog != null) {
                lessonRecommendDialog.show();
            }
        }
    }
}
