/*
 * Holds the fields of a pay-result response and, in the nested Input, the request that asks for
 * it. Each response field starts at 0, false or an empty string rather than null. An Input is
 * obtained only through buildInput. buildInput, getParams and toString each first let the Robust
 * PatchProxy return a patched result, and only otherwise run their own bodies. The ten request
 * fields feed both the parameter map and the encoded query string, so adding one means editing the
 * constructor, buildInput's two arrays, getParams and toString together.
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

public class Payresult implements Serializable {


	public long courseDelayStatus = 0L;
	public long courseId = 0L;
	public String labelAppleId = "";
	public String jumpUrl = ""; // 跳转链接
	public String kfLink = ""; // 企业微信客服链接
	public String corpId = ""; // 企业微信ID
	public String openKfId = ""; // 企业微信客服ID
	public String customerAcquisitionLink = "";

	public boolean isFast = false; // 默认为false

	/**
	 * Request side of the endpoint. The constructor sets the InputBase routing fields so the
	 * request is tied to the Payresult class and to URL.
	 */
	public static class Input extends InputBase {
		/**
		 * Static hook passed to every PatchProxy.proxy call in this class. When no patch handles a
		 * call, the result reports isSupported false and the method runs its own code.
		 */
		public static ChangeQuickRedirect changeQuickRedirect;

		public final static String URL = "/cube/api/native/payresult";
		public String orderIds;
		public String isZero;
		public String skuIds;
		public String scPathType;
		public String delayPathType;
		public String flowPond;
		public String appId;
		public int channelId;
		public String actId;
		public String extData;

		/**
		 * Private, so buildInput is the only way to create an Input and the patch check always
		 * runs before construction. Values are stored as given, and null is not rejected.
		 */
		private Input(String orderIds, String isZero, String skuIds, String scPathType, String delayPathType, String flowPond, String appId, int channelId, String actId, String extData) {
			this.__aClass = Payresult.class;
			this.__url = URL;
			this.__pid = "cube";
			this.__method = 1;

			this.orderIds = orderIds;
			this.isZero = isZero;
			this.skuIds = skuIds;
			this.scPathType = scPathType;
			this.delayPathType = delayPathType;
			this.flowPond = flowPond;
			this.appId = appId;
			this.channelId = channelId;
			this.actId = actId;
			this.extData = extData;
		}
		public static Input buildInput(String orderIds,String isZero,String skuIds,String scPathType,String delayPathType,String flowPond,String appId,int channelId,String actId,String extData) {
			// The Object array must line up with the Class array. channelId is wrapped in an
			// Integer to fit the Object array, while int.class still declares it primitive. The
			// null target and true flag mark this as a static call.
			PatchProxyResult proxy = PatchProxy.proxy(new Object[]{orderIds, isZero, skuIds, scPathType, delayPathType, flowPond, appId, new Integer(channelId), actId, extData}, null,changeQuickRedirect, true, 52181, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class, int.class, String.class, String.class}, Input.class);
			// A supported patch result replaces construction entirely.
			if(proxy.isSupported){
				return (Input)proxy.result;
			}else{
				return new Input(orderIds,isZero,skuIds,scPathType,delayPathType,flowPond,appId,channelId,actId,extData);
			}
		}

		@Override
		public Map<String, Object> getParams() {
			PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this,changeQuickRedirect, false, 52179, new Class[]{}, Map.class);
			if(proxy.isSupported){
				return (Map<String, Object>) proxy.result;
			}
			// channelId is autoboxed to an Integer, while the other values stay strings and may be
			// null.
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("orderIds", orderIds);
			params.put("isZero", isZero);
			params.put("skuIds", skuIds);
			params.put("scPathType", scPathType);
			params.put("delayPathType", delayPathType);
			params.put("flowPond", flowPond);
			params.put("appId", appId);
			params.put("channelId", channelId);
			params.put("actId", actId);
			params.put("extData", extData);
			return params;
		}

		@Override
		public String toString() {
			PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this,changeQuickRedirect, false, 52180, new Class[]{}, String.class);
			if(proxy.isSupported){
				return (String) proxy.result;
			}
			// The query begins with "?&", so an empty pair comes before orderIds. Every string is
			// passed through TextUtil.encode, but channelId is appended as a plain number, e.g.
			// channelId 3 gives "&channelId=3".
			return ServiceFacade.encrypt(this.__pid) + URL
				+ "?"
				+ "&orderIds=" + TextUtil.encode(orderIds)
				+ "&isZero=" + TextUtil.encode(isZero)
				+ "&skuIds=" + TextUtil.encode(skuIds)
				+ "&scPathType=" + TextUtil.encode(scPathType)
				+ "&delayPathType=" + TextUtil.encode(delayPathType)
				+ "&flowPond=" + TextUtil.encode(flowPond)
				+ "&appId=" + TextUtil.encode(appId)
				+ "&channelId=" + channelId
				+ "&actId=" + TextUtil.encode(actId)
				+ "&extData=" + TextUtil.encode(extData);
		}
	}

}
