/*
 * Shows a hidden overlay panel in the given container that lists replay marks fetched from the
 * server. It switches among content, loading, error and empty views, and has an edit mode for
 * deleting selected marks. The constructor inflates and attaches the panel right away. show()
 * resets edit mode and starts a sign-list request, whose response replaces the shared marks list,
 * refreshes the adapter and picks the content or empty view. Deletion goes through a confirm
 * dialog and LessonLabelHelper, then removes the matching marks from that same list. Clicking an
 * item outside edit mode is forwarded to markClickListener.
 */
package com.baidu.media;

import android.app.Activity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.Lessonvideosign;
import com.baidu.homework.common.statistics.StatisticsBase;
import com.baidu.homework.common.utils.NetUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.dialogs.MDialog;

import java.util.ArrayList;
import java.util.List;

public class LiveReplayMarkPanel {
    /**
     * Passed to every PatchProxy.proxy call in this class; when the proxy reports a call as
     * supported, the method body after the check is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private ActionCallback2 dismissCallback;
    private Activity activity;
    private FrameLayout container;
    /**
     * Starts as an empty list that the adapter is built on. A successful sign-list response
     * replaces it, and deletions remove entries from it in place.
     */
    private List<Lessonvideosign.SignlistItem> marks = new ArrayList();
    private TextView editToggle;
    private ListView listView;
    private Button deleteButton;
    private LiveReplayMarkAdapter adapter;
    private TextView hintText;
    private View contentView;
    private View loadingView;
    private View errorView;
    private View emptyView;
    private long lessonId;
    private long videoId;
    private String token;
    private ResultCallback16<Integer> markClickListener;
    /**
     * Set only by show() and hide(), so it reflects those calls rather than the root view's actual
     * visibility.
     */
    private boolean visible = false;
    private View rootView;

    /**
     * Views are inflated, wired and added to the container here, hidden, so the container must be
     * usable when the panel is constructed.
     */
    public LiveReplayMarkPanel(Activity activity, FrameLayout container, long lessonId, long videoId, String token) {
        this.activity = activity;
        this.container = container;
        this.lessonId = lessonId;
        this.videoId = videoId;
        this.token = token;
        this.initViews();
    }

    /**
     * Fetches marks for this lesson, video and token. Callers choose whether the loading view is
     * shown first: retry and show() with an empty list do, show() with existing marks does not.
     */
    private void requestSignList() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19407, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        NetRequestSender.sendRequest(this.activity, Lessonvideosign.Input.buildInput(this.lessonId, this.videoId, this.token), new Net.SuccessListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(Object obj) {
                if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 19425, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                onResponse((Lessonvideosign) obj);
            }

            public void onResponse(Lessonvideosign response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 19424, new Class[]{Lessonvideosign.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The panel adopts the response's list object itself. Later deletions therefore
                // mutate this list, and refreshEmptyState judges emptiness by it.
                LiveReplayMarkPanel.this.marks = response.signlist;
                LiveReplayMarkPanel.this.adapter.setData(LiveReplayMarkPanel.this.marks);
                LiveReplayMarkPanel.this.refreshEmptyState();
            }
        }, new Net.ErrorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onErrorResponse(NetError netError) {
                // An error is ignored while marks still holds entries, so a failed background
                // refresh keeps the old list on screen. The error view appears only when there is
                // nothing to show.
                if (PatchProxy.proxy(new Object[]{netError}, this, changeQuickRedirect, false, 19426, new Class[]{NetError.class}, Void.TYPE).isSupported || LiveReplayMarkPanel.this.marks != null && LiveReplayMarkPanel.this.marks.size() != 0) {
                    return;
                }
                LiveReplayMarkPanel.this.showState(2);
            }
        });
    }

    private void setupListView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19399, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.adapter = new LiveReplayMarkAdapter(this.activity, this.marks);
        // The count argument is ignored. The delete button is enabled exactly when the adapter
        // reports at least one selected item.
        this.adapter.setOnSelectionChangedListener(new ResultCallback16() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void callback(Object selectedCount) {
                if (PatchProxy.proxy(new Object[]{selectedCount}, this, changeQuickRedirect, false, 19421, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                LiveReplayMarkPanel.this.updateDeleteButton(LiveReplayMarkPanel.this.adapter.getSelectedItems().size() > 0);
            }
        });
        this.adapter.setOnItemClickListener(new ResultCallback16() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // Clicks do nothing in edit mode or without a network connection. Otherwise a stat
            // event with the lesson id is logged and the position is passed on, if a listener is
            // set.
            public void handleItemClick(Integer position) {
                if (PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 19422, new Class[]{Integer.class}, Void.TYPE).isSupported || LiveReplayMarkPanel.this.adapter.isEditMode() || !NetUtils.isNetworkConnected()) {
                    return;
                }
                StatisticsBase.onNlogStatEvent("LIVE_REPLAY_MARK_LIST_VIDEO_CLICKED", new String[]{"lesson_id", "" + LiveReplayMarkPanel.this.lessonId});
                if (LiveReplayMarkPanel.this.markClickListener != null) {
                    LiveReplayMarkPanel.this.markClickListener.callback(position);
                }
            }

            @Override
            public void callback(Object obj) {
                if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 19423, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                handleItemClick((Integer) obj);
            }
        });
        this.listView.setAdapter(this.adapter);
    }

    // 0: content, 1: loading, 2: error, 3: empty
    private void showState(int state) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(state)}, this, changeQuickRedirect, false, 19406, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Each case makes exactly one of the four views VISIBLE and hides the rest; any other
        // value leaves every view unchanged.
        switch (state) {
            case 0:
                this.loadingView.setVisibility(View.GONE);
                this.contentView.setVisibility(View.VISIBLE);
                this.errorView.setVisibility(View.GONE);
                this.emptyView.setVisibility(View.GONE);
                break;
            case 1:
                this.loadingView.setVisibility(View.VISIBLE);
                this.contentView.setVisibility(View.GONE);
                this.errorView.setVisibility(View.GONE);
                this.emptyView.setVisibility(View.GONE);
                break;
            case 2:
                this.loadingView.setVisibility(View.GONE);
                this.contentView.setVisibility(View.GONE);
                this.errorView.setVisibility(View.VISIBLE);
                this.emptyView.setVisibility(View.GONE);
                break;
            case 3:
                this.loadingView.setVisibility(View.GONE);
                this.contentView.setVisibility(View.GONE);
                this.errorView.setVisibility(View.GONE);
                this.emptyView.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Runs after the user confirms in the dialog. An empty or null selection returns without a
     * request.
     */
    private void deleteSelectedMarks() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19408, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        final List<Lessonvideosign.SignlistItem> selectedItems = this.adapter.getSelectedItems();
        if (selectedItems == null || selectedItems.size() == 0) {
            return;
        }
        // Marks are identified by signtime alone, both in the delete request and when removing
        // them locally below.
        ArrayList<Long> timestamps = new ArrayList();
        for (Lessonvideosign.SignlistItem item : selectedItems) {
            timestamps.add(item.signtime);
        }
        LessonLabelHelper.deleteLabel(this.activity, this.lessonId, timestamps, new ResultCallback16() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void callback(Object obj) {
                if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 19417, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                // For each deleted timestamp, only the first mark with that signtime is removed.
                // For example, signtimes [10, 20, 20] with timestamps [20] become [10, 20].
                for (Long signtime : timestamps) {
                    int foundIndex = -1;
                    for (int i = 0; i < LiveReplayMarkPanel.this.marks.size(); i++) {
                        if (LiveReplayMarkPanel.this.marks.get(i).signtime == signtime.longValue()) {
                            foundIndex = i;
                            break;
                        }
                    }
                    if (foundIndex != -1) {
                        LiveReplayMarkPanel.this.marks.remove(foundIndex);
                    }
                }
                // Leaving edit mode also runs refreshEmptyState, so deleting the last mark
                // switches the panel to the empty view.
                LiveReplayMarkPanel.this.setEditMode(false);
            }
        });
    }

    /**
     * Enables or disables the delete button by its clickable flag and background color together.
     */
    private void updateDeleteButton(boolean enabled) {
        if (PatchProxy.proxy(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 19404, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (enabled) {
            this.deleteButton.setClickable(true);
            this.deleteButton.setBackgroundColor(this.activity.getResources().getColor(2131100688));
            return;
        }
        this.deleteButton.setClickable(false);
        this.deleteButton.setBackgroundColor(this.activity.getResources().getColor(2131100888));
    }

    /**
     * Switches the toggle label between the "done" and "edit" texts and shows or hides the delete
     * button. It then tells the adapter and re-picks the content or empty view. editToggle must
     * already be assigned by bindListeners.
     */
    private void setEditMode(boolean editMode) {
        if (PatchProxy.proxy(new Object[]{new Byte(editMode ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 19403, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (editMode) {
            this.editToggle.setText("完成");
            this.deleteButton.setVisibility(View.VISIBLE);
            // Each new edit session starts with the button disabled until a selection change
            // enables it.
            updateDeleteButton(false);
        } else {
            this.editToggle.setText("编辑");
            this.deleteButton.setVisibility(View.GONE);
        }
        this.adapter.setEditMode(editMode);
        refreshEmptyState();
    }

    /**
     * Must run after rootView is inflated; it is also where editToggle is assigned, which
     * setEditMode depends on.
     */
    private void bindListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19398, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Swallow clicks on the panel background
        this.rootView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
            }
        });
        // Calls dismissCallback without a null check, so setDismissCallback must be called before
        // this close control can be tapped.
        this.rootView.findViewById(2131367620).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 19418, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                LiveReplayMarkPanel.this.dismissCallback.call();
                LiveReplayMarkPanel.this.hide();
            }
        });
        // Retry: shows the loading view, then requests the list again.
        this.rootView.findViewById(2131367268).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 19419, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                LiveReplayMarkPanel.this.showState(1);
                LiveReplayMarkPanel.this.requestSignList();
            }
        });
        this.editToggle = (TextView) this.rootView.findViewById(2131367266);
        this.editToggle.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 19420, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                StatisticsBase.onNlogStatEvent("LIVE_REPLAY_MARK_LIST_EDIT_CLICKED", new String[]{"lesson_id", "" + LiveReplayMarkPanel.this.lessonId});
                LiveReplayMarkPanel.this.setEditMode(!LiveReplayMarkPanel.this.adapter.isEditMode());
                // The selection is cleared after toggling, so re-entering edit mode never starts
                // with items preselected.
                LiveReplayMarkPanel.this.adapter.getSelectedItems().clear();
            }
        });
    }

    /**
     * Only ever picks empty (3) or content (0), never loading or error.
     */
    private void refreshEmptyState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19405, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.marks.size() == 0) {
            showState(3);
        } else {
            showState(0);
        }
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19397, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Inflated without a parent, so the layout root's layout_ attributes are not applied; it
        // is attached to the container further down.
        this.rootView = LayoutInflater.from(this.activity).inflate(2131559211, (ViewGroup) null);
        this.contentView = this.rootView.findViewById(2131364960);
        this.loadingView = this.rootView.findViewById(2131365727);
        this.errorView = this.rootView.findViewById(2131364961);
        this.emptyView = this.rootView.findViewById(2131364920);
        this.hintText = (TextView) this.rootView.findViewById(2131367142);
        // Html.fromHtml renders any markup in the hint string resource instead of showing it as
        // text.
        this.hintText.setText(Html.fromHtml(this.activity.getResources().getString(2131821451)));
        this.listView = (ListView) this.rootView.findViewById(2131365077);
        this.deleteButton = (Button) this.rootView.findViewById(2131362436);
        this.deleteButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 19415, new Class[]{View.class}, Void.TYPE).isSupported || LiveReplayMarkPanel.this.activity == null) {
                    return;
                }
                // Deletion is bound to the negative button, which carries the "delete" label. The
                // positive button carries "cancel" and has no callback attached here.
                new MDialog.Builder(LiveReplayMarkPanel.this.activity).content("确认要删除选中的标记吗").positiveText("取消").negativeText("删除").onNegative(new MDialog.SingleButtonCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(@NonNull MDialog dialog, @NonNull DialogButtonType which) {
                        if (PatchProxy.proxy(new Object[]{dialog, which}, this, changeQuickRedirect, false, 19416, new Class[]{MDialog.class, DialogButtonType.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        LiveReplayMarkPanel.this.deleteSelectedMarks();
                    }
                }).build().show();
            }
        });
        // setupListView needs listView, found above, and bindListeners needs rootView. The panel
        // is then attached but stays GONE until show().
        setupListView();
        bindListeners();
        this.container.addView(this.rootView);
        this.rootView.setVisibility(View.GONE);
    }

    /**
     * Does nothing after destroy(), since rootView is null then. With no marks, setEditMode(false)
     * first picks the empty view and showState(1) then overrides it with loading. With marks, the
     * list scrolls to the top and refreshes in the background.
     */
    public void show() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19400, new Class[0], Void.TYPE).isSupported || this.rootView == null) {
            return;
        }
        setEditMode(false);
        if (this.marks.size() == 0) {
            showState(1);
            requestSignList();
        } else {
            this.listView.setSelection(0);
            requestSignList();
        }
        this.rootView.setVisibility(View.VISIBLE);
        this.visible = true;
    }

    public void setDismissCallback(ActionCallback2 dismissCallback) {
        this.dismissCallback = dismissCallback;
    }

    public boolean isVisible() {
        return this.visible;
    }

    /**
     * Only hides the view. dismissCallback is called by the close control, not by this method.
     */
    public void hide() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19401, new Class[0], Void.TYPE).isSupported || this.rootView == null) {
            return;
        }
        this.rootView.setVisibility(View.GONE);
        this.visible = false;
    }

    /**
     * After this, rootView is null, so later show() and hide() calls return early.
     */
    public void destroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19402, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        hide();
        if (this.container != null && this.rootView != null) {
            this.container.removeView(this.rootView);
            this.rootView = null;
        }
    }

    /**
     * The listener receives the adapter position of a tapped mark, only outside edit mode and only
     * while the network is connected.
     */
    public void setMarkClickListener(ResultCallback16<Integer> listener) {
        this.markClickListener = listener;
    }
}
