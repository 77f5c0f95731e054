package com.baidu.media;

import android.view.View;

/**
 * A page's own part of the in-app debug tool: the view it adds to the tool (its test buttons and
 * switches), asked for each time the tool shows it.
 */
public interface BusinessModule {
    View getBusinessView();
}
