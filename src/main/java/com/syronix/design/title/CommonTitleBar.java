package com.syronix.design.title;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syronix.design.R;

/**
 * Title bar container of the pages: pages inflate the common title layout into it (left button,
 * title text, right button, bottom line) and look its parts up by id. It is also placed directly
 * in layouts, hence the inflation constructors.
 */
public class CommonTitleBar extends RelativeLayout {
    public CommonTitleBar(Context context) {
        super(context);
    }

    public CommonTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The left (back) button of the inflated title layout; null until the layout is inflated. */
    public View getLeftButton() {
        return findViewById(R.id.left_button);
    }

    /** The centred title text of the inflated title layout; null until the layout is inflated. */
    public TextView getTitleTextView() {
        return (TextView) findViewById(R.id.text_title_center);
    }
}
