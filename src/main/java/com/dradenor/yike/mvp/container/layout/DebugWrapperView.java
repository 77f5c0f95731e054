/*
 * Debug frame that lays a small text label over a view's top-left corner; tapping the label opens
 * a dialog on the top activity with the full text. Visibility calls are forwarded to the wrapped
 * view, so hiding it leaves the wrapper and label on screen while getVisibility reports the inner
 * view's state.
 */
package com.dradenor.yike.mvp.container.layout;

import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.baidu.media.AppContext2;
import com.baidu.homework.common.ui.dialog.DialogUtil;

public class DebugWrapperView extends FrameLayout {
    private View content;
    private TextView textView;

    public DebugWrapperView(@NonNull Context context, View content) {
        super(context);
        this.content = content;
        textView = new TextView(context);
        // 靠左
        textView.setGravity(Gravity.LEFT);
        textView.setTextSize(11);
        Resources resources = context.getResources();
        textView.setTextColor(resources.getColor(R.color.base_common_app_color));

        // Content is added first so the label, added second, draws above it.
        addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(textView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                new DialogUtil().showDialog(AppContext2.getTopActivity(), "", "确定", null, textView.getText());
            }
        });
    }

    public void setShowText(String text) {
        textView.setText(text);
    }

    @Override
    public void setVisibility(int visibility) {
        content.setVisibility(visibility);
    }

    @Override
    public int getVisibility() {
        return content.getVisibility();
    }
}
