package com.baidu.media;

/**
 * A live web page that shows the primary (grade) switch view while the grade page loads; the
 * web action "close grade loading" asks it to close that view.
 */
public interface PrimarySwitchHost {
    void closePrimarySwitchView();
}
