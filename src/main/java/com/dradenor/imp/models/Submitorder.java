/*
 * Holds the order and payment details returned by submit-order, with user details kept in a nested
 * UserInfo, and the nested Input that builds the request. Fields start at 0, empty strings or a
 * new UserInfo. Input is created through buildInput, and each of its three methods first lets the
 * Robust PatchProxy answer before running its own body. The thirteen request values must keep the
 * same order in the constructor call and in buildInput's Object and Class arrays, and the same
 * keys in getParams and toString.
 */
package com.dradenor.imp.models;

import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.TextUtil;
import com.baidu.media.ServiceFacade;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class Submitorder implements Serializable {


	public String orderIds = ""; // 订单ID
	public String payIds = ""; // 支付ID
	public String payToken = ""; // 支付TOKEN
	public long payStatus = 0L; // 支付状态
	public String payResultUrl = ""; // 支付结果跳转链接
	public long expireTime = 0L; // 支付过期时间
	public long currentTime = 0L; // 服务器当前时间
	public String payInfo = ""; // 支付信息
	/**
	 * Starts as an empty UserInfo rather than null, so uname and avatar can be read on a freshly
	 * built object.
	 */
	public UserInfo userInfo = new UserInfo(); // 用户信息
	public String price = ""; // 价格
	public String encodeUid = ""; // 加密UID
	public String skuIds = ""; // 商品SKUIDs
	public String shortUrl = ""; // 短链接

	/**
	 * Must implement Serializable itself, because a non-transient field of a Serializable class
	 * that is not serializable makes Java serialization fail.
	 */
	public static class UserInfo implements Serializable {
		public String uname = ""; // 用户昵称
		public String avatar = ""; // 用户头像
	}

	public static class Input extends InputBase {
		public static ChangeQuickRedirect changeQuickRedirect;

		public final static String URL = "/cube/api/native/submitorder";
		public String skuList;
		public String saleChannel;
		public String flowPond;
		public String lastfrom;
		public String appId;
		public String ua;
		public String cuid;
		public String vc;
		public String vcName;
		public String appType;
		public String payChannel;
		public String ruleId;
		/**
		 * The only int among the request values. It is boxed for the proxy call and the map, and
		 * appended unencoded in toString.
		 */
		public int isPresent;

		/**
		 * Private so that construction always passes through buildInput's patch check. The routing
		 * fields tie the request to Submitorder and URL.
		 */
		private Input(String skuList, String saleChannel, String flowPond, String lastfrom, String appId, String ua, String cuid, String vc, String vcName, String appType, String payChannel, String ruleId, int isPresent) {
			this.__aClass = Submitorder.class;
			this.__url = URL;
			this.__pid = "cube";
			this.__method = 1;

			this.skuList = skuList;
			this.saleChannel = saleChannel;
			this.flowPond = flowPond;
			this.lastfrom = lastfrom;
			this.appId = appId;
			this.ua = ua;
			this.cuid = cuid;
			this.vc = vc;
			this.vcName = vcName;
			this.appType = appType;
			this.payChannel = payChannel;
			this.ruleId = ruleId;
			this.isPresent = isPresent;
		}
		public static Input buildInput(String skuList,String saleChannel,String flowPond,String lastfrom,String appId,String ua,String cuid,String vc,String vcName,String appType,String payChannel,String ruleId,int isPresent) {
			// isPresent becomes an Integer to fit the Object array, while int.class keeps its
			// declared type primitive. The null target with true marks the call as static.
			PatchProxyResult proxy = PatchProxy.proxy(new Object[]{skuList, saleChannel, flowPond, lastfrom, appId, ua, cuid, vc, vcName, appType, payChannel, ruleId, new Integer(isPresent)}, null,changeQuickRedirect, true, 52203, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, int.class}, Input.class);
			if(proxy.isSupported){
				return (Input)proxy.result;
			}else{
				return new Input(skuList,saleChannel,flowPond,lastfrom,appId,ua,cuid,vc,vcName,appType,payChannel,ruleId,isPresent);
			}
		}

		@Override
		public Map<String, Object> getParams() {
			PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this,changeQuickRedirect, false, 52201, new Class[]{}, Map.class);
			// A patched map is returned as is, without the local fields being consulted.
			if(proxy.isSupported){
				return (Map<String, Object>) proxy.result;
			}
			// HashMap keeps no key order, and any null value is stored as null.
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("skuList", skuList);
			params.put("saleChannel", saleChannel);
			params.put("flowPond", flowPond);
			params.put("lastfrom", lastfrom);
			params.put("appId", appId);
			params.put("ua", ua);
			params.put("cuid", cuid);
			params.put("vc", vc);
			params.put("vcName", vcName);
			params.put("appType", appType);
			params.put("payChannel", payChannel);
			params.put("ruleId", ruleId);
			params.put("isPresent", isPresent);
			return params;
		}

		@Override
		public String toString() {
			PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this,changeQuickRedirect, false, 52202, new Class[]{}, String.class);
			if(proxy.isSupported){
				return (String) proxy.result;
			}
			// Built as "?&" followed by one pair per field, so an empty pair leads. Strings go
			// through TextUtil.encode, while isPresent, e.g. 1, is appended as "&isPresent=1".
			return ServiceFacade.encrypt(this.__pid) + URL
				+ "?"
				+ "&skuList=" + TextUtil.encode(skuList)
				+ "&saleChannel=" + TextUtil.encode(saleChannel)
				+ "&flowPond=" + TextUtil.encode(flowPond)
				+ "&lastfrom=" + TextUtil.encode(lastfrom)
				+ "&appId=" + TextUtil.encode(appId)
				+ "&ua=" + TextUtil.encode(ua)
				+ "&cuid=" + TextUtil.encode(cuid)
				+ "&vc=" + TextUtil.encode(vc)
				+ "&vcName=" + TextUtil.encode(vcName)
				+ "&appType=" + TextUtil.encode(appType)
				+ "&payChannel=" + TextUtil.encode(payChannel)
				+ "&ruleId=" + TextUtil.encode(ruleId)
				+ "&isPresent=" + isPresent;
		}
	}

}
