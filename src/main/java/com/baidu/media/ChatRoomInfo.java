/*
 * Holds the chat-room settings of a live lesson and turns incoming chat messages into
 * Pullmessage.ListItem entries. The full constructor takes server fields and scales the chat
 * interval. The short constructor leaves the chat switch, word count and room fields at their
 * defaults. The getters replace non-positive interval and word-count values with defaults. Each
 * converter and toString first asks the Robust PatchProxy; when it reports isSupported, the
 * patched result is returned and the normal body is skipped.
 */
package com.baidu.media;

import com.baidu.homework.common.net.model.v1.Lessonstatus;
import com.baidu.homework.common.net.model.v1.Pullmessage;
import com.baidu.homework.common.net.model.v1.Submitmessage;
import com.baidu.homework.common.net.model.v1.SubmitmessageV2;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 直播间聊天
 */
public class ChatRoomInfo extends LiveLessonParams implements Serializable {
    /**
     * Read by every PatchProxy.proxy call in this class to decide whether a patched body replaces
     * the method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final TaggedLogger chatLogger = new TaggedLogger("chat", true);
    /** Same logger as chatLogger, under the names the chat classes use. */
    public static final TaggedLogger logger = chatLogger, log = chatLogger;

    public long mClassId;
    public int courseType;
    public long assistantId;
    public int isNewStudent;
    public int isFocusStudent;
    public ArrayList<String> hotwords;
    public String newExtData;
    public ArrayList<String> danmuHotwords;
    public Lessonstatus.NodeData nodeData;
    public long liveRoomId = 0;  //聊天室房间号
    /**
     * Kept in milliseconds; the full constructor overwrites this default, and getChatInterval
     * restores it when the stored value is not positive.
     */
    public int chatInterval = 5 * 1000; //聊天间隔
    public long liveStage = 0;   // 大直播流程阶段
    public long policyId = 0;   // 大直播房间策略id
    public int chatStatus = 1;//聊天室状态
    private int chatSwitch; /*0：关闭聊天， 1：开启聊天 */
    private int chatWordCount; /*聊天字数，0表示无此参数 */
    public LessonType playMode;

    /**
     * The rtcinfo argument is stored as assistantId, and danmuHotwords is left null by this
     * constructor.
     */
    public ChatRoomInfo(LiveBaseActivity lessonEntity, long lessonId, long stage, LessonType mode, long classId, int courseType, long rtcinfo, int isNewStudent, int isFocusStudent, ArrayList<String> hotwords, String newExtData, Lessonstatus.NodeData nodeData, int chatSwitch, int chatWordCount, int chatinterval, long policyId, long liveStage, long liveRoomId, int chatStatus) {
        super(lessonEntity, lessonId, stage, mode);

        mClassId = classId;
        this.courseType = courseType;
        this.assistantId = rtcinfo;
        this.isNewStudent = isNewStudent;
        this.isFocusStudent = isFocusStudent;
        this.hotwords = hotwords;
        this.newExtData = newExtData;
        this.nodeData = nodeData;
        this.chatSwitch = chatSwitch;
        this.chatWordCount = chatWordCount;
        this.playMode = mode;
        // In live mode the passed interval is multiplied by 1000, so 5 becomes 5000; in PLAY_BACK
        // mode it is stored unchanged, so 5 stays 5. The int product overflows for inputs above
        // 2147483.
        this.chatInterval = mode == LessonType.PLAY_BACK ? chatinterval : chatinterval * 1000;
        this.liveStage = liveStage;
        this.policyId = policyId;
        this.liveRoomId = liveRoomId;
        this.chatStatus = chatStatus;
        // Runs last so the logged toString shows every field set above.
        chatLogger.e("chat_info", this.toString() + " ]");
    }

    /**
     * This constructor leaves chatSwitch at 0, so isChatEnabled is false. chatWordCount stays 0,
     * so getChatWordCount yields 50. chatInterval keeps 5000, chatStatus keeps 1, nodeData stays
     * null and the room, stage and policy ids stay 0. It logs nothing.
     */
    public ChatRoomInfo(LiveBaseActivity lessonEntity, long lessonId, long stage, LessonType mode, long classId, int courseType, long assistantId, int isNewStudent, int isFoucusStudent, ArrayList<String> hotwords, String newExtData, ArrayList<String> danmuHotwords) {
        super(lessonEntity, lessonId, stage, mode);

        mClassId = classId;
        this.courseType = courseType;
        this.assistantId = assistantId;
        this.playMode = mode;
        this.isNewStudent = isNewStudent;
        this.isFocusStudent = isFoucusStudent;
        this.hotwords = hotwords;
        this.newExtData = newExtData;
        this.danmuHotwords = danmuHotwords;
    }

    /**
     * Normalizes on read and writes the default back. For example, a constructor argument of 0
     * stores 0, and the first call then stores and returns 5000.
     */
    public int getChatInterval() {
        if (chatInterval <= 0) {
            chatInterval = 5 * 1000;
        }
        return chatInterval;
    }

    /**
     * A value of 0 means the server sent no limit, so it falls back to 50 and keeps that value for
     * later calls.
     */
    public int getChatWordCount() {
        if (chatWordCount <= 0) {
            chatWordCount = 50;
        }
        return chatWordCount;
    }
    /**
     * Static, so the proxy call gets a null receiver and the static flag. message.sender,
     * message.replyer and message.extData are dereferenced without checks, so each must be
     * non-null or a NullPointerException is thrown.
     */
    public static Pullmessage.ListItem fromSubmitMessageV2(SubmitmessageV2 message) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{message}, null, changeQuickRedirect, true, 19838, new Class[]{SubmitmessageV2.class}, Pullmessage.ListItem.class);
        if (result.isSupported) {
            return (Pullmessage.ListItem) result.result;
        }
        Pullmessage.ListItem item = new Pullmessage.ListItem();
        SubmitmessageV2.ExtData extData = message.extData;
        item.content = message.sendContent;
        item.uname = message.sender.uname;
        item.uid = message.sender.uid;
        item.createTime = message.createTime;
        item.id = message.chatId;
        item.type = message.communicationType;
        item.replyContent = message.replyContent;
        item.replyuname = message.replyer.uname;
        item.replyChatId = message.replyChatId;
        item.hasChatColorPrivilege = extData.hasChatColorPrivilege;
        // The role is shifted by one before it is stored, so role 0 becomes utype 1.
        item.utype = message.sender.role + 1;
        item.nickPendantUrl = extData.nickPendantUrl;
        item.multiCorrectUrl = extData.multiCorrectUrl;
        item.rtfContent = extData.rtfContent;
        item.className = extData.className;
        item.privilegeSubtype = extData.privilegeSubtype;
        item.privilegeType = extData.privilegeType;
        item.isVip = extData.isVip;

        chatLogger.e("chat_info", message + " ]");
        return item;
    }

    /**
     * Copies the matching fields one to one. Reply fields, rich text content and anything else not
     * listed keep the defaults of a new ListItem.
     */
    public Pullmessage.ListItem fromSubmitMessage(Submitmessage submitmessage) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{submitmessage}, this, changeQuickRedirect, false, 19837, new Class[]{Submitmessage.class}, Pullmessage.ListItem.class);
        if (result.isSupported) {
            return (Pullmessage.ListItem) result.result;
        } else {
            Pullmessage.ListItem item = new Pullmessage.ListItem();
            item.content = submitmessage.content;
            item.uname = submitmessage.uname;
            item.uid = submitmessage.uid;
            item.createTime = submitmessage.createTime;
            item.id = submitmessage.id;
            item.type = submitmessage.type;
            item.privilegeSubtype = submitmessage.privilegeSubtype;
            item.privilegeType = submitmessage.privilegeType;
            item.hasChatColorPrivilege = submitmessage.hasChatColorPrivilege;
            item.utype = submitmessage.utype;
            item.nickPendantUrl = submitmessage.nickPendantUrl;
            item.multiCorrectUrl = submitmessage.multiCorrectUrl;
            item.className = submitmessage.className;
            item.isVip = submitmessage.isVip;
            return item;
        }
    }

    /**
     * Builds a local entry from JSON: the "uname" value becomes the content, and type, id and
     * creation time are fixed here rather than read from the input.
     */
    public Pullmessage.ListItem fromJson(JSONObject jsonObject) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 19839, new Class[]{JSONObject.class}, Pullmessage.ListItem.class);
        if (result.isSupported) {
            return (Pullmessage.ListItem) result.result;
        }
        Pullmessage.ListItem item = new Pullmessage.ListItem();
        try {
            // getString throws when the key is missing, and then the three assignments below are
            // skipped. The caught exception only prints a stack trace, so the returned item holds
            // nothing but ListItem defaults.
            item.content = jsonObject.getString("uname");
            item.type = 4;
            item.id = 2147483647L;
            item.createTime = System.currentTimeMillis();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return item;
    }

    /**
     * Only the exact value 1 enables chat, so any other value, including the short constructor's
     * 0, disables it.
     */
    public boolean isChatEnabled() {
        return chatSwitch == 1;
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19840, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Reads the raw fields, so chatInterval and chatWordCount appear as stored, not
        // normalized. playMode and chatStatus are not included.
        return "ChatRoomInfo{" + "mClassId=" + mClassId + ", courseType="
                + courseType + ", assistantId="
                + assistantId + ", isNewStudent=" + isNewStudent
                + ", isFoucusStudent=" + isFocusStudent + ", hotword=" + hotwords + ", newExtData='" + newExtData + '\'' + ", danmuhotword=" + danmuHotwords + ", nodeData=" + nodeData + ", chatSwitch=" + chatSwitch + ", chatWordCount=" + chatWordCount + ", liveRoomId=" + liveRoomId + ", chatInterval=" + chatInterval + ", liveStage=" + liveStage + ", policyId=" + policyId + '}';
    }
}
