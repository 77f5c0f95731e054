/*
 * Binds one video card row: a cover image, a bold main title and a subtitle inside a rounded
 * layout. Clicking the card logs an N1_24_2 event and posts a VideoClickData on EventBus instead
 * of starting playback here. Whichever subscriber receives that object decides what to open.
 * VideoClickData is a plain value object that carries the url, the ids and the title to that
 * subscriber.
 */
package com.baidu.homework.activity.live.main.teachercard.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.media.EventBus;
import com.baidu.media.StatParamUtils;
import com.baidu.homework.R;
import com.baidu.homework.activity.live.main.RoundRelativeLayout;
import com.baidu.homework.common.net.RecyclingImageView;
import com.baidu.homework.common.net.model.v1.Indexoperatedata;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 一课视频
 */
public class YiKeViewHolder extends RecyclerView.ViewHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    public TextView titleView;
    public ImageView coverView;
    public RecyclingImageView coverImage;
    public TextView mainTitleView;
    public TextView subTitleView;
    public RoundRelativeLayout cardLayout;

    public YiKeViewHolder(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.title);
        coverView = itemView.findViewById(R.id.play);
        coverImage = itemView.findViewById(R.id.coverImage);
        mainTitleView = itemView.findViewById(R.id.main_title);
        subTitleView = itemView.findViewById(R.id.sub_title);
        cardLayout = itemView.findViewById(R.id.description_layout);
    }

    public void bindData(final Indexoperatedata.VideoBlock.VideosItem videoItem, int position) {
        if (PatchProxy.proxy(new Object[]{videoItem, new Integer(position)}, this, changeQuickRedirect, false, 2468, new Class[]{Indexoperatedata.VideoBlock.VideosItem.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The 4dp corner radius and the fake-bold paint flag are reapplied on every bind, so a
        // recycled holder always ends up with the same style.
        cardLayout.setRoundLayoutRadius(ScreenDensityUtil.dpToPx(4.0F));
        // Zero for both drawable ids means no placeholder or error image is supplied.
        coverImage.bind(videoItem.coverImg, 0, 0);
        mainTitleView.getPaint().setFakeBoldText(true);
        mainTitleView.setText(videoItem.videoMainTitle);
        subTitleView.setText(videoItem.videoSubTitle);
        cardLayout.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2469, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // An empty or null fr or lastfrom falls back to the fixed experience-card source
                // string, and tagId is logged as text through string concatenation.
                StatParamUtils.logEventDelay("N1_24_2",
                        !TextUtils.isEmpty(videoItem.fr) ? videoItem.fr : "ori_sy_experience_sell_",
                        !TextUtils.isEmpty(videoItem.lastfrom) ? videoItem.lastfrom : "in_sy_experience_sell_",
                        "",
                        "N1",
                        StatParamUtils.videoIdParam, videoItem.tagId + "");
                // from is always sent as an empty string here, while tagId and blockId are copied
                // from the item as ints.
                EventBus.post(new VideoClickData(videoItem.videoUrl, videoItem.tagId, videoItem.blockId, "", videoItem.videoMainTitle));
            }
        });
    }

    public static class VideoClickData {
        public String url;
        public int tagId;
        public int blockId;
        public String from;
        public String title;

        public VideoClickData(String url, int tagId, int blockId, String from, String title) {
            this.url = url;
            this.tagId = tagId;
            this.blockId = blockId;
            this.from = from;
            this.title = title;
        }
    }
}
