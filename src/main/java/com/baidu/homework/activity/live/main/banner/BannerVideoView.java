/*
 * Shows a video banner that plays a short clip over a cover image. The expected order is setData
 * to store the item and bind the cover, setViewPager to supply the pager, then addVideoView to
 * move a shared VideoView into the container, wire its listeners and start playback from
 * shortVideoUrl. The sound toggle and the prepared player both go through the static
 * VideoPlayerHelper2.playing, so the mute choice carries across instances. The cover and pause
 * icon are hidden one second after rendering starts; completion or an error shows the cover again
 * and advances the pager, and visibleHomePage restores the cover state.
 */
package com.baidu.homework.activity.live.main.banner;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;
import android.widget.VideoView;

import androidx.annotation.NonNull;

import com.baidu.media.VideoPlayerHelper2;
import com.baidu.homework.activity.live.main.RoundRelativeLayout;
import com.baidu.homework.common.net.RecyclingImageView;
import com.baidu.homework.common.net.model.v1.Indexoperatedata;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;

public class BannerVideoView extends FrameLayout {
    private BannerViewPager mBannerViewPager;
    private RecyclingImageView mImageIv;
    private ImageView mPauseIv;
    private FrameLayout mVideoContainer;
    private Context context;
    private ToggleButton mVoiceTg;
    private FrameLayout mRootView;
    private Indexoperatedata.BannerListItem mData;
    /**
     * Null until the video is prepared; the toggle listener checks for null before changing
     * volume.
     */
    private MediaPlayer mMediaPlayer;

    public BannerVideoView(@NonNull Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        mRootView = (FrameLayout) LayoutInflater.from(context).inflate(2131560109, this, true);
        RoundRelativeLayout layout = (RoundRelativeLayout) mRootView.findViewById(2131362170);
        layout.setRoundLayoutRadius(ScreenDensityUtil.dpToPx(4));
        mImageIv = (RecyclingImageView) mRootView.findViewById(2131362166);
        mPauseIv = (ImageView) mRootView.findViewById(2131362172);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mPauseIv.getLayoutParams();
        //根据视频比例获取宽高
        int videoHeight = (ScreenDensityUtil.getScreenWidth() - ScreenDensityUtil.dpToPx(16) * 2) * 300 / 656;
        // Centres a 44 dp band in the top 22/30 of the video; at density 3: (450 * 22 / 30 - 132)
        // / 2 = (330 - 132) / 2 = 99 px.
        layoutParams.topMargin = ((videoHeight * 22 / 30) - ScreenDensityUtil.dpToPx(44)) / 2;
        mPauseIv.setLayoutParams(layoutParams);

        mVideoContainer = (FrameLayout) mRootView.findViewById(2131362171);
        layoutParams = (RelativeLayout.LayoutParams) mVideoContainer.getLayoutParams();
        // The container is 5 px taller than the computed video height, 455 px in the example
        // above.
        layoutParams.height = videoHeight + 5;
        mVideoContainer.setLayoutParams(layoutParams);

        mVoiceTg = (ToggleButton) mRootView.findViewById(2131367598);
        mVoiceTg.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked means sound on. The shared flag is written first so a later onPrepared
                // or addVideoView on any banner applies it.
                VideoPlayerHelper2.playing = isChecked;
                if (mMediaPlayer != null ){
                    // Any exception from setVolume is printed and swallowed, so the toggle still
                    // flips.
                    try {
                        if (isChecked){
                            mMediaPlayer.setVolume(1, 1);
                        } else {
                            mMediaPlayer.setVolume(0, 0);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Needs setData and setViewPager first, since mData and mBannerViewPager are dereferenced;
     * returns this for chaining.
     */
    public BannerVideoView addVideoView(final VideoView videoView) {
        // A view can have only one parent and addView throws if it already has one; note
        // removeAllViews clears every child of the old parent.
        if (videoView.getParent() != null) {
            ViewGroup viewGroup = (ViewGroup) videoView.getParent();
            viewGroup.removeAllViews();
        }
        // Syncs the toggle to the shared flag; the change listener fires only when the checked
        // state actually changes.
        mVoiceTg.setChecked(VideoPlayerHelper2.playing);
        mVideoContainer.addView(videoView);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        videoView.setLayoutParams(layoutParams);
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Kept so the toggle can change the volume later.
                mMediaPlayer = mp;
                if (VideoPlayerHelper2.playing) {
                    mMediaPlayer.setVolume(1, 1);
                } else {
                    mMediaPlayer.setVolume(0, 0);
                }
                mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                    @Override
                    public boolean onInfo(MediaPlayer mediaPlayer, int i, int i1) {
                        // 3 is MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START; the one second delay
                        // keeps the cover up briefly after the first frame.
                        if (i == 3) {
                            videoView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mVoiceTg.setVisibility(VISIBLE);
                                    mImageIv.setVisibility(GONE);
                                    mPauseIv.setVisibility(GONE);
                                }
                            }, 1000);
                        }
                        // Every info code is reported as handled.
                        return true;
                    }
                });
                // Automatic scrolling stops once the video is ready, so advancing is left to the
                // completion and error listeners below.
                mBannerViewPager.stopAutoScroll();
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                mImageIv.setVisibility(VISIBLE);
                mBannerViewPager.gotoNextPage();
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                mImageIv.setVisibility(VISIBLE);
                mBannerViewPager.gotoNextPage();
                // Returning true keeps the completion listener from also running, so the pager
                // advances only once per error.
                return true;
            }
        });
        // VideoView defers the actual start until the path has been prepared.
        videoView.setVideoPath(mData.shortVideoUrl);
        videoView.start();
        return this;
    }

    public void setData(Indexoperatedata.BannerListItem bannerListItem) {
        mData = bannerListItem;
        mImageIv.setScaleTypes(ImageView.ScaleType.CENTER_CROP, ImageView.ScaleType.CENTER_CROP, ImageView.ScaleType.CENTER_CROP);
        mImageIv.bind(bannerListItem.bannerImage, 2131233523, 2131233523);
    }

    public void setViewPager(BannerViewPager bannerViewPager) {
        mBannerViewPager = bannerViewPager;
    }

    /**
     * Puts the view back into its cover state; the video itself is not stopped here.
     */
    public void visibleHomePage() {
        if (mImageIv != null) {
            mImageIv.setVisibility(VISIBLE);
            mPauseIv.setVisibility(VISIBLE);
            mVoiceTg.setVisibility(GONE);
        }
    }
}
