/*
 * Builds a settings panel from a layout holding two radio groups, preselects options from the
 * screen orientation, and reports each choice to an optional listener as an integer code. initView
 * must run before any other use, since it fills rootView and every view field. Each selection also
 * hides the view that currently holds rootView, and the arrow toggles that holder's visibility, so
 * the host decides where the panel lives and this class only flips its visibility.
 */
package com.baidu.media;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

public class DefinitionMenu extends ActivityViewBase {
    private RadioGroup primaryGroup;
    private RadioGroup secondaryGroup;

    /**
     * Each primary button maps to the code in its field name, so radioOption3 reports 3; the
     * secondary buttons report 1 and 2 the same way.
     */
    private RadioButton radioOption1;
    private RadioButton radioOption2;
    private RadioButton radioOption4;
    private RadioButton radioOption3;
    private RadioButton radioSecondary2;
    private RadioButton radioSecondary1;
    /**
     * Read at callback time, so it may be set before or after initView; when null, a selection
     * only hides the panel.
     */
    private SelectionListener listener;

    public DefinitionMenu(Activity context) {
        super(context);
    }

    @Override
    public void onRelease() {
        
    }
    
    @Override
    public void initView() {
        // Inflated without a parent, so rootView has none until the host attaches it, and until
        // then the visibility handlers below return early.
        rootView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.hbx_fragment_multi_settings, null);
        primaryGroup = rootView.findViewById(R.id.video_group);
        secondaryGroup = rootView.findViewById(R.id.settings_group);
        radioOption1 = rootView.findViewById(R.id.radio_video_player2);
        radioOption2 = rootView.findViewById(R.id.radio_audio);
        radioOption4 = rootView.findViewById(R.id.radio_video);
        radioOption3 = rootView.findViewById(R.id.radio_video_player);
        radioSecondary2 = rootView.findViewById(R.id.radio_preference);
        radioSecondary1 = rootView.findViewById(R.id.radio_caption);
        View arrow = rootView.findViewById(R.id.arrow);
        arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewGroup parentView = (ViewGroup)rootView.getParent();
                if (parentView == null) {
                    return;
                }
                if (parentView.getVisibility() == View.VISIBLE) {
                    parentView.setVisibility(View.GONE);
                } else {
                    parentView.setVisibility(View.VISIBLE);
                }
            }
        });
        // Landscape keeps options 1 and 2 and checks 1, while any other orientation keeps 3 and 4
        // and checks 4. These setChecked calls run before the listeners are attached, so the
        // defaults never reach the listener.
        int orientation = context.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            radioOption3.setVisibility(View.GONE);
            radioOption4.setVisibility(View.GONE);
            radioOption1.setChecked(true);
        } else {
            radioOption1.setVisibility(View.GONE);
            radioOption2.setVisibility(View.GONE);
            radioOption4.setChecked(true);
        }
        radioSecondary1.setChecked(true);
        primaryGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any id that matches no button, such as -1 after the group is cleared, reports 0.
                int result = 0;
                if (checkedId == radioOption3.getId()) {
                    result = 3;
                } else if (checkedId == radioOption4.getId()) {
                    result = 4;
                } else if (checkedId == radioOption1.getId()) {
                    result = 1;
                } else if (checkedId == radioOption2.getId()) {
                    result = 2;
                }
                if (listener != null) {
                    listener.onPrimarySelected(result);
                }
                // Hiding comes after the listener call, so the listener still sees the panel
                // visible.
                ViewGroup parentView = (ViewGroup)rootView.getParent();
                if (parentView == null) {
                    return;
                }
                parentView.setVisibility(View.GONE);
            }
        });

        secondaryGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int result = 0;
                if (checkedId == radioSecondary1.getId()) {
                    result = 1;
                } else if (checkedId == radioSecondary2.getId()) {
                    result = 2;
                }
                if (listener != null) {
                    listener.onSecondarySelected(result);
                }

                ViewGroup parentView = (ViewGroup)rootView.getParent();
                if (parentView == null) {
                    return;
                }
                parentView.setVisibility(View.GONE);
            }
        });
    }

    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }
    
    public interface SelectionListener {
        void onPrimarySelected(int result);
        void onSecondarySelected(int result);
    }
}
