/*
 * A horizontal download progress widget that inflates a bar with current-size and total-size
 * labels into itself. setProgress fills the bar and both labels, and setTextVisible shows or hides
 * the two labels together.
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

import com.dradenor.yike.senior.secondpage.playbackcache.helper.FormatFileSizeHelper;

public class HorizontalProgressView extends FrameLayout {

    Context mContext;
    ProgressBar mPreogressBar;
    TextView mCurrentSize;
    TextView mTotalSize;

    public HorizontalProgressView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    /**
     * Called by every constructor, so the three child views exist before setProgress runs.
     */
    private void init() {
        setContentView();
    }

    private void setContentView() {
        // Inflated without a parent, so the layout root's layout_ attributes are dropped and
        // addView gives it this frame's default params.
        View view = LayoutInflater.from(mContext).inflate(R.layout.download_video_horizontal_progress_item, null);
        mPreogressBar = view.findViewById(R.id.downlod_video_progress);
        mCurrentSize=view.findViewById(R.id.downlod_video_size);
        mTotalSize=view.findViewById(R.id.downlod_video_total_size);
        addView(view);
    }

    public HorizontalProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public HorizontalProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    /**
     * Only the current-size label changes colour with isSelected; fileSize is shown as given,
     * while totalSize is a number formatted by FormatFileSizeHelper.
     */
    public void setProgress(String fileSize,int progress,long totalSize,boolean isSelected) {
        if(isSelected){
            mCurrentSize.setTextColor(getResources().getColor(R.color.base_color_1));
        }else{
            mCurrentSize.setTextColor(getResources().getColor(R.color.base_color_11));
        }
        mPreogressBar.setProgress(progress);
        mCurrentSize.setText(fileSize);
        mTotalSize.setText(FormatFileSizeHelper.format(totalSize));
    }

    /**
     * Takes a View visibility constant such as View.GONE and applies it to both labels; the
     * progress bar is not changed.
     */
    public void setTextVisible(int visible){
        mCurrentSize.setVisibility(visible);
        mTotalSize.setVisibility(visible);
    }
}
