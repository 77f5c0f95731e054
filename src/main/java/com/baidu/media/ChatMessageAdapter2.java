/*
 * Binds chat-room messages (Pullmessage.ListItem) to list rows. The constructor stores the room
 * info and callback, then builds a ColorFulTextBinder. setItems swaps the backing list, and
 * onCreateViewHolder and bindView are the overrides that build and fill a row. Items of type 4 use
 * a second view type that has only an avatar and a centred text view. Every other item uses the
 * full row, where bindItem sets icon visibility first, then the sender label, then the message
 * text, padded with non-breaking spaces so it starts after the label and icons. Each method body
 * apart from the constructors first offers its call to PatchProxy.proxy and returns that result
 * when isSupported is true.
 */
package com.baidu.media;

import android.content.Context;
import android.graphics.Paint;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.baidu.homework.common.net.RecyclingImageView;
import com.baidu.homework.common.net.model.v1.Pullmessage;
import com.baidu.homework.common.utils.TextUtil;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.baidu.homework.livecommon.widget.ColorFulTextView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;

public class ChatMessageAdapter2 extends BaseListAdapter {
    /**
     * Passed to every PatchProxy.proxy call below; the static isCjkChar and the click listener
     * pass it with a null target.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private ChatRoomCallback callback;
    private ChatRoomInfo chatContext;
    /**
     * Backing list for getCount and getListItem; setItems and the constructor replace the
     * reference, they do not copy the list.
     */
    private ArrayList<Pullmessage.ListItem> items = new ArrayList<>();
    /**
     * Maps a raw name to abbreviateName's result, keyed by name alone, so the width of the first
     * call decides later results for that name; every call in this class passes 8.
     */
    HashMap<String, String> nameCache = new HashMap<>();
    private ColorFulTextBinder privilegeHelper;
    private long roomId;
    private boolean teacherMode;

    /**
     * buildViewHolder fills every field for view type 0, but only avatarView and nameView for type
     * 1, so binding a type 1 row must not touch the rest.
     */
    public static class ViewHolder2 implements BaseListAdapter.ViewHolder2 {
        TextView messageView;
        TextView replyView;
        RecyclingImageView avatarView;
        ImageView vipBadge;
        TextView nameView;
        public RelativeLayout pendantLayout;
        RecyclingImageView correctImage;
        TextView welcomeView;

        ViewHolder2() {
        }
    }

    /**
     * Fits name into width units, counting CJK-class chars as 2 and others as 1, and appends "..."
     * when cut. With width 8, five CJK chars total 10: chars are kept at 0, 2 and 4 units, the
     * loop stops at 6, and three chars plus "..." are returned; "abcdefghij" keeps six letters.
     */
    public String abbreviateName(String name, int width) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{name, new Integer(width)}, this, changeQuickRedirect, false, 19694, new Class[]{String.class, Integer.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // An empty or null name, or a non-positive width, returns "" without touching the cache.
        if (TextUtils.isEmpty(name) || width <= 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        HashMap<String, String> hashMap = this.nameCache;
        // A miss computes and stores the result; a hit skips to the cached copy below.
        if (hashMap == null || hashMap.size() <= 0 || !this.nameCache.containsKey(name)) {
            ChatRoomInfo.logger.e("chat_info", "name 没有处理过...");
            char[] charArray = name.toCharArray();
            ArrayList<String> arrayList = new ArrayList<>();
            // CJK characters count as two width units, others as one
            int total = 0;
            for (char c : charArray) {
                if (isCjkChar(c)) {
                    total += 2;
                    // Each char is tagged with its width after '#' so the second pass can read the
                    // width back through split.
                    arrayList.add(c + "#2");
                } else {
                    total++;
                    arrayList.add(c + "#1");
                }
            }
            if (total > width) {
                int i2 = 0;
                for (String part : arrayList) {
                    // Stops once width - 2 units are used, leaving room for the suffix; a CJK char
                    // can carry the total to width - 1, e.g. width 7 stops at 6.
                    if (i2 >= width - 2) {
                        break;
                    }
                    String[] split = part.split("#");
                    if (split.length == 2 && TextUtils.isDigitsOnly(split[1])) {
                        sb.append(split[0]);
                        i2 += Integer.parseInt(split[1]);
                    }
                }
                sb.append("...");
            } else {
                // Names that already fit are cached unchanged, so later lookups still hit.
                sb.append(name);
            }
            this.nameCache.put(name, sb.toString());
            return sb.toString();
        }
        sb.append(this.nameCache.get(name));
        ChatRoomInfo.logger.e("chat_info", "name 处理过 [ " + sb.toString() + " ]");
        return sb.toString();
    }

    // Builds enough spaces to push the message text past the name and its icons
    private String buildNamePadding(TextView nameView, RecyclingImageView avatarView, RecyclingImageView correctImage, ImageView vipBadge) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{nameView, avatarView, correctImage, vipBadge}, this, changeQuickRedirect, false, 19692, new Class[]{TextView.class, RecyclingImageView.class, RecyclingImageView.class, ImageView.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Only visible icons (View.VISIBLE) add their layout width to the padding.
        float f = 0.0f;
        if (avatarView.getVisibility() == View.VISIBLE) {
            f = 0.0f + avatarView.getLayoutParams().width;
        }
        if (correctImage.getVisibility() == View.VISIBLE) {
            f += (float) correctImage.getLayoutParams().width;
        }
        if (vipBadge.getVisibility() == View.VISIBLE) {
            f += (float) vipBadge.getLayoutParams().width;
        }
        // Name text width plus visible icon widths is divided by the width of one non-breaking
        // space. For example, 100 px over 5 px gives 20 spaces, while 101 px gives 20.2, which the
        // loop rounds up to 21.
        float measureText = nameView.getPaint().measureText(nameView.getText().toString());
        float measureText2 = nameView.getPaint().measureText(Html.fromHtml("&nbsp;").toString());
        StringBuilder sb = new StringBuilder();
        // When a space measures zero, no padding is built and "" is returned.
        if (measureText2 > 0.0f) {
            float count = (measureText + f) / measureText2;
            // Caps the padding at 400 spaces however wide the label and icons are.
            if (!(count < 400.0f)) {
                count = 400.0f;
            }
            for (int i = 0; i < count; i++) {
                sb.append("&nbsp;");
            }
        }
        return sb.toString();
    }

    /**
     * Cuts str to its first maxCount UTF-16 chars plus "..." without measuring display width;
     * maxCount 8 turns "abcdefghij" into "abcdefgh...", and null or empty gives "".
     */
    private String ellipsize(String str, int maxCount) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str, Integer.valueOf(maxCount)}, this, changeQuickRedirect, false, 19693, new Class[]{String.class, Integer.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        if (str.length() <= maxCount) {
            return str;
        }
        return str.substring(0, maxCount) + "...";
    }

    /**
     * Stores the caller's list by reference and calls notifyDataSetChanged so rows rebind from it.
     */
    public void setItems(ArrayList<Pullmessage.ListItem> items) {
        if (PatchProxy.proxy(new Object[]{items}, this, changeQuickRedirect, false, 19684, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        this.items = items;
        super.notifyDataSetChanged();
    }

    /**
     * Type 0 is the full message row; any other type is the compact layout used for type 4 items,
     * which finds its text in live_iv_center and leaves correctImage, vipBadge, messageView,
     * pendantLayout, welcomeView and replyView null.
     */
    public ViewHolder2 buildViewHolder(View view, int type) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view, new Integer(type)}, this, changeQuickRedirect, false, 19688, new Class[]{View.class, Integer.TYPE}, ViewHolder2.class);
        if (proxy.isSupported) {
            return (ViewHolder2) proxy.result;
        }
        ViewHolder2 holder = new ViewHolder2();
        if (type == 0) {
            holder.avatarView = (RecyclingImageView) view.findViewById(R.id.v_chat_message_head);
            holder.correctImage = (RecyclingImageView) view.findViewById(R.id.v_chat_room_icon);
            holder.vipBadge = (ImageView) view.findViewById(R.id.vip_icon);
            holder.messageView = (TextView) view.findViewById(R.id.chat_tv_message);
            holder.nameView = (TextView) view.findViewById(R.id.chat_tv_name);
            holder.pendantLayout = (RelativeLayout) view.findViewById(R.id.pendant_layout);
            holder.welcomeView = (TextView) view.findViewById(R.id.chat_tv_welcome);
            holder.replyView = (TextView) view.findViewById(R.id.chat_tv_answer);
        } else {
            holder.avatarView = (RecyclingImageView) view.findViewById(R.id.v_chat_message_head);
            holder.nameView = (TextView) view.findViewById(R.id.live_iv_center);
        }
        return holder;
    }

    /**
     * Returns the line height for a text size as ceil(descent - ascent); ascent is negative, so
     * -37.1 and 9.8 give 47.
     */
    public int fontHeight(float size) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Float(size)}, this, changeQuickRedirect, false, 19687, new Class[]{Float.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        Paint mPaint = new Paint();
        mPaint.setTextSize(size);
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        return (int) Math.ceil((double) (fm.descent - fm.ascent));
    }

    /**
     * Casts context to FragmentActivity to build the style helper with callback, so callback must
     * already be set; any exception is logged and privilegeHelper keeps its prior value.
     */
    private void initPrivilegeHelper(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 19685, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            this.privilegeHelper = new ColorFulTextBinder((FragmentActivity) context, this.callback);
        } catch (Exception ex) {
            ex.printStackTrace();
            Logger11.logError(ex.getMessage(), ex);
        }
    }

    /**
     * Counts unified and compatibility ideographs, extension A, general punctuation, CJK symbols
     * and half/full-width forms as double width for abbreviateName; the test is per UTF-16 char,
     * so each half of a surrogate pair counts on its own.
     */
    private static boolean isCjkChar(char c) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Character(c)}, null, changeQuickRedirect, true, 19695, new Class[]{Character.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        Character.UnicodeBlock block = Character.UnicodeBlock.of(c);
        if (block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS || block == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS || block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A || block == Character.UnicodeBlock.GENERAL_PUNCTUATION || block == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION || block == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS) {
            return true;
        }
        return false;
    }

    /**
     * Type 4 items return after setting only nameView, the one text view their compact holder has.
     * Every other item goes through privilege styling, icon visibility, the sender label, message
     * text, the welcome line and the reply line, in that order.
     */
    public void bindItem(int position, ViewHolder2 holder, Pullmessage.ListItem item) {
        String text;
        int index;
        String postfix;
        if (PatchProxy.proxy(new Object[]{new Integer(position), holder, item}, this, changeQuickRedirect, false, 19686, new Class[]{Integer.TYPE, ViewHolder2.class, Pullmessage.ListItem.class}, Void.TYPE).isSupported) {
            return;
        }
        // Type 4 highlights the first occurrence of colorText inside content. When colorText does
        // not occur in content, the content is shown without highlight.
        if (item.type == 4) {
            if (TextUtils.isEmpty(item.colorText)) {
                holder.nameView.setText(item.content);
                return;
            }
            String string = item.content;
            String string2 = item.colorText;
            String result = "";
            int index2 = string.indexOf(string2);
            if (index2 < 0) {
                holder.nameView.setText(item.content);
                return;
            }
            int endIndex = string2.length() + index2;
            // When colorText runs to the end of content there is no tail to append; content "abc"
            // with colorText "bc" gives index 1 and end 3, so only "a" plus the highlighted "bc".
            if (endIndex >= string.length()) {
                result = TextUtils.htmlEncode(string.substring(0, index2)) + String.format("<font color=\"#fb7f2d\">%s</font>", TextUtils.htmlEncode(string2));
            } else {
                // Each piece is HTML-encoded before wrapping, so characters such as < and & in the
                // message show as text around the font markup.
                String prefix = TextUtils.htmlEncode(string.substring(0, index2));
                String postfix2 = TextUtils.htmlEncode(string.substring(endIndex));
                result = prefix + String.format("<font color=\"#fb7f2d\">%s</font>", TextUtils.htmlEncode(string2)) + postfix2;
            }
            holder.nameView.setText(Html.fromHtml(result));
            return;
        }
        // Senders with the privilege flag get the gradient for their subtype and type; others get
        // null, with applyStyles passed 1 or 2 respectively. Both paths use privilegeHelper from
        // the constructor.
        if (item.hasChatColorPrivilege == 1) {
            ColorFulTextView.ColorGradient colorStyle2 = this.privilegeHelper.getColorFulStyle(item.privilegeSubtype, item.privilegeType);
            this.privilegeHelper.setColorFulStyle(colorStyle2).applyStyles(holder.pendantLayout, 1);
        } else {
            this.privilegeHelper.setColorFulStyle((ColorFulTextView.ColorGradient) null).applyStyles(holder.pendantLayout, 2);
        }
        // Icon visibility is settled before buildNamePadding runs, since only visible icons widen
        // the padding.
        if (TextUtils.isEmpty(item.multiCorrectUrl)) {
            holder.correctImage.setVisibility(View.GONE);
        } else {
            holder.correctImage.setVisibility(View.VISIBLE);
            holder.correctImage.bind(item.multiCorrectUrl);
        }
        if (!TextUtil.isEmpty(item.nickPendantUrl)) {
            holder.avatarView.bind(toSmallPic(item.nickPendantUrl), 0, 0);
            holder.avatarView.setVisibility(View.VISIBLE);
            // Lifts the name by half the gap between pendant height and font line height; a 60 px
            // pendant and a 47 px line give a 6 px bottom margin, and the margin is left as it is
            // when the pendant is not taller.
            int height = holder.avatarView.getLayoutParams().height - fontHeight(holder.nameView.getTextSize());
            if (height > 0) {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.nameView.getLayoutParams();
                lp.bottomMargin = height / 2;
                holder.nameView.setLayoutParams(lp);
            }
        } else {
            holder.avatarView.setVisibility(View.GONE);
        }
        if (item.isVip == 1) {
            holder.vipBadge.setVisibility(View.VISIBLE);
            // A tap shows a short toast, unless RapidRepeatGuard.isRapidRepeat() returns true.
            holder.vipBadge.setOnClickListener(v -> {
                if (PatchProxy.proxy(new Object[]{v}, null, changeQuickRedirect, true, 19700, new Class[]{View.class}, Void.TYPE).isSupported || RapidRepeatGuard.isRapidRepeat()) {
                    return;
                }
                ToastUtils.showShortResToast(R.string.live_common_vip_icon_toast);
            });
            RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) holder.vipBadge.getLayoutParams();
            // The badge is 38 dp wide with 4 dp right padding when neither pendant nor correct
            // image is present, else 36 dp and 2 dp; lp2.width is what buildNamePadding later
            // adds.
            if (TextUtils.isEmpty(item.nickPendantUrl) && TextUtils.isEmpty(item.multiCorrectUrl)) {
                lp2.width = ScreenDensityUtil.dpToPx(38.0f);
                index = ScreenDensityUtil.dpToPx(4.0f);
            } else {
                lp2.width = ScreenDensityUtil.dpToPx(36.0f);
                index = ScreenDensityUtil.dpToPx(2.0f);
            }
            ImageView imageView = holder.vipBadge;
            imageView.setPadding(0, imageView.getPaddingTop(), index, 0);
            holder.vipBadge.setLayoutParams(lp2);
        } else {
            holder.vipBadge.setVisibility(View.GONE);
        }
        // utype picks the sender label: 1 is a grey name with an optional orange class name before
        // it, 2 the assistant string resource with the name cut to 5, 3 the teacher resource with
        // abbreviateName at width 8, and any other value a plain grey name.
        if (item.utype == 1) {
            // The viewer's own messages show a fixed label instead of their name.
            if (item.uid == LiveCommonHelper.getInstance().getUid3()) {
                text = "<font color=\"#999999\">我</font>: ";
            } else {
                text = String.format("<font color=\"#999999\">%s</font>: ", TextUtils.htmlEncode(ellipsize(item.uname, 8)));
            }
            if (!TextUtils.isEmpty(item.className)) {
                text = String.format("<font color=\"" + "#FFA200" + "\">%s</font> ", TextUtils.htmlEncode(item.className)) + text;
            }
            // The name must be set before buildNamePadding, which measures nameView's current text
            // to size the leading spaces in messageView.
            holder.nameView.setText(Html.fromHtml(text));
            holder.messageView.setText(Html.fromHtml(buildNamePadding(holder.nameView, holder.avatarView, holder.correctImage, holder.vipBadge) + String.format("<font color=\"#333333\">%s</font>", TextUtils.htmlEncode(item.content))));
        } else if (item.utype == 2) {
            SpannableStringBuilder assistantInfo = new SpannableStringBuilder(String.format(this.context.getString(R.string.chat_room_asistant_name), ellipsize(item.uname, 5)));
            // Flag 18 is Spanned.SPAN_INCLUSIVE_INCLUSIVE; the colour covers the whole assistant
            // label.
            assistantInfo.setSpan(new ForegroundColorSpan(this.context.getResources().getColor(R.color.live_c4)), 0, assistantInfo.length(), 18);
            holder.nameView.setText(assistantInfo);
            holder.messageView.setText(Html.fromHtml(buildNamePadding(holder.nameView, holder.avatarView, holder.correctImage, holder.vipBadge) + String.format("<font color=\"#333333\">%s</font>", TextUtils.htmlEncode(item.content))));
        } else if (item.utype == 3) {
            String fmt = String.format(this.context.getString(R.string.chat_room_teacher_tag), abbreviateName(item.uname, 8));
            SpannableStringBuilder teacherInfo = new SpannableStringBuilder(fmt);
            // The colour comes from the lesson type held in chatContext and stops one char short
            // of the end, leaving the tag's last char uncoloured.
            teacherInfo.setSpan(new ForegroundColorSpan(LessonResources.getBannerColor(this.chatContext.mActivity, this.chatContext.mType)), 0, teacherInfo.length() - 1, 18);
            holder.nameView.setText(teacherInfo);
            holder.messageView.setText(Html.fromHtml(buildNamePadding(holder.nameView, holder.avatarView, holder.correctImage, holder.vipBadge) + String.format("<font color=\"#333333\">%s</font>", TextUtils.htmlEncode(item.content))));
        } else {
            holder.nameView.setText(Html.fromHtml(String.format("<font color=\"#999999\">%s</font>: ", TextUtils.htmlEncode(ellipsize(item.uname, 8)))));
            // Other senders get the content with a leading space and no colour markup.
            holder.messageView.setText(Html.fromHtml(buildNamePadding(holder.nameView, holder.avatarView, holder.correctImage, holder.vipBadge) + String.format(" %s", TextUtils.htmlEncode(item.content))));
        }
        // Type 5 join notices hide pendantLayout and show welcomeView; every other type sets both
        // back to the normal message layout.
        if (item.type == 5) {
            holder.pendantLayout.setVisibility(View.GONE);
            holder.welcomeView.setVisibility(View.VISIBLE);
            final String welcomePrefix = ellipsize(item.uname, 8);
            if (item.uid == LiveCommonHelper.getInstance().getUid3()) {
                postfix = String.format("欢迎 <font color=\"#4CC760\">%s</font> 进入教室", "你");
            } else {
                // The class name and cut name are joined and encoded together; a null className
                // becomes empty.
                postfix = String.format("欢迎 %s 进入教室", new Object[]{TextUtils.htmlEncode((TextUtils.isEmpty(item.className) ? "" : item.className) + welcomePrefix)});
            }
            holder.welcomeView.setText(Html.fromHtml(postfix));
        } else {
            holder.pendantLayout.setVisibility(View.VISIBLE);
            holder.welcomeView.setVisibility(View.GONE);
        }
        // A reply line shows only with a positive replyChatId and non-empty replyContent, and it
        // is set as plain text, not HTML.
        if (item.replyChatId <= 0 || TextUtils.isEmpty(item.replyContent)) {
            holder.replyView.setVisibility(View.GONE);
            return;
        }
        holder.replyView.setVisibility(View.VISIBLE);
        holder.replyView.setText(item.replyuname + ":" + item.replyContent);
    }

    @Override
    public int getCount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19690, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        return this.items.size();
    }

    @Override
    public Object getItem(int pos) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(pos)}, this, changeQuickRedirect, false, 19697, new Class[]{Integer.TYPE}, Object.class);
        if (proxy.isSupported) {
            return proxy.result;
        }
        return getListItem(pos);
    }

    public Pullmessage.ListItem getListItem(int pos) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(pos)}, this, changeQuickRedirect, false, 19691, new Class[]{Integer.TYPE}, Pullmessage.ListItem.class);
        if (proxy.isSupported) {
            return (Pullmessage.ListItem) proxy.result;
        }
        return this.items.get(pos);
    }

    @Override
    public int getItemViewType(int position) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 19689, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // Type 4 maps to view type 1, matching the compact holder from buildViewHolder; every
        // other type is 0.
        if (getListItem(position).type == 4) {
            return 1;
        }
        return 0;
    }

    public String toSmallPic(String pic) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{pic}, this, changeQuickRedirect, false, 19696, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Values starting with http pass through unchanged; others go through
        // TextUtil.getSmallPic.
        return (pic.startsWith("http") || pic.startsWith("https")) ? pic : TextUtil.getSmallPic(pic);
    }

    @Override
    public void bindView(int i, BaseListAdapter.ViewHolder2 viewHolder2, Object obj) {
        // Casts to this adapter's holder and item types before delegating to bindItem; other types
        // would throw ClassCastException.
        if (!PatchProxy.proxy(new Object[]{new Integer(i), viewHolder2, obj}, this, changeQuickRedirect, false, 19699, new Class[]{Integer.TYPE, BaseListAdapter.ViewHolder2.class, Object.class}, Void.TYPE).isSupported) {
            bindItem(i, (ViewHolder2) viewHolder2, (Pullmessage.ListItem) obj);
        }
    }

    @Override
    public BaseListAdapter.ViewHolder2 onCreateViewHolder(View view, int i) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view, new Integer(i)}, this, changeQuickRedirect, false, 19698, new Class[]{View.class, Integer.TYPE}, BaseListAdapter.ViewHolder2.class);
        if (proxy.isSupported) {
            return (BaseListAdapter.ViewHolder2) proxy.result;
        }
        return buildViewHolder(view, i);
    }

    /**
     * Passes the activity and layout id arrays to the superclass; initPrivilegeHelper runs last
     * because it needs callback set.
     */
    public ChatMessageAdapter2(ChatRoomInfo context, ChatRoomCallback callback, ArrayList<Pullmessage.ListItem> items2, boolean teacherMode2, int[]... layoutId) {
        super(context.mActivity, layoutId);
        this.chatContext = context;
        this.callback = callback;
        this.roomId = context.assistantId;
        this.teacherMode = teacherMode2;
        this.items = items2;
        initPrivilegeHelper(this.context);
    }
}
