/*
 * Shows a pull-to-refresh list of courses for one course id, loaded through the Resubmitcourselist
 * request. createIntent packs the course id and two source tags into the intent, and
 * receiveInputBundleParameter reads them back into fields. onCreate builds the list view and
 * adapter in initView, then posts the first request through loadData. A successful reply is
 * reshaped into Courselistv1 by a Gson round trip, turned into CommonClassData rows and set on the
 * adapter. Pulling the list calls loadData again. The latest request is kept so onDestroy can
 * cancel it.
 */
package com.baidu.homework.activity.live.lesson.detail.resubmit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.baidu.media.CommonClassAdapter;
import com.baidu.media.NetRequest2;
import com.baidu.media.ToastUtils;
import com.baidu.homework.activity.live.main.card.commonClass.CommonClassData;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.Courselistv1;
import com.baidu.homework.common.net.model.v1.Resubmitcourselist;
import com.baidu.homework.common.statistics.StatisticsBase;
import com.baidu.homework.common.ui.list.ListPullView;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class ResubmitCourseActivity extends LiveBaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Sent as the request input. It is 0 when the intent has no "course_id" extra.
     */
    private long courseId;
    /**
     * Source tags handed to the adapter. They stay null when the intent lacks the "from" or
     * "lastfrom" extra.
     */
    private String lastFrom;
    private String from;
    private ListPullView listPullView;
    private CommonClassAdapter adapter;
    private NetRequest2 request;

    /**
     * The extra keys written here must match the ones receiveInputBundleParameter reads, or the
     * activity gets the defaults.
     */
    public static Intent createIntent(Context context, long courseId, String from, String lastFrom) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, new Long(courseId), from, lastFrom}, (Object)null, changeQuickRedirect, true, 1396, new Class[]{Context.class, Long.TYPE, String.class, String.class}, Intent.class);
        if (proxyResult.isSupported) {
            return (Intent)proxyResult.result;
        } else {
            Intent intent = new Intent(context, ResubmitCourseActivity.class);
            intent.putExtra("course_id", courseId);
            intent.putExtra("from", from);
            intent.putExtra("lastfrom", lastFrom);
            return intent;
        }
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1399, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.listPullView = this.findViewById(2131365068);
        // The adapter takes from and lastFrom as they are at this moment, so those fields must
        // already be read from the intent.
        this.adapter = new CommonClassAdapter(this, this.from, this.lastFrom);
        this.listPullView.getListView().setAdapter(this.adapter);
        this.listPullView.setOnUpdateListener(new ListPullView.OnUpdateListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onUpdate(boolean isRefresh) {
                if (PatchProxy.proxy(new Object[]{new Byte(isRefresh ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1406, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Both refresh and load-more reload the whole list, because isRefresh is not used.
                ResubmitCourseActivity.this.loadData();
            }
        });
        this.listPullView.prepareLoad(Integer.MAX_VALUE);
    }

    private void loadData() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1400, new Class[0], Void.TYPE).isSupported) {
            // Each call overwrites request, so only the most recent request is kept for onDestroy
            // to cancel.
            this.request = Net.post(this, Resubmitcourselist.Input.buildInput(this.courseId), new Net.SuccessListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void handleSuccess(Resubmitcourselist data) {
                    if (!PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 1407, new Class[]{Resubmitcourselist.class}, Void.TYPE).isSupported) {
                        ResubmitCourseActivity.this.renderList(data);
                        // The first flag is true when the adapter has no rows after rendering,
                        // that is, when the reply produced no courses.
                        ResubmitCourseActivity.this.listPullView.refresh(ResubmitCourseActivity.this.adapter.getCount() == 0, false, false);
                    }
                }

                @Override
                public void onResponse(Object response) {
                    if (!PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 1408, new Class[]{Object.class}, Void.TYPE).isSupported) {
                        // The reply is cast to Resubmitcourselist, so a response of any other type
                        // throws ClassCastException.
                        handleSuccess((Resubmitcourselist) response);
                    }
                }
            }, new Net.ErrorListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onErrorResponse(NetError error) {
                    if (!PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 1409, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                        // On failure the list is refreshed with the first two flags set, and a
                        // short toast is shown from a string resource.
                        ResubmitCourseActivity.this.listPullView.refresh(true, true, false);
                        ToastUtils.showShortResToast(2131820820);
                    }
                }
            });
        }
    }

    private void renderList(Resubmitcourselist request) {
        if (!PatchProxy.proxy(new Object[]{request}, this, changeQuickRedirect, false, 1401, new Class[]{Resubmitcourselist.class}, Void.TYPE).isSupported) {
            // The page title comes from each reply, so it is reset on every load.
            this.setTitleText(request.title);
            // The reply is first reshaped into Courselistv1 so that CommonClassData's converter
            // for that model can build the rows.
            List<CommonClassData> data = CommonClassData.convertListFromIndexV1(this.convertToCourselist(request));
            this.adapter.setData(data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (!PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 1397, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            super.onCreate(savedInstanceState);
            this.setContentView(2131559185);
            this.initView();
            // This order matters: loadData's callbacks use listPullView and adapter, which
            // initView sets up.
            this.loadData();
            // Logs a statistics event whose "pos" value is this activity's name.
            StatisticsBase.onNlogStatEvent("YK_N325_35_1", new String[]{"pos", "ResubmitCourseActivity"});
        }
    }

    @Override
    public void onDestroy() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1402, new Class[0], Void.TYPE).isSupported) {
            super.onDestroy();
            // request is still null if loadData never posted anything.
            if (this.request != null) {
                this.request.cancel();
            }

        }
    }

    @Override
    public void receiveInputBundleParameter(Intent intent) {
        if (!PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 1398, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            super.receiveInputBundleParameter(intent);
            // With a null intent every field keeps its default: courseId is 0 and both tags are
            // null.
            if (intent != null) {
                this.courseId = intent.getLongExtra("course_id", 0L);
                this.lastFrom = intent.getStringExtra("lastfrom");
                this.from = intent.getStringExtra("from");
            }

        }
    }

    /**
     * Gson serializes the reply to JSON and parses it back as Courselistv1, so fields are matched
     * by JSON name. Fields with no counterpart are dropped, and Courselistv1 fields missing from
     * the reply keep their defaults.
     */
    public Courselistv1 convertToCourselist(Resubmitcourselist data) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 1403, new Class[]{Resubmitcourselist.class}, Courselistv1.class);
        if (proxyResult.isSupported) {
            return (Courselistv1)proxyResult.result;
        } else {
            Gson gson = new Gson();
            String source = gson.toJson(data);
            return gson.fromJson(source, Courselistv1.class);
        }
    }
}
