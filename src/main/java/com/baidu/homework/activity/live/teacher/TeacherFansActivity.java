/*
 * Shows a paged list of a teacher's fans fetched from the server. createIntent stores the teacher
 * id and name. onCreate reads them, sets up a pull-to-refresh list backed by FansListAdapter, and
 * starts the first load. Each refresh or load-more calls loadFans, which moves pageOffset, posts a
 * Fanslist request for ten items, and on success replaces or appends the adapter's data and tells
 * the list whether more pages exist. On failure it logs the error, refreshes the list and shows a
 * toast.
 */
package com.baidu.homework.activity.live.teacher;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.baidu.media.ToastUtils;
import com.baidu.media.FansListAdapter;
import com.baidu.media.LiveStatLogger;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.Fanslist;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.ui.list.ListPullView;
import com.baidu.homework.common.utils.DateUtils;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class TeacherFansActivity extends LiveBaseActivity {
    /**
     * When a hot patch reports isSupported, that patch handles the call and the method body is
     * skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    FansListAdapter adapter;
    ListPullView pullListView;
    private long teacherId;
    private String teacherName = "";
    /**
     * Index of the first fan requested: 0 for a fresh load, raised by 10 for each load-more.
     */
    private int pageOffset = 0;

    public static Intent createIntent(Context context, long teacherId, String teacherName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Long(teacherId), teacherName}, null, changeQuickRedirect, true, 2969, new Class[]{Context.class, Long.TYPE, String.class}, Intent.class);
        if (result.isSupported) {
            return (Intent) result.result;
        }
        Intent intent = new Intent(context, TeacherFansActivity.class);
        intent.putExtra("teacherId", teacherId);
        intent.putExtra("teacherName", teacherName);
        return intent;
    }

    private void initView() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2972, new Class[0], Void.TYPE).isSupported) {
            // The title is the teacher name with a fixed suffix; the name is never null because
            // readIntentExtras defaults it to "".
            setTitleText(this.teacherName + "的粉丝列表");
            this.pullListView = (ListPullView) findViewById(R.id.classroom_follow_list);
            this.pullListView.setUseSkin(false);
            this.pullListView.getListView().setVerticalScrollBarEnabled(false);
            this.pullListView.getListView().setFadingEdgeLength(0);
            this.pullListView.getListView().setDividerHeight(0);
            this.pullListView.getListView().setDivider(null);
            // Uses 10, the same page size that loadFans requests.
            this.pullListView.prepareLoad(10);
            this.adapter = new FansListAdapter(this, R.layout.teacher_list_follow_item);
            this.pullListView.getListView().setAdapter(this.adapter);
            this.pullListView.getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    // Positions outside the adapter's range are ignored.
                    if (!PatchProxy.proxy(new Object[]{adapterView, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 2974, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported && position < TeacherFansActivity.this.adapter.getCount()) {
                        TeacherFansActivity.this.adapter.getFansItem(position);
                    }
                }
            });
            this.pullListView.setOnUpdateListener(new ListPullView.OnUpdateListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onUpdate(boolean isLoadMore) {
                    if (!PatchProxy.proxy(new Object[]{isLoadMore ? (byte) 1 : 0}, this, changeQuickRedirect, false, 2975, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                        // isLoadMore decides in loadFans whether the page replaces the list or is
                        // appended to it.
                        TeacherFansActivity.this.loadFans(isLoadMore);
                    }
                }
            });
        }
    }

    /**
     * With no Intent the activity finishes, but onCreate still goes on to initView and loadFans. A
     * missing teacherId reads as 0, and a missing name reads as "".
     */
    private void readIntentExtras() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2971, new Class[0], Void.TYPE).isSupported) {
            Intent intent = getIntent();
            if (intent == null) {
                finish();
                return;
            }
            this.teacherId = intent.getLongExtra("teacherId", 0);
            this.teacherName = intent.getStringExtra("teacherName") == null ? "" : intent.getStringExtra("teacherName");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (!PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2970, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.teacher_activity_fans);
            readIntentExtras();
            initView();
            // The first page is loaded as a fresh, non-appending request once the views exist.
            loadFans(false);
        }
    }

    /**
     * The offset moves before the request is built. A fresh load resets it to 0 and each load-more
     * adds 10, so a fresh load followed by two load-mores requests offsets 0, 10 and 20.
     */
    void loadFans(boolean isLoadMore) {
        if (!PatchProxy.proxy(new Object[]{isLoadMore ? (byte) 1 : 0}, this, changeQuickRedirect, false, 2973, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            if (isLoadMore) {
                this.pageOffset += 10;
            } else {
                this.pageOffset = 0;
            }
            // Captured before posting and passed to the error logger along with the request.
            final long startTime = DateUtils.getApproximateServerTimeMillis();
            final InputBase base = Fanslist.Input.buildInput(this.teacherId, this.pageOffset, 10);
            Net.post(this, base, new Net.SuccessListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onFansLoaded(final Fanslist data) {
                    if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 2976, new Class[]{Fanslist.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // isLoadMore is the value captured for this call, so each response appends or
                    // replaces according to the request that produced it.
                    if (isLoadMore) {
                        TeacherFansActivity.this.adapter.appendData(data.fansList);
                    } else {
                        TeacherFansActivity.this.adapter.setData(data.fansList);
                    }
                    TeacherFansActivity.this.adapter.notifyDataSetChanged();
                    ListPullView listPullView = TeacherFansActivity.this.pullListView;
                    boolean z = false;
                    // The first refresh argument is true only when the adapter is empty after the
                    // update. The last argument is true only when the server's hasMore equals 1.
                    if (TeacherFansActivity.this.adapter.getCount() == 0) {
                        z = true;
                    }
                    listPullView.refresh(z, false, data.hasMore == 1);
                }

                @Override
                public void onResponse(Object obj) {
                    if (!PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 2977, new Class[]{Object.class}, Void.TYPE).isSupported) {
                        // The untyped response is cast to Fanslist before it is handled.
                        onFansLoaded((Fanslist) obj);
                    }
                }
            }, new Net.ErrorListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onErrorResponse(NetError error) {
                    if (!PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 2978, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                        // Logs the request's text, the error and the time captured before the
                        // post.
                        LiveStatLogger.logNetError(base.toString(), error, startTime);
                        ListPullView listPullView = TeacherFansActivity.this.pullListView;
                        // Nothing is added to the adapter on failure. The list is refreshed with
                        // the empty flag taken from the adapter count, the middle argument set to
                        // true (on this error path only) and no further pages.
                        boolean z = true;
                        if (TeacherFansActivity.this.adapter.getCount() != 0) {
                            z = false;
                        }
                        listPullView.refresh(z, true, false);
                        ToastUtils.showShortResToast(R.string.menu_not_network);
                    }
                }
            });
        }
    }
}
