/*
 * A card-style download progress widget that inflates a progress bar and a size label into itself;
 * setProgress sets the bar, the label text and its colour.
 */
package com.dradenor.yike.senior.secondpage.playbackcache.download.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

public class DownloadingCardProgressView extends FrameLayout {

    Context mContext;
    ProgressBar mPreogressBar;
    TextView mCurrentSize;

    public DownloadingCardProgressView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    /**
     * Every constructor calls this, so the child views exist whichever constructor the framework
     * or code uses.
     */
    private void init() {
        setContentView();
    }

    private void setContentView() {
        // Inflated without a parent, so the layout root's layout_ attributes are dropped and
        // addView gives it this frame's default params.
        View view = LayoutInflater.from(mContext).inflate(R.layout.download_cardvideo_progress_item, null);
        mPreogressBar = view.findViewById(R.id.downlod_video_progress);
        mCurrentSize=view.findViewById(R.id.downlod_video_size);
        addView(view);
    }

    public DownloadingCardProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public DownloadingCardProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    /**
     * The label shows fileSize as given and uses base_color_1 when selected, base_color_11
     * otherwise; progress goes straight to the bar, which clamps it to its range.
     */
    public void setProgress(String fileSize,int progress,long currentSize,boolean isSelected) {
        if(isSelected){
            mCurrentSize.setTextColor(getResources().getColor(R.color.base_color_1));
        }else{
            mCurrentSize.setTextColor(getResources().getColor(R.color.base_color_11));
        }
        mPreogressBar.setProgress(progress);
        mCurrentSize.setText(fileSize);
    }
}
