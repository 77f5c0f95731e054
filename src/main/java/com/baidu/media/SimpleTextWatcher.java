package com.baidu.media;

import android.text.TextWatcher;
import android.widget.EditText;

/**
 * TextWatcher for callers that only react after the text changed: the before/on callbacks do
 * nothing. The watched EditText, when given, is kept for the subclass.
 */
public abstract class SimpleTextWatcher implements TextWatcher {
    protected final EditText editText;

    public SimpleTextWatcher() {
        this(null);
    }

    public SimpleTextWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
