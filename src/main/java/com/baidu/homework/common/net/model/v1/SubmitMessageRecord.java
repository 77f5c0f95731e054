/*
 * Sends a chat message, possibly a reply to an earlier chat, for a course lesson and live room,
 * and describes the record that comes back. buildInput takes fifteen values; the private
 * constructor stores them and adds a fixed product value. getParams returns those sixteen entries,
 * and toString strings them into one URL whose host is ApiHost.encrypt(__pid). The reply holds the
 * chat id, sender, replyer, contents, time, type and an ExtData block. Every method first asks
 * PatchProxy for a replacement result by its own id.
 */
package com.baidu.homework.common.net.model.v1;

import com.baidu.media.ApiHost;
import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.TextUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class SubmitMessageRecord implements Serializable {
	
	public static class Input extends InputBase {
		
		public static final String URL = "/chatui/privatechat";
		
		public static Input buildInput(long courseId,long lessonId,long liveRoomId,String sender,String sendContent,String sendContentAttri,long replyChatId,String replyContent,String replyer,String extData,String liveRoomInfo,String nodeIds,long assistantId,String stuExtInfo,int chatMode) {
			// The long and int arguments are boxed with new Long and new Integer to fit the Object
			// array, while the Class array still names the primitive types long.class and
			// int.class.
			PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(courseId), new Long(lessonId), new Long(liveRoomId), sender, sendContent, sendContentAttri, new Long(replyChatId), replyContent, replyer, extData, liveRoomInfo, nodeIds, new Long(assistantId), stuExtInfo, new Integer(chatMode)}, null, changeQuickRedirect, true, 7793, new Class[]{long.class, long.class, long.class, String.class, String.class, String.class, long.class, String.class, String.class, String.class, String.class, String.class, long.class, String.class, int.class}, Input.class);
			if (result.isSupported) {
				return (Input) result.result;
			}
			return new Input(courseId, lessonId, liveRoomId, sender, sendContent, sendContentAttri, replyChatId, replyContent, replyer, extData, liveRoomInfo, nodeIds, assistantId, stuExtInfo, chatMode);
		}
		
		public long courseId;
		
		public long lessonId;
		
		public long liveRoomId;
		
		public String sender;
		
		public String sendContent;
		
		public String sendContentAttri;
		
		public long replyChatId;
		
		public String replyContent;
		
		public String replyer;
		
		public String extData;
		
		public String liveRoomInfo;
		
		public String nodeIds;
		
		public long assistantId;
		
		public String stuExtInfo;
		
		public int chatMode;
		
		/**
		 * The argument order must match buildInput exactly. Neighbouring parameters share types
		 * (three longs first, then runs of Strings), so a swap would still compile and would send
		 * the wrong values.
		 */
		private Input(long courseId,long lessonId,long liveRoomId,String sender,String sendContent,String sendContentAttri,long replyChatId,String replyContent,String replyer,String extData,String liveRoomInfo,String nodeIds,long assistantId,String stuExtInfo,int chatMode) {
			__aClass = SubmitMessageRecord.class;
			__url = URL;
			__pid = "";
			__method = 1;
			
			this.courseId = courseId;
			this.lessonId = lessonId;
			this.liveRoomId = liveRoomId;
			this.sender = sender;
			this.sendContent = sendContent;
			this.sendContentAttri = sendContentAttri;
			this.replyChatId = replyChatId;
			this.replyContent = replyContent;
			this.replyer = replyer;
			this.extData = extData;
			this.liveRoomInfo = liveRoomInfo;
			this.nodeIds = nodeIds;
			this.assistantId = assistantId;
			this.stuExtInfo = stuExtInfo;
			this.chatMode = chatMode;
			
			// product is not a parameter, and every Input gets this fixed value; the field is
			// public and not final, so a caller can still replace it before sending.
			this.product = "lbp";
		}
		
		public String product;
		
		@Override
		public Map<String, Object> getParams() {
			PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7791, new Class[0], Map.class);
			if (result.isSupported) {
				return (Map<String, Object>) result.result;
			}
			// Numeric fields go in boxed as Long or Integer, and String fields may be null, which
			// HashMap accepts; the map holds sixteen entries, product included.
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("courseId", this.courseId);
			map.put("lessonId", this.lessonId);
			map.put("liveRoomId", this.liveRoomId);
			map.put("sender", this.sender);
			map.put("sendContent", this.sendContent);
			map.put("sendContentAttri", this.sendContentAttri);
			map.put("replyChatId", this.replyChatId);
			map.put("replyContent", this.replyContent);
			map.put("replyer", this.replyer);
			map.put("extData", this.extData);
			map.put("liveRoomInfo", this.liveRoomInfo);
			map.put("nodeIds", this.nodeIds);
			map.put("assistantId", this.assistantId);
			map.put("stuExtInfo", this.stuExtInfo);
			map.put("product", this.product);
			map.put("chatMode", this.chatMode);
			return map;
		}
		
		/**
		 * @return the full url include host for this request
		 */
		@Override
		public String toString() {
			PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7792, new Class[0], String.class);
			if (result.isSupported) {
				return (String) result.result;
			}
			// Numeric values and product are appended as they are, and all other strings go
			// through TextUtil.encode. Here product follows chatMode, while getParams adds them in
			// the other order, which does not matter for a HashMap.
			return ApiHost.encrypt(__pid)+URL+"?&courseId="+courseId+"&lessonId="+lessonId+"&liveRoomId="+liveRoomId+"&sender="+TextUtil.encode(sender)+"&sendContent="+TextUtil.encode(sendContent)+"&sendContentAttri="+TextUtil.encode(sendContentAttri)+"&replyChatId="+replyChatId+"&replyContent="+TextUtil.encode(replyContent)+"&replyer="+TextUtil.encode(replyer)+"&extData="+TextUtil.encode(extData)+"&liveRoomInfo="+TextUtil.encode(liveRoomInfo)+"&nodeIds="+TextUtil.encode(nodeIds)+"&assistantId="+assistantId+"&stuExtInfo="+TextUtil.encode(stuExtInfo)+"&chatMode="+chatMode+"&product="+product;
		}
		
		public static ChangeQuickRedirect changeQuickRedirect;
	}
	
	public long chatId = 0; // 问答ID

	/**
	 * Starts as an empty Sender; replyer and extData also start as new objects, so none of the
	 * three is null by default.
	 */
	public Sender sender = new Sender(); // 发送用户

	public String sendContent = ""; // 发送内容

	public long replyChatId = 0; // 回复问答ID

	public Replyer replyer = new Replyer(); // 回复用户

	public String replyContent = ""; // 回复内容

	public long createTime = 0;

	public int communicationType = 0; // 消息类型
	
	public ExtData extData = new ExtData();

	/**
	 * Prints all five of its fields in its own toString, which the outer toString uses.
	 */
	public static class Sender implements Serializable {

		public long uid = 0; // 用户ID

		public String uname = ""; // 用户名称

		public String realName = ""; // 真实名称

		public String avatar = ""; // 头像

		public int role = 0; // 角色

		public static ChangeQuickRedirect changeQuickRedirect;

		@Override
		public String toString() {
			PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7794, new Class[0], String.class);
			if (result.isSupported) {
				return (String) result.result;
			}
			return "Sender{" +
					"uid=" + uid +
					", uname='" + uname + '\'' +
					", realName='" + realName + '\'' +
					", avatar='" + avatar + '\'' +
					", role=" + role +
					'}';
		}
	}

	/**
	 * Declares no toString, so the outer toString shows it in Object's default form of class name
	 * and hash code.
	 */
	public static class Replyer implements Serializable {

		public long uid = 0; // 用户ID

		public String uname = ""; // 用户名称

		public String realName = ""; // 真实名称

		/**
		 * role is a long here but an int in Sender.
		 */
		public long role = 0; // 角色

	}
	/**
	 * Most fields have no initializer, so its Strings start as null rather than empty, unlike the
	 * outer class's fields.
	 */
	public static class ExtData implements  Serializable{
		
		public static ChangeQuickRedirect changeQuickRedirect;
		public String isNewStudent;
		public String isFocusStudent;//是否是重点学员
		public String newUserType;//学员等级
		public String isL2R;
		public String multiCorrectUrl;
		public int hasChatColorPrivilege;// 是否有聊天颜色特权
		public String rtfContent;
		public String ornament;//头像框
		public String goodsName;//头像框商品名
		public String nickPendantUrl;//头像装饰
		public String className;//班级昵称
		public long privilegeType = 0; //特权类型
		public long privilegeSubtype = 0; //特权子类型
		public long labelId = 0; //标签ID
		public int isVip = 0; //0 非VIP，1 VIP
		@Override
		public String toString() {
			PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7790, new Class[0], String.class);
			if (result.isSupported) {
				return (String) result.result;
			}
			// Each String is placed between quotes, so an unset field prints as 'null'.
			return "ExtData{" +
					"isNewStudent='" + isNewStudent + '\'' +
					", isFocusStudent='" + isFocusStudent + '\'' +
					", newUserType='" + newUserType + '\'' +
					", isL2R='" + isL2R + '\'' +
					", multiCorrectUrl='" + multiCorrectUrl + '\'' +
					", hasChatColorPrivilege=" + hasChatColorPrivilege +
					", rtfContent='" + rtfContent + '\'' +
					", ornament='" + ornament + '\'' +
					", goodsName='" + goodsName + '\'' +
					", nickPendantUrl='" + nickPendantUrl + '\'' +
					", className='" + className + '\'' +
					", privilegeType=" + privilegeType +
					", privilegeSubtype=" + privilegeSubtype +
					", labelId=" + labelId +
					'}';
		}
	}

	public static ChangeQuickRedirect changeQuickRedirect;

	@Override
	public String toString() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7789, new Class[0], String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		// The nested sender, replyer and extData are printed through their own toString methods.
		return "SubmitmessageV2{" +
				"chatId=" + chatId +
				", sender=" + sender +
				", sendContent='" + sendContent + '\'' +
				", replyChatId=" + replyChatId +
				", replyer=" + replyer +
				", replyContent='" + replyContent + '\'' +
				", createTime=" + createTime +
				", communicationType=" + communicationType +
				", extData=" + extData +
				'}';
	}
}
