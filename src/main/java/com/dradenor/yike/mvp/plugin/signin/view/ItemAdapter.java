/*
 * Backs a ViewPager with one page per Checkinfo.ImgsItem, showing its character image, its name
 * and an "n/total" index. The adapter also listens to the same pager to highlight the settled page
 * with a fading light and border. Page views are inflated once per position and cached in holders,
 * so instantiateItem reuses them after destroyItem detaches them. onPageSelected and
 * setCurrentItem record lastPos. onPageScrollStateChanged fades that page's highlight out when a
 * scroll leaves idle and fades it back in when the pager returns to idle. setCurrentItem must run
 * before the first page is built for the initial highlight to land on it.
 */
package com.dradenor.yike.mvp.plugin.signin.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.baidu.homework.common.net.RecyclingImageView;
import com.baidu.homework.common.net.img.GlideApp;
import com.baidu.homework.common.net.model.v1.Checkinfo;
import com.baidu.homework.common.net.model.v1.PreSkin;
import com.baidu.homework.common.utils.TextUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.util.ChangeSkinUtil;

import java.util.HashMap;
import java.util.List;

public class ItemAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Pages map one to one onto this list; getCount is its size.
     */
    private List<Checkinfo.ImgsItem> mData;
    private Context mContext;
    private onItemClickListener listener;

    /**
     * Both are reloaded on every setItemVisible call, so each fade gets a fresh Animation object.
     */
    private Animation inAnim, outAnim;
    /**
     * Keyed by page position; entries are never removed, so a destroyed page keeps its view and
     * views and is re-added on the next instantiateItem.
     */
    private HashMap<Integer, PageViewHolder> holders = new HashMap<>();
    /**
     * Lets the initial, unanimated highlight in instantiateItem happen only once.
     */
    private boolean firstLoad = true;

    public interface onItemClickListener {
        void onItemClick(int pos);
    }

    public ItemAdapter(Context context, List<Checkinfo.ImgsItem> data) {
        this.mContext = context;
        this.mData = data;
    }

    /**
     * The one-argument constructor serves the default skin and leaves ivContentBg null; the
     * three-argument one also loads the skin background and tints the name badge.
     */
    public static class PageViewHolder {
        public View rootItemView;
        public RecyclingImageView ivCharacter;
        public ImageView ivLight;
        public ImageView ivLightBorder;
        public TextView tvName;
        public TextView tvIndex;
        public ImageView ivContentBg;

        public PageViewHolder(View view) {
            this.rootItemView = view;
            ivCharacter = view.findViewById(R.id.plugin_signin_iv_character);
            ivLight = view.findViewById(R.id.plugin_signin_iv_light);
            tvName = view.findViewById(R.id.plugin_signin_tv_name);
            ivLightBorder = view.findViewById(R.id.plugin_signin_iv_light_border);
            tvIndex = view.findViewById(R.id.plugin_signin_tv_index);
        }

        public PageViewHolder(View view, Bitmap bg, int rgbNameBg) {
            this.rootItemView = view;
            ivCharacter = view.findViewById(R.id.plugin_signin_iv_character);
            ivLight = view.findViewById(R.id.plugin_signin_iv_light);
            tvName = view.findViewById(R.id.plugin_signin_tv_name);
            ivLightBorder = view.findViewById(R.id.plugin_signin_iv_light_border);
            tvIndex = view.findViewById(R.id.plugin_signin_tv_index);

            ivContentBg = view.findViewById(R.id.plugin_signin_iv_rotate_bg);
            GlideApp.with(view.getContext()).load(bg).into(ivContentBg);


            // The name label's background must be a GradientDrawable for this cast; setColor
            // replaces its fill with the skin color.
            GradientDrawable drawable = (GradientDrawable) tvName.getBackground();
            drawable.setColor(rgbNameBg);
        }
    }

    /**
     * visible takes View.VISIBLE or View.GONE; positions with no cached holder are ignored.
     */
    private void setItemVisible(int pos, int visible) {
        if (PatchProxy.proxy(new Object[]{new Integer(pos), new Integer(visible)}, this, changeQuickRedirect, false, 75568, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Log.e("setItemVisible", "pos: " + pos + ", visible: " + (visible == 0));
        final PageViewHolder viewHolder = holders.get(pos);
        if (null != viewHolder) {
            // Cancels a fade still running from an earlier state change before the new one starts.
            viewHolder.ivLight.clearAnimation();
            viewHolder.ivLightBorder.clearAnimation();
            if (visible == View.VISIBLE) {
                viewHolder.ivLightBorder.setVisibility(View.VISIBLE);
                viewHolder.ivLight.setVisibility(View.VISIBLE);
                viewHolder.tvIndex.setVisibility(View.VISIBLE);
                inAnim = AnimationUtils.loadAnimation(mContext, R.anim.plugin_signin_alpha_in);
                viewHolder.ivLightBorder.startAnimation(inAnim);
                viewHolder.ivLight.startAnimation(inAnim);
            } else {
                // The index hides at once, but the light and border stay visible until the
                // fade-out ends, or the fade would not be seen.
                viewHolder.tvIndex.setVisibility(View.GONE);
                outAnim = AnimationUtils.loadAnimation(mContext, R.anim.plugin_signin_alpha_out);
                outAnim.setAnimationListener(new Animation.AnimationListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 75571, new Class[]{Animation.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        viewHolder.ivLightBorder.setVisibility(View.GONE);
                        viewHolder.ivLight.setVisibility(View.GONE);
                    }
                });
                viewHolder.ivLightBorder.startAnimation(outAnim);
                viewHolder.ivLight.startAnimation(outAnim);
            }
        }
    }


    /**
     * Builds the page on first use, then rebinds it from mData on every call, so a cached page
     * shows the current list data.
     */
    public Object instantiateItem(ViewGroup viewGroup, final int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{viewGroup, new Integer(position)}, this, changeQuickRedirect, false, 75565, new Class[]{ViewGroup.class, Integer.TYPE}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        PageViewHolder holder = holders.get(position);
        if (null == holder) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.fragment_plugin_signin_item, (ViewGroup) null);

            // A skinned page needs download type 1, a non-empty skin path and a non-empty
            // character entry; if any of these fails, for example type 1 with an empty path, the
            // default holder is built below.
            if (ChangeSkinUtil.getSkinsDownloadType() == 1) {
                String filePath = ChangeSkinUtil.getPreSkinPath();
                if (!TextUtils.isEmpty(filePath)) {
                    PreSkin.SignInCharacter preSignInCharacter = ChangeSkinUtil.getPreByJsonObject().signInCharacter;
                    if (!preSignInCharacter.isEmpty()) {
                        // The background file is the skin directory plus "/" plus characterBgImg
                        // plus ".png".
                        Bitmap bg = ChangeSkinUtil.loadPic(filePath + "/" + preSignInCharacter.characterBgImg + ".png");
                        int rgbNameBg = ChangeSkinUtil.Color.parseColor(preSignInCharacter.characterNameBgColor);
                        holder = new PageViewHolder(view, bg, rgbNameBg);
                    }
                }
            }

            if (holder == null) {
                holder = new PageViewHolder(view);
            }
            holders.put(position, holder);
        } else {
            // Detaches the cached view from this pager so the addView below does not add a view
            // the container still holds.
            destroyItem(viewGroup, position, holder.rootItemView);
        }
        // Replaced on each instantiation; the click reports the captured position and is dropped
        // while no listener is set.
        holder.rootItemView.setOnClickListener(new View.OnClickListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View clickedView) {
                if (PatchProxy.proxy(new Object[]{clickedView}, this, changeQuickRedirect, false, 75570, new Class[]{View.class}, Void.TYPE).isSupported || ItemAdapter.this.listener == null) {
                    return;
                }
                ItemAdapter.this.listener.onItemClick(position);
            }
        });
        holder.ivCharacter.bind(TextUtil.getBigPic(mData.get(position).bigImg), 0, 0);
        holder.tvName.setText(mData.get(position).name);
        // Shows the position one-based: position 2 of 5 pages reads "3/5".
        holder.tvIndex.setText((position + 1) + "/" + getCount());
        // The starting page gets its highlight without a fade, since no scroll-state change has
        // happened yet to trigger setItemVisible.
        if (position == lastPos && firstLoad) {
            holder.ivLightBorder.setVisibility(View.VISIBLE);
            holder.ivLight.setVisibility(View.VISIBLE);
            holder.tvIndex.setVisibility(View.VISIBLE);
            firstLoad = false;
        }
        viewGroup.addView(holder.rootItemView);
        return holder.rootItemView;
    }

    /**
     * Only detaches the view; errors are printed and swallowed, and the holder stays cached.
     */
    public void destroyItem(ViewGroup viewGroup, int position, Object object) {
        if (PatchProxy.proxy(new Object[]{viewGroup, new Integer(position), object}, this, changeQuickRedirect, false, 75566, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            viewGroup.removeView((View) object);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75564, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return this.mData.size();
    }

    /**
     * instantiateItem returns the root view itself, so the key and the view are compared by
     * identity.
     */
    public boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }

    public void setListener(onItemClickListener onitemclicklistener) {
    }

    /**
     * Page whose highlight is managed, 0 until a selection or setCurrentItem; lastStat is the
     * previous scroll state.
     */
    private int lastPos = 0;
    private int lastStat = 0;

    @Override
    public void onPageScrollStateChanged(int state) {
        if (PatchProxy.proxy(new Object[]{new Integer(state)}, this, changeQuickRedirect, false, 75569, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Log.e("ScrollStateChanged", "state(0idle,1drag,2settle): " + state + ", last: " + lastStat);
        // Only edges into and out of idle matter: idle to dragging (0 to 1) hides lastPos,
        // dragging to settling (1 to 2) does nothing, and settling to idle (2 to 0) shows lastPos
        // as last recorded by onPageSelected.
        if (state != ViewPager.SCROLL_STATE_IDLE && lastStat == ViewPager.SCROLL_STATE_IDLE) {
            setItemVisible(lastPos, View.GONE);
        }
        if (state == ViewPager.SCROLL_STATE_IDLE && lastStat != ViewPager.SCROLL_STATE_IDLE) {
            setItemVisible(lastPos, View.VISIBLE);
        }
        lastStat = state;
    }

    @Override
    public void onPageScrolled(int i, float scrollFactor, int arg2) {
    }

    @Override
    public void onPageSelected(int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 75567, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Log.e("onPageSelected", "lastPos: " + lastPos + ", curPos: " + position);
        // Only records the page; its highlight waits until the scroll state returns to idle.
        lastPos = position;
    }

    /**
     * Does not move the pager; it only sets which page is highlighted first and tracked
     * afterwards.
     */
    public void setCurrentItem(int pos) {
        lastPos = pos;
    }
}
