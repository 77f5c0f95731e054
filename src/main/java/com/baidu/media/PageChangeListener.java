/*
 * Listener contract with callbacks for a list of Spacing values, page scroll progress, page
 * selection and scroll-state changes.
 */
package com.baidu.media;

import java.util.List;

public interface PageChangeListener {

    void onPositionDataProvide(List<Spacing> list);

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

}
