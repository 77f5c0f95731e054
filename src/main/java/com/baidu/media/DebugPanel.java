package com.baidu.media;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The live room's page in the in-app debug tool: a scrolling column of test buttons and labelled
 * text fields that LiveRoomDebugMenu fills. A field is looked up by its label (shown as its hint)
 * and made on first use, so every group asking for the same label shares one field. The view is
 * made by init and hidden until show.
 */
public class DebugPanel {
    private final Activity activity;
    private ScrollView view;
    private LinearLayout content;
    private final Map<String, EditText> editTexts = new LinkedHashMap<>();

    public DebugPanel(Activity activity) {
        this.activity = activity;
    }

    public void init() {
        view = new ScrollView(activity);
        content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        view.addView(content);
        view.setVisibility(View.GONE);
    }

    /** The panel's view (null before init). */
    public View getView() {
        return view;
    }

    public void addButton(String text, View.OnClickListener listener) {
        Button button = new Button(activity);
        button.setText(text);
        button.setOnClickListener(listener);
        content.addView(button);
    }

    /** The field labelled label, added below the views so far when it is first asked for. */
    public EditText findEditText(String label) {
        EditText editText = editTexts.get(label);
        if (editText == null) {
            editText = new EditText(activity);
            editText.setHint(label);
            content.addView(editText);
            editTexts.put(label, editText);
        }
        return editText;
    }

    public void show() {
        view.setVisibility(View.VISIBLE);
    }
}
