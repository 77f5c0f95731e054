/*
 * Half-screen chat list adapter: each message becomes one spannable line in a TextView, optionally
 * prefixed by a label image and followed by a colored name and colored content. onCreateViewHolder
 * inflates a fixed item layout into a HalfViewHolder, and onBindViewHolder picks the colors and
 * the name text from the message's attribute type and from whether its uid is the current user's.
 * When the message carries a label URL, loadLabelImage is invoked after the text is set.
 */
package com.dradenor.yike.mvp.chat.half;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.media.AppContext2;
import com.baidu.homework.common.net.model.v1.ChatMsgInfo;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.chat.half.render.CenterImageSpan;
import com.dradenor.yike.mvp.hx.chat.ChatBaseHolder;
import com.dradenor.yike.mvp.hx.chat.ChatMessageAdapter;

/**
 * Relies on the inherited mContext, and in the holder on the inherited labels and loadLabelImage.
 */
public class HalfChatMessageAdapter extends ChatMessageAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;

    public HalfChatMessageAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ChatBaseHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 63423, new Class[]{ViewGroup.class, Integer.TYPE}, ChatBaseHolder.class);
        if (result.isSupported) {
            return (ChatBaseHolder) result.result;
        }
        // Every view type uses the same item layout; viewType is used only in the redirect
        // arguments.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.nlp_interact_half_chat_item, parent, false);
        return new HalfViewHolder(mContext, parent, itemView);
    }

    /**
     * Returns the same holder as onCreateViewHolder, typed as a plain RecyclerView.ViewHolder.
     */
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder_2(@NonNull ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 63424, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        if (result.isSupported) {
            return (RecyclerView.ViewHolder) result.result;
        }
        return onCreateViewHolder(parent, viewType);
    }

    public class HalfViewHolder extends ChatBaseHolder {


        /**
         * A single text view that holds the whole label, name and content line.
         */
        TextView tvContent;

        public HalfViewHolder(Context context, ViewGroup parent, @NonNull View itemView) {
            super(context, parent, itemView);
            tvContent = itemView.findViewById(R.id.tvContent);
        }

        @Override
        public void onBindViewHolder(ChatMsgInfo data, int position) {
            if (PatchProxy.proxy(new Object[]{data, new Integer(position)}, this, changeQuickRedirect, false, 63426, new Class[]{ChatMsgInfo.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // labelId is narrowed to int for the lookup; if no drawable is stored under that key,
            // the line starts without a label.
            Drawable labelDrawable = labels.get((int) data.labelId);
            // With a label the builder starts as "1  ": the 1 is a one-character slot that the
            // image span covers, and the two spaces separate it from the name.
            SpannableStringBuilder builder = new SpannableStringBuilder(labelDrawable == null ? "" : "1  ");

            if (labelDrawable != null) {
                // The label is drawn 27 dp by 12 dp regardless of the drawable's own size.
                labelDrawable.setBounds(0, 0, ScreenDensityUtil.dpToPx(27.0F), ScreenDensityUtil.dpToPx(12.0F));
                CenterImageSpan span = new CenterImageSpan(labelDrawable);
                // Covers only index 0 to 1, the placeholder character, leaving the two spaces
                // visible.
                builder.setSpan(span, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }

            // Types 1 and 2 differ only in the localized nickname string; both show the name in
            // #4CD0F5 and the content in #DDDAF5.
            if (data.getAttrType() == 1) {
                String nameStr = mContext.getResources().getString(R.string.nlp_chat_message_default_nick_name);
                SpannableString nameSpan = new SpannableString(nameStr);
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#4CD0F5"));
                nameSpan.setSpan(colorSpan, 0, nameStr.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                builder.append(nameSpan);

                String contentStr = data.getContent();
                // getContent() is wrapped as is, so the color span covers its full length; every
                // branch repeats this pattern.
                SpannableString contentSpan = new SpannableString(contentStr);
                ForegroundColorSpan contentColorSpan = new ForegroundColorSpan(Color.parseColor("#DDDAF5"));
                contentSpan.setSpan(contentColorSpan, 0, contentStr.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                builder.append(contentSpan);

            } else if (data.getAttrType() == 2) {
                String nameStr = mContext.getResources().getString(R.string.nlp_chat_message_default_scatter_nick_name);
                SpannableString nameSpan = new SpannableString(nameStr);
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#4CD0F5"));
                nameSpan.setSpan(colorSpan, 0, nameStr.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                builder.append(nameSpan);

                String contentStr = data.getContent();
                SpannableString contentSpan = new SpannableString(contentStr);
                ForegroundColorSpan contentColorSpan = new ForegroundColorSpan(Color.parseColor("#DDDAF5"));
                contentSpan.setSpan(contentColorSpan, 0, contentStr.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                builder.append(contentSpan);

            } else if (data.getAttrType() == 0 && data.getUid() == AppContext2.getInstance().getUid()) {
                String nameStr = mContext.getResources().getString(R.string.nlp_chat_message_default_teacher_nick_name);
                SpannableString nameSpan = new SpannableString(nameStr);
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#FFCB35"));
                nameSpan.setSpan(colorSpan, 0, nameStr.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                builder.append(nameSpan);

                String contentStr = data.getContent();
                SpannableString contentSpan = new SpannableString(contentStr);
                ForegroundColorSpan contentColorSpan = new ForegroundColorSpan(Color.parseColor("#FFCB35"));
                contentSpan.setSpan(contentColorSpan, 0, contentStr.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                builder.append(contentSpan);
            } else {
                // Any other message shows its own sender name followed by a full-width colon, so
                // name abc and content hi render as abc：hi after any label.
                String nameStr = data.getName() + "：";
                SpannableString nameSpan = new SpannableString(nameStr);
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#A7ABED"));
                nameSpan.setSpan(colorSpan, 0, nameStr.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                builder.append(nameSpan);

                String contentStr = data.getContent();
                SpannableString contentSpan = new SpannableString(contentStr);
                ForegroundColorSpan contentColorSpan = new ForegroundColorSpan(Color.parseColor("#DED9F7"));
                contentSpan.setSpan(contentColorSpan, 0, contentStr.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                builder.append(contentSpan);
            }
            // The text is set first; loadLabelImage runs only when labelUrl is non-empty, and it
            // receives the message and its position.
            tvContent.setText(builder);
            if (!TextUtils.isEmpty(data.labelUrl)) {
                loadLabelImage(data, position);
            }
        }
    }
}
