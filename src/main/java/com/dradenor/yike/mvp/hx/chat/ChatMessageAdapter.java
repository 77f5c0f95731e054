/*
 * Keeps chat messages for a RecyclerView and renders each as a single styled line of text. Every
 * message goes into allDataList, while adpterDataList holds the rows actually shown: either all
 * messages or, in teacher mode, only those from teachers or the current user. The switch methods
 * rebuild the shown list from allDataList. A bind passes from RecyclerView through both adapter
 * onBindViewHolder overloads into ViewHolder.onBindViewHolder, which starts label image loads and
 * builds a span string. Images are cached in maps where a null value marks a load in flight, and
 * on arrival the affected rows are notified so they rebind with the drawable.
 */
package com.dradenor.yike.mvp.hx.chat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.media.BackgroundTarget;
import com.baidu.media.LiveCommonHelper;
import com.baidu.media.ResourceTransition;
import com.baidu.homework.common.net.img.GlideApp;
import com.baidu.homework.common.net.img.GlideRequests;
import com.baidu.homework.common.net.model.v1.ChatMsgInfo;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.chat.half.render.CenterImageSpan;
import com.dradenor.yike.mvp.util.PlayerConfigUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatMessageAdapter extends RecyclerView.Adapter {
    /**
     * Passed to each PatchProxy.proxy call in this class; when that call reports isSupported, the
     * method returns early, using the proxy's result if it has one.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Every message received, in arrival order and whatever the mode; it is the source each mode
     * switch rebuilds from.
     */
    private final List<ChatMsgInfo> allDataList = new ArrayList<>();
    /**
     * The rows RecyclerView shows, so every adapter position indexes this list; each change to it
     * is followed by a notify call.
     */
    protected final List<ChatMsgInfo> adpterDataList = new ArrayList();
    protected Context mContext;

    /**
     * Decides whether the single-message addMsg filters; only the two switch methods change it.
     */
    private boolean isTeacherMode = false;

    /**
     * Label drawables keyed by labelId cast to int; a key mapped to null means a load is in
     * flight, and containsKey is the "already requested" test.
     */
    protected Map<Integer, Drawable> labels = new HashMap<>();
    /**
     * Title drawables keyed by personalTitleUrl, with the same null-means-loading rule as labels.
     */
    public Map<String, Drawable> titleImgs = new HashMap<>();
    protected GlideRequests glideRequest;

    /**
     * Read once at construction; when true, a finished image load may notify the adapter directly
     * instead of posting to the main looper.
     */
    public boolean isForbidChange = false;
    public ChatMessageAdapter(Context context) {
        mContext = context;
        glideRequest = GlideApp.with(context);
        isForbidChange = PlayerConfigUtil.getIsForbidOpt();
    }

    /**
     * The message is stored whatever the mode, but shown only outside teacher mode or when it
     * passes the filter. It is inserted at the end, so with 3 rows shown the new row is announced
     * at position 3.
     */
    public void addMsg(final ChatMsgInfo msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 65687, new Class[]{ChatMsgInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        allDataList.add(msg);
        if (isTeacherMode) {
            //只保留老师和自己的消息
            if (isTeacherOrSelfMsg(msg)) {
                adpterDataList.add(msg);
                notifyItemInserted(adpterDataList.size() - 1);
            }
        } else {
            adpterDataList.add(msg);
            notifyItemInserted(adpterDataList.size() - 1);
        }
    }

    /**
     * Counts only the shown list, so in teacher mode this is smaller than the number of stored
     * messages.
     */
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65695, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return this.adpterDataList.size();
    }

    /**
     * Returns the last shown message, or null when nothing is shown; in teacher mode a newer
     * filtered-out message is not returned.
     */
    public ChatMsgInfo getLastMessage() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65689, new Class[0], ChatMsgInfo.class);
        if (result.isSupported) {
            return (ChatMsgInfo) result.result;
        }
        int count = this.adpterDataList.size();
        if (count > 0) {
            return this.adpterDataList.get(count - 1);
        }
        return null;
    }

    /**
     * 是否是老师或者自己给自己发的消息
     */
    public boolean isTeacherOrSelfMsg(ChatMsgInfo msg) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 65690, new Class[]{ChatMsgInfo.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Attribute types 1 and 2 are the two rendered with a teacher prefix; own messages are
        // matched here by isSelf(), while the bind code marks own messages by attribute type 0
        // plus a uid match.
        return msg.getAttrType() == 1 || msg.getAttrType() == 2 || msg.isSelf();
    }

    public void loadLabelImage(ChatMsgInfo msg, int position) {
        // Returns when the label is cached or already loading, so one request per labelId is in
        // flight at a time.
        if (PatchProxy.proxy(new Object[]{msg, new Integer(position)}, this, changeQuickRedirect, false, 65696, new Class[]{ChatMsgInfo.class, Integer.TYPE}, Void.TYPE).isSupported || labels.containsKey((int) msg.labelId)) {
            return;
        }
        // The null entry is stored before the request starts, so binds that run while it loads
        // skip starting a second one.
        labels.put((int) msg.labelId, null);
        final int labelId = (int) msg.labelId;
        // True while into() runs; a cached image can be delivered inside it during a bind.
        final boolean[] inInto = {true};
        glideRequest.load_13(msg.labelUrl).into(new BackgroundTarget() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onLoadCleared(@Nullable Drawable placeholder) {
                if (PatchProxy.proxy(new Object[]{placeholder}, this, changeQuickRedirect, false, 65701, new Class[]{Drawable.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Removing the key lets the next bind of a row with this label request it again.
                labels.remove(Integer.valueOf(labelId));
            }

            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                if (PatchProxy.proxy(new Object[]{errorDrawable}, this, changeQuickRedirect, false, 65702, new Class[]{Drawable.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onLoadFailed(errorDrawable);
                // On failure the key is dropped too, so any later bind retries the load instead of
                // staying blank.
                labels.remove(Integer.valueOf(labelId));
            }

            @Override
            public void onResourceReady(@NonNull Object resource, @Nullable ResourceTransition transition) {
                if (PatchProxy.proxy(new Object[]{resource, transition}, this, changeQuickRedirect, false, 65703, new Class[]{Object.class, ResourceTransition.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Casts the untyped resource and forwards it to the Drawable overload below.
                onResourceReady((Drawable) resource, transition);
            }

            public void onResourceReady(@NonNull Drawable resource, @Nullable ResourceTransition<? super Drawable> transition) {
                if (PatchProxy.proxy(new Object[]{resource, transition}, this, changeQuickRedirect, false, 65700, new Class[]{Drawable.class, ResourceTransition.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Replacing the null placeholder keeps containsKey true, so later binds read the
                // drawable instead of reloading.
                labels.put(labelId, resource);
                // Every shown row with this labelId is re-bound so onBindViewHolder finds the
                // cached drawable. When isForbidChange is false, or the image arrives inside
                // into(), the notification is posted to the main looper, so it runs after this
                // callback returns.
                if (isForbidChange && !inInto[0]) {
                    notifyLabelChanged(labelId);
                } else {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65704, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            notifyLabelChanged(labelId);
                        }
                    });
                }
            }

        });
        // Cleared only after into() returns, so a delivery from cache still posts its
        // notification, while a later asynchronous delivery with isForbidChange true notifies at
        // once.
        inInto[0] = false;
    }

    /**
     * Scans the shown list as it is when called, so positions are current even if rows changed
     * during the load; for example, rows 0 and 4 with labelId 7 give two notifyItemChanged calls.
     */
    private void notifyLabelChanged(int labelId) {
        for (int i = 0; i < adpterDataList.size(); i++) {
            if ((int) adpterDataList.get(i).labelId == labelId) {
                notifyItemChanged(i);
            }
        }
    }

    /**
     * Cached by URL rather than id. On arrival it notifies only the position captured at request
     * time, which at notify time refers to whatever row then sits at that index.
     */
    public void loadTitleImage(ChatMsgInfo msg, final int position) {
        if (PatchProxy.proxy(new Object[]{msg, new Integer(position)}, this, changeQuickRedirect, false, 65697, new Class[]{ChatMsgInfo.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        final String personalTitleUrl = msg.personalTitleUrl;
        if (titleImgs.containsKey(personalTitleUrl)) {
            return;
        }
        // The null entry marks the URL as loading so repeat binds return at the containsKey check
        // above.
        titleImgs.put(msg.personalTitleUrl, null);
        glideRequest.load_13(msg.personalTitleUrl).into(new BackgroundTarget() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onLoadCleared(@Nullable Drawable placeholder) {
                if (PatchProxy.proxy(new Object[]{placeholder}, this, changeQuickRedirect, false, 65706, new Class[]{Drawable.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Dropping the key lets the next request for this URL load it again.
                titleImgs.remove(personalTitleUrl);
            }

            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                if (PatchProxy.proxy(new Object[]{errorDrawable}, this, changeQuickRedirect, false, 65707, new Class[]{Drawable.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onLoadFailed(errorDrawable);
                // A failed load also drops the key, so the URL can be requested again.
                titleImgs.remove(personalTitleUrl);
            }

            @Override
            public void onResourceReady(@NonNull Object resource, @Nullable ResourceTransition transition) {
                if (PatchProxy.proxy(new Object[]{resource, transition}, this, changeQuickRedirect, false, 65708, new Class[]{Object.class, ResourceTransition.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Casts the untyped resource and forwards it to the Drawable overload below.
                onResourceReady((Drawable) resource, transition);
            }

            public void onResourceReady(@NonNull Drawable resource, @Nullable ResourceTransition<? super Drawable> transition) {
                if (PatchProxy.proxy(new Object[]{resource, transition}, this, changeQuickRedirect, false, 65705, new Class[]{Drawable.class, ResourceTransition.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Stores the drawable under the URL, replacing the in-flight null.
                titleImgs.put(personalTitleUrl, resource);
                // Unlike the label path, there is no in-into check here, so with isForbidChange
                // true the notify happens immediately even on a delivery from cache.
                if (isForbidChange) {
                    notifyItemChanged(position);
                } else {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65709, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            ChatMessageAdapter.this.notifyItemChanged(position);
                        }
                    });
                }
            }
        });
    }

    /**
     * RecyclerView's entry point; the cast holds because onCreateViewHolder returns only
     * ChatBaseHolder instances, and the call goes to the typed overload below.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 65698, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        onBindViewHolder((ChatBaseHolder) holder, position);
    }

    @NonNull
    public ChatBaseHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 65693, new Class[]{ViewGroup.class, Integer.TYPE}, ChatBaseHolder.class);
        if (result.isSupported) {
            return (ChatBaseHolder) result.result;
        }
        return new ViewHolder(mContext, parent, LayoutInflater.from(mContext).inflate(R.layout.livemedia_chat_msg_chinese_item, parent, false));
    }

    /**
     * An inner, non-static class so binding can reach the adapter's labels map, mContext and
     * loadLabelImage.
     */
    public class ViewHolder extends ChatBaseHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public TextView tvContent;

        public ViewHolder(Context context, ViewGroup parent, @NonNull View itemView) {
            super(context, parent, itemView);
            tvContent = itemView.findViewById(R.id.tv_content);
        }

        @Override // com.dradenor.yike.mvp.hx.chat.ChatBaseHolder
        public void onBindViewHolder(ChatMsgInfo msg, int position) {
            if (PatchProxy.proxy(new Object[]{msg, new Integer(position)}, this, changeQuickRedirect, false, 65710, new Class[]{ChatMsgInfo.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // A load starts only when a label URL is present, but the cache lookup runs
            // regardless, so a labelId already cached from another message still shows its image.
            if (!TextUtils.isEmpty(msg.labelUrl)) {
                loadLabelImage(msg, position);
            }
            // Null while the label is absent or still loading, in which case the text starts
            // without an image.
            Drawable labelDrawable = labels.get((int) msg.labelId);
            // With a label, index 0 holds a one-character placeholder that the image span draws
            // over, and the two spaces after it leave a gap before the text.
            SpannableStringBuilder builder = new SpannableStringBuilder(labelDrawable == null ? "" : "1  ");
            if (labelDrawable != null) {
                // The span needs the bounds set first to size the image at 27×12 dp; the drawable
                // is shared through the map, so every row using it gets the same bounds.
                labelDrawable.setBounds(0, 0, ScreenDensityUtil.dpToPx(27.0f), ScreenDensityUtil.dpToPx(12.0f));
                // Flag 17 is Spanned.SPAN_INCLUSIVE_EXCLUSIVE, and the 18 used for the color spans
                // below is SPAN_INCLUSIVE_INCLUSIVE.
                builder.setSpan(new CenterImageSpan(labelDrawable), 0, 1, 17);
            }
            // Every branch appends a colored prefix and then the content in a separate span, so
            // prefix and message keep their own colors.
            if (msg.getAttrType() == 1) {
                String str = mContext.getResources().getString(R.string.live_media_chat_attr_teacher);
                SpannableString teacherString = new SpannableString(str);
                teacherString.setSpan(new ForegroundColorSpan(Color.parseColor("#35CFFF")), 0, str.length(), 18);
                builder.append((CharSequence) teacherString);
                String content = msg.getContent();
                SpannableString contentString = new SpannableString(content);
                contentString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFFF")), 0, content.length(), 18);
                builder.append((CharSequence) contentString);
            } else if (msg.getAttrType() == 2) {
                String str2 = mContext.getResources().getString(R.string.live_media_chat_attr_gaozhong_teacher);
                SpannableString gaozhongTeacherString = new SpannableString(str2);
                gaozhongTeacherString.setSpan(new ForegroundColorSpan(Color.parseColor("#35CFFF")), 0, str2.length(), 18);
                builder.append((CharSequence) gaozhongTeacherString);
                String content2 = msg.getContent();
                SpannableString spannableString = new SpannableString(content2);
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFFF")), 0, content2.length(), 18);
                builder.append((CharSequence) spannableString);
            } else if (msg.getAttrType() == 0 && msg.getUid() == LiveCommonHelper.getInstance().getUid3()) {
                String str3 = mContext.getResources().getString(R.string.live_media_chat_attr_self);
                SpannableString selfString = new SpannableString(str3);
                selfString.setSpan(new ForegroundColorSpan(Color.parseColor("#F5A623")), 0, str3.length(), 18);
                builder.append((CharSequence) selfString);
                String content3 = msg.getContent();
                SpannableString containt = new SpannableString(content3);
                containt.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFFF")), 0, content3.length(), 18);
                builder.append((CharSequence) containt);
            } else {
                // The name is followed by a full-width colon; a null name becomes the text "null"
                // through string concatenation.
                String name = msg.getName() + "：";
                SpannableString userName = new SpannableString(name);
                userName.setSpan(new ForegroundColorSpan(Color.parseColor("#BBC6EF")), 0, name.length(), 18);
                builder.append((CharSequence) userName);
                String content4 = msg.getContent();
                SpannableString spannableString5 = new SpannableString(content4);
                spannableString5.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFFF")), 0, content4.length(), 18);
                builder.append((CharSequence) spannableString5);
            }
            // The text is rebuilt in full on every bind, so a rebind after an image arrives
            // replaces the old text with the image.
            this.tvContent.setText(builder);
        }
    }

    /**
     * Restores every stored message in arrival order; notifyDataSetChanged is used because
     * positions shift throughout the list.
     */
    public void switch2AllMsg() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65692, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        adpterDataList.clear();
        adpterDataList.addAll(new ArrayList<>(allDataList));
        isTeacherMode = false;
        notifyDataSetChanged();
    }

    /**
     * Rebuilds the shown list from the filter over all stored messages, keeping arrival order,
     * then marks teacher mode so later single adds are filtered too.
     */
    public void switch2TeacherMsg() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65691, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        adpterDataList.clear();
        List tempAllList = new ArrayList<>();
        for (ChatMsgInfo info : allDataList) {
            if (isTeacherOrSelfMsg(info)) {
                tempAllList.add(info);
            }
        }
        adpterDataList.addAll(new ArrayList<>(tempAllList));
        tempAllList.clear();
        isTeacherMode = true;
        notifyDataSetChanged();
    }

    /**
     * position indexes adpterDataList, so it must be below getItemCount; the message and position
     * are handed to the holder to render.
     */
    public void onBindViewHolder(@NonNull ChatBaseHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 65694, new Class[]{ChatBaseHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        holder.onBindViewHolder(adpterDataList.get(position), position);
    }

    @SuppressLint({"NotifyDataSetChanged"})
    public void addMsg(List<ChatMsgInfo> newMsgList) {
        if (PatchProxy.proxy(new Object[]{newMsgList}, this, changeQuickRedirect, false, 65688, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        allDataList.clear();
        adpterDataList.clear();
        if (isTeacherMode) {
            //只保留老师和自己的消息
            for (ChatMsgInfo msg:newMsgList) {
                if (isTeacherOrSelfMsg(msg)) {
                    adpterDataList.add(msg);
                }
            }
        } else {
            adpterDataList.addAll(newMsgList);
        }
        // The list's elements are stored as-is, but into this adapter's own list, so later changes
        // to newMsgList itself do not reach the adapter.
        allDataList.addAll(newMsgList);
        notifyDataSetChanged();
    }
}
