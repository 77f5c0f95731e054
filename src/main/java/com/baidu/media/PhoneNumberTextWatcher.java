package com.baidu.media;

import android.text.Editable;
import android.widget.EditText;

/**
 * Shows the digits typed into a phone field in the 3-4-4 groups of a mainland mobile number,
 * e.g. "13812345678" as "138 1234 5678" (13 characters when complete). Subclasses update their
 * page first and call super.afterTextChanged last; the login pages strip the spaces again before
 * sending the number.
 */
public class PhoneNumberTextWatcher extends SimpleTextWatcher {
    private boolean formatting;

    public PhoneNumberTextWatcher(EditText editText) {
        super(editText);
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (formatting || s == null) {
            return;
        }
        String current = s.toString();
        StringBuilder digits = new StringBuilder();
        for (int i = 0; i < current.length() && digits.length() < 11; i++) {
            char c = current.charAt(i);
            if (c >= '0' && c <= '9') {
                digits.append(c);
            }
        }
        StringBuilder formatted = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            if (i == 3 || i == 7) {
                formatted.append(' ');
            }
            formatted.append(digits.charAt(i));
        }
        String result = formatted.toString();
        if (result.equals(current)) {
            return;
        }
        // The cursor keeps its place among the digits: count the digits before it and put it
        // after as many digits of the new text.
        int digitsBeforeCursor = 0;
        int cursor = editText != null ? editText.getSelectionEnd() : current.length();
        for (int i = 0; i < Math.min(cursor, current.length()); i++) {
            char c = current.charAt(i);
            if (c >= '0' && c <= '9') {
                digitsBeforeCursor++;
            }
        }
        formatting = true;
        try {
            s.replace(0, s.length(), result);
        } finally {
            formatting = false;
        }
        if (editText != null) {
            int position = 0;
            int seen = 0;
            while (position < result.length() && seen < digitsBeforeCursor) {
                if (result.charAt(position) != ' ') {
                    seen++;
                }
                position++;
            }
            editText.setSelection(Math.min(position, editText.getText().length()));
        }
    }
}
