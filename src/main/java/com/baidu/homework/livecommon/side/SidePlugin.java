/*
 * Builds a teacher card that shows a title, a listened count, up to three tags and a follow
 * button, and attaches it to a parent view supplied by the host. The constructor inflates the
 * layout, looks up its views and fills them from model.teacherInfo, and init must be called
 * afterwards to place the card. The follow state lives in teacherInfo.errorCode, where any nonzero
 * value shows as followed. A click asks TeacherFocusHelper to change that state, and the
 * requesting flag makes further clicks wait until a matching callback arrives.
 */
package com.baidu.homework.livecommon.side;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.media.AppContext2;
import com.baidu.media.LiveStatEvents;
import com.baidu.media.TaggedLogger;
import com.baidu.media.ToastUtils;
import com.baidu.media.SidePluginModel;
import com.baidu.media.ParentViewProvider3;
import com.baidu.media.StatLogger;
import com.baidu.homework.livecommon.R;
import com.baidu.homework.livecommon.base.PluginPresenterV2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.text.DecimalFormat;
import java.util.Iterator;
import java.util.List;

public class SidePlugin extends PluginPresenterV2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final static TaggedLogger LOG = new TaggedLogger("FocusPlugin", true);

    private SidePluginModel model;
    private ParentViewProvider3 host;
    private ViewGroup rootView;
    /**
     * Used only to send the follow and unfollow requests from button clicks.
     */
    private TeacherFocusHelper countDown;

    private LinearLayout infoLayout;
    private TextView fansView;
    private TextView titleView;
    private TextView followButton;
    private TextView tag1View, tag2View, tag3View;
    private LinearLayout tagsLayout;
    /**
     * Set on each accepted click and cleared only by a callback whose argument matches the request
     * type, so a callback with any other argument leaves clicks blocked.
     */
    private boolean requesting = false;


    public SidePlugin(SidePluginModel model, ParentViewProvider3 host) {
        super(model.activity);
        this.model = model;
        this.host = host;
        countDown = new TeacherFocusHelper();
        // Inflated without a parent; init adds it to the host's view later.
        this.rootView = (ViewGroup) LayoutInflater.from(model.activity).inflate(R.layout.view_focus_card, null);
        infoLayout = (LinearLayout) rootView.findViewById(R.id.focus_info_layout);
        titleView = (TextView) rootView.findViewById(R.id.focus_title);
        fansView = (TextView) rootView.findViewById(R.id.focus_fans);
        tag1View = (TextView) rootView.findViewById(R.id.focus_tag_1);
        tag2View = (TextView) rootView.findViewById(R.id.focus_tag_2);
        tag3View = (TextView) rootView.findViewById(R.id.focus_tag_3);
        followButton = (TextView) rootView.findViewById(R.id.focus_info_follow);
        tagsLayout = (LinearLayout) rootView.findViewById(R.id.focus_tag_container);
        initData();
    }

    private void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14624, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // With no teacherInfo, the card keeps the layout's default content and the follow button
        // gets no click handler.
        if (model.teacherInfo != null) {
            titleView.setText(model.teacherInfo.tag);
            // Counts of 10000 or more are shown in units of ten thousand with one decimal, e.g.
            // 25000 becomes 2.5 and 123456 becomes 12.3. Smaller counts hide the view.
            if (model.teacherInfo.durationMs >= 10000) {
                DecimalFormat df = new DecimalFormat("#.0");
                float num = model.teacherInfo.durationMs / 10000f;
                fansView.setText(String.format(AppContext2.getApplication().getString(R.string.listened_counter), df.format(num)));
            } else {
                fansView.setVisibility(View.GONE);
            }
            if (model.teacherInfo.details != null && model.teacherInfo.details.size() > 0) {
                tagsLayout.setVisibility(View.VISIBLE);
                List<String> list = model.teacherInfo.details;
                // Empty strings are removed from the model's own list, so the model changes in
                // place and the size checks below count only non-empty tags.
                Iterator<String> it = list.iterator();
                while (it.hasNext()) {
                    String str = it.next();
                    if (TextUtils.isEmpty(str)) {
                        it.remove();
                    }
                }
                // Entries past the third are ignored, and with fewer entries the unused tag views
                // are hidden and cleared. When every entry was empty, the whole tag row is hidden
                // and hideOverflowTags then does nothing.
                if (list.size() >= 3) {
                    tag1View.setText(list.get(0));
                    tag2View.setText(list.get(1));
                    tag3View.setText(list.get(2));
                } else if (list.size() == 2) {
                    tag1View.setText(list.get(0));
                    tag2View.setText(list.get(1));
                    tag3View.setVisibility(View.GONE);
                    tag3View.setText("");
                } else if (list.size() == 1) {
                    tag1View.setText(list.get(0));
                    tag3View.setVisibility(View.GONE);
                    tag2View.setVisibility(View.GONE);
                    tag3View.setText("");
                    tag2View.setText("");
                } else {
                    tagsLayout.setVisibility(View.GONE);
                }
                // Runs after the texts are set, so the width check measures the real tag strings.
                hideOverflowTags();
            } else {
                tagsLayout.setVisibility(View.GONE);
            }

            updateFollowButton();

            followButton.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 14629, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Drops repeat clicks while a request is pending.
                    if (requesting) {
                        LOG.e("FocusRequest", "请求正在发起中，等待返回，不处理此次请求");
                        return;
                    }
                    requesting = true;
                    // The teacherID field is filled from teacherInfo.startTime, the same value
                    // passed to the follow calls below.
                    StatLogger.log(LiveStatEvents.liveFollowTeacherClick,
                            "courseID", "" + model.courseId,
                            "lessonID", "" + model.lessonId,
                            "is_no", model.teacherInfo.errorCode == 0 ? "0" : "1",
                            "teacherID", "" + model.teacherInfo.startTime,
                            "liveRoomId", "" + model.liveRoomId,
                            "roomMode", "" + model.roomMode);

                    // A nonzero errorCode means followed, so this click unfollows; a success with
                    // argument 1 sets errorCode to 0 and redraws the button.
                    if (model.teacherInfo.errorCode != 0) {
                        countDown.cancelFocus(model.teacherInfo.startTime, new TeacherFocusHelper.FocusCallback() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onSuccess(int focus) {
                                if (PatchProxy.proxy(new Object[]{focus}, this, changeQuickRedirect, false, 14630, new Class[]{int.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                if (focus == 1) {
                                    requesting = false;
                                    model.teacherInfo.errorCode = 0;
                                    updateFollowButton();
                                }
                            }

                            @Override
                            public void onFailure(int focus) {
                                if (PatchProxy.proxy(new Object[]{focus}, this, changeQuickRedirect, false, 14631, new Class[]{int.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                // A failure only clears the flag and shows a toast, leaving the
                                // follow state unchanged.
                                if (focus == 1) {
                                    requesting = false;
                                    ToastUtils.showShortToast("取消关注失败");
                                }
                            }
                        });
                    } else {
                        // Not followed: a success with argument 0 sets errorCode to 1, so the
                        // button then shows followed.
                        countDown.focusTeacher(model.teacherInfo.startTime, new TeacherFocusHelper.FocusCallback() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onSuccess(int focus) {
                                if (PatchProxy.proxy(new Object[]{focus}, this, changeQuickRedirect, false, 14632, new Class[]{int.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                if (focus == 0) {
                                    requesting = false;
                                    model.teacherInfo.errorCode = 1;
                                    updateFollowButton();
                                }
                            }

                            @Override
                            public void onFailure(int focus) {
                                if (PatchProxy.proxy(new Object[]{focus}, this, changeQuickRedirect, false, 14633, new Class[]{int.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                if (focus == 0) {
                                    requesting = false;
                                    ToastUtils.showShortToast("关注失败");
                                }
                            }
                        });
                    }
                }
            });
        }
    }

    private void updateFollowButton() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14626, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only zero against nonzero matters here.
        if (model.teacherInfo.errorCode != 0) {
            followButton.setBackgroundResource(R.drawable.shape_followed_button);
            followButton.setText("已关注");
        } else {
            followButton.setBackgroundResource(R.drawable.shape_follow_button);
            followButton.setText("关注");
        }
    }

    private void hideOverflowTags() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14625, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if ((tagsLayout != null) && (tagsLayout.getVisibility() == View.VISIBLE)) {
            // Posted so it runs after layout, when getWidth returns the measured container width
            // rather than zero.
            tagsLayout.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14634, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    int c = tagsLayout.getChildCount();
                    int containerWidth = tagsLayout.getWidth();
                    int sum = 0;
                    for (int i = 0; i < c; i++) {
                        View view = tagsLayout.getChildAt(i);
                        if (view instanceof TextView) {
                            TextView tv = (TextView) view;
                            CharSequence text = tv.getText();
                            // Each TextView child adds its text width plus the margin and padding
                            // dimensions to a running total, including tag views that are already
                            // hidden.
                            sum = (int) (sum + (tv.getPaint().measureText(text.toString()) +
                                    AppContext2.getApplication().getResources().getDimension(R.dimen.live_public_lesson_detail_subject_marginleft) +
                                    AppContext2.getApplication().getResources().getDimension(R.dimen.live_public_lesson_detail_subject_padding)));

                            // The total only grows, so once it passes the width every later tag is
                            // hidden too; e.g. width 300 with three tags of 120 gives 120, 240 and
                            // 360, which hides the third.
                            if (sum > containerWidth) {
                                view.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            });
        }
    }

    public void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14627, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Android throws when adding a view that already has a parent, so this should run only
        // once per card; with no parent view the card is never shown.
        if (host.getParentView() != null) {
            host.getParentView().addView(rootView);
        }
    }
}
