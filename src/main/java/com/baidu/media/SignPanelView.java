/*
 * Drives an overlay panel that lists a lesson's sign items under a teacher tab and a student tab.
 * The constructor inflates the layout, adds it hidden to the given container and wires click
 * handlers. show() makes the panel visible and requests the sign list; the response fills
 * teacherList and studentList and then re-renders the active tab. After a tab switch, currentList
 * points at the list that tab shows, and showState toggles the loading, error and empty overlays
 * around it. Picking an item passes its signtime to selectCallback and hides the panel, while
 * release() detaches the view for good.
 */
package com.baidu.media;

import android.app.Activity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.Lessonvideosign;
import com.baidu.homework.common.utils.NetUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.live.playback.util.SignListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 回放打点面板
 */
public class SignPanelView implements View.OnClickListener {

    /**
     * Each method first calls PatchProxy.proxy with this field and a per-method number; when the
     * result reports isSupported, the method returns at once and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public interface SignPanelListener {
    }

    private Activity activity;
    private FrameLayout container;
    private View rootView;
    private View backgroundMask;
    private RecyclerView signRecyclerView;
    private View loadingView;
    private View errorView;
    private View emptyStudentView;
    private View emptyTeacherView;
    private TextView studentTab;
    private TextView teacherTab;
    private View teacherIndicator;
    private View studentIndicator;
    private TextView tipText;
    private SignListAdapter signAdapter;
    /**
     * Starts as an empty list handed to the adapter at construction; switchTab later points it at
     * teacherList or studentList and passes that list to the adapter.
     */
    private List<Lessonvideosign.SignlistItem> currentList = new ArrayList<Lessonvideosign.SignlistItem>();
    private ActionCallback2 dismissCallback;
    private List<Lessonvideosign.SignlistItem> studentList = new ArrayList<Lessonvideosign.SignlistItem>();;
    private List<Lessonvideosign.SignlistItem> teacherList = new ArrayList<Lessonvideosign.SignlistItem>();;
    private boolean isShowing = false;
    /**
     * refreshTab reapplies this value after each response, so a reload keeps the tab last chosen.
     */
    private boolean isTeacherTab = true;// 默认教师标记页签
    private SignPanelListener panelListener;

    private long lessonId;
    private long classId;
    private String sourceId;

    private ResultCallback16<Integer> selectCallback;
    private PlaybackConfig4 pageParams;

    /**
     * The ids are copied out of pageParams before initViews because setupAdapter reads lessonId
     * and pageParams. initViews must also run before bindListeners, which attaches handlers to the
     * views it inflates.
     */
    public SignPanelView(Activity activity, FrameLayout rootView, PlaybackConfig4 pageParams) {
        this.activity = activity;
        this.container = rootView;
        this.lessonId = pageParams.lessonId;
        this.classId = pageParams.courseId;
        this.sourceId = pageParams.from;
        this.pageParams = pageParams;
        initViews();
        bindListeners();

    }

    /**
     * Logs the show event with mark_type "1" for teacher or "2" for student, moves the indicator
     * and swaps the two tab text colors. It then points currentList at the matching list and
     * refreshes the adapter and overlays from it.
     */
    private void switchTab(boolean isTeacher) {
        if (PatchProxy.proxy(new Object[]{new Byte(isTeacher ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 19438, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.isTeacherTab = isTeacher;
        if (isTeacher) {
            LessonLogUtil.logEvent(LiveStatEvents.replayTeacherMarkShow, this.pageParams, "mark_type", "1");
            this.studentIndicator.setVisibility(View.INVISIBLE);
            this.teacherIndicator.setVisibility(View.VISIBLE);
            this.studentTab.setTextColor(-1);
            this.teacherTab.setTextColor(-11745440);
        } else {
            LessonLogUtil.logEvent(LiveStatEvents.replayTeacherMarkShow, this.pageParams, "mark_type", "2");
            this.studentIndicator.setVisibility(View.VISIBLE);
            this.teacherIndicator.setVisibility(View.INVISIBLE);
            this.studentTab.setTextColor(-11745440);
            this.teacherTab.setTextColor(-1);
        }
        this.currentList = isTeacherTab ? this.teacherList : this.studentList;
        this.signAdapter.updateList(this.currentList, this.isTeacherTab);
        updateViewState();
    }

    /**
     * Converts teacher items into SignlistItem so the adapter renders both tabs with one item
     * type: text becomes title, time becomes signtime, url becomes jmpUrlForPlayback and
     * bgImageUrl becomes the picture pid. A null or empty input returns before any clearing, so
     * the earlier teacher entries stay.
     */
    private void fillTeacherList(List<Lessonvideosign.TeacherListItem> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 19436, new Class[]{List.class}, Void.TYPE).isSupported || list == null || list.isEmpty()) {
            return;
        }
        if (this.teacherList == null) {
            this.teacherList = new ArrayList<Lessonvideosign.SignlistItem>();
        } else if (!this.teacherList.isEmpty()) {
            this.teacherList.clear();
        }
        for (Lessonvideosign.TeacherListItem item : list) {
            Lessonvideosign.SignlistItem nItem = new Lessonvideosign.SignlistItem();
            nItem.title = item.text;
            nItem.signtime = item.time;
            nItem.jmpUrlForPlayback = item.url;
            nItem.pictures = new Lessonvideosign.SignlistItem.Pictures();
            nItem.pictures.pid = item.bgImageUrl;
            this.teacherList.add(nItem);
        }
    }

    /**
     * Builds the request from lessonId, classId and sourceId. It is called on every show() and
     * every tap on the inner container, so each opening fetches the data again.
     */
    private void loadSignList() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19435, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        NetRequestSender.send(this.activity, Lessonvideosign.Input.buildInput(this.lessonId, this.classId, this.sourceId), new Net.SuccessListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onResponse(Lessonvideosign response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 19449, new Class[]{Lessonvideosign.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The teacher list is filled before refreshTab so that switchTab picks up both new
                // lists; studentList takes the response's list object directly.
                SignPanelView.this.fillTeacherList(response.teacherList);
                SignPanelView.this.studentList = response.signlist;
                SignPanelView.this.refreshTab();
            }

            @Override // com.baidu.homework.common.net.Net.SuccessListener
            public void onResponse(Object obj) {
                if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 19450, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The untyped callback casts the object and forwards it to the typed overload
                // above.
                onResponse((Lessonvideosign) obj);
            }
        }, new Net.ErrorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.baidu.homework.common.net.Net.ErrorListener
            public void onErrorResponse(NetError error) {
                if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 19451, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                    return;
                }
                // On failure, entries already loaded stay visible in state 0, and the error view
                // appears only when nothing is listed, such as on a first opening.
                if (SignPanelView.this.currentList != null && SignPanelView.this.currentList.size() != 0) {
                    SignPanelView.this.showState(0);
                    return;
                }
                SignPanelView.this.showState(2);
            }
        });
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19427, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Inflated without a parent, then attached to container explicitly below and kept hidden
        // until show().
        this.rootView = LayoutInflater.from(this.activity).inflate(R.layout.sign_panel_view_layout, (ViewGroup) null);
        this.backgroundMask = this.rootView.findViewById(R.id.playback_sign_panel_bg);
        this.loadingView = this.rootView.findViewById(R.id.sign_panel_loading);
        this.errorView = this.rootView.findViewById(R.id.sign_panel_error);
        this.emptyStudentView = this.rootView.findViewById(R.id.sign_panel_empty_student);
        this.emptyTeacherView = this.rootView.findViewById(R.id.sign_panel_empty_teacher);
        this.tipText = (TextView) this.rootView.findViewById(R.id.playback_sign_tips_content);
        // The tip string is parsed as HTML, so its markup renders as styled text.
        this.tipText.setText(Html.fromHtml(this.activity.getResources().getString(R.string.playback_sign_tips_content)));
        this.studentTab = (TextView) this.rootView.findViewById(R.id.playback_student_tab);
        this.teacherTab = (TextView) this.rootView.findViewById(R.id.playback_teacher_tab);
        this.teacherIndicator = this.rootView.findViewById(R.id.playback_teacher_indicator);
        this.studentIndicator = this.rootView.findViewById(R.id.playback_student_indicator);
        this.studentTab.setOnClickListener(this);
        this.teacherTab.setOnClickListener(this);
        // A placeholder listener; bindListeners later replaces it with this panel's onClick.
        this.backgroundMask.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
            }
        });
        this.signRecyclerView = (RecyclerView) this.rootView.findViewById(R.id.sign_list_recycler_view);
        // The adapter must exist before setAdapter is called below.
        setupAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.activity);
        // 1 is the vertical orientation, so items stack top to bottom.
        layoutManager.setOrientation(1);
        this.signRecyclerView.setLayoutManager(layoutManager);
        this.signRecyclerView.setAdapter(this.signAdapter);
        this.container.addView(this.rootView);
        this.rootView.setVisibility(View.GONE);
    }

    private void bindListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19429, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A tap that reaches rootView itself hides the panel; child views with their own listeners
        // handle their taps instead.
        this.rootView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 19447, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                SignPanelView.this.hide();
            }
        });
        this.rootView.findViewById(R.id.sign_panel_view_container).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 19448, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A tap on the inner container shows the loading state and reloads the list.
                SignPanelView.this.showState(1);
                SignPanelView.this.loadSignList();
            }
        });
        // These views route to onClick, which reacts only to the two tab ids, so their taps are
        // taken without action and never reach rootView's hide handler.
        this.backgroundMask.setOnClickListener(this);
        this.errorView.setOnClickListener(this);
        this.emptyStudentView.setOnClickListener(this);
        this.emptyTeacherView.setOnClickListener(this);
    }

    private void updateViewState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19433, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // An empty list shows the active tab's empty view (state 3); otherwise every overlay is
        // hidden (state 0).
        if (this.currentList.size() == 0) {
            showState(3);
        } else {
            showState(0);
        }
    }

    private void setupAdapter() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19428, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The adapter is built with lessonId, pageParams and the initial list; later lists arrive
        // through updateList in switchTab.
        this.signAdapter = new SignListAdapter(this.activity, this.lessonId, this.currentList, this.pageParams);
        this.signAdapter.setUpdateCallback(new ResultCallback16() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void callback(Object obj) {
                if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 19444, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The adapter invokes this when it reports an update, so the overlay choice
                // follows the adapter's own item count rather than currentList.
                if (SignPanelView.this.signAdapter.getItemCount() == 0) {
                    SignPanelView.this.showState(3);
                } else {
                    SignPanelView.this.showState(0);
                }
            }
        });
        this.signAdapter.setOnViewItemClickListener(new ResultCallback16() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void callback(Object obj) {
                if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 19446, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                onItemClicked((Lessonvideosign.SignlistItem) obj);
            }

            public void onItemClicked(Lessonvideosign.SignlistItem data) {
                // Clicks are ignored while getDeleteStatus() is true or the network is not
                // connected.
                if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 19445, new Class[]{Lessonvideosign.SignlistItem.class}, Void.TYPE).isSupported || SignPanelView.this.signAdapter.getDeleteStatus() || !NetUtils.isNetworkConnected()) {
                    return;
                }
                try {
                    // A tracking failure is printed and does not stop the callback below.
                    EventTracker.getInstance().track(-1, (int) data.signtime, "标记点击");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (SignPanelView.this.selectCallback != null) {
                    // signtime is passed as an int, the same value sent to the tracker above.
                    SignPanelView.this.selectCallback.callback(Integer.valueOf((int) data.signtime));
                }
                // Only the teacher tab adds the item title as teacherMark to the log; both tabs
                // send mark_type and titletype as signType.
                if (SignPanelView.this.isTeacherTab) {
                    LessonLogUtil.logEvent(LiveStatEvents.replayMarkListPlayClick, SignPanelView.this.pageParams, "mark_type", "1", "signType", data.titletype + "", "teacherMark", data.title);
                } else {
                    LessonLogUtil.logEvent(LiveStatEvents.replayMarkListPlayClick, SignPanelView.this.pageParams, "mark_type", "2", "signType", data.titletype + "");
                }
                // Hiding after a pick also fires dismissCallback through hide().
                SignPanelView.this.hide();
            }
        });
    }

    private void refreshTab() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19437, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Reapplies the current tab so the freshly loaded lists are shown.
        switchTab(this.isTeacherTab);
    }

    /**
     * State 0 hides every overlay, 1 shows loading, 2 shows the error view, and 3 shows only the
     * active tab's empty view; any other value changes nothing.
     */
    private void showState(int state) {
        if (PatchProxy.proxy(new Object[]{new Integer(state)}, this, changeQuickRedirect, false, 19434, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (state == 0) {
            this.loadingView.setVisibility(View.GONE);
            this.errorView.setVisibility(View.GONE);
            this.emptyTeacherView.setVisibility(View.GONE);
            this.emptyStudentView.setVisibility(View.GONE);
        } else if (state == 1) {
            this.loadingView.setVisibility(View.VISIBLE);
            this.errorView.setVisibility(View.GONE);
            this.emptyTeacherView.setVisibility(View.GONE);
            this.emptyStudentView.setVisibility(View.GONE);
        } else if (state == 2) {
            this.loadingView.setVisibility(View.GONE);
            this.errorView.setVisibility(View.VISIBLE);
            this.emptyTeacherView.setVisibility(View.GONE);
            this.emptyStudentView.setVisibility(View.GONE);
        } else if (state == 3) {
            this.loadingView.setVisibility(View.GONE);
            this.errorView.setVisibility(View.GONE);
            if (this.isTeacherTab) {
                this.emptyTeacherView.setVisibility(View.VISIBLE);
                this.emptyStudentView.setVisibility(View.GONE);
            } else {
                this.emptyStudentView.setVisibility(View.VISIBLE);
                this.emptyTeacherView.setVisibility(View.GONE);
            }
        }
    }

    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19432, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Hides first so that dismissCallback runs while the view still exists. Afterwards
        // rootView is null, so later show() and hide() calls return at once.
        hide();
        if (this.container != null && this.rootView != null) {
            this.container.removeView(this.rootView);
            this.rootView = null;
        }
    }

    public void hide() {
        // Returns early once release() has cleared rootView.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19431, new Class[0], Void.TYPE).isSupported || this.rootView == null) {
            return;
        }
        // The dismiss callback runs before the views are hidden.
        if (this.dismissCallback != null) {
            this.dismissCallback.call();
        }
        this.backgroundMask.setVisibility(View.GONE);
        this.rootView.setVisibility(View.GONE);
        this.isShowing = false;
    }

    public void show() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19430, new Class[0], Void.TYPE).isSupported || this.rootView == null) {
            return;
        }
        // With nothing loaded, the loading overlay shows; with data present, the old list stays
        // visible and is scrolled to the top while it refreshes.
        if (this.currentList.size() == 0) {
            showState(1);
            loadSignList();
        } else {
            this.signRecyclerView.smoothScrollToPosition(0);
            loadSignList();
        }
        this.rootView.setVisibility(View.VISIBLE);
        this.backgroundMask.setVisibility(View.VISIBLE);
        this.isShowing = true;
    }

    public void setSelectCallback(ResultCallback16<Integer> selectCallback) {
        this.selectCallback = selectCallback;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 19439, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // A tab click switches tabs first and then logs the click with the same mark_type as
        // switchTab; any other view id has no effect.
        if (v.getId() == R.id.playback_student_tab) {
            switchTab(false);
            LessonLogUtil.logEvent(LiveStatEvents.replayTeacherMarkClick, this.pageParams, "mark_type", "2");
            return;
        }
        if (v.getId() == R.id.playback_teacher_tab) {
            switchTab(true);
            LessonLogUtil.logEvent(LiveStatEvents.replayTeacherMarkClick, this.pageParams, "mark_type", "1");
        }
    }

    public void setDismissCallback(ActionCallback2 dismissCallback) {
        this.dismissCallback = dismissCallback;
    }

    /**
     * Reflects only the show() and hide() calls.
     */
    public boolean isShowing() {
        return this.isShowing;
    }

    public void setPanelListener(SignPanelListener panelListener) {
        this.panelListener = panelListener;
    }
}
