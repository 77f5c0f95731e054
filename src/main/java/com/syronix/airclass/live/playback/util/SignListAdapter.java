/*
 * Shows a lesson's playback sign marks in a RecyclerView, one row each with time, title, picture,
 * delete and edit buttons and a type icon. updateList swaps the list and the read-only mode, which
 * hides the delete button and type icon. Deleting confirms in a dialog, calls
 * LiveBarLabelPlugin.deleteSign, then on its callback removes the item from the same list object
 * and refreshes via doUpdate, which also notifies updateCallback. Edit forwards the row's item to
 * the click callback, and each click path logs a stat event tagged with the sign type. Every
 * method first offers the call to PatchProxy and returns early when changeQuickRedirect handles
 * it.
 */
package com.syronix.airclass.live.playback.util;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.media.BaseTransformation;
import com.baidu.media.LessonLogUtil;
import com.baidu.media.LiveStatEvents;
import com.baidu.media.PlaybackConfig4;
import com.baidu.media.RoundedBitmapTransform;
import com.baidu.media.SheetDialogFactory;
import com.dradenor.yike.mvp.plugin.ppt.capture.label.LiveBarLabelPlugin;
import com.baidu.media.ResultCallback16;
import com.baidu.homework.common.net.RecyclingImageView;
import com.baidu.homework.common.net.model.v1.Lessonvideosign;
import com.baidu.homework.common.ui.dialog.DialogUtil;
import com.baidu.homework.common.ui.dialog.MessageDialogBuilder;
import com.baidu.homework.common.ui.dialog.core.AlertController;
import com.baidu.homework.common.ui.dialog.core.BaseDialogModifier;
import com.baidu.homework.common.ui.dialog.widget.CustomDialogButton;
import com.baidu.homework.common.utils.TextUtil;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class SignListAdapter extends RecyclerView.Adapter {

    /**
     * Static and shared by all instances; each PatchProxy.proxy call below passes it, and when the
     * returned result is supported the method returns that result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Activity activity;
    private long lessonId;
    /**
     * Rounded-corner transform of 4dp, converted to pixels once here and reused for every row's
     * picture.
     */
    private BaseTransformation imageOptions;
    /**
     * Kept by reference, not copied: a confirmed delete removes the item from this same list, so
     * the caller's list shrinks too.
     */
    private List<Lessonvideosign.SignlistItem> signList;
    private ResultCallback16<Lessonvideosign.SignlistItem> itemClickCallback;
    private List<Long> selectedPosition = new ArrayList<Long>();
    /**
     * Called with null after each refresh, from updateList and from a completed delete.
     */
    private ResultCallback16 updateCallback;
    private boolean deleteStatus = false;
    /**
     * Read at bind time only, so a change takes effect through updateList, which rebinds every
     * row.
     */
    private boolean readOnly = false;
    private PlaybackConfig4 logContext;

    public SignListAdapter(Activity activity, long lessonId, List<Lessonvideosign.SignlistItem> signList,
                           PlaybackConfig4 logContext) {
        this.activity = activity;
        this.lessonId = lessonId;
        this.signList = signList;
        this.logContext = logContext;
        imageOptions = new RoundedBitmapTransform(ScreenDensityUtil.dpToPx(4f));
    }

    /**
     * Replaces the data reference and mode together, then rebinds everything; a null list shows
     * zero rows, since getItemCount checks for null.
     */
    public void updateList(List<Lessonvideosign.SignlistItem> signList, boolean readOnly) {
        if (PatchProxy.proxy(new Object[]{signList, new Byte(readOnly ? (byte) 1 : (byte) 0)
                }, this, changeQuickRedirect, false, 19365,
                new Class[]{List.class, boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        this.signList = signList;
        this.readOnly = readOnly;
        doUpdate();
    }

    /**
     * Full refresh first, then the listener, so the listener sees the new item count when it runs.
     */
    private void doUpdate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19368, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        notifyDataSetChanged();
        if (updateCallback != null) {
            updateCallback.callback(null);
        }
    }

    /**
     * Inflated without a parent view; reached from onCreateViewHolder, which is why the adapter
     * always hands out Holder instances.
     */
    @NonNull
    public Holder createHolder(ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this,
                changeQuickRedirect, false, 19369, new Class[]{ViewGroup.class, int.class}, Holder.class);
        if (result.isSupported) {
            return (Holder) result.result;
        }
        View itemRoot = LayoutInflater.from(activity).inflate(R.layout.live_item_sign_list, null);
        return new Holder(itemRoot);
    }

    /**
     * Caches the row's child views once per inflated row so binding does not search the layout
     * again.
     */
    public static class Holder extends RecyclerView.ViewHolder {
        public View dividerView;
        public TextView timeText;
        public TextView titleText;
        public TextView deleteButton;
        public ImageView typeIcon;
        public RecyclingImageView pictureView;
        public View editButton;

        public Holder(View itemView) {
            super(itemView);
            dividerView = itemView.findViewById(R.id.item_divider);
            timeText = (TextView) itemView.findViewById(R.id.item_time_text);
            titleText = (TextView) itemView.findViewById(R.id.item_title_text);
            deleteButton = (TextView) itemView.findViewById(R.id.item_delete_button);
            typeIcon = (ImageView) itemView.findViewById(R.id.item_type_icon);
            pictureView = (RecyclingImageView) itemView.findViewById(R.id.item_picture_view);
            editButton = itemView.findViewById(R.id.edit_button);
        }
    }

    public boolean getDeleteStatus() {
        return deleteStatus;
    }

    public void setUpdateCallback(ResultCallback16 updateCallback) {
        this.updateCallback = updateCallback;
    }


    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19371,
                new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // Null list counts as empty rather than failing.
        return signList != null ? signList.size() : 0;
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 19372,
                new Class[]{RecyclerView.ViewHolder.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        // The cast holds because onCreateViewHolder builds rows only through createHolder.
        bindItem((Holder) holder, position);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this,
                changeQuickRedirect, false, 19373,
                new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        if (result.isSupported) {
            return (RecyclerView.ViewHolder) result.result;
        }
        return createHolder(parent, viewType);
    }

    public void setOnViewItemClickListener(ResultCallback16<Lessonvideosign.SignlistItem> listener) {
        this.itemClickCallback = listener;
    }


    /**
     * Fills one row and installs fresh listeners on every bind; the listeners capture the holder
     * rather than position so that clicks can ask for the row's position at click time.
     */
    public void bindItem(final Holder holder, final int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 19370,
                new Class[]{Holder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        holder.timeText.setText(LessonLogUtil.formatTime((int) signList.get(position).signtime));
        holder.titleText.setText(signList.get(position).title);
        holder.pictureView.bind(TextUtil.getBigPic(signList.get(position).pictures.pid), 0, 0, imageOptions);
        if (readOnly) {
            holder.deleteButton.setVisibility(View.GONE);
        } else {
            holder.deleteButton.setVisibility(View.VISIBLE);
        }

        // The top row gets no divider; INVISIBLE keeps its space, so row heights stay equal.
        if (position == 0) {
            holder.dividerView.setVisibility(View.INVISIBLE);
        } else {
            holder.dividerView.setVisibility(View.VISIBLE);
        }
        // stat value for the sign title: "1" important, "2" not understood, "3" other
        final String signType = signList.get(holder.getAdapterPosition()).title.equals("很重要")?"1":signList.get(holder.getAdapterPosition()).title.equals("我没懂")?"2":"3";
        // signType is fixed when the row is bound and shared by every log call in both listeners.
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 19375, new Class[]{View.class},
                        Void.TYPE).isSupported) {
                    return;
                }
                LessonLogUtil.logEvent(LiveStatEvents.replayDeleteEntry, logContext,"signType",signType);
                BaseDialogModifier dialogModifier = new BaseDialogModifier();
                // Runs when the dialog builds its content, restyling the right-hand (delete)
                // button's background.
                dialogModifier.addModify(new BaseDialogModifier.IDialogModify() {
                    @Override
                    public void modify(AlertController alert, View contentView) {
                        if (PatchProxy.proxy(new Object[]{alert, contentView}, this, changeQuickRedirect, false,
                                19376, new Class[]{AlertController.class, View.class}, Void.TYPE).isSupported) {
                            return;
                        }

                        CustomDialogButton button = (CustomDialogButton) contentView.findViewById(
                                R.id.ntb_builder_btn_right);
                        button.setBackgroundResource(R.drawable.wx_dialog_right_corner);

                    }
                });
                // Left button cancels, right button deletes; both only log unless the right one is
                // confirmed.
                new SheetDialogFactory().messageDialog(activity)
                        .message("确认要删除选中的标记吗？")
                        .modifier(dialogModifier)
                        .title("提示")
                        .leftButton("取消")
                        .rightButton("删除")
                        .clickListener(new DialogUtil.ButtonClickListener() {
                            @Override
                            public void OnLeftButtonClick() {
                                // The negated check is the same early-return pattern written
                                // inline: the cancel is logged only when the proxy does not handle
                                // the call.
                                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19377,
                                        new Class[0], Void.TYPE).isSupported) {
                                    LessonLogUtil.logEvent(LiveStatEvents.replayCancelEntry, logContext, "signType", signType);
                                }

                            }

                            @Override
                            public void OnRightButtonClick() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19378,
                                        new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }
                                LessonLogUtil.logEvent(LiveStatEvents.replayConfirmEntry, logContext,"signType",signType);
                                // Position is read again here because rows may have moved or been
                                // removed since the dialog opened; a row no longer bound reports
                                // -1, which the range check rejects.
                                final int currentPosition = holder.getAdapterPosition();
                                if (0 <= currentPosition && currentPosition < signList.size()) {

                                    // The item is captured now so the later removal targets this
                                    // object even if positions shift before the server answers.
                                    final Lessonvideosign.SignlistItem signItem = signList.get(currentPosition);
                                    // The sign is identified to the plugin by lesson id and sign
                                    // time only.
                                    LiveBarLabelPlugin.deleteSign(activity, lessonId, signItem.signtime, new ResultCallback16() {
                                        @Override
                                        public void callback(Object o) {
                                            // The argument passed to the callback is not
                                            // inspected; any invocation leads to removal and
                                            // refresh.
                                            if (!PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 19379, new Class[]{Object.class}, Void.TYPE).isSupported) {
                                                // When the delete call reports back, the mark chosen
                                                // at click time is removed from the shared list.
                                                signList.remove(signItem);
                                                doUpdate();
                                            }
                                        }
                                    });
                                }
                            }
                        }).show();
                // show() returns without waiting for a button, so this event is logged as the
                // dialog appears, before either choice.
                LessonLogUtil.logEvent(LiveStatEvents.replayMarkDeleteConfirmFloat, logContext, "signType", signType);


            }
        });
        holder.editButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 19380, new Class[]{View.class},
                        Void.TYPE).isSupported) {
                    return;
                }
                // Any exception here, such as a null click callback or a stale position of -1, is
                // printed and swallowed, and the stat event below is still logged.
                try {
                    itemClickCallback.callback(signList.get(holder.getAdapterPosition()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                LessonLogUtil.logEvent(LiveStatEvents.replayMarkCardEntry, logContext,"signType",signType);
            }
        });

        // In read-only mode the icon is hidden and its drawable left as is.
        if (readOnly) {
            holder.typeIcon.setVisibility(View.GONE);
        } else {
            holder.typeIcon.setVisibility(View.VISIBLE);
            // titletype 0 to 3 each select a drawable; other values set none, so a recycled row
            // keeps its previous image.
            int type = signList.get(position).titletype;
            if (type == 0) {
                holder.typeIcon.setImageResource(R.drawable.live_sign_icon);
            } else if (type == 1) {
                holder.typeIcon.setImageResource(R.drawable.live_sign_dian_icon);
            } else if (type == 2) {
                holder.typeIcon.setImageResource(R.drawable.live_sign_baozhang_icon);
            } else if (type == 3) {
                holder.typeIcon.setImageResource(R.drawable.live_sign_meihua_icon);
            }

        }

    }


}
