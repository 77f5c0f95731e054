/*
 * List adapter that shows teachers with an avatar, name, subject, class hours, star count and
 * half-star rating. setData replaces the backing list and appendData extends it, and both tell the
 * list to redraw; getCount and getItem read that list. createHolder looks up each row's views
 * once, and bindItem fills them for each position. Apart from the constructor, every method first
 * offers the call to a patch proxy and returns the proxy's result when it handles the call.
 */
package com.baidu.media;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.baidu.homework.common.net.RecyclingImageView;
import com.baidu.homework.common.net.model.v1.Attentionlist;
import com.baidu.homework.common.utils.TextUtil;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class TeacherListAdapter
  extends BaseListAdapter
{
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * Bitmap transformation applied to every avatar load.
   */
  private BaseTransformation imageLoader = new CircleBitmapTransformer();
  private Context mContext;
  /**
   * Backing list for the rows; setData replaces it and appendData extends it.
   */
  private List<Attentionlist.TeacherListItem> teachers = new ArrayList();
  
  public TeacherListAdapter(Context paramContext, int paramInt)
  {
    super(paramContext, paramInt);
    this.mContext = paramContext;
  }
  
  /**
   * Position 0 gets the first margin and every other position gets the second, both converted from
   * dp to pixels. The view must carry FrameLayout.LayoutParams, or the cast throws
   * ClassCastException.
   */
  public static void applyTopMargin(int paramInt1, View paramView, int paramInt2, int paramInt3)
  {
    if (PatchProxy.proxy(new Object[] { new Integer(paramInt1), paramView, new Integer(paramInt2), new Integer(paramInt3) }, null, changeQuickRedirect, true, 2922, new Class[] { Integer.TYPE, View.class, Integer.TYPE, Integer.TYPE }, Void.TYPE).isSupported) {
      return;
    }
    if (paramInt1 != 0)
    {
      Object localObject = (FrameLayout.LayoutParams)paramView.getLayoutParams();
      ((FrameLayout.LayoutParams)localObject).topMargin = ScreenDensityUtil.dpToPx(paramInt3);
      // Setting the params again makes the view request a new layout with the changed margin.
      paramView.setLayoutParams((FrameLayout.LayoutParams)localObject);
      return;
    }
    Object localObject = (FrameLayout.LayoutParams)paramView.getLayoutParams();
    ((FrameLayout.LayoutParams)localObject).topMargin = ScreenDensityUtil.dpToPx(paramInt2);
    paramView.setLayoutParams((FrameLayout.LayoutParams)localObject);
  }
  
  /**
   * Looks up each child view once so that binding does not search the row each time; an id missing
   * from the row layout leaves its field null.
   */
  public TeacherListAdapter.ViewHolder2 createHolder(View paramView, int paramInt)
  {
    PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[] { paramView, new Integer(paramInt) }, this, changeQuickRedirect, false, 2920, new Class[] { View.class, Integer.TYPE }, TeacherListAdapter.ViewHolder2.class);
    if (localPatchProxyResult.isSupported) {
      return (TeacherListAdapter.ViewHolder2)localPatchProxyResult.result;
    }
    TeacherListAdapter.ViewHolder2 localViewHolder2 = new TeacherListAdapter.ViewHolder2();
    localViewHolder2.avatarView = ((RecyclingImageView)paramView.findViewById(R.id.avatar_view));
    localViewHolder2.nameView = ((TextView)paramView.findViewById(R.id.name_view));
    localViewHolder2.subjectView = ((TextView)paramView.findViewById(R.id.subject_view));
    localViewHolder2.classTimeView = ((TextView)paramView.findViewById(R.id.class_time_view));
    localViewHolder2.starCountView = ((TextView)paramView.findViewById(R.id.star_cnt_view));
    localViewHolder2.topSpacer = paramView.findViewById(R.id.mist_teacher_list_item_top_space_view);
    localViewHolder2.ratingBar = ((RatingBar)paramView.findViewById(R.id.rating_bar));
    return localViewHolder2;
  }
  
  @Override
  public void bindView(int paramInt, BaseListAdapter.ViewHolder2 paramViewHolder2, Object paramObject)
  {
    if (PatchProxy.proxy(new Object[] { new Integer(paramInt), paramViewHolder2, paramObject }, this, changeQuickRedirect, false, 2925, new Class[] { Integer.TYPE, BaseListAdapter.ViewHolder2.class, Object.class }, Void.TYPE).isSupported) {
      return;
    }
    // The casts assume the holder came from createHolder and the item from this adapter's list.
    bindItem(paramInt, (TeacherListAdapter.ViewHolder2)paramViewHolder2, (Attentionlist.TeacherListItem)paramObject);
  }
  
  public void bindItem(int paramInt, TeacherListAdapter.ViewHolder2 paramViewHolder2, Attentionlist.TeacherListItem paramTeacherListItem)
  {
    if (PatchProxy.proxy(new Object[] { new Integer(paramInt), paramViewHolder2, paramTeacherListItem }, this, changeQuickRedirect, false, 2919, new Class[] { Integer.TYPE, TeacherListAdapter.ViewHolder2.class, Attentionlist.TeacherListItem.class }, Void.TYPE).isSupported) {
      return;
    }
    // Both margins are 0 dp, so every row's spacer ends up with no top margin.
    applyTopMargin(paramInt, paramViewHolder2.topSpacer, 0, 0);
    Object localObject = paramTeacherListItem.teacherAvatar;
    // URLs that start with http, including https, are used as given; any other value, including
    // empty or null, goes through TextUtil.getSmallPic.
    if ((!TextUtils.isEmpty(paramTeacherListItem.teacherAvatar)) && (paramTeacherListItem.teacherAvatar.startsWith("http"))) {
      localObject = paramTeacherListItem.teacherAvatar;
    } else {
      localObject = TextUtil.getSmallPic((String)localObject);
    }
    // The default avatar serves as both the placeholder and the error image.
    paramViewHolder2.avatarView.bind((String)localObject, R.drawable.mist_default_avatar, R.drawable.mist_default_avatar, this.imageLoader);
    // Appends the Chinese word for teacher after the name.
    paramViewHolder2.nameView.setText(String.format("%s老师", new Object[] { paramTeacherListItem.teacherName }));
    paramViewHolder2.subjectView.setText(paramTeacherListItem.subject);
    // classTime is inserted as text with no number formatting.
    paramViewHolder2.classTimeView.setText(String.format("已上课%1$s小时", new Object[] { paramTeacherListItem.classTime }));
    // The star count string resource is parsed as HTML, so any markup in it renders as styled
    // text.
    paramViewHolder2.starCountView.setText(Html.fromHtml(this.mContext.getString(R.string.mist_teacher_popup_star_count, new Object[] { paramTeacherListItem.starCnt })));
    // number of half stars, rounded up unless just above a half step
    paramInt = (int)(Float.parseFloat(paramTeacherListItem.starCnt) / 0.5D + 0.9D);
    // With the half-step count above, a starCnt of 4.1 gives 8.2 + 0.9 = 9.1, truncated to 9, so
    // 4.5 stars; 4.04 gives 8.98, truncated to 8, so 4.0 stars. A non-numeric or null starCnt
    // throws during parsing.
    paramViewHolder2.ratingBar.setRating(paramInt * 0.5F);
  }
  
  public void appendData(List<Attentionlist.TeacherListItem> paramList)
  {
    if (PatchProxy.proxy(new Object[] { paramList }, this, changeQuickRedirect, false, 2917, new Class[] { List.class }, Void.TYPE).isSupported) {
      return;
    }
    // Appends without deduplication, so the same teacher can show up twice.
    this.teachers.addAll(paramList);
    notifyDataSetChanged();
  }
  
  @Override
  public int getCount()
  {
    PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2918, new Class[0], Integer.TYPE);
    if (localPatchProxyResult.isSupported) {
      return ((Integer)localPatchProxyResult.result).intValue();
    }
    // The row count is the size of the backing list.
    return this.teachers.size();
  }
  
  @Override
  public Object getItem(int paramInt)
  {
    PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[] { new Integer(paramInt) }, this, changeQuickRedirect, false, 2923, new Class[] { Integer.TYPE }, Object.class);
    if (localPatchProxyResult.isSupported) {
      return localPatchProxyResult.result;
    }
    // The index must be in range, or the list's get throws.
    return getTeacher(paramInt);
  }
  
  public Attentionlist.TeacherListItem getTeacher(int paramInt)
  {
    PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[] { new Integer(paramInt) }, this, changeQuickRedirect, false, 2921, new Class[] { Integer.TYPE }, Attentionlist.TeacherListItem.class);
    if (localPatchProxyResult.isSupported) {
      return (Attentionlist.TeacherListItem)localPatchProxyResult.result;
    }
    return this.teachers.get(paramInt);
  }
  
  @Override
  public BaseListAdapter.ViewHolder2 onCreateViewHolder(View paramView, int paramInt)
  {
    PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[] { paramView, new Integer(paramInt) }, this, changeQuickRedirect, false, 2924, new Class[] { View.class, Integer.TYPE }, BaseListAdapter.ViewHolder2.class);
    if (localPatchProxyResult.isSupported) {
      return (BaseListAdapter.ViewHolder2)localPatchProxyResult.result;
    }
    // Delegates to createHolder, which returns the adapter's own holder type.
    return createHolder(paramView, paramInt);
  }
  
  public void setData(List<Attentionlist.TeacherListItem> paramList)
  {
    if (PatchProxy.proxy(new Object[] { paramList }, this, changeQuickRedirect, false, 2916, new Class[] { List.class }, Void.TYPE).isSupported) {
      return;
    }
    // Clearing and then copying the items means later changes to the caller's list do not alter
    // the rows.
    this.teachers.clear();
    this.teachers.addAll(paramList);
    notifyDataSetChanged();
  }
  
  /**
   * Caches the row's child views, which createHolder finds once.
   */
  public static class ViewHolder2
    implements BaseListAdapter.ViewHolder2
  {
    TextView classTimeView;
    TextView nameView;
    RecyclingImageView avatarView;
    TextView starCountView;
    TextView subjectView;
    View topSpacer;
    RatingBar ratingBar;
    
    public ViewHolder2() {}
  }
}
