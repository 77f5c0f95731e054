/*
 * Keeps a panel of on-mic lesson members in step with pushed changes and with a server list
 * request. Callers build it with the lesson config, attach a panel with setView, then call bind.
 * Single-member inserts apply directly while the panel is small, and larger lists are replaced by
 * fetchMicMembers, which loads the full list for lessonId, converts and reverses it, and refreshes
 * the panel or calls resetView when the list is empty. Methods check for an attached panel before
 * using it, except that setVoiceSize catches the error its member scan raises without one.
 */
package com.baidu.media;

import android.app.Activity;

import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.LessonMultiPlayerList;
import com.baidu.homework.common.net.model.v1.MicMemberModel;
import com.baidu.homework.common.utils.DateUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MicMemberPresenter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Activity activity;
    private MicConfig lesson;
    private long lessonId;
    /**
     * User id read once at construction; setVoiceSize compares it with each panel member's uid.
     */
    private long myUid;
    private MicMembersPanel view;

    public MicMemberPresenter(MicConfig lessonConfig, Activity activity2) {
        this.lesson = lessonConfig;
        this.lessonId = lessonConfig.mLessonId;
        this.activity = activity2;
        this.myUid = LiveCommonHelper.getInstance().getUid3();
    }

    public void setView(MicMembersPanel view2) {
        this.view = view2;
    }

    public void bind() {
        // Acts only once a panel is attached; setView must come first or bind does nothing.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20766, new Class[0], Void.TYPE).isSupported && this.view != null) {
            this.view.setActivity(this.activity);
            this.view.initView();
        }
    }

    public void insertItem(MicMemberModel item) {
        if (!PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 20767, new Class[]{MicMemberModel.class}, Void.TYPE).isSupported) {
            // The item's fields are read for logging before any check, so a null item throws
            // NullPointerException.
            Logger11.log("MicMemberPresenter.insertItem,micMemberModel.uid=[" + item.uid + "] voiceSize=[" + item.voiceSize + "] uname=[" + item.uname + "] status=[" + item.studentstatus + "]");
            if (this.view != null) {
                // The stat event is reported for every insert attempt while a panel exists, before
                // the size check, including attempts that end in a refetch.
                LessonStatReporter.reportWithIds("KZ_N51_42_1");
                // More than 2 members, e.g. 3 shown, drops this item and reloads the whole list
                // from the server; with 2 or fewer the item is inserted directly.
                if (this.view.getMemberCount() > 2) {
                    Logger11.log("MicMemberPresenter.insertItem.size>MAX?[true]");
                    fetchMicMembers();
                    return;
                }
                Logger11.log("MicMemberPresenter.insertItem.size>MAX?[false]");
                // An item the panel already holds is skipped rather than inserted again.
                if (!this.view.hasMember(item)) {
                    Logger11.log("begin to insert micMemberModels uid = " + item.uid);
                    List<MicMemberModel> members = new ArrayList<>(1);
                    members.add(item);
                    this.view.insertMembers(members);
                }
            }
        }
    }

    /**
     * Hands the panel a one-item list through setMembers; no search or removal happens in this
     * method.
     */
    public void deleteItem(MicMemberModel item) {
        if (!PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 20768, new Class[]{MicMemberModel.class}, Void.TYPE).isSupported) {
            Logger11.log("MicMemberPresenter.deleteItem,micMemberModel.uid=[" + item.uid + "] voiceSize=[" + item.voiceSize + "] uname=[" + item.uname + "] status=[" + item.studentstatus + "]");
            if (this.view != null) {
                List<MicMemberModel> members = new ArrayList<>(1);
                members.add(item);
                this.view.setMembers(members);
            }
        }
    }

    /**
     * Only asks the panel to notify its adapter; no list is passed or changed here.
     */
    public void deleteAll() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20769, new Class[0], Void.TYPE).isSupported && this.view != null) {
            Logger11.log("MicMemberPresenter.deleteAll");
            this.view.notifyAdapter();
        }
    }

    public void updateStatus(long uid, int status) {
        if (!PatchProxy.proxy(new Object[]{new Long(uid), new Integer(status)}, this, changeQuickRedirect, false, 20770, new Class[]{Long.TYPE, Integer.TYPE}, Void.TYPE).isSupported && this.view != null) {
            Logger11.log("MicMemberPresenter.updateStatus, uid = [" + uid + "] status=[" + status + "]");
            this.view.updateMemberStatus(uid, status);
        }
    }

    public void initData(List<MicMemberModel> micMemberModels) {
        if (!PatchProxy.proxy(new Object[]{micMemberModels}, this, changeQuickRedirect, false, 20771, new Class[]{List.class}, Void.TYPE).isSupported) {
            Logger11.log("MicMemberPresenter.initData.size=[" + (micMemberModels != null ? micMemberModels.size() : 0) + "]");
            if (this.view != null) {
                // A null list or one of up to 3 items is shown directly, with null passed through;
                // 4 or more items, e.g. 4, discards the given list and refetches instead.
                if (micMemberModels == null || micMemberModels.size() <= 3) {
                    this.view.refreshMembers(micMemberModels);
                } else {
                    fetchMicMembers();
                }
            }
        }
    }

    public void setVoiceSize(HashMap<String, String> uidVoiceSize) {
        if (!PatchProxy.proxy(new Object[]{uidVoiceSize}, this, changeQuickRedirect, false, 20772, new Class[]{HashMap.class}, Void.TYPE).isSupported) {
            boolean isMySelf = false;
            try {
                // A null map throws here and is caught, leaving isMySelf false so nothing is
                // forwarded; the same holds when getMembers is called with no panel attached.
                for (Map.Entry<String, String> entry : uidVoiceSize.entrySet()) {
                    Logger11.log("MicMemberPresenter.setVoiceSize.uid=[" + entry.getKey() + "] voiceSize=[" + entry.getValue() + "]");
                }
                List<MicMemberModel> items = this.view.getMembers();
                int size = items.size();
                // The loop does not stop at a match; it sets isMySelf when any member's uid equals
                // myUid.
                for (int i = 0; i < size; i++) {
                    if (items.get(i) != null && items.get(i).uid == this.myUid) {
                        isMySelf = true;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            Logger11.log("MicMemberPresenter.setVoiceSize=[" + isMySelf + "]");
            // Voice levels reach the panel only when the current user is among its members.
            if (this.view != null && isMySelf) {
                this.view.updateParams(uidVoiceSize);
            }
        }
    }

    private List<MicMemberModel> convertToMicMembers(List<LessonMultiPlayerList.MultPlayerListItem> dataList) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{dataList}, this, changeQuickRedirect, false, 20774, new Class[]{List.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        } else if (dataList == null || dataList.size() == 0) {
            return null;
        } else {
            List<MicMemberModel> members = new ArrayList<>();
            for (int i = 0; i < dataList.size(); i++) {
                MicMemberModel model = new MicMemberModel();
                LessonMultiPlayerList.MultPlayerListItem item = dataList.get(i);
                model.uid = item.uid;
                model.uname = item.uname;
                model.avatar = item.avatar;
                // The item's jewly value is copied into micPrivilege; the other fields keep their
                // names.
                model.micPrivilege = item.jewly;
                model.studentstatus = item.studentstatus;
                model.pandentData = item.pandentData;
                Logger11.log("onMicingStudent(" + i + "): " + item.toString());
                members.add(model);
            }
            return members;
        }
    }

    public void fetchMicMembers() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20773, new Class[0], Void.TYPE).isSupported) {
            Logger11.log("MicMemberPresenter.setUserRole.success.lessonId=[" + this.lessonId + "]");
            // Taken before sending so the error path can pass the request start time to
            // logNetError.
            final long currentTime = DateUtils.getApproximateServerTimeMillis();
            NetRequestSender.send(this.activity, LessonMultiPlayerList.Input.buildInput(this.lessonId), new Net.SuccessListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onResponse(Object obj) {
                    if (!PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 20779, new Class[]{Object.class}, Void.TYPE).isSupported) {
                        handleResponse((LessonMultiPlayerList) obj);
                    }
                }

                public void handleResponse(LessonMultiPlayerList response) {
                    // A null response or a null member list is ignored, leaving the panel as it
                    // was.
                    if (!PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 20778, new Class[]{LessonMultiPlayerList.class}, Void.TYPE).isSupported && response != null && response.multPlayerList != null) {
                        Logger11.log("MicMemberPresenter.setUserRole.success.response.size=[" + response.multPlayerList.size() + "]");
                        if (MicMemberPresenter.this.activity != null) {
                            List<MicMemberModel> micMembers = MicMemberPresenter.this.convertToMicMembers(response.multPlayerList);
                            // An empty result shows the tip through resetView instead of
                            // refreshing with nothing.
                            if (micMembers == null || micMembers.size() <= 0) {
                                MicMemberPresenter.this.resetView();
                                return;
                            }
                            // Reversed before display, so server order [A, B, C] reaches the panel
                            // as [C, B, A].
                            Collections.reverse(micMembers);
                            if (MicMemberPresenter.this.view != null) {
                                MicMemberPresenter.this.view.refreshMembers(micMembers);
                            }
                        }
                    }
                }
            }, new Net.ErrorListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onErrorResponse(NetError error) {
                    if (!PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 20780, new Class[]{NetError.class}, Void.TYPE).isSupported) {
                        Logger11.log("MicMemberPresenter.setUserRole.error");
                        // The input is rebuilt from lessonId to give the log a request string; on
                        // failure the panel is left unchanged.
                        LiveStatLogger.logNetError(LessonMultiPlayerList.Input.buildInput(MicMemberPresenter.this.lessonId).toString(), error, currentTime);
                    }
                }
            });
        }
    }

    /**
     * Same as resetView but calls the panel's showTipIfAttached instead of showTip.
     */
    public void showEmptyState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20776, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.view != null) {
            this.view.showTipIfAttached();
        }
    }

    public void resetView() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20775, new Class[0], Void.TYPE).isSupported && this.view != null) {
            this.view.showTip();
        }
    }
}
