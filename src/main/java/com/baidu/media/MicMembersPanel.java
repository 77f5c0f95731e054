/*
 * Shows a vertical list of mic members inside the parent view from ParentViewProvider2. A tip view
 * slides in through showTip when the list ends up empty and slides out through showTipDelayed when
 * members are present. setActivity must precede initView, which inflates the container once and
 * reattaches it; refreshMembers calls initView itself. setPresenter creates the main-thread
 * Handler that both tip methods use. Member changes go to MicMembersAdapter, and every public
 * entry first lets PatchProxy take over the call.
 */
package com.baidu.media;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.homework.common.net.model.v1.MicMemberModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.airclass.live.plugin.mic.micmembers.MicMembersAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MicMembersPanel {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Activity activity;
    private MicMembersAdapter adapter;
    private View containerView;
    private MicConfig config;
    private TranslateAnimation hideAnimation;
    private ParentViewProvider2 host;
    private MicMemberPresenter tipView;
    /**
     * Read from the application's resources at construction, so LiveCommonHelper must already hold
     * the application; it is both the container height and the distance each tip animation
     * travels.
     */
    int tipHeight = ((int) LiveCommonHelper.getApplication().getResources().getDimension(2131166151));
    /**
     * Only showTip checks this flag: when it is false the tip never slides in, but showTipDelayed
     * can still slide it out.
     */
    public boolean tipEnabled;
    private Handler handler;
    private RecyclerView memberList;
    private TranslateAnimation showAnimation;
    /**
     * True from the start of a slide-out until the delayed runnable sets the tip GONE.
     */
    private boolean tipShowing;
    private TextView tipTextView;

    public MicMembersPanel(MicConfig config, ParentViewProvider2 parentViewProvider) {
        this.config = config;
        this.host = parentViewProvider;
    }

    /**
     * Must run before any tip animation, because it creates the Handler that showTip and
     * showTipDelayed post to and cancel on.
     */
    public void setPresenter(MicMemberPresenter presenter) {
        if (!PatchProxy.proxy(new Object[]{presenter}, this, changeQuickRedirect, false, 20785, new Class[]{MicMemberPresenter.class}, Void.TYPE).isSupported) {
            this.tipView = presenter;
            this.tipView.setView(this);
            this.tipView.bind();
            this.handler = new Handler(Looper.getMainLooper());
        }
    }

    /**
     * Lazily builds showAnimation, not hideAnimation: a slide from -tipHeight to 0 over 1000 ms,
     * so from y = -40 to 0 when tipHeight is 40. It is built once, so later tipHeight changes are
     * ignored.
     */
    private void prepareHideAnimation() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20796, new Class[0], Void.TYPE).isSupported && this.showAnimation == null) {
            this.showAnimation = new TranslateAnimation(0.0f, 0.0f, (float) (- this.tipHeight), 0.0f);
            this.showAnimation.setDuration(1000);
            this.showAnimation.setRepeatCount(0);
        }
    }

    /**
     * Lazily builds hideAnimation, the reverse slide from 0 to -tipHeight; its 1000 ms duration
     * also sets the delay before the tip is set GONE.
     */
    private void prepareShowAnimation() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20797, new Class[0], Void.TYPE).isSupported && this.hideAnimation == null) {
            this.hideAnimation = new TranslateAnimation(0.0f, 0.0f, 0.0f, (float) (- this.tipHeight));
            this.hideAnimation.setDuration(1000);
            this.hideAnimation.setRepeatCount(0);
        }
    }

    /**
     * Slides the tip out and never in. A visible tip plays hideAnimation and is set GONE 1000 ms
     * later; a tip that is already GONE is left alone.
     */
    private void showTipDelayed() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20795, new Class[0], Void.TYPE).isSupported) {
            if (this.containerView != null) {
                this.containerView.bringToFront();
            }
            if (this.tipTextView != null && this.tipTextView.getVisibility() == View.VISIBLE) {
                prepareShowAnimation();
                this.tipTextView.clearAnimation();
                this.tipTextView.startAnimation(this.hideAnimation);
                this.tipShowing = true;
                // hide the tip once the slide-out animation has finished
                this.handler.postDelayed(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20800, new Class[0], Void.TYPE).isSupported) {
                            MicMembersPanel.this.tipTextView.setVisibility(View.GONE);
                            MicMembersPanel.this.tipShowing = false;
                        }
                    }
                }, this.hideAnimation.getDuration());
            }
        }
    }

    /**
     * Removes the given members rather than replacing the list. Null or empty input, or having no
     * adapter before initView, only logs an error. If the adapter ends up empty, the tip slides
     * in.
     */
    public void setMembers(List<MicMemberModel> members) {
        if (!PatchProxy.proxy(new Object[]{members}, this, changeQuickRedirect, false, 20787, new Class[]{List.class}, Void.TYPE).isSupported) {
            if (members == null || members.isEmpty() || this.adapter == null) {
                AppLogger.logError(MicMembersPanel.class.getCanonicalName() + " delete error, emptydata");
                return;
            }
            this.adapter.removeMembers(members);
            if (this.adapter.isEmpty()) {
                showTip();
            }
        }
    }

    /**
     * Puts the members at the front of the list and then slides the tip out; the same null, empty
     * and no-adapter guard applies.
     */
    public void insertMembers(List<MicMemberModel> members) {
        if (!PatchProxy.proxy(new Object[]{members}, this, changeQuickRedirect, false, 20786, new Class[]{List.class}, Void.TYPE).isSupported) {
            if (members == null || members.isEmpty() || this.adapter == null) {
                AppLogger.logError(MicMembersPanel.class.getCanonicalName() + " insert error, emptydata");
                return;
            }
            this.adapter.addMembersToFront(members);
            showTipDelayed();
        }
    }

    public boolean hasMember(MicMemberModel member) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{member}, this, changeQuickRedirect, false, 20784, new Class[]{MicMemberModel.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else if (this.adapter == null) {
            return false;
        } else {
            return this.adapter.containsMember(member);
        }
    }

    public List<MicMemberModel> getMembers() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20793, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        } else if (this.adapter == null) {
            return new ArrayList<>();
        } else {
            return this.adapter.getMembers();
        }
    }

    /**
     * Does nothing until setActivity has been called. The first call inflates the container and
     * sets up the list: a vertical LinearLayoutManager, 1000 ms add and remove animations, and the
     * adapter. Later calls only reattach the container.
     */
    public void initView() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20781, new Class[0], Void.TYPE).isSupported && this.activity != null) {
            ViewGroup parent = this.host.getParentView();
            if (this.containerView == null) {
                this.containerView = LayoutInflater.from(this.activity).inflate(2131559915, (ViewGroup) null);
                this.memberList = (RecyclerView) this.containerView.findViewById(2131365182);
                this.tipTextView = (TextView) this.containerView.findViewById(2131367140);
                LinearLayoutManager manager = new LinearLayoutManager(this.activity, 1, false);
                manager.setSmoothScrollbarEnabled(false);
                this.memberList.setLayoutManager(manager);
                DefaultItemAnimator animator = new DefaultItemAnimator();
                animator.setAddDuration(1000);
                animator.setRemoveDuration(1000);
                this.memberList.setItemAnimator(animator);
                this.adapter = new MicMembersAdapter(this.activity, this.config.mType);
                this.memberList.setAdapter(this.adapter);
            }
            // A container that already has a parent is detached first, since addView rejects a
            // child that has a parent.
            if (!(this.containerView == null || this.containerView.getParent() == null)) {
                parent.removeView(this.containerView);
            }
            // Adds the container as the last child, full width and tipHeight tall, then brings it
            // to the front; it starts GONE.
            parent.addView(this.containerView, parent.getChildCount(), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, this.tipHeight));
            this.containerView.bringToFront();
            this.containerView.setVisibility(View.GONE);
        }
    }

    public int getMemberCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20792, new Class[0], Integer.TYPE);
        if (!result.isSupported) {
            return this.adapter == null ? 0 : this.adapter.getItemCount();
        }
        return (Integer) result.result;
    }

    public void updateParams(HashMap<String, String> params) {
        if (!PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 20789, new Class[]{HashMap.class}, Void.TYPE).isSupported && this.adapter != null) {
            this.adapter.updateVoiceSizes(params);
        }
    }

    /**
     * Sets the whole list after initView. When no activity has been set, the adapter stays null
     * and the members are dropped. Null or empty input slides the tip in; any other list slides it
     * out.
     */
    public void refreshMembers(List<MicMemberModel> members) {
        if (!PatchProxy.proxy(new Object[]{members}, this, changeQuickRedirect, false, 20782, new Class[]{List.class}, Void.TYPE).isSupported) {
            initView();
            if (this.adapter != null) {
                this.adapter.setMembers(members);
                if (members == null || members.size() <= 0) {
                    showTip();
                } else {
                    showTipDelayed();
                }
            }
        }
    }

    public void notifyAdapter() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20788, new Class[0], Void.TYPE).isSupported && this.adapter != null) {
            this.adapter.clearMembers();
        }
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Slides the tip out only when an activity is set and the container is attached to a parent.
     */
    public void showTipIfAttached() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20798, new Class[0], Void.TYPE).isSupported && this.activity != null) {
            ViewGroup parent = this.containerView != null ? (ViewGroup) this.containerView.getParent() : null;
            if (this.containerView != null && parent != null) {
                showTipDelayed();
            }
        }
    }

    /**
     * Acts when the tip is enabled and is either hidden or in the middle of sliding out. It first
     * removes every pending handler callback, which drops the delayed GONE, then shows the tip and
     * restarts showAnimation. A tip that is fully shown is left as is.
     */
    public void showTip() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20794, new Class[0], Void.TYPE).isSupported) {
            if (this.containerView != null) {
                this.containerView.bringToFront();
            }
            if (this.tipEnabled && this.tipTextView != null && (this.tipTextView.getVisibility() != View.VISIBLE || this.tipShowing)) {
                this.handler.removeCallbacksAndMessages((Object) null);
                this.tipTextView.setVisibility(View.VISIBLE);
                prepareHideAnimation();
                this.tipTextView.clearAnimation();
                this.tipTextView.startAnimation(this.showAnimation);
            }
        }
    }

    /**
     * Drops every pending callback on the handler, including the delayed GONE; it does nothing
     * before setPresenter has created the handler.
     */
    public void cancelPendingHide() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20799, new Class[0], Void.TYPE).isSupported && this.handler != null) {
            this.handler.removeCallbacksAndMessages((Object) null);
        }
    }

    public void updateMemberStatus(long memberUid, int type) {
        if (!PatchProxy.proxy(new Object[]{new Long(memberUid), new Integer(type)}, this, changeQuickRedirect, false, 20791, new Class[]{Long.TYPE, Integer.TYPE}, Void.TYPE).isSupported && this.adapter != null) {
            this.adapter.updateStudentStatus(memberUid, type);
        }
    }
}
