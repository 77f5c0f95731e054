/*
 * Shows the sign marks of a lesson video as RecyclerView rows: each row has a time, a title, a
 * screenshot, a type icon and a delete button. updateList swaps in a new list and teacher flag and
 * refreshes through doUpdate. Binding picks selected or unselected styling from each item's
 * isCurrentItem flag, and the selected style uses the inherited skin when one is set. A row tap
 * passes the item to the inherited seek callback. The delete button asks for confirmation, sends
 * the item's sign time to LessonLabelHelper.deleteLabel, and removes the row only when that
 * request calls back.
 */
package com.dradenor.yike.mvp.plugin.ppt.capture.label;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.media.DialogActions;
import com.baidu.media.LiveStatEvents;
import com.baidu.media.ResultCallback16;
import com.baidu.media.LessonLabelHelper;
import com.baidu.homework.common.net.RecyclingImageView;
import com.baidu.homework.common.net.model.v1.InClassSkin;
import com.baidu.homework.common.net.model.v1.Lessonvideosign;
import com.baidu.homework.common.statistics.StatisticsBase;
import com.baidu.homework.common.utils.TextUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.yike.mvp.playback.plugin.bar.utils.PlaybackUtil;
import com.dradenor.yike.mvp.plugin.plugin.dialog.LiveRoomDialog;
import com.dradenor.yike.mvp.plugin.plugin.dialog.MvpExitDialogHelper;
import com.dradenor.yike.mvp.plugin.plugin.dialog.OnDialogBtnClickListener;
import com.dradenor.yike.mvp.util.ChangeSkinUtil;

import java.io.File;
import java.util.List;

public class SignListAdapter extends AbsSignListAdapter<SignListAdapter.Holder> {
    /**
     * Every method first passes its arguments to PatchProxy with this field. If the result is
     * supported, the method returns at once, returning the proxy's result when it has a return
     * value, and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Both ids are sent with the delete statistics event; the lesson id also goes to the delete
     * request.
     */
    long mLessonId;
    long mCourseId;
    /**
     * Stored by setShowDelete and returned by getDeleteStatus; row binding here does not read it.
     */
    private boolean showDelete = false;
    /**
     * When true, every row hides its delete button and type icon, and binding skips choosing a
     * type icon.
     */
    private boolean isTeacherSign = false;

    /**
     * The adapter keeps the caller's list object itself, so removing a deleted row also changes
     * that list.
     */
    public SignListAdapter(Activity activity, long lessonId, long courseId, List<Lessonvideosign.SignlistItem> list) {
        mActivity = activity;
        mLessonId = lessonId;
        mCourseId = courseId;
        mList = list;
    }

    /**
     * Runs once per holder, from onCreateViewHolder. The listeners read
     * holder.getAdapterPosition() when they fire, not when the row is bound, so a recycled holder
     * acts on the item it currently shows.
     */
    private void setHolderClickEvent(final Holder holder) {
        if (PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 75091, new Class[]{Holder.class}, Void.TYPE).isSupported) {
            return;
        }
        holder.deleteSign.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 75100, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The statistics event fires when the delete button is tapped, before the user
                // confirms or cancels.
                StatisticsBase.onNlogStatEvent(LiveStatEvents.videoKeyMarkSetDelete.value, "lessonID", mLessonId + "", "courseID", mCourseId + "");
                // A new dialog is built for each tap, so nothing is shared between taps.
                final LiveRoomDialog courseVideoDialog = new MvpExitDialogHelper();
                courseVideoDialog.init(mActivity);
                courseVideoDialog.updateAttrs("确认要删除选中的标记吗？", null, "取消", "删除");
                courseVideoDialog.setListener(new OnDialogBtnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onCancelClick() {
                    }

                    @Override
                    public void onConfirmClick() {
                        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75101, new Class[0], Void.TYPE).isSupported) {
                            // The position is read again at confirm time because the list may have
                            // changed while the dialog was open. It is -1 when the row is no
                            // longer bound, and the range check then skips the delete.
                            int adapterPosition = holder.getAdapterPosition();
                            if (adapterPosition >= 0 && adapterPosition < mList.size()) {
                                final Lessonvideosign.SignlistItem deletedItem = mList.get(adapterPosition);
                                // The request takes a mutable list holding just one entry, the
                                // sign time of the confirmed item.
                                LessonLabelHelper.deleteLabel(mActivity, mLessonId,
                                        new java.util.ArrayList<>(java.util.Collections.singletonList(mList.get(adapterPosition).signtime)), new ResultCallback16() {
                                            public static ChangeQuickRedirect changeQuickRedirect;

                                            @Override
                                            public void callback(Object obj) {
                                                if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 75102, new Class[]{Object.class}, Void.TYPE).isSupported) {
                                                    return;
                                                }
                                                // The row leaves the local list only after the
                                                // delete request has called back, and it is the
                                                // item captured when the user confirmed;
                                                // doUpdate then refreshes the list.
                                                mList.remove(deletedItem);
                                                doUpdate();
                                            }
                                        });
                            }
                        }
                    }

                    @Override
                    public void onCloseBtnClick() {
                        // Closing the dialog is handled by DialogActions, not by this adapter.
                        DialogActions.onCloseBtnClick(this);
                    }
                });
                courseVideoDialog.show();
            }
        });

        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 75103, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                try {
                    // An out-of-range position, such as -1 for a detached row, throws here; the
                    // catch prints the stack trace, so the tap does nothing.
                    mSeekCallback.callback(mList.get(holder.getAdapterPosition()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * With no skin, the row uses defaultColor, the built-in play icon and the plain bordered
     * background, then returns.
     */
    private void setSelectedItemUI(Holder holder) {
        if (PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 75088, new Class[]{Holder.class}, Void.TYPE).isSupported) {
            return;
        }
        if (skin == null) {
            holder.signTime.setTextColor(ChangeSkinUtil.Color.parseColor(defaultColor));
            holder.signTimeIcon.setImageResource(R.drawable.sign_time_can_play);
            holder.signContent.setTextColor(ChangeSkinUtil.Color.parseColor(defaultColor));
            holder.itemLayout.setBackground(ContextCompat.getDrawable(mActivity, R.drawable.bg_white_style_boder_view));
            return;
        }
        // SRC_IN keeps the background drawable's shape and alpha but replaces its pixels with
        // commonColor, so the border takes the skin color. The background is set fresh first
        // because the unselected style clears it to null.
        if (!TextUtils.isEmpty(skin.commonColor)) {
            // 边框和文字颜色取commonColor
            holder.signTime.setTextColor(ChangeSkinUtil.Color.parseColor(skin.commonColor));
            holder.signContent.setTextColor(ChangeSkinUtil.Color.parseColor(skin.commonColor));
            holder.itemLayout.setBackground(ContextCompat.getDrawable(mActivity, R.drawable.bg_white_style_boder_view));

            Drawable itemDrawable = holder.itemLayout.getBackground();
            itemDrawable.setColorFilter(Color.parseColor(skin.commonColor), PorterDuff.Mode.SRC_IN);
        } else {
            holder.signTime.setTextColor(ChangeSkinUtil.Color.parseColor(defaultColor));
            holder.signContent.setTextColor(ChangeSkinUtil.Color.parseColor(defaultColor));
            holder.itemLayout.setBackground(ContextCompat.getDrawable(mActivity, R.drawable.bg_white_style_boder_view));
        }

        // timeIconImg:皮肤目录下时间图标的文件名
        if (!TextUtils.isEmpty(skin.timeIconImg)) {
            // The icon file is the skin directory, a separator, then the name plus ".png". For
            // example, timeIconImg "clock" loads "<skin dir>/clock.png".
            Drawable leftDrawable = new BitmapDrawable(mActivity.getResources(), ChangeSkinUtil.loadPic(ChangeSkinUtil.getInclassSkinPath() + File.separator + skin.timeIconImg + ".png"));
            ChangeSkinUtil.setIvDrawable(holder.signTimeIcon, null, null, null, leftDrawable);
        } else {
            holder.signTimeIcon.setImageResource(R.drawable.sign_time_can_play);
        }
    }

    /**
     * Unselected rows use white text, a different time icon and no background, so only the current
     * item shows a border.
     */
    private void setUnSelectedItemUI(Holder holder) {
        if (PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 75089, new Class[]{Holder.class}, Void.TYPE).isSupported) {
            return;
        }
        //未选中的项用白色配色
        holder.signTime.setTextColor(Color.WHITE);
        holder.signTimeIcon.setImageResource(R.drawable.sign_time_show_08);
        holder.signContent.setTextColor(Color.WHITE);
        holder.itemLayout.setBackground(null);
    }

    @Override
    public void doUpdate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75093, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.doUpdate();
    }

    public boolean getDeleteStatus() {
        return showDelete;
    }

    @Override
    public int getItemCount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 75090, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        if (mList != null) {
            return mList.size();
        }
        return 0;
    }

    /**
     * Called both when a holder is created and each time it is bound, because updateList can
     * change isTeacherSign and recycled holders keep the visibility they had before.
     */
    public void setCommonUI(Holder holder) {
        if (PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 75092, new Class[]{Holder.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isTeacherSign) {
            holder.deleteSign.setVisibility(View.GONE);
            holder.signIcon.setVisibility(View.GONE);
        } else {
            holder.deleteSign.setVisibility(View.VISIBLE);
            holder.signIcon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setData(List list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 75096, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        super.setData(list);
    }

    @Override
    public void setOnViewItemClickListener(ResultCallback16 resultCallback16) {
        if (PatchProxy.proxy(new Object[]{resultCallback16}, this, changeQuickRedirect, false, 75094, new Class[]{ResultCallback16.class}, Void.TYPE).isSupported) {
            return;
        }
        super.setOnViewItemClickListener(resultCallback16);
    }

    /**
     * The boolean goes to PatchProxy as a Byte, 1 or 0, alongside Boolean.TYPE.
     * notifyDataSetChanged rebinds every row.
     */
    public void setShowDelete(boolean showDelete) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(showDelete ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 75085, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.showDelete = showDelete;
        notifyDataSetChanged();
    }

    @Override
    public void setSkin(InClassSkin.KeyLabelSkin keyLabelSkin) {
        if (PatchProxy.proxy(new Object[]{keyLabelSkin}, this, changeQuickRedirect, false, 75097, new Class[]{InClassSkin.KeyLabelSkin.class}, Void.TYPE).isSupported) {
            return;
        }
        super.setSkin(keyLabelSkin);
    }

    @Override
    public void setUpdateCallback(ResultCallback16 resultCallback16) {
        if (PatchProxy.proxy(new Object[]{resultCallback16}, this, changeQuickRedirect, false, 75095, new Class[]{ResultCallback16.class}, Void.TYPE).isSupported) {
            return;
        }
        super.setUpdateCallback(resultCallback16);
    }

    /**
     * The new list replaces the old reference, and the teacher flag is stored before doUpdate so
     * the refreshed rows see it.
     */
    public void updateList(List<Lessonvideosign.SignlistItem> list, boolean isTeacherSign) {
        if (PatchProxy.proxy(new Object[]{list, Byte.valueOf(isTeacherSign ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 75084, new Class[]{List.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        mList = list;
        this.isTeacherSign = isTeacherSign;
        doUpdate();
    }

    /**
     * The list must hold an item at index i, and each item must have non-null pictures, or the
     * lookups here throw.
     */
    public void onBindViewHolder(Holder holder, int i) {
        if (PatchProxy.proxy(new Object[]{holder, Integer.valueOf(i)}, this, changeQuickRedirect, false, 75087, new Class[]{Holder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // signtime is cast to int before formatting, so any fraction is dropped.
        holder.signTime.setText(PlaybackUtil.stringForTimePadding((int) mList.get(i).signtime));
        holder.signContent.setText(mList.get(i).title);
        setCommonUI(holder);
        holder.signScreenImage.bind(TextUtil.getBigPic(mList.get(i).pictures.pid), 0, 0);
        // titletype 0 to 3 each choose an icon. Any other value sets no icon, so a recycled holder
        // keeps the icon from its previous item.
        if (!isTeacherSign) {
            switch (mList.get(i).titletype) {
                case 0:
                    holder.signIcon.setImageResource(R.drawable.lesson_bookmark);
                    break;
                case 1:
                    holder.signIcon.setImageResource(R.drawable.achievement_node_teacher);
                    break;
                case 2:
                    holder.signIcon.setImageResource(R.drawable.achievement_play_all_teacher);
                    break;
                case 3:
                    holder.signIcon.setImageResource(R.drawable.achievement_challenge_mode);
                default:
                    break;
            }
        }
        // isCurrentItem decides the styling for each bind. Both branches set text color, time icon
        // and background, so nothing carries over from an earlier item.
        if (mList.get(i).isCurrentItem) {
            setSelectedItemUI(holder);
        } else {
            setUnSelectedItemUI(holder);
        }
    }

    /**
     * The layout is inflated without a parent. Click listeners and teacher visibility are set once
     * here, and visibility is set again on every bind.
     */
    public Holder onCreateViewHolder(ViewGroup viewGroup, int i) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{viewGroup, Integer.valueOf(i)}, this, changeQuickRedirect, false, 75086, new Class[]{ViewGroup.class, Integer.TYPE}, Holder.class);
        if (proxy.isSupported) {
            return (Holder) proxy.result;
        }
        View inflate = LayoutInflater.from(mActivity).inflate(R.layout.sign_list_item, null);
        Holder holder = new Holder(inflate);
        setHolderClickEvent(holder);
        setCommonUI(holder);
        return holder;
    }

    /**
     * Looks up each child view once so that binding does not search the view tree again.
     */
    public static class Holder extends RecyclerView.ViewHolder {
        public TextView deleteSign;
        public TextView signContent;
        public ImageView signIcon;
        public RecyclingImageView signScreenImage;
        public TextView signTime;
        public ImageView signTimeIcon;
        public View root;
        public LinearLayout itemLayout;

        public Holder(View view) {
            super(view);
            this.signTime = (TextView) view.findViewById(R.id.sign_time);
            this.signTimeIcon = (ImageView) view.findViewById(R.id.sign_time_icon);
            this.signContent = (TextView) view.findViewById(R.id.sign_content);
            this.deleteSign = (TextView) view.findViewById(R.id.sign_delete);
            this.signIcon = (ImageView) view.findViewById(R.id.sign_icon);
            this.signScreenImage = (RecyclingImageView) view.findViewById(R.id.sign_screen_image);
            this.root = view.findViewById(R.id.root);
            this.itemLayout = (LinearLayout) view.findViewById(R.id.item_layout);
        }
    }
}
