/*
 * Describes the zero-purchase endpoint, whose response holds only orderId, starting at 0. Its
 * Input differs from the document's other models in two ways: it uses the purchase URL and sets
 * __pid to "sell". That same pid value is what toString passes through ServiceFacade.encrypt.
 * Input comes from buildInput, and buildInput, getParams and toString each return a supported
 * Robust patch result before running their own code.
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

public class Zeropurchase implements Serializable {


	/**
	 * A fresh object also holds 0 here, so the value alone does not show whether an id was set.
	 */
	public long orderId = 0L;

	public static class Input extends InputBase {
		public static ChangeQuickRedirect changeQuickRedirect;

		public final static String URL = "/purchase/api/zeropurchase";
		public String skuId;
		public String cuid;
		public String saleChannelId;
		public String lastfrom;
		public String flowPond;

		private Input(String skuId, String cuid, String saleChannelId, String lastfrom, String flowPond) {
			this.__aClass = Zeropurchase.class;
			this.__url = URL;
			// This pid feeds both the routing field and the prefix that toString builds through
			// ServiceFacade.encrypt, so changing it alters both.
			this.__pid = "sell";
			this.__method = 1;

			this.skuId = skuId;
			this.cuid = cuid;
			this.saleChannelId = saleChannelId;
			this.lastfrom = lastfrom;
			this.flowPond = flowPond;
		}
		public static Input buildInput(String skuId,String cuid,String saleChannelId,String lastfrom,String flowPond) {
			// All five arguments are strings, so none needs boxing. Their order must match both
			// the Class array and the constructor.
			PatchProxyResult proxy = PatchProxy.proxy(new Object[]{skuId, cuid, saleChannelId, lastfrom, flowPond}, null,changeQuickRedirect, true, 52225, new Class[]{String.class, String.class, String.class, String.class, String.class}, Input.class);
			if(proxy.isSupported){
				return (Input)proxy.result;
			}else{
				return new Input(skuId,cuid,saleChannelId,lastfrom,flowPond);
			}
		}

		@Override
		public Map<String, Object> getParams() {
			PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this,changeQuickRedirect, false, 52223, new Class[]{}, Map.class);
			if(proxy.isSupported){
				return (Map<String, Object>) proxy.result;
			}
			// The keys must match the names used in toString. Here the key is saleChannelId,
			// whereas submit-order uses saleChannel.
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("skuId", skuId);
			params.put("cuid", cuid);
			params.put("saleChannelId", saleChannelId);
			params.put("lastfrom", lastfrom);
			params.put("flowPond", flowPond);
			return params;
		}

		@Override
		public String toString() {
			PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this,changeQuickRedirect, false, 52224, new Class[]{}, String.class);
			if(proxy.isSupported){
				return (String) proxy.result;
			}
			// Every value is passed through TextUtil.encode, and the query starts with "?&", as in
			// the other models.
			return ServiceFacade.encrypt(this.__pid) + URL
				+ "?"
				+ "&skuId=" + TextUtil.encode(skuId)
				+ "&cuid=" + TextUtil.encode(cuid)
				+ "&saleChannelId=" + TextUtil.encode(saleChannelId)
				+ "&lastfrom=" + TextUtil.encode(lastfrom)
				+ "&flowPond=" + TextUtil.encode(flowPond);
		}
	}

}
