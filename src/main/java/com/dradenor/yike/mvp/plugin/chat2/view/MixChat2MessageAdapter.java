/*
 * Adds two row kinds to the shared chat adapter, picked per message by getItemViewType. Messages
 * with an emoji url get MixEmojiHolder, and all others get MixTextHolder. Both holders colour the
 * sender text with senderPrefix and senderColor. Text rows draw label and title images from the
 * base adapter's labels and titleImgs caches, using whatever is cached at bind time. Emoji rows
 * hand the Lottie result to MixChat2MessageAdapter$MixEmojiHolder$1, with boundMsg guarding
 * against a late load on a reused row.
 */
package com.dradenor.yike.mvp.plugin.chat2.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieCompositionFactory;
import com.baidu.homework.common.net.RecyclingImageView;
import com.baidu.homework.common.net.model.v1.ChatMsgInfo;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.baidu.media.LiveCommonHelper;
import com.dradenor.yike.mvp.chat.half.render.CenterImageSpan;
import com.dradenor.yike.mvp.hx.chat.ChatBaseHolder;
import com.dradenor.yike.mvp.hx.chat.ChatMessageAdapter;
import com.meituan.robust.ChangeQuickRedirect;
import com.rennoren.R;

/**
 * Chat list adapter of the mixed (2.0) room. A text message shows its label, the sender's personal
 * title image (when the room's personal-title switch is on) and the sender with the content; an
 * emoji message shows the sender and the emoji, played once as an animation when it arrives with
 * the animation flag, otherwise as its still picture.
 */
public class MixChat2MessageAdapter extends ChatMessageAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final int TYPE_TEXT = 0;
    private static final int TYPE_EMOJI = 1;

    private final boolean showPersonalTitle;

    public MixChat2MessageAdapter(Context context, boolean showPersonalTitle) {
        super(context);
        this.showPersonalTitle = showPersonalTitle;
    }

    @Override
    public int getItemViewType(int position) {
        ChatMsgInfo msg = adpterDataList.get(position);
        // A message counts as emoji only when emojiUrls exists and its url is non-empty; anything
        // else, an empty emoji included, is drawn as text.
        return msg.emojiUrls != null && !TextUtils.isEmpty(msg.emojiUrls.getUrl()) ? TYPE_EMOJI : TYPE_TEXT;
    }

    @NonNull
    @Override
    public ChatBaseHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_EMOJI) {
            // Each type inflates its own layout with mContext, attached to parent only for layout
            // params.
            return new MixEmojiHolder(mContext, parent, LayoutInflater.from(mContext).inflate(R.layout.mix_chat2_msg_emoji_item, parent, false));
        }
        return new MixTextHolder(mContext, parent, LayoutInflater.from(mContext).inflate(R.layout.mix_chat2_msg_text_item, parent, false));
    }

    /** Loads the title image of the url once; the row at position is refreshed when it arrives. */
    @Override
    public void loadTitleImage(ChatMsgInfo msg, int position) {
        String url = msg.personalTitleUrl;
        // This checks containsKey rather than get, because the null put below marks a load already
        // started. Rebinding the row before the image arrives therefore starts no second request.
        if (titleImgs.containsKey(url)) {
            return;
        }
        titleImgs.put(url, null);
        glideRequest.load_13(url).into(new MixChat2MessageAdapter$1(this, url, position));
    }

    /** The sender as the row shows it: the teacher strings, "me" for the own messages, else the name. */
    String senderPrefix(ChatMsgInfo msg) {
        if (msg.getAttrType() == 1) {
            return mContext.getResources().getString(R.string.live_media_chat_attr_teacher);
        }
        if (msg.getAttrType() == 2) {
            return mContext.getResources().getString(R.string.live_media_chat_attr_gaozhong_teacher);
        }
        // The own-message string is used only for ordinary senders (attrType 0) that are flagged
        // isSelf or whose uid matches LiveCommonHelper's getUid3. Any other attrType falls through
        // to the name.
        if (msg.getAttrType() == 0 && (msg.isSelf() || msg.getUid() == LiveCommonHelper.getInstance().getUid3())) {
            return mContext.getResources().getString(R.string.live_media_chat_attr_self);
        }
        return msg.getName() + "：";
    }

    static int senderColor(ChatMsgInfo msg) {
        if (msg.getAttrType() == 1 || msg.getAttrType() == 2) {
            return Color.parseColor("#35CFFF");
        }
        // Unlike senderPrefix, only isSelf picks the own colour here; a uid match alone keeps the
        // default colour.
        if (msg.isSelf()) {
            return Color.parseColor("#F5A623");
        }
        return Color.parseColor("#BBC6EF");
    }

    public class MixTextHolder extends ChatBaseHolder {
        public TextView tvContent;

        public MixTextHolder(Context context, ViewGroup parent, @NonNull View itemView) {
            super(context, parent, itemView);
            tvContent = itemView.findViewById(R.id.tv_content);
        }

        @Override
        public void onBindViewHolder(ChatMsgInfo msg, int position) {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            if (!TextUtils.isEmpty(msg.labelUrl)) {
                loadLabelImage(msg, position);
            }
            // labelId is cast to int to key the labels cache; with no entry for it, no label is
            // drawn on this bind.
            Drawable label = labels.get((int) msg.labelId);
            if (label != null) {
                label.setBounds(0, 0, ScreenDensityUtil.dpToPx(27.0f), ScreenDensityUtil.dpToPx(12.0f));
                appendImage(builder, label);
            }
            if (showPersonalTitle && !TextUtils.isEmpty(msg.personalTitleUrl)) {
                loadTitleImage(msg, position);
                Drawable title = titleImgs.get(msg.personalTitleUrl);
                if (title != null) {
                    // 52 px high titles are drawn 14dp high, their width kept in proportion.
                    float w = msg.personalTitleInfo != null && msg.personalTitleInfo.width > 0 ? msg.personalTitleInfo.width : 140f;
                    float h = msg.personalTitleInfo != null && msg.personalTitleInfo.height > 0 ? msg.personalTitleInfo.height : 52f;
                    int height = ScreenDensityUtil.dpToPx(14.0f);
                    // If dpToPx(14) gives 42 px, a title with no size info uses the 140×52 default
                    // and gets a width of 42*140/52 = 113 px after truncation.
                    title.setBounds(0, 0, (int) (height * w / h), height);
                    appendImage(builder, title);
                }
            }
            String sender = senderPrefix(msg);
            SpannableString senderText = new SpannableString(sender);
            // 18 is Spanned.SPAN_INCLUSIVE_INCLUSIVE; the sender and the content each get their
            // own colour span.
            senderText.setSpan(new ForegroundColorSpan(senderColor(msg)), 0, sender.length(), 18);
            builder.append(senderText);
            String content = msg.getContent() == null ? "" : msg.getContent();
            SpannableString contentText = new SpannableString(content);
            contentText.setSpan(new ForegroundColorSpan(Color.WHITE), 0, content.length(), 18);
            builder.append(contentText);
            tvContent.setText(builder);
        }

        private void appendImage(SpannableStringBuilder builder, Drawable drawable) {
            int start = builder.length();
            // The span covers only the placeholder "1" (start to start + 1, flag 17 =
            // SPAN_INCLUSIVE_EXCLUSIVE), so the image replaces it. The trailing space stays as
            // text and separates the image from what follows.
            builder.append("1 ");
            builder.setSpan(new CenterImageSpan(drawable), start, start + 1, 17);
        }
    }

    public class MixEmojiHolder extends ChatBaseHolder {
        public TextView tvName;
        public RecyclingImageView ivEmoji;
        public LottieAnimationView lavEmoji;
        private ChatMsgInfo boundMsg;

        public MixEmojiHolder(Context context, ViewGroup parent, @NonNull View itemView) {
            super(context, parent, itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            ivEmoji = itemView.findViewById(R.id.mix_chat2_emoji_image);
            lavEmoji = itemView.findViewById(R.id.mix_chat2_emoji_lottie);
        }

        @Override
        public void onBindViewHolder(ChatMsgInfo msg, int position) {
            String sender = senderPrefix(msg);
            SpannableString senderText = new SpannableString(sender);
            senderText.setSpan(new ForegroundColorSpan(senderColor(msg)), 0, sender.length(), 18);
            tvName.setText(senderText);
            // Remembering the bound message lets the load listener below drop a composition that
            // arrives after the holder was rebound to another message.
            boundMsg = msg;
            // Listeners left from an earlier run on this view are cleared so they cannot act on
            // this message's row.
            lavEmoji.removeAllAnimatorListeners();
            if (msg.emojiUrls.isAnimation() && !TextUtils.isEmpty(msg.emojiUrls.urls.json)) {
                // The animation is fetched by its url; it plays (or shows its end) once loaded.
                ivEmoji.setVisibility(View.GONE);
                lavEmoji.setVisibility(View.VISIBLE);
                // onLoaded chooses between playing once and showing the end frame; it is called
                // only while this holder still shows msg.
                final MixChat2MessageAdapter$MixEmojiHolder$1 onLoaded = new MixChat2MessageAdapter$MixEmojiHolder$1(this, msg);
                LottieCompositionFactory.fromUrl(mContext, msg.emojiUrls.urls.json)
                        .addListener(composition -> {
                            if (boundMsg == msg) {
                                onLoaded.onResult(composition);
                            }
                        });
            } else {
                lavEmoji.setVisibility(View.GONE);
                ivEmoji.setVisibility(View.VISIBLE);
                // Still emojis load the png url, with the emotion placeholder given for both
                // drawable arguments.
                ivEmoji.bind(msg.emojiUrls.urls.png, R.drawable.emotion_placeholder, R.drawable.emotion_placeholder);
            }
        }
    }
}
