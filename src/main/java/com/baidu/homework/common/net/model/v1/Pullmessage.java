/*
 * Describes one chat-message pull. Input carries nine request values for the
 * /chat/ajax/pullmessage path: course, lesson and class ids, role, direction, start id, latest
 * flag, private-chat target and count. The outer class holds the reply status and a list of
 * ListItem messages. Callers outside Pullmessage get an Input only through buildInput, which may
 * return a PatchProxy result instead of a new object. getParams and toString read the same nine
 * fields under the same key names: one returns them as a map, the other as a query string after
 * the ApiHost.getHost5() host.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.media.ApiHost;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Pullmessage implements Serializable {

    public int status = 0;
    /**
     * Starts as an empty ArrayList, so a new object has a non-null list with no messages.
     */
    public List<ListItem> list = new ArrayList<ListItem>();

    /**
     * One message whose identity for equals and hashCode is the id alone. Two items with the same
     * id but different content count as one in sets, maps and List.contains or remove.
     */
    public static class ListItem implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        public long id = 0; //消息id
        public long rid = 0; //房间id
        public long createTime = 0; //创建时间
        public long uid = 0; //用户id
        public long touid = 0; //聊天对象uid
        public int myself = 0; //是否是自己信息
        public String uname = ""; //用户名
        public String realName = ""; //用户真实名称
        public String content = ""; //聊天内容
        public int type = 0; //聊天类型
        public String avatar = ""; //头像地址
        public String nickPendantUrl = "";//头像挂件地址
        public long originUid = 0; //聊天对象uid
        public long privilegeType = 0; //特权类型 //1：古铜斗士 2：黄金骑士 3：铂金圣斗 4:神斗 5：神王斗，6：女王斗
        public long privilegeSubtype = 0; // 1：浅色 2：深色
        public long hasChatColorPrivilege = 0; //是否开启了聊天染色 0:没有开启 1开启
        public String rtfContent = "";
        public int utype = 0; //角色类型
        public String colorText = ""; //染色字
        public String multiCorrectUrl = ""; //认证地址
        public String className = ""; //班式
        //回复消息参数begin
        public long replyChatId = 0; //消息id
        public String replyContent = ""; //回复消息
        public String replyuname = ""; //被回复者姓名
        public long replyuid = 0;//被回复者uid
        //回复消息参数end
        public PersonalTitleInfo personalTitleInfo = new PersonalTitleInfo();
        public EmojiUrls emojiUrls = new EmojiUrls();
        public int packId;
        public int iconId;
        /**
         * labelUrl and personalTitleUrl have no initializer, so they stay null until set, unlike
         * the other string fields, which start as empty strings.
         */
        public String labelUrl;
        public long labelId;
        public int isVip;
        public String personalTitleUrl;
        public int showSeconds;

        @Override
        public boolean equals(Object o) {
            // instanceof is false for null, so equals(null) returns false, while an instance of a
            // subclass with the same id compares equal.
            if (o instanceof ListItem) {
                ListItem item = (ListItem) o;
                return this.id == item.id;
            }
            return false;
        }

        @Override
        public int hashCode() {
            // When PatchProxy reports the call as supported, its boxed Integer is returned instead
            // of the hash below.
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7566, new Class[0], Integer.TYPE);
            if (result.isSupported) {
                return ((Integer) result.result).intValue();
            }
            // Must stay in step with equals, since both use only id. Long.hashCode XORs the high
            // 32 bits into the low ones: id 5 gives 5, and id 4294967296 (2^32) gives 1.
            return Long.hashCode(this.id);
        }
    }
    public static class Input extends InputBase {

        public final static String URL = "/chat/ajax/pullmessage";
        public static ChangeQuickRedirect changeQuickRedirect;

        public long courseId = 0; // 课程id
        public long lessonId = 0; // 班次id
        public long classId = 0; // 班级id
        public int utype = 0; // 用户角色类型，1班长，2英雄联盟，3 vip ，4可购买用户，5不能购买用户，6助教，7教师
        public int type = 0; // 消息拉取方向 1请求新增消息，2请求历史信息
        public long endIndex = 0; // 查询消息起始位置，消息id
        public int isLatest = 0; // 是否拉取最新消息，（当type==1 或者type==2时都有效） 0:拉取最近历史消息(不需要消息正序或者逆序)
        public long touid = 0; // 拉取私聊消息，所有消息都是从肥啾消息中拉取，touid即为肥啾 。 touid=0代表不使用私聊方式来请求
        public int rn = 0; // 拉取消息个数，最多50条，超过则按照50条计算。不传或者小于0默认拉取20条（默认是20条）

        /**
         * Private, so code outside Pullmessage goes through buildInput. Besides copying the nine
         * arguments, it sets the path and method code 1 that getParams and toString rely on.
         */
        private Input(long courseId, long lessonId, long classId, int utype, int type, long endIndex, int isLatest, long touid, int rn) {
            this.__aClass = Pullmessage.class;
            this.__url = URL;
            this.__method = 1;
            this.courseId = courseId;
            this.lessonId = lessonId;
            this.classId = classId;
            this.utype = utype;
            this.type = type;
            this.endIndex = endIndex;
            this.isLatest = isLatest;
            this.touid = touid;
            this.rn = rn;
        }

        /**
         * Builds input.
         *
         * @return the input
         */
        public static Input buildInput(long courseId, long lessonId, long classId, int utype, int type, long endIndex, int isLatest, long touid, int rn) {
            // The arguments are boxed into an Object array, with a Class array of their primitive
            // types in the same order. Both arrays must follow the parameter list if it changes.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(courseId), new Long(lessonId), new Long(classId), new Integer(utype), new Integer(type), new Long(endIndex), new Integer(isLatest), new Long(touid), new Integer(rn)}, null, changeQuickRedirect, true, 7565, new Class[]{Long.TYPE, Long.TYPE, Long.TYPE, Integer.TYPE, Integer.TYPE, Long.TYPE, Integer.TYPE, Long.TYPE, Integer.TYPE}, Input.class);
            if (result.isSupported) {
                return (Input) result.result;
            }
            return new Input(courseId, lessonId, classId, utype, type, endIndex, isLatest, touid, rn);
        }

        @Override
        public Map<String, Object> getParams() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7563, new Class[0], Map.class);
            if (result.isSupported) {
                return (Map) result.result;
            }
            // Builds a new map on each call, with values boxed as Long or Integer under the same
            // key names that toString writes.
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("courseId", this.courseId);
            map.put("lessonId", this.lessonId);
            map.put("classId", this.classId);
            map.put("utype", this.utype);
            map.put("type", this.type);
            map.put("endIndex", this.endIndex);
            map.put("isLatest", this.isLatest);
            map.put("touid", this.touid);
            map.put("rn", this.rn);
            return map;
        }

        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7564, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            StringBuilder s = new StringBuilder();
            // Produces host, path and '?', then each pair prefixed with '&'. For example, courseId
            // 12 and rn 20 give host + "/chat/ajax/pullmessage?&courseId=12&lessonId=...&rn=20".
            s.append(ApiHost.getHost5());
            s.append(URL + "?");
            s.append("&courseId=" + courseId);
            s.append("&lessonId=" + lessonId);
            s.append("&classId=" + classId);
            s.append("&utype=" + utype);
            s.append("&type=" + type);
            s.append("&endIndex=" + endIndex);
            s.append("&isLatest=" + isLatest);
            s.append("&touid=" + touid);
            s.append("&rn=" + rn);
            return s.toString();
        }
    }

}
