/*
 * Shows a list of chat messages as rows. It builds a view holder from each row layout and renders
 * each message as HTML with a sender prefix, an optional class tag, an optional VIP icon and
 * correction image, and a reply line. allItems holds the full list. When filtering is on,
 * filteredItems holds only the messages from the teacher uid, from the current user or from
 * senders flagged as teachers. items points at whichever list is shown, and getCount and getItem
 * read from it. setData and setFilterEnabled both end with refresh. Most methods first consult
 * PatchProxy and return its result when one is supported.
 */
package com.baidu.media;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.homework.common.net.RecyclingImageView;
import com.baidu.homework.common.net.model.v1.Videomessage;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class VideoMessageAdapter extends BaseListAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The full message list as passed in; it is the caller's own list object, not a copy.
     */
    List<Videomessage.DataListItem.MsgListItem> allItems;
    private boolean filterEnabled;
    /**
     * Reused buffer that setFilterEnabled(true) rebuilds from allItems.
     */
    List<Videomessage.DataListItem.MsgListItem> filteredItems;
    /**
     * The list currently shown: allItems, or filteredItems while filtering is on.
     */
    List<Videomessage.DataListItem.MsgListItem> items;
    /**
     * Teacher uid used for labelling and filtering; stays 0 until setData sets it.
     */
    private long teacherUid;

    public static class MessageViewHolder implements BaseListAdapter.ViewHolder2 {
        ImageView vipIcon;
        public TextView nameView = null;
        public TextView contentView = null;
        public TextView replyView = null;
        RecyclingImageView photoView = null;

        MessageViewHolder() {
        }
    }

    /**
     * Fills one row in order: the correction image, then the VIP icon's size, then the HTML text,
     * then the reply line. The name view is always hidden. It still gets the prefix text, and its
     * paint is used by buildIndent to measure the indent. The visible text lives in contentView.
     */
    public void bindItem(int i, MessageViewHolder messageViewHolder, Videomessage.DataListItem.MsgListItem msgListItem) {
        Object[] objArr = {new Integer(i), messageViewHolder, msgListItem};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 19101, new Class[]{Integer.TYPE, MessageViewHolder.class, Videomessage.DataListItem.MsgListItem.class}, Void.TYPE).isSupported) {
            return;
        }
        if (messageViewHolder.photoView != null) {
            // A null or empty correction URL hides the image. buildIndent skips hidden images, so
            // the indent shrinks to match.
            if (TextUtils.isEmpty(msgListItem.multiCorrectUrl)) {
                messageViewHolder.photoView.setVisibility(View.GONE);
            } else {
                messageViewHolder.photoView.setVisibility(View.VISIBLE);
                messageViewHolder.photoView.bind(msgListItem.multiCorrectUrl);
            }
        }
        if (msgListItem.isVip == 1) {
            messageViewHolder.vipIcon.setVisibility(View.VISIBLE);
            // A tap on the VIP icon shows a toast, unless DownloadGuard reports a rapid repeat
            // tap.
            messageViewHolder.vipIcon.setOnClickListener(view -> {
                if (PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 19109, new Class[]{View.class}, Void.TYPE).isSupported || DownloadGuard.isRapidRepeat()) {
                    return;
                }
                ToastUtils.showShortResToast(R.string.video_yuan_no_set);
            });
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) messageViewHolder.vipIcon.getLayoutParams();
            int dpToPx;
            // Icon width and right padding depend on the image: 38dp wide with 4dp padding when
            // there is no image, 36dp with 2dp next to one.
            if (TextUtils.isEmpty(msgListItem.multiCorrectUrl)) {
                layoutParams.width = ScreenDensityUtil.dpToPx(38.0f);
                dpToPx = ScreenDensityUtil.dpToPx(4.0f);
            } else {
                layoutParams.width = ScreenDensityUtil.dpToPx(36.0f);
                dpToPx = ScreenDensityUtil.dpToPx(2.0f);
            }
            ImageView imageView = messageViewHolder.vipIcon;
            // Keeps the current top padding and sets left and bottom padding to zero.
            imageView.setPadding(0, imageView.getPaddingTop(), dpToPx, 0);
            messageViewHolder.vipIcon.setLayoutParams(layoutParams);
        } else {
            messageViewHolder.vipIcon.setVisibility(View.GONE);
        }
        messageViewHolder.nameView.setVisibility(View.GONE);
        // The current user is labelled with a fixed grey prefix. The teacher uid gets a grey [班主任]
        // label with orange content. Any other sender shows a name, shortened if it is long.
        if (msgListItem.uid == LiveCommonHelper.getInstance().getUid3()) {
            String format = "<font color=\"#999999\">我</font>: ";
            if (!TextUtils.isEmpty(msgListItem.className)) {
                // A non-empty class name, HTML-encoded, goes in front of the prefix in orange.
                format = String.format("<font color=\"#FFA200\">%s</font> ", htmlEncode(msgListItem.className)) + format;
            }
            messageViewHolder.nameView.setText(Html.fromHtml(format));
            // The indent is put first so the content text's first line leaves room for the widths
            // of the visible icons.
            messageViewHolder.contentView.setText(Html.fromHtml(buildIndent(messageViewHolder.nameView, messageViewHolder.photoView, messageViewHolder.vipIcon) + format + htmlEncode(msgListItem.content)));
        } else {
            if (msgListItem.uid == this.teacherUid) {
                String format2 = String.format("<font color=\"#999999\">[班主任]%s :</font>", htmlEncode(msgListItem.uname));
                messageViewHolder.nameView.setText(Html.fromHtml(format2));
                messageViewHolder.contentView.setText(Html.fromHtml(buildIndent(messageViewHolder.nameView, messageViewHolder.photoView, messageViewHolder.vipIcon) + format2 + String.format("<font color=\"#fb7f2d\">%s</font>", htmlEncode(msgListItem.content))));
            } else {
                // A name longer than 8 characters becomes its first 7 plus "...", so a 9-character
                // name becomes 10 characters. The shortened name is written back into the item, so
                // later binds see it.
                if (!TextUtils.isEmpty(msgListItem.uname) && msgListItem.uname.length() > 8) {
                    msgListItem.uname = msgListItem.uname.substring(0, 7) + "...";
                }
                String format3 = String.format("<font color=\"#999999\">%s</font> :", htmlEncode(msgListItem.uname));
                if (!TextUtils.isEmpty(msgListItem.className)) {
                    format3 = String.format("<font color=\"#FFA200\">%s</font> ", htmlEncode(msgListItem.className)) + format3;
                }
                messageViewHolder.nameView.setText(Html.fromHtml(format3));
                messageViewHolder.contentView.setText(Html.fromHtml(buildIndent(messageViewHolder.nameView, messageViewHolder.photoView, messageViewHolder.vipIcon) + format3 + String.format("", htmlEncode(msgListItem.content))));
            }
        }
        // The reply line shows only when the reply id is positive and the reply text is non-empty;
        // otherwise binding ends here.
        if (msgListItem.replyToChatId <= 0 || TextUtils.isEmpty(msgListItem.replyContent)) {
            messageViewHolder.replyView.setVisibility(View.GONE);
            return;
        }
        messageViewHolder.replyView.setVisibility(View.VISIBLE);
        // Reply name and content are set as plain text, not HTML.
        messageViewHolder.replyView.setText(msgListItem.replyuname + ":" + msgListItem.replyContent);
    }

    @Override
    public int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19103, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Counts the shown list, so turning filtering on or off changes the row count.
        return this.items.size();
    }

    public Videomessage.DataListItem.MsgListItem getItemAt(int i) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 19104, new Class[]{Integer.TYPE}, Videomessage.DataListItem.MsgListItem.class);
        if (result.isSupported) {
            return (Videomessage.DataListItem.MsgListItem) result.result;
        }
        // Indexes the shown list; an index out of range throws from List.get.
        return this.items.get(i);
    }

    @Override
    public Object getItem(int i) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 19106, new Class[]{Integer.TYPE}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        return getItemAt(i);
    }

    public VideoMessageAdapter(Context context, List<Videomessage.DataListItem.MsgListItem> list, int i) {
        super(context, i);
        // New lists are created first, then items and allItems are both pointed at the given list.
        // filteredItems stays a new empty buffer.
        this.items = new ArrayList<>();
        this.allItems = new ArrayList<>();
        this.filteredItems = new ArrayList<>();
        this.filterEnabled = false;
        this.items = list;
        this.allItems = list;
    }

    public MessageViewHolder buildViewHolder(View view, int i) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view, new Integer(i)}, this, changeQuickRedirect, false, 19102, new Class[]{View.class, Integer.TYPE}, MessageViewHolder.class);
        if (result.isSupported) {
            return (MessageViewHolder) result.result;
        }
        // Looks up the row's five views once per holder. photoView can be null if the layout lacks
        // that view, and bindItem checks for this.
        MessageViewHolder messageViewHolder = new MessageViewHolder();
        messageViewHolder.contentView = (TextView) view.findViewById(R.id.content_tv);
        messageViewHolder.nameView = (TextView) view.findViewById(R.id.name_tv);
        messageViewHolder.replyView = (TextView) view.findViewById(R.id.reply_tv);
        messageViewHolder.photoView = (RecyclingImageView) view.findViewById(R.id.multi_correct_img);
        messageViewHolder.vipIcon = (ImageView) view.findViewById(R.id.vip_icon_img);
        return messageViewHolder;
    }

    public void setData(List<Videomessage.DataListItem.MsgListItem> list, long j) {
        if (PatchProxy.proxy(new Object[]{list, new Long(j)}, this, changeQuickRedirect, false, 19096, new Class[]{List.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.items = list;
        this.allItems = list;
        // teacherUid is set before the filter is re-applied, so isPriority judges the new list by
        // the new uid.
        this.teacherUid = j;
        // Re-applies the current filter mode and refreshes, so a filtered view stays filtered
        // after new data.
        setFilterEnabled(this.filterEnabled);
    }

    public int getMessageCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19099, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Counts the shown list, the same as getCount.
        return this.items.size();
    }

    @Override
    public void bindView(int i, BaseListAdapter.ViewHolder2 viewHolder2, Object obj) {
        if (PatchProxy.proxy(new Object[]{new Integer(i), viewHolder2, obj}, this, changeQuickRedirect, false, 19108, new Class[]{Integer.TYPE, BaseListAdapter.ViewHolder2.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // The casts expect a holder from onCreateViewHolder and an item from getItem.
        bindItem(i, (MessageViewHolder) viewHolder2, (Videomessage.DataListItem.MsgListItem) obj);
    }

    @Override
    public BaseListAdapter.ViewHolder2 onCreateViewHolder(View view, int i) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view, new Integer(i)}, this, changeQuickRedirect, false, 19107, new Class[]{View.class, Integer.TYPE}, BaseListAdapter.ViewHolder2.class);
        if (result.isSupported) {
            return (BaseListAdapter.ViewHolder2) result.result;
        }
        return buildViewHolder(view, i);
    }

    // Leading filler text whose width covers the visible icons, capped at 400 repetitions.
    String buildIndent(TextView textView, RecyclingImageView recyclingImageView, ImageView imageView) {
        float f;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{textView, recyclingImageView, imageView}, this, changeQuickRedirect, false, 19105, new Class[]{TextView.class, RecyclingImageView.class, ImageView.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Adds up the layout widths of the visible icons. For example, a visible 100px image and a
        // visible 36dp icon give f = 100 + that icon's pixel width.
        if (recyclingImageView == null || recyclingImageView.getVisibility() != View.VISIBLE) {
            f = 0.0f;
        } else {
            f = recyclingImageView.getLayoutParams().width + 0.0f;
        }
        if (imageView != null && imageView.getVisibility() == View.VISIBLE) {
            f += imageView.getLayoutParams().width;
        }
        float measureText = textView.getPaint().measureText(Html.fromHtml("").toString());
        StringBuilder sb = new StringBuilder();
        // A zero unit width gives an empty indent, which also avoids dividing by zero.
        if (measureText > 0.0f) {
            float f2 = f / measureText;
            // The unit count is capped at 400. The loop runs up to the next whole number, so f2 =
            // 2.5 gives 3 appends.
            if (f2 >= 400.0f) {
                f2 = 400.0f;
            }
            for (int i = 0; i < f2; i++) {
                sb.append("");
            }
        }
        return sb.toString();
    }

    private static String htmlEncode(String text) {
        // null is passed through without encoding, and String.format then prints it as "null".
        return text == null ? null : TextUtils.htmlEncode(text);
    }

    private boolean isPriority(Videomessage.DataListItem.MsgListItem msgListItem) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{msgListItem}, this, changeQuickRedirect, false, 19100, new Class[]{Videomessage.DataListItem.MsgListItem.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        long j = msgListItem.uid;
        // A message has priority when it comes from the teacher uid, from the current user, or
        // from a sender whose isTeacher() is true.
        return j == this.teacherUid || j == LiveCommonHelper.getInstance().getUid3() || msgListItem.isTeacher();
    }

    public void setFilterEnabled(boolean z) {
        if (PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 19097, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The mode is stored so that setData can re-apply it to new data.
        this.filterEnabled = z;
        if (z) {
            // The reused buffer is cleared before refilling, so repeated calls do not add
            // duplicate entries.
            if (!this.filteredItems.isEmpty()) {
                this.filteredItems.clear();
            }
            for (Videomessage.DataListItem.MsgListItem msgListItem : this.allItems) {
                if (isPriority(msgListItem)) {
                    this.filteredItems.add(msgListItem);
                }
            }
            // items now refers to filteredItems. Later changes to allItems do not show up until
            // the filter is applied again.
            this.items = this.filteredItems;
        } else {
            // Turning filtering off switches back to the full list and leaves filteredItems as it
            // was.
            this.items = this.allItems;
        }
        refresh();
    }

    public void refresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19098, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The last step of both setData and setFilterEnabled, run after items has changed.
        notifyDataSetChanged();
    }
}
