/*
 * Builds a debug settings panel with two checkboxes that read and write the DebugSwitches flags
 * live_force_unzip and live_core_cpu_thread, each defaulting to false. When the module manager
 * supplies a business module, that module's view replaces the panel's content.
 */
package com.baidu.media;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

public class DebugSettingsView extends ActivityViewBase {

    private BusinessModule businessModule;

    public DebugSettingsView(Activity activity) {
        super(activity);
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onCreateView() {
        ViewGroup view = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.live_floating_debug_settings_content, null);
        this.rootView = view;

        // One variable serves both checkboxes; each listener writes straight to its switch, so a
        // toggle takes effect at once with no save step.
        CheckBox checkBox;
        checkBox = (CheckBox) rootView.findViewById(R.id.floating_view_cb_zip_force_unzip);
        checkBox.setChecked(DebugSwitches.getBoolean("live_force_unzip", false));
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                DebugSwitches.setBoolean("live_force_unzip", isChecked);
            }
        });

        checkBox = (CheckBox) rootView.findViewById(R.id.floating_view_cb_live_thread_control);
        checkBox.setChecked(DebugSwitches.getBoolean("live_core_cpu_thread", false));
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                DebugSwitches.setBoolean("live_core_cpu_thread", isChecked);
            }
        });

        businessModule = ActionManager.getInstance().getModuleManager().getBusinessModule();
        if (businessModule != null) {
            // Removing all children also drops the two checkboxes wired above.
            rootView.removeAllViews();
            View view1 = businessModule.getBusinessView();
            // A view can have only one parent, and addView throws if it still has one, so the
            // business view is first detached from any earlier parent.
            ViewGroup parent = (ViewGroup) view1.getParent();
            if (parent != null) {
                parent.removeView(view1);
            }
            rootView.addView(view1);
        }
    }

}
