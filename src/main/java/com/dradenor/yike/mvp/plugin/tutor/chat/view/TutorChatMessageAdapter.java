/*
 * Renders tutor chat rows in a RecyclerView. Each row is one TextView whose text is a colored
 * prefix followed by the colored message content. onCreateViewHolder, which onCreateViewHolder_2
 * also goes through, inflates item_component_tutor_chat for every view type and wraps it in
 * TutorViewHolder. onBindViewHolder picks the prefix and both colors from the message's attrType.
 * For type 0 it also checks whether the message's uid matches the current user's getUid3().
 */
package com.dradenor.yike.mvp.plugin.tutor.chat.view;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.homework.common.net.model.v1.ChatMsgInfo;
import com.baidu.media.LiveCommonHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.hx.chat.ChatBaseHolder;
import com.dradenor.yike.mvp.hx.chat.ChatMessageAdapter;

public class TutorChatMessageAdapter extends ChatMessageAdapter {
  public static ChangeQuickRedirect changeQuickRedirect;

  public TutorChatMessageAdapter(Context context) {
    super(context);
  }

  @Override // com.dradenor.yike.mvp.hx.chat.ChatMessageAdapter
  @NonNull
  public ChatBaseHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 75983, new Class[]{ViewGroup.class, Integer.TYPE}, ChatBaseHolder.class);
    if (proxy.isSupported) {
      return (ChatBaseHolder) proxy.result;
    }
    // viewType is ignored, so every row gets the same holder; attachToRoot is false because
    // RecyclerView attaches the view itself.
    return new TutorViewHolder(this.mContext, parent, LayoutInflater.from(this.mContext).inflate(R.layout.item_component_tutor_chat, parent, false));
  }

  /**
   * Inner, non-static class so onBindViewHolder can reach the adapter's mContext for string
   * resources.
   */
  public class TutorViewHolder extends ChatMessageAdapter.ViewHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    public TextView tvContent;

    public TutorViewHolder(Context context, ViewGroup root, @NonNull View view) {
      super(context, root, view);
      // Looked up once per holder, so binding only has to set text.
      this.tvContent = (TextView) view.findViewById(R.id.tv_content);
    }

    @Override
    public void onBindViewHolder(ChatMsgInfo chatMsgInfo, int position) {
      if (PatchProxy.proxy(new Object[]{chatMsgInfo, new Integer(position)}, this, changeQuickRedirect, false, 75985, new Class[]{ChatMsgInfo.class, Integer.TYPE}, Void.TYPE).isSupported) {
        return;
      }
      // Every branch appends exactly two spans onto this empty builder, the prefix first and then
      // the content.
      SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("");
      // Type 1 uses a string resource as its prefix instead of a sender name.
      if (chatMsgInfo.getAttrType() == 1) {
        String string = TutorChatMessageAdapter.this.mContext.getResources().getString(R.string.tutor_chat_title);
        SpannableString spannableString = new SpannableString(string);
        // Flag 18 is Spanned.SPAN_INCLUSIVE_INCLUSIVE, so the color covers the whole prefix and
        // extends to text inserted at either end.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#4CD0F5")), 0, string.length(), 18);
        spannableStringBuilder.append(spannableString);
        String content = chatMsgInfo.getContent();
        SpannableString spannableString2 = new SpannableString(content);
        spannableString2.setSpan(new ForegroundColorSpan(Color.parseColor("#DDDAF5")), 0, content.length(), 18);
        spannableStringBuilder.append(spannableString2);
      } else if (chatMsgInfo.getAttrType() == 2) {
        // Example: name "A" and content "hi" give "A：hi", with "A：" in #35CFFF and "hi" in white;
        // a null name would concatenate as "null：".
        String str = chatMsgInfo.getName() + "：";
        SpannableString spannableString3 = new SpannableString(str);
        spannableString3.setSpan(new ForegroundColorSpan(Color.parseColor("#35CFFF")), 0, str.length(), 18);
        spannableStringBuilder.append(spannableString3);
        String content2 = chatMsgInfo.getContent();
        SpannableString spannableString4 = new SpannableString(content2);
        spannableString4.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFFF")), 0, content2.length(), 18);
        spannableStringBuilder.append(spannableString4);
      } else if (chatMsgInfo.getAttrType() == 0 && chatMsgInfo.getUid() == LiveCommonHelper.getInstance().getUid3()) {
        String string2 = TutorChatMessageAdapter.this.mContext.getResources().getString(R.string.tutor_chat_mine_prefix);
        SpannableString spannableString5 = new SpannableString(string2);
        spannableString5.setSpan(new ForegroundColorSpan(Color.parseColor("#F7CB00")), 0, string2.length(), 18);
        spannableStringBuilder.append(spannableString5);
        String content3 = chatMsgInfo.getContent();
        SpannableString spannableString6 = new SpannableString(content3);
        spannableString6.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFFF")), 0, content3.length(), 18);
        spannableStringBuilder.append(spannableString6);
      } else {
        // Fallback branch: the sender name plus a full-width colon, in its own pair of colors.
        String str2 = chatMsgInfo.getName() + "：";
        SpannableString spannableString7 = new SpannableString(str2);
        spannableString7.setSpan(new ForegroundColorSpan(Color.parseColor("#A7ABED")), 0, str2.length(), 18);
        spannableStringBuilder.append(spannableString7);
        String content4 = chatMsgInfo.getContent();
        SpannableString spannableString8 = new SpannableString(content4);
        spannableString8.setSpan(new ForegroundColorSpan(Color.parseColor("#DED9F7")), 0, content4.length(), 18);
        spannableStringBuilder.append(spannableString8);
      }
      // Replaces any text left over from a previous binding, since holders are recycled.
      this.tvContent.setText(spannableStringBuilder);
    }
  }

  /**
   * Returns the same TutorViewHolder as onCreateViewHolder, typed as RecyclerView.ViewHolder, and
   * has its own PatchProxy hook.
   */
  @NonNull
  public RecyclerView.ViewHolder onCreateViewHolder_2(@NonNull ViewGroup parent, int viewType) {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 75984, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
    if (proxy.isSupported) {
      return (RecyclerView.ViewHolder) proxy.result;
    }
    return onCreateViewHolder(parent, viewType);
  }
}
