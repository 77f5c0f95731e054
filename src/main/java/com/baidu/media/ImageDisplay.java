/*
 * Contract for a view holding an image, with placeholder, loading, visibility and requested-size
 * controls.
 */
package com.baidu.media;

import android.widget.ImageView;

public interface ImageDisplay {
    void clear();

    ImageView getImageView();

    LivePlayerController getRequest();

    void hideLoading();

    void reset();

    void setPlaceholderRes(int placeholderRes);

    void setSize(int reqWidth, int reqHeight);

    void setVisible(boolean visible);

    void showPlaceholder();
}
