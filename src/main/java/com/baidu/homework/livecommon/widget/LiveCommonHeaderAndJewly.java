/*
 * Shows a user avatar and a second "jewly" image in a RelativeLayout, inflating both
 * RecyclingImageView children from a fixed layout and sizing each as a square from dp widths read
 * from XML attributes. The bindHeader overloads narrow step by step: an int sex code becomes a
 * Sex, and that Sex together with isSquare, isMe and mLevel picks one drawable id. The
 * four-argument form then sizes the avatar and hands the URL, that id twice and a transformation
 * to the image view. The bindJewly overloads likewise end in a sized, visible jewly view. Most
 * methods first ask the Robust PatchProxy hook and return early when a loaded patch reports that
 * it handled the call.
 */
package com.baidu.homework.livecommon.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.baidu.homework.common.net.RecyclingImageView;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.baidu.media.BaseTransformation;
import com.baidu.media.CircleBitmapTransformer;
import com.baidu.media.LiveCommonHelper;
import com.baidu.sapi2.social.config.Sex;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LiveCommonHeaderAndJewly
  extends RelativeLayout
{
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * Shared by every instance and used as the default transformation by bindHeader(String, int) and
   * bindJewly(String).
   */
  private static BaseTransformation mCircleTrasformer = new CircleBitmapTransformer();
  /**
   * When true and bindHeader gets a null or UNKNOWN sex, the sex comes from LiveCommonHelper
   * instead of staying MALE.
   */
  private boolean isMe = false;
  /**
   * Set by setSquare; in the Sex overload of bindHeader it overrides the size-based drawable
   * choice.
   */
  private boolean isSquare;
  private Context mContext;
  /**
   * Chooses between the two size variants of the drawable in bindHeader; starts as Small.
   */
  private AvatarSize mLevel = AvatarSize.Small;
  private RecyclingImageView userHeader;
  /**
   * Avatar side in dp, read from the first styled attribute, 38 when it is absent; it is converted
   * to px on every bindHeader call.
   */
  private int userHeaderWidth;
  private RecyclingImageView userJewly;
  /**
   * Jewly side in dp, read from the second styled attribute, 70 when it is absent.
   */
  private int userJewlyWidth;
  
  public LiveCommonHeaderAndJewly(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
    this.mContext = paramContext;
    // Children are looked up before the widths are read; both steps must finish before any bind
    // call, because the bind methods dereference userHeader and userJewly and read both widths.
    inflateLayout(paramContext);
    getAttributes(paramContext, paramAttributeSet);
  }
  
  private void inflateLayout(Context paramContext)
  {
    if (PatchProxy.proxy(new Object[] { paramContext }, this, changeQuickRedirect, false, 15391, new Class[] { Context.class }, Void.TYPE).isSupported) {
      return;
    }
    // The layout is attached to this view, so the findViewById lookups below search inside it; a
    // missing id leaves the field null.
    LayoutInflater.from(paramContext).inflate(2131559244, this, true);
    this.userHeader = ((RecyclingImageView)findViewById(2131364608));
    this.userJewly = ((RecyclingImageView)findViewById(2131364613));
  }
  
  /**
   * Sets the layout width and height to the same px value, so the avatar is always square, then
   * passes the URL and both ints to the image view.
   */
  public void bindHeader(String paramString, int paramInt1, int paramInt2, CircleBitmapTransformer paramCircleBitmapTransformer)
  {
    Object[] arrayOfObject = { paramString, Integer.valueOf(paramInt1), Integer.valueOf(paramInt2), paramCircleBitmapTransformer };
    if (PatchProxy.proxy(arrayOfObject, this, changeQuickRedirect, false, 15393, new Class[] { String.class, Integer.TYPE, Integer.TYPE, CircleBitmapTransformer.class }, Void.TYPE).isSupported) {
      return;
    }
    int size = ScreenDensityUtil.dpToPx(this.userHeaderWidth);
    RelativeLayout.LayoutParams localLayoutParams = (RelativeLayout.LayoutParams)this.userHeader.getLayoutParams();
    localLayoutParams.width = size;
    localLayoutParams.height = size;
    // The params are edited in place and then set back, so the view requests a new layout at the
    // new size.
    this.userHeader.setLayoutParams(localLayoutParams);
    this.userHeader.bind(paramString, paramInt1, paramInt2, paramCircleBitmapTransformer);
  }
  
  public void bindJewly(String paramString, int paramInt1, int paramInt2)
  {
    Object[] arrayOfObject = { paramString, Integer.valueOf(paramInt1), Integer.valueOf(paramInt2) };
    if (PatchProxy.proxy(arrayOfObject, this, changeQuickRedirect, false, 15398, new Class[] { String.class, Integer.TYPE, Integer.TYPE }, Void.TYPE).isSupported) {
      return;
    }
    // Makes the jewly visible again even if setHeaderImageResource or setUserJewlyVisible(false)
    // hid it, before sizing it square from userJewlyWidth.
    this.userJewly.setVisibility(View.VISIBLE);
    int size = ScreenDensityUtil.dpToPx(this.userJewlyWidth);
    RelativeLayout.LayoutParams localLayoutParams = (RelativeLayout.LayoutParams)this.userJewly.getLayoutParams();
    localLayoutParams.width = size;
    localLayoutParams.height = size;
    this.userJewly.setLayoutParams(localLayoutParams);
    this.userJewly.bind(paramString, paramInt1, paramInt2);
  }
  
  public void getAttributes(Context paramContext, AttributeSet paramAttributeSet)
  {
    boolean bool = PatchProxy.proxy(new Object[] { paramContext, paramAttributeSet }, this, changeQuickRedirect, false, 15392, new Class[] { Context.class, AttributeSet.class }, Void.TYPE).isSupported;
    if (bool) {
      return;
    }
    // Values in the result are indexed by position in this array: index 0 is the avatar width and
    // index 1 the jewly width.
    TypedArray localTypedArray = paramContext.obtainStyledAttributes(paramAttributeSet, new int[] { 2130969410, 2130969570 });
    if (localTypedArray != null)
    {
      this.userHeaderWidth = localTypedArray.getInt(0, 38);
      this.userJewlyWidth = localTypedArray.getInt(1, 70);
      // The TypedArray goes back to the pool here and must not be read afterwards.
      localTypedArray.recycle();
    }
  }
  
  public void resetImage(int paramInt)
  {
    if (PatchProxy.proxy(new Object[] { Integer.valueOf(paramInt) }, this, changeQuickRedirect, false, 15404, new Class[] { Integer.TYPE }, Void.TYPE).isSupported) {
      return;
    }
    // Shows a local resource on the avatar and clears the jewly bitmap, but leaves the jewly's
    // visibility as it was.
    this.userHeader.setImageResource(paramInt);
    this.userJewly.setImageBitmap(null);
  }
  
  public void setHeaderImageResource(int paramInt)
  {
    if (PatchProxy.proxy(new Object[] { Integer.valueOf(paramInt) }, this, changeQuickRedirect, false, 15402, new Class[] { Integer.TYPE }, Void.TYPE).isSupported) {
      return;
    }
    this.userHeader.setImageResource(paramInt);
    // INVISIBLE, so the jewly image keeps its space in the layout.
    this.userJewly.setVisibility(View.INVISIBLE);
  }
  
  public void setJewlyImageResource(int paramInt)
  {
    if (PatchProxy.proxy(new Object[] { Integer.valueOf(paramInt) }, this, changeQuickRedirect, false, 15403, new Class[] { Integer.TYPE }, Void.TYPE).isSupported) {
      return;
    }
    // Changes only the drawable; after setHeaderImageResource the view stays hidden until
    // bindJewly or setUserJewlyVisible(true) shows it.
    this.userJewly.setImageResource(paramInt);
  }
  
  public LiveCommonHeaderAndJewly setMe(boolean paramBoolean)
  {
    // Returns this so it can be chained; it must be set before bindHeader is called to take
    // effect.
    this.isMe = paramBoolean;
    return this;
  }
  
  public void setSquare(boolean paramBoolean)
  {
    // Affects only later bindHeader calls; an avatar that is already shown keeps its image.
    this.isSquare = paramBoolean;
  }
  
  public void setUserJewlyVisible(boolean paramBoolean)
  {
    // The boolean is boxed as a Byte of 1 or 0 for the hook, while the Class array still declares
    // a boolean parameter.
    Object[] arrayOfObject = { new Byte(paramBoolean ? (byte)1 : (byte)0) };
    if (PatchProxy.proxy(arrayOfObject, this, changeQuickRedirect, false, 15405, new Class[] { Boolean.TYPE }, Void.TYPE).isSupported) {
      return;
    }
    RecyclingImageView localRecyclingImageView = this.userJewly;
    // Does nothing when the jewly view was not found in the inflated layout.
    if (localRecyclingImageView != null) {
      if (!paramBoolean) {
        localRecyclingImageView.setVisibility(View.INVISIBLE);
      } else {
        localRecyclingImageView.setVisibility(View.VISIBLE);
      }
    }
  }
  
  public void bindHeader(String paramString, int paramInt)
  {
    if (PatchProxy.proxy(new Object[] { paramString, Integer.valueOf(paramInt) }, this, changeQuickRedirect, false, 15394, new Class[] { String.class, Integer.TYPE }, Void.TYPE).isSupported) {
      return;
    }
    // Uses the shared circle transformer and maps the int sex code through the three-argument
    // overload.
    bindHeader(paramString, paramInt, mCircleTrasformer);
  }
  
  public void bindJewly(String paramString)
  {
    if (PatchProxy.proxy(new Object[] { paramString }, this, changeQuickRedirect, false, 15399, new Class[] { String.class }, Void.TYPE).isSupported) {
      return;
    }
    // Chains through bindJewly(String, BaseTransformation) to the four-argument form, with 0 for
    // both int arguments.
    bindJewly(paramString, mCircleTrasformer);
  }
  
  /**
   * Size variant that, together with isSquare and the sex, selects the avatar drawable in
   * bindHeader.
   */
  public static enum AvatarSize
  {
    Small,
    Big;
    
    public static ChangeQuickRedirect changeQuickRedirect;
  }
  
  public void bindHeader(String paramString, int paramInt, BaseTransformation paramBaseTransformation)
  {
    if (PatchProxy.proxy(new Object[] { paramString, Integer.valueOf(paramInt), paramBaseTransformation }, this, changeQuickRedirect, false, 15395, new Class[] { String.class, Integer.TYPE, BaseTransformation.class }, Void.TYPE).isSupported) {
      return;
    }
    // 2 stands for female, anything else for male
    bindHeader(paramString, paramInt == 2 ? Sex.FEMALE : Sex.MALE, paramBaseTransformation);
  }
  
  public void bindJewly(String paramString, BaseTransformation paramBaseTransformation)
  {
    if (PatchProxy.proxy(new Object[] { paramString, paramBaseTransformation }, this, changeQuickRedirect, false, 15400, new Class[] { String.class, BaseTransformation.class }, Void.TYPE).isSupported) {
      return;
    }
    // Both ints are 0 here, so the image view gets 0 in place of a resource id.
    bindJewly(paramString, 0, 0, paramBaseTransformation);
  }
  
  public void bindJewly(String paramString, int paramInt1, int paramInt2, BaseTransformation paramBaseTransformation)
  {
    Object[] arrayOfObject = { paramString, Integer.valueOf(paramInt1), Integer.valueOf(paramInt2), paramBaseTransformation };
    if (PatchProxy.proxy(arrayOfObject, this, changeQuickRedirect, false, 15401, new Class[] { String.class, Integer.TYPE, Integer.TYPE, BaseTransformation.class }, Void.TYPE).isSupported) {
      return;
    }
    // Same steps as bindJewly(String, int, int), but it also forwards a transformation to the
    // image view.
    this.userJewly.setVisibility(View.VISIBLE);
    int size = ScreenDensityUtil.dpToPx(this.userJewlyWidth);
    RelativeLayout.LayoutParams localLayoutParams = (RelativeLayout.LayoutParams)this.userJewly.getLayoutParams();
    localLayoutParams.width = size;
    localLayoutParams.height = size;
    this.userJewly.setLayoutParams(localLayoutParams);
    this.userJewly.bind(paramString, paramInt1, paramInt2, paramBaseTransformation);
  }
  
  public void bindHeader(String paramString, Sex paramSex, BaseTransformation paramBaseTransformation)
  {
    if (PatchProxy.proxy(new Object[] { paramString, paramSex, paramBaseTransformation }, this, changeQuickRedirect, false, 15396, new Class[] { String.class, Sex.class, BaseTransformation.class }, Void.TYPE).isSupported) {
      return;
    }
    // unknown sex defaults to male, or to the current user's sex when showing the own avatar
    if ((paramSex == null) || (paramSex == Sex.UNKNOWN))
    {
      paramSex = Sex.MALE;
      if (this.isMe) {
        paramSex = LiveCommonHelper.getInstance().getSex();
      }
    }
    // Picks the id passed in both int slots. Square mode depends only on sex. Otherwise FEMALE
    // gets a size-specific id, and anything else keeps the size-specific default. For example, not
    // square with MALE and Small gives 2131235745, while square with FEMALE gives 2131235743 at
    // either size.
    int i;
    if (this.mLevel == AvatarSize.Small) {
      i = 2131235745;
    } else {
      i = 2131235746;
    }
    if (this.isSquare)
    {
      if (paramSex == Sex.FEMALE) {
        i = 2131235743;
      } else {
        i = 2131235747;
      }
    }
    else if (paramSex == Sex.FEMALE)
    {
      if (this.mLevel == AvatarSize.Small) {
        i = 2131235741;
      } else {
        i = 2131235742;
      }
    }
    bindHeader(paramString, i, i, paramBaseTransformation);
  }
  
  /**
   * The String/int and Sex overloads end here, since the transformation they pass is typed
   * BaseTransformation.
   */
  public void bindHeader(String paramString, int paramInt1, int paramInt2, BaseTransformation paramBaseTransformation)
  {
    Object[] arrayOfObject = { paramString, Integer.valueOf(paramInt1), Integer.valueOf(paramInt2), paramBaseTransformation };
    if (PatchProxy.proxy(arrayOfObject, this, changeQuickRedirect, false, 15397, new Class[] { String.class, Integer.TYPE, Integer.TYPE, BaseTransformation.class }, Void.TYPE).isSupported) {
      return;
    }
    int size = ScreenDensityUtil.dpToPx(this.userHeaderWidth);
    RelativeLayout.LayoutParams localLayoutParams = (RelativeLayout.LayoutParams)this.userHeader.getLayoutParams();
    localLayoutParams.width = size;
    localLayoutParams.height = size;
    this.userHeader.setLayoutParams(localLayoutParams);
    this.userHeader.bind(paramString, paramInt1, paramInt2, paramBaseTransformation);
  }
}
