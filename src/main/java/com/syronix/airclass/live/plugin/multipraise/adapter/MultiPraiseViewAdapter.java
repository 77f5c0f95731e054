/*
 * Supplies RecyclerView rows for praised students, one per StudentBean in the list given at
 * construction. getItemViewType sorts each student into type 1 when isSelf is set and type 2
 * otherwise, and onCreateViewHolder inflates a matching layout. MyViewHolder.bind colours the row
 * and fills in name, avatar and ornament. For a type 1 row it also starts a looping pulse and ring
 * animation on a MultiCircleView. The adapter holds one pair of animators and one image
 * transformer shared by all rows.
 */
package com.syronix.airclass.live.plugin.multipraise.adapter;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.media.CircleBitmapTransformer;
import com.baidu.media.LiveCommonHelper;
import com.baidu.homework.common.net.RecyclingImageView;
import com.baidu.homework.common.net.model.v1.StudentBean;
import com.baidu.homework.common.utils.TextUtil;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.live.plugin.multipraise.widget.MultiCircleView;

import java.util.ArrayList;
import java.util.List;

public class MultiPraiseViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    /**
     * Stored as given, not copied, so row count and contents follow the caller's list.
     */
    private List<StudentBean> students;
    private LayoutInflater inflater;
    /**
     * One CircleBitmapTransformer instance is shared by every avatar load.
     */
    public CircleBitmapTransformer imageLoader;
    /**
     * Shared by all holders. Each type 1 bind cancels the pair left by the previous one, so only
     * the most recently bound type 1 row keeps animating.
     */
    public ObjectAnimator pulseAnimator;
    public ValueAnimator ringAnimator;

    public MultiPraiseViewAdapter(Context context, List<StudentBean> students) {
        new ArrayList<>(10);
        this.context = context;
        this.students = students;
        this.inflater = LayoutInflater.from(context);
        imageLoader = new CircleBitmapTransformer();
    }

    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20893, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return students.size();
    }

    @Override
    public int getItemViewType(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 20894, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // The two values here, 1 and 2, are the only view types onCreateViewHolder knows how to
        // inflate.
        if (students.get(position).isSelf()) {
            return 1;
        }
        return 2;
    }

    public String toSmallPicUrl(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 20895, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Values starting with "http" are returned unchanged, and anything else goes through
        // TextUtil.getSmallPic. bind calls this only for values that passed TextUtil.isEmpty.
        return url.startsWith("http") || url.startsWith("https") ? url : TextUtil.getSmallPic(url);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 20892, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The cast holds because onCreateViewHolder only ever returns MyViewHolder.
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        myViewHolder.bind(position, students.get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 20891, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        if (result.isSupported) {
            return (RecyclerView.ViewHolder) result.result;
        }
        View view = null;
        // Type 1 uses the item2 layout and type 2 the plain item layout. Both layouts must contain
        // every id that MyViewHolder looks up.
        switch (viewType) {
            case 1:
                view = inflater.inflate(R.layout.live_plugin_multi_praise_item2, parent, false);
                break;

            case 2:
                view = inflater.inflate(R.layout.live_plugin_multi_praise_item, parent, false);
                break;

        }

        return new MyViewHolder(view);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public TextView nameView;
        private RecyclingImageView avatar, ornament;
        private ImageView avatarBorder;
        private MultiCircleView circleView;

        /**
         * Each child view is looked up once here, so bind can reuse the references when the row is
         * recycled.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.name);
            avatarBorder = (ImageView) itemView.findViewById(R.id.avatar_border);
            avatar = (RecyclingImageView) itemView.findViewById(R.id.avatar);
            ornament = (RecyclingImageView) itemView.findViewById(R.id.ornament);
            circleView = itemView.findViewById(R.id.mycircle);
        }

        public void bind(int position, StudentBean bean) {
            if (PatchProxy.proxy(new Object[]{new Integer(position), bean}, this, changeQuickRedirect, false, 20896, new Class[]{Integer.TYPE, StudentBean.class}, Void.TYPE).isSupported) {
                return;
            }

            GradientDrawable shape = null;
            // The border image and the name background are cast to GradientDrawable so their
            // stroke and fill colour can be set per row. A missing drawable just skips that step.
            Drawable shapeDrawable = avatarBorder.getDrawable();
            if (shapeDrawable != null)
                shape = (GradientDrawable) shapeDrawable;
            GradientDrawable background = null;
            Drawable backgroundDrawable = nameView.getBackground();
            if (backgroundDrawable != null)
                background = (GradientDrawable) backgroundDrawable;
            if (shape != null) {
                // Every row gets the same 2 dp border in colour c20, whatever its type.
                shape.setStroke(ScreenDensityUtil.dpToPx(2.0F), context.getResources().getColor(R.color.c20));
            }
            //其实这里已经提前知道self了
            bean.setSelf(bean.getStudentUid().equals(String.valueOf("" + LiveCommonHelper.getInstance().getUid3())));

            // The switch uses the view type fixed when this holder was created, not the isSelf
            // flag just recomputed above. That flag only affects later getItemViewType calls from
            // the adapter.
            switch (getItemViewType()) {
                case 1:
                    if (background != null)
                        background.setColor(context.getResources().getColor(R.color.c26));
                    nameView.setTextColor(context.getResources().getColor(R.color.c20));
                    // Both animators repeat forever. Without these cancels, the pair started for
                    // an earlier row would keep running on that row's circle view.
                    if (pulseAnimator != null)
                        pulseAnimator.cancel();
                    if (ringAnimator != null)
                        ringAnimator.cancel();
                    // ObjectAnimator sets "myAlpha" through a setMyAlpha(float) method, so
                    // MultiCircleView must have that setter. The value falls from 1 to 0 during
                    // each one-second cycle.
                    pulseAnimator = ObjectAnimator.ofFloat(circleView, "myAlpha", 1f, 0f);
                    // The ring value rises from 0 to 33 per cycle. The update listener passes each
                    // value to setChangeValue and forces a redraw.
                    ringAnimator = ValueAnimator.ofFloat(0f, 33f);
                    ringAnimator.setDuration(1000);

                    ringAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onAnimationUpdate(ValueAnimator animator) {
                            if (PatchProxy.proxy(new Object[]{animator}, this, changeQuickRedirect, false, 20897, new Class[]{ValueAnimator.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // The cast to Float holds because the animator was built with ofFloat.
                            float value = (Float) animator.getAnimatedValue();
                            circleView.setChangeValue(value);
                            circleView.invalidate();
                        }
                    });

                    pulseAnimator.setDuration(1000);
                    // -1 is ValueAnimator.INFINITE, so both loops run until a later bind cancels
                    // them.
                    pulseAnimator.setRepeatCount(-1);
                    ringAnimator.setRepeatCount(-1);
                    pulseAnimator.start();
                    // The delay applies only to the first start. The pulse starts at 0 ms and the
                    // ring at 1000 ms, then both cycle every 1000 ms with the ring one cycle
                    // behind.
                    ringAnimator.setStartDelay(1000);
                    ringAnimator.start();
                    break;
                case 2:
                    if (background != null)
                        background.setColor(context.getResources().getColor(R.color.c20));
                    // GONE hides the circle on other students' rows and frees its layout space.
                    circleView.setVisibility(View.GONE);
                    nameView.setTextColor(context.getResources().getColor(R.color.white));
                    break;
            }
            // A null or empty name shows "..." instead.
            if (!TextUtils.isEmpty(bean.getStudentName()))
                nameView.setText("" + bean.getStudentName());
            else
                nameView.setText("...");
            // With an avatar, the default picture serves as both placeholder and error image, and
            // loading goes through the shared imageLoader. Without one, the default picture is set
            // directly.
            if (!TextUtil.isEmpty(bean.getStudentAvatar()))
                avatar.bind(toSmallPicUrl(bean.getStudentAvatar()), R.drawable.live_lecturer_default_avatar,
                        R.drawable.live_lecturer_default_avatar, imageLoader);
            else
                avatar.setImageResource(R.drawable.live_lecturer_default_avatar);

            // INVISIBLE rather than GONE keeps the ornament's space, so rows with and without an
            // ornament keep the same layout.
            if (!TextUtil.isEmpty(bean.getOrnament())) {
                ornament.setVisibility(View.VISIBLE);
                ornament.bind(toSmallPicUrl(bean.getOrnament()), -1, -1);
            } else
                ornament.setVisibility(View.INVISIBLE);
        }
    }
}
