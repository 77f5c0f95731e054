/*
 * Backs a RecyclerView list of sign entries. Each row shows a padded time string and a title, and
 * is drawn as selected or unselected from the item's isCurrentItem flag. The selected look uses
 * the inherited skin when present, otherwise defaultColor and the bundled icon. A click on a row
 * hands that row's item to the inherited mSeekCallback. Every method first calls PatchProxy.proxy,
 * and when the result reports isSupported it returns that result and skips its own body.
 */
package com.dradenor.yike.mvp.plugin.ppt.capture.label;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.media.ResultCallback16;
import com.baidu.homework.common.net.model.v1.InClassSkin;
import com.baidu.homework.common.net.model.v1.Lessonvideosign;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.playback.plugin.bar.utils.PlaybackUtil;
import com.dradenor.yike.mvp.util.ChangeSkinUtil;

import java.io.File;
import java.util.List;

public class SignTextListAdapter extends AbsSignListAdapter {
    /**
     * Shared by every PatchProxy.proxy call in this class; each call also passes its own fixed
     * number so the calls can be told apart.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Stores the caller's list reference as is and does not call doUpdate; a null list is allowed
     * because getItemCount then reports 0.
     */
    public SignTextListAdapter(Activity activity, List<Lessonvideosign.SignlistItem> list) {
        mActivity = activity;
        mList = list;
    }

    /**
     * Swaps the list reference before doUpdate runs, so whatever the superclass does on update
     * sees the new list.
     */
    public void updateList(List<Lessonvideosign.SignlistItem> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 75104, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        mList = list;
        doUpdate();
    }

    public void onBindViewHolder(Holder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 75106, new Class[]{Holder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only row 0 gets a 16dp top padding, so the first item clears the top edge of the list.
        if (position == 0) {
            holder.itemLayout.setPadding(0, ScreenDensityUtil.dpToPx(16.0f), 0, 0);
        } else {
            // RecyclerView reuses holders, so every other row must reset its padding; a holder
            // that last showed row 0 would otherwise keep the 16dp gap.
            holder.itemLayout.setPadding(0, 0, 0, 0);
        }
        // signtime is cast to int before formatting, so any part it cannot hold is dropped.
        holder.signTime.setText(PlaybackUtil.stringForTimePadding((int) ((Lessonvideosign.SignlistItem) this.mList.get(position)).signtime));
        holder.signContent.setText(((Lessonvideosign.SignlistItem) this.mList.get(position)).title);
        // Selection comes only from the item's own flag, so the highlight moves only when items
        // are re-flagged and rebound.
        if (((Lessonvideosign.SignlistItem) this.mList.get(position)).isCurrentItem) {
            setSelectedItemUI(holder);
        } else {
            setUnSelectedItemUI(holder);
        }
    }

    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 75105, new Class[]{ViewGroup.class, Integer.TYPE}, Holder.class);
        if (proxy.isSupported) {
            return (Holder) proxy.result;
        }
        // With a null parent, the layout_* attributes on the XML root are not applied to the
        // inflated view.
        View inflate = LayoutInflater.from(mActivity).inflate(R.layout.item_sign_text, (ViewGroup) null);
        Holder holder = new Holder(inflate);
        // The listener is attached once per holder at creation rather than on each bind; it looks
        // up the position only when a click arrives.
        setHolderClickEvent(holder);
        return holder;
    }

    private void setHolderClickEvent(final Holder holder) {
        if (PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 75110, new Class[]{Holder.class}, Void.TYPE).isSupported) {
            return;
        }
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 75118, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // getAdapterPosition returns -1 for a holder that is no longer bound to a row;
                // mList.get then throws and the catch logs it. An unset mSeekCallback lands in the
                // same catch.
                try {
                    mSeekCallback.callback(mList.get(holder.getAdapterPosition()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Three cases: with no skin, defaultColor and the default icon. With a skin, commonColor if it
     * is non-empty, else defaultColor. The icon comes from the skin image if timeIconPlainTextImg
     * is non-empty, else from the default.
     */
    private void setSelectedItemUI(Holder holder) {
        if (PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 75107, new Class[]{Holder.class}, Void.TYPE).isSupported) {
            return;
        }
        if (skin == null) {
            holder.signTime.setTextColor(ChangeSkinUtil.Color.parseColor(defaultColor));
            holder.signContent.setTextColor(ChangeSkinUtil.Color.parseColor(defaultColor));
            holder.signIcon.setImageResource(R.drawable.live_study_pplay_slice_signtext_icon);
            return;
        }
        if (!TextUtils.isEmpty(skin.commonColor)) {
            holder.signTime.setTextColor(ChangeSkinUtil.Color.parseColor(skin.commonColor));
            holder.signContent.setTextColor(ChangeSkinUtil.Color.parseColor(skin.commonColor));
        } else {
            holder.signTime.setTextColor(ChangeSkinUtil.Color.parseColor(defaultColor));
            holder.signContent.setTextColor(ChangeSkinUtil.Color.parseColor(defaultColor));
        }
        if (!TextUtils.isEmpty(skin.timeIconPlainTextImg)) {
            // The file is looked up by name under the skin folder; timeIconPlainTextImg "clock"
            // loads getInclassSkinPath() + separator + "clock.png".
            ChangeSkinUtil.setIvDrawable(holder.signIcon, null, null, null, new BitmapDrawable(this.mActivity.getResources(), ChangeSkinUtil.loadPic(ChangeSkinUtil.getInclassSkinPath() + File.separator + skin.timeIconPlainTextImg + ".png")));
            return;
        }
        holder.signIcon.setImageResource(R.drawable.live_study_pplay_slice_signtext_icon);
    }

    private void setUnSelectedItemUI(Holder holder) {
        if (PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 75108, new Class[]{Holder.class}, Void.TYPE).isSupported) {
            return;
        }
        // A color int of -1 is 0xFFFFFFFF, opaque white, so unselected rows ignore the skin and
        // defaultColor entirely.
        holder.signTime.setTextColor(-1);
        holder.signContent.setTextColor(-1);
        holder.signIcon.setImageResource(R.drawable.live_study_pplay_slice_signtext_icon_disabled);
    }

    @Override
    public int getItemCount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75109, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // Reads the field once into a local so the null check and size() use the same reference.
        List<Lessonvideosign.SignlistItem> list = this.mList;
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    @Override
    public void doUpdate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75111, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.doUpdate();
    }

    /**
     * Untyped entry point that forwards to the Holder overload; a ViewHolder of any other type
     * would fail the cast.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(i)}, this, changeQuickRedirect, false, 75116, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        onBindViewHolder((Holder) holder, i);
    }

    /**
     * Returns the same Holder as onCreateViewHolder unless a patch supplies its own result.
     */
    public RecyclerView.ViewHolder onCreateViewHolder_2(ViewGroup viewGroup, int i) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{viewGroup, new Integer(i)}, this, changeQuickRedirect, false, 75117, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        return proxy.isSupported ? (RecyclerView.ViewHolder) proxy.result : onCreateViewHolder(viewGroup, i);
    }

    /**
     * Like the other overrides below, it only adds the patch check before handing the call to the
     * superclass.
     */
    @Override
    public void setData(List list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 75114, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        super.setData(list);
    }

    @Override
    public void setOnViewItemClickListener(ResultCallback16 resultCallback16) {
        if (PatchProxy.proxy(new Object[]{resultCallback16}, this, changeQuickRedirect, false, 75112, new Class[]{ResultCallback16.class}, Void.TYPE).isSupported) {
            return;
        }
        super.setOnViewItemClickListener(resultCallback16);
    }

    @Override
    public void setSkin(InClassSkin.KeyLabelSkin keyLabelSkin) {
        if (PatchProxy.proxy(new Object[]{keyLabelSkin}, this, changeQuickRedirect, false, 75115, new Class[]{InClassSkin.KeyLabelSkin.class}, Void.TYPE).isSupported) {
            return;
        }
        super.setSkin(keyLabelSkin);
    }

    @Override
    public void setUpdateCallback(ResultCallback16 resultCallback16) {
        if (PatchProxy.proxy(new Object[]{resultCallback16}, this, changeQuickRedirect, false, 75113, new Class[]{ResultCallback16.class}, Void.TYPE).isSupported) {
            return;
        }
        super.setUpdateCallback(resultCallback16);
    }

    /**
     * Caches the row's views by id. Padding and click handling use itemLayout, not root.
     */
    public static class Holder extends RecyclerView.ViewHolder {
        public ConstraintLayout itemLayout;
        public TextView signContent;
        public ImageView signIcon;
        public TextView signTime;
        public View root;

        public Holder(View view) {
            super(view);
            this.signTime = (TextView) view.findViewById(R.id.item_sign_time);
            this.signContent = (TextView) view.findViewById(R.id.item_sign_content);
            this.signIcon = (ImageView) view.findViewById(R.id.item_sign_lianhuan);
            this.root = view.findViewById(R.id.item_sign_layout);
            this.itemLayout = (ConstraintLayout) view.findViewById(R.id.item_sign_text_layout);
        }
    }
}
