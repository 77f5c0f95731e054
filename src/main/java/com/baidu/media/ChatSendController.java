/*
 * Sends chat messages for a live-lesson chat room and pulls its message history, reporting every
 * result to a ChatRoomPresenter. submit chooses sendByNewApi or sendByLegacyApi from
 * view.isChatRoomEnabled(), and both senders share one five-second throttle through lastSendTime,
 * which their error listeners reset to 0. fetchUserInfo stores a nickname profile in userInfo, and
 * deliverLocalMessage uses that profile to decorate a locally built message when a send fails with
 * status 596. loadMessages pages backward through history using endIndex and merges the results
 * into the presenter's own list, sorted by creation time. release cancels in-flight requests and
 * clears view, and each callback that touches view checks it for null first, so responses that
 * arrive after release are dropped.
 */
package com.baidu.media;

import android.app.Application;
import android.text.TextUtils;

import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.Pullmessage;
import com.baidu.homework.common.net.model.v1.Submitmessage;
import com.baidu.homework.common.net.model.v1.SubmitmessageV2;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.DateUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.common.logger.LogcatHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class ChatSendController {
    /**
     * Read by the PatchProxy.proxy call at the top of each method; when the returned result
     * reports isSupported, the patched result is used and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set to null by release; every network callback below tests it before use, so a late response
     * after release does nothing.
     */
    private ChatRoomPresenter view;
    private ChatRoomInfo params;
    private CreateTimeComparator timeComparator;
    /**
     * Stays null until fetchUserInfo succeeds; until then deliverLocalMessage falls back to uname
     * and leaves the profile fields unset.
     */
    private StudentNicknameInfo userInfo;
    /**
     * Kept so that loadMessages can cancel the previous history request before starting another,
     * and so that release can cancel it.
     */
    private NetRequest2 loadCall;
    /**
     * Holds only the most recent send; an earlier request that is still running is not tracked
     * once a new send replaces it, and only this one is cancelled in release.
     */
    private NetRequest2 sendCall;
    /**
     * Wall-clock milliseconds of the last accepted send, or 0 after a failed one, so that a failed
     * message can be retried at once.
     */
    private long lastSendTime;

    /**
     * JSON carrying the student flags, rebuilt on each send; if building it throws, the previous
     * value (initially empty) is sent instead.
     */
    private String extraJson;
    /**
     * Cursor for history paging: 0 means start from the newest messages, and after each response
     * it holds the id of the oldest message in the list.
     */
    private long endIndex;
    private long uid;
    private String uname;
    /**
     * Copied once from params.chatStatus and passed as the last argument of every new-API send
     * input.
     */
    private final int lessonType;

    /**
     * Orders message items by createTime ascending, so after sorting, index 0 is the oldest
     * message.
     */
    public static class CreateTimeComparator implements Comparator {
        public static ChangeQuickRedirect changeQuickRedirect;

        CreateTimeComparator() {
        }

        @Override
        public int compare(Object o, Object o2) {
            PatchProxyResult patch = PatchProxy.proxy(new Object[]{o, o2}, this, changeQuickRedirect, false, 19835, new Class[]{Object.class, Object.class}, Integer.TYPE);
            // The raw Comparator is only given Pullmessage.ListItem values here; any other element
            // type would fail the cast with ClassCastException.
            return patch.isSupported ? ((Integer) patch.result).intValue() : compareItems((Pullmessage.ListItem) o, (Pullmessage.ListItem) o2);
        }

        /**
         * Example: createTime 5 against 7 gives -1, 7 against 5 gives 1, and equal times give 0,
         * so items with equal times keep no defined order between them.
         */
        public int compareItems(Pullmessage.ListItem listItem, Pullmessage.ListItem listItem2) {
            if (listItem.createTime == listItem2.createTime) {
                return 0;
            }
            if (listItem.createTime > listItem2.createTime) {
                return 1;
            }
            return -1;
        }
    }

    /**
     * Reads the room info, uid and uname once, so later changes to those values in the presenter
     * or helper are not seen by this controller.
     */
    public ChatSendController(ChatRoomPresenter chatRoomPresenter) {
        this.extraJson = "";
        this.endIndex = 0;
        this.view = chatRoomPresenter;
        this.params = (ChatRoomInfo) chatRoomPresenter.getChatRoomInfo();
        this.timeComparator = new CreateTimeComparator();
        this.uid = LiveCommonHelper.getInstance().getUid3();
        this.uname = LiveCommonHelper.getInstance().getUname();
        this.lessonType = this.params.chatStatus;
    }

    /**
     * Picks one URL from the tag list, using Dimens.widthPx as the index.
     */
    private String getCorrectUrl(List<String> list) {
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 19819, new Class[]{List.class}, String.class);
        if (patch.isSupported) {
            return (String) patch.result;
        }
        if (list == null || list.size() == 0) {
            return "";
        }
        // Example: with a list of 3 entries, a widthPx of 1 returns entry 1, while a widthPx of 3
        // or more returns an empty string.
        return Dimens.widthPx >= list.size() ? "" : list.get(Dimens.widthPx);
    }

    /**
     * Returns true only when the error's cause is a PointParseException whose payload is non-null
     * and whose statusCode equals i; a null error, any other cause or a missing payload all give
     * false.
     */
    private boolean matchesErrorCode(NetError netError, int i) {
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{netError, new Integer(i)}, this, changeQuickRedirect, false, 19817, new Class[]{NetError.class, Integer.TYPE}, Boolean.TYPE);
        if (patch.isSupported) {
            return ((Boolean) patch.result).booleanValue();
        } else if (netError == null || !(netError.getCause() instanceof PointParseException)) {
            return false;
        } else {
            NetResponse netResponse = ((PointParseException) netError.getCause()).payload;
            if (netResponse == null) {
                return false;
            }
            return netResponse.statusCode == i;
        }
    }

    /**
     * Handles new-API send failures in three ways: status 596 shows the message locally as if it
     * had been sent, error number 80109 shows the server's own error text, and anything else
     * returns the text to the view and shows a generic toast.
     */
    private void onSendError(NetError netError, String str) {
        if (!PatchProxy.proxy(new Object[]{netError, str}, this, changeQuickRedirect, false, 19816, new Class[]{NetError.class, String.class}, Void.TYPE).isSupported) {
            ChatRoomInfo.logger.e("chat_info", "sendMessageError  [ " + netError.getErrorCode().toString() + " ] ");
            if (matchesErrorCode(netError, 596)) {
                deliverLocalMessage(str);
            } else if (netError.getErrorCode().getErrorNo() == 80109) {
                ToastUtils.showShortToast("" + netError.getErrorCode().getErrorInfo());
            } else {
                this.view.onSubmitFailed(str);
                ToastUtils.showShortToast("\u53d1\u9001\u5931\u8d25\uff0c\u7a0d\u540e\u91cd\u8bd5");
            }
        }
    }

    // Builds a local copy of the sent message and hands it to the view.
    private void deliverLocalMessage(String str) {
        // Fills in the message fields the server would otherwise return, using the current time as
        // createTime and a fixed id and type values.
        if (!PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 19818, new Class[]{String.class}, Void.TYPE).isSupported) {
            Submitmessage submitmessage = new Submitmessage();
            submitmessage.content = str;
            submitmessage.uid = this.uid;
            submitmessage.createTime = System.currentTimeMillis();
            submitmessage.id = 2147483647L;
            submitmessage.type = 1;
            submitmessage.utype = 1;
            submitmessage.uname = this.uname;
            StudentNicknameInfo studentNicknameInfo = this.userInfo;
            // When a profile has been fetched, its nickname replaces uname, and the avatar, tag
            // URL and privilege fields are copied from the profile into the message.
            if (studentNicknameInfo != null) {
                submitmessage.hasChatColorPrivilege = studentNicknameInfo.createTime;
                submitmessage.uname = this.userInfo.nickname;
                submitmessage.avatar = this.userInfo.avatarUrl;
                submitmessage.multiCorrectUrl = getCorrectUrl(this.userInfo.tags);
                submitmessage.privilegeSubtype = this.userInfo.updateTime;
                submitmessage.nickPendantUrl = this.userInfo.remark;
                submitmessage.privilegeType = this.userInfo.userId;
            }
            ChatRoomPresenter chatRoomPresenter = this.view;
            if (chatRoomPresenter != null) {
                chatRoomPresenter.onSubmitMessage(submitmessage);
            }
        }
    }

    /**
     * Cancels both tracked requests and then detaches the view; the controller is not usable for
     * sending after this, because submit reads view without a null check.
     */
    public void release() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19820, new Class[0], Void.TYPE).isSupported) {
            NetRequest2 loadRequest = this.loadCall;
            if (loadRequest != null) {
                loadRequest.cancel();
            }
            NetRequest2 sendRequest = this.sendCall;
            if (sendRequest != null) {
                sendRequest.cancel();
            }
            this.view = null;
        }
    }

    /**
     * Returns true once the request is dispatched, not when it succeeds; it returns false for
     * empty text or when the throttle rejects the send, and the outcome reaches the view through
     * the listeners.
     */
    public boolean sendByLegacyApi(final String str) {
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 19814, new Class[]{String.class}, Boolean.TYPE);
        if (patch.isSupported) {
            return ((Boolean) patch.result).booleanValue();
        }
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        // At most one message every five seconds
        if (System.currentTimeMillis() - this.lastSendTime <= 5000) {
            ToastUtils.showShortToast("\u4e0d\u8981\u8bf4\u7684\u592a\u5feb\u54df~");
            return false;
        }
        // Stamped before the request goes out, so a second tap while the first is still in flight
        // is throttled too. Example: a send at 10000 ms blocks any send up to 15000 ms inclusive
        // and allows one at 15001.
        this.lastSendTime = System.currentTimeMillis();
        // Captured once before the request so that the error log records when this send started.
        final long approximateServerTimeMillis = DateUtils.getApproximateServerTimeMillis();
        try {
            JSONObject extra = new JSONObject();
            extra.put("isNewStudent", this.params.isNewStudent);
            extra.put("isFocusStudent", this.params.isFocusStudent);
            this.extraJson = extra.toString();
        } catch (Exception e) {
        }
        Application application = LiveCommonHelper.getApplication();
        ChatRoomInfo chatRoomInfo = this.params;
        // The legacy input uses the course, lesson and class ids from params, with fixed type
        // values 1 and 1 and a trailing Dimens.widthPx.
        this.sendCall = NetRequestSender.send(application, Submitmessage.Input.buildInput(chatRoomInfo.mCourseId, chatRoomInfo.mLessonId, 1, 1, str, chatRoomInfo.mClassId, 0L, this.extraJson, chatRoomInfo.newExtData, Dimens.widthPx), new Net.SuccessListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onResponse(Submitmessage submitmessage) {
                // A successful legacy response is passed straight to onSubmitMessage, the same
                // path deliverLocalMessage uses.
                if (!PatchProxy.proxy(new Object[]{submitmessage}, this, changeQuickRedirect, false, 19829, new Class[]{Submitmessage.class}, Void.TYPE).isSupported && ChatSendController.this.view != null) {
                    ChatSendController.this.view.onSubmitMessage(submitmessage);
                }
            }

            @Override
            public void onResponse(Object obj) {
                if (!PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 19830, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    // Bridge from the untyped listener interface to the typed handler above.
                    onResponse((Submitmessage) obj);
                }
            }
        }, new Net.ErrorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onErrorResponse(NetError netError) {
                if (!PatchProxy.proxy(new Object[]{netError}, this, changeQuickRedirect, false, 19831, new Class[]{NetError.class}, Void.TYPE).isSupported && ChatSendController.this.view != null) {
                    // Clearing the throttle lets the user resend straight after a failure instead
                    // of waiting five seconds.
                    ChatSendController.this.lastSendTime = 0;
                    // The input is not kept after dispatch, so it is rebuilt from the current
                    // fields only to be logged with the error.
                    LiveStatLogger.logNetError(Submitmessage.Input.buildInput(ChatSendController.this.params.mCourseId, ChatSendController.this.params.mLessonId, 1, 1, str, ChatSendController.this.params.mClassId, 0L, ChatSendController.this.extraJson, ChatSendController.this.params.newExtData, Dimens.widthPx).toString(), netError, approximateServerTimeMillis);
                    // Status 596 is handled as in onSendError, but this listener has no 80109
                    // branch, so every other error goes to onSubmitFailed.
                    if (ChatSendController.this.matchesErrorCode(netError, 596)) {
                        ChatSendController.this.deliverLocalMessage(str);
                        return;
                    }
                    ChatSendController.this.view.onSubmitFailed(str);
                    ToastUtils.showShortToast("\u53d1\u9001\u5931\u8d25\uff0c\u7a0d\u540e\u91cd\u8bd5");
                }
            }
        });
        return true;
    }

    /**
     * Same contract as sendByLegacyApi (true means dispatched), but it builds a SubmitmessageV2
     * input carrying the live room id, a role, stage data and a correction count, and routes
     * failures through onSendError.
     */
    public boolean sendByNewApi(final String str) {
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 19815, new Class[]{String.class}, Boolean.TYPE);
        if (patch.isSupported) {
            return ((Boolean) patch.result).booleanValue();
        }
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        // At most one message every five seconds
        if (System.currentTimeMillis() - this.lastSendTime <= 5000) {
            ToastUtils.showShortToast("\u4e0d\u8981\u8bf4\u7684\u592a\u5feb\u54df~");
            return false;
        }
        this.lastSendTime = System.currentTimeMillis();
        final long approximateServerTimeMillis = DateUtils.getApproximateServerTimeMillis();
        try {
            JSONObject extra = new JSONObject();
            extra.put("isNewStudent", this.params.isNewStudent);
            extra.put("isFocusStudent", this.params.isFocusStudent);
            this.extraJson = extra.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Each of the three JSON pieces is built in its own object; if one put throws, the pieces
        // already filled are still sent and the rest go out empty.
        JSONObject roleJson = new JSONObject();
        JSONObject stageJson = new JSONObject();
        JSONObject correctJson = new JSONObject();
        try {
            roleJson.put("role", "0");
            stageJson.put("policyId", this.params.policyId);
            stageJson.put("liveStage", this.params.liveStage);
            correctJson.put("multiCorrectNum", Dimens.widthPx);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        ChatRoomInfo chatRoomInfo = this.params;
        // The input is logged and sent as built here; liveRoomId and lessonType identify the room,
        // and several arguments are fixed empty strings, 0 or -1.
        SubmitmessageV2.Input buildInput = SubmitmessageV2.Input.buildInput(chatRoomInfo.mCourseId, chatRoomInfo.mLessonId, chatRoomInfo.liveRoomId, roleJson.toString(), str, "", 0, "", "", this.params.newExtData, stageJson.toString(), "", -1, correctJson.toString(), 0, this.lessonType);
        Net.SuccessListener successListener = new Net.SuccessListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onResponse(Object obj) {
                if (!PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 19833, new Class[]{Object.class}, Void.TYPE).isSupported) {
                    onResponse((SubmitmessageV2) obj);
                }
            }

            public void onResponse(SubmitmessageV2 submitmessageV2) {
                if (!PatchProxy.proxy(new Object[]{submitmessageV2}, this, changeQuickRedirect, false, 19832, new Class[]{SubmitmessageV2.class}, Void.TYPE).isSupported) {
                    // A null response is only logged and then dropped, so the view receives
                    // neither success nor failure for that send.
                    if (ChatSendController.this.view == null || submitmessageV2 == null) {
                        LogcatHelper.e("\u6570\u636e\u7a7a\u5f02\u5e38\uff0c\u76f4\u63a5\u8fd4\u56de");
                    } else {
                        ChatSendController.this.view.onSubmitSuccess(submitmessageV2);
                    }
                }
            }
        };
        // Kept in a final local so the error listener can log exactly the input that was sent.
        final SubmitmessageV2.Input input = buildInput;
        this.sendCall = NetRequestSender.send(LiveCommonHelper.getApplication(), buildInput, successListener, new Net.ErrorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onErrorResponse(NetError netError) {
                if (!PatchProxy.proxy(new Object[]{netError}, this, changeQuickRedirect, false, 19834, new Class[]{NetError.class}, Void.TYPE).isSupported && ChatSendController.this.view != null) {
                    // Resets the throttle, as the legacy error listener does, before the failure
                    // is classified in onSendError.
                    ChatSendController.this.lastSendTime = 0;
                    LiveStatLogger.logNetError(input.toString(), netError, approximateServerTimeMillis);
                    ChatSendController.this.onSendError(netError, str);
                }
            }
        });
        // Every dispatched new-API input is logged in full, including the message text.
        ChatRoomInfo.logger.e("chat_info", "\u65b0\u63a5\u53e3\u53d1\u9001\u6d88\u606f [ " + buildInput.toString() + " ]");
        return true;
    }

    /**
     * Fire-and-forget: a failure is ignored and leaves userInfo as it was, and a success replaces
     * it, even while a send is in flight.
     */
    public void fetchUserInfo() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19811, new Class[0], Void.TYPE).isSupported) {
            Application application = LiveCommonHelper.getApplication();
            ChatRoomInfo chatRoomInfo = this.params;
            NetRequestSender.send(application, StudentNicknameInfo.StudentNicknameRequest.create(chatRoomInfo.mCourseId, chatRoomInfo.mLessonId, chatRoomInfo.mClassId), new Net.SuccessListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onResponse(Object obj) {
                    if (!PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 19825, new Class[]{Object.class}, Void.TYPE).isSupported) {
                        onResponse((StudentNicknameInfo) obj);
                    }
                }

                public void onResponse(StudentNicknameInfo studentNicknameInfo) {
                    if (!PatchProxy.proxy(new Object[]{studentNicknameInfo}, this, changeQuickRedirect, false, 19824, new Class[]{StudentNicknameInfo.class}, Void.TYPE).isSupported) {
                        ChatSendController.this.userInfo = studentNicknameInfo;
                    }
                }
            }, new Net.ErrorListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onErrorResponse(NetError netError) {
                }
            });
        }
    }

    /**
     * loadMore=false reloads the newest page and replaces the list, while true fetches older
     * messages before endIndex; count is the page size sent to the server.
     */
    public void loadMessages(final boolean loadMore, int count) {
        Object[] args = {new Byte(loadMore ? (byte) 1 : 0), new Integer(count)};
        if (!PatchProxy.proxy(args, this, changeQuickRedirect, false, 19812, new Class[]{Boolean.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            // When chat is enabled for the room, no history is pulled at all, and the view's list
            // is left unchanged.
            if (this.params.isChatEnabled()) {
                ChatRoomInfo.logger.e("chat_info", "\u65b0\u7cfb\u7edf\u4e0d\u62c9\u53d6\u5386\u53f2\u6d88\u606f");
                return;
            }
            // Cancelling the previous load means only the latest request's response is merged into
            // the list.
            NetRequest2 loadRequest = this.loadCall;
            if (loadRequest != null) {
                loadRequest.cancel();
            }
            int isLatest = 0;
            // A fresh load resets the cursor and sets the latest-page flag to 1.
            if (!loadMore) {
                this.endIndex = 0;
                isLatest = 1;
            }
            final ArrayList messages = this.view.getMessages();
            // Proceeds only when the view has a list and either this is a fresh load or the list
            // is already non-empty, so a loadMore on an empty list sends nothing.
            if (messages != null && (!this.view.getMessages().isEmpty() || !loadMore)) {
                LogcatHelper.e("ChatRoomDataModule.loadData, endIndex=[" + this.endIndex + "], isLatest = [" + isLatest + "], rn=[" + count + "]");
                ChatRoomInfo chatRoomInfo = this.params;
                // The request asks for count messages older than endIndex, or for the latest
                // messages when isLatest is 1.
                final InputBase buildInput = Pullmessage.Input.buildInput(chatRoomInfo.mCourseId, chatRoomInfo.mLessonId, chatRoomInfo.mClassId, 1, 1, this.endIndex, isLatest, 0L, count);
                final long approximateServerTimeMillis = DateUtils.getApproximateServerTimeMillis();
                this.loadCall = NetRequestSender.send(LiveCommonHelper.getApplication(), buildInput, new Net.SuccessListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onResponse(Object obj) {
                        if (!PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 19827, new Class[]{Object.class}, Void.TYPE).isSupported) {
                            handleResponse((Pullmessage) obj);
                        }
                    }

                    public void handleResponse(Pullmessage pullmessage) {
                        if (!PatchProxy.proxy(new Object[]{pullmessage}, this, changeQuickRedirect, false, 19826, new Class[]{Pullmessage.class}, Void.TYPE).isSupported && ChatSendController.this.view != null) {
                            // The list is cleared when the response arrives, not when the request
                            // starts, so the old messages stay visible until the new page replaces
                            // them.
                            if (!loadMore) {
                                messages.clear();
                            }
                            // Filters the page in place: it drops items already in the list and
                            // items with id 0, and in assistant-only mode it keeps only utype 2 or
                            // 3 or the current user's own messages; everything else is appended to
                            // the shared list.
                            Iterator<Pullmessage.ListItem> it = pullmessage.list.iterator();
                            while (it.hasNext()) {
                                Pullmessage.ListItem next = it.next();
                                if (messages.contains(next)) {
                                    it.remove();
                                } else if (next.id == 0) {
                                    it.remove();
                                } else if (ChatSendController.this.view.isOnlyShowAssistantMsg()) {
                                    int utype = next.utype;
                                    if (utype == 2 || utype == 3 || next.uid == LiveCommonHelper.getInstance().getUid3()) {
                                        messages.add(next);
                                    } else {
                                        it.remove();
                                    }
                                } else if (!messages.contains(next)) {
                                    messages.add(next);
                                }
                            }
                            // Sorting after the merge puts older pages in front. Example: if the
                            // list holds ids 40 to 60 and a page with ids 20 to 39 arrives, item
                            // 20 becomes index 0 and endIndex becomes 20.
                            Collections.sort(messages, ChatSendController.this.timeComparator);
                            if (!messages.isEmpty()) {
                                ChatSendController.this.endIndex = (int) ((Pullmessage.ListItem) messages.get(0)).id;
                            }
                            // Passes loadMore on so the view can tell whether this was a refresh
                            // or a page of older messages.
                            ChatSendController.this.view.load(loadMore);
                        }
                    }
                }, new Net.ErrorListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onErrorResponse(NetError netError) {
                        if (!PatchProxy.proxy(new Object[]{netError}, this, changeQuickRedirect, false, 19828, new Class[]{NetError.class}, Void.TYPE).isSupported && ChatSendController.this.view != null) {
                            LiveStatLogger.logNetError(buildInput.toString(), netError, approximateServerTimeMillis);
                            // A failed load is logged with its input, and the view is asked to
                            // show its retry state; endIndex is left unchanged, so a retry fetches
                            // the same page.
                            ChatSendController.this.view.showErrorRefresh();
                        }
                    }
                });
            }
        }
    }

    /**
     * Logs the text and which sender it uses, then returns that sender's result; it reads view
     * directly, so it must not be called after release.
     */
    public boolean submit(String str) {
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 19813, new Class[]{String.class}, Boolean.TYPE);
        if (patch.isSupported) {
            return ((Boolean) patch.result).booleanValue();
        }
        LogcatHelper.e("submit", "\u89e6\u53d1\u63d0\u4ea4: " + str + " , \u662f\u5426\u4f7f\u7528\u65b0\u63a5\u53e3\uff1a" + this.view.isChatRoomEnabled());
        if (this.view.isChatRoomEnabled()) {
            return sendByNewApi(str);
        }
        return sendByLegacyApi(str);
    }
}
