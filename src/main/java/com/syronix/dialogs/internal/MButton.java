package com.syronix.dialogs.internal;

import android.content.Context;
import android.widget.Button;

/** An action button of an MDialog (see MDialog.getButton). */
public class MButton extends Button {

    public MButton(Context context) {
        super(context);
    }
}
