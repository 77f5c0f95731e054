/*
 * Singleton that forwards pull-message models with signal numbers 60005 and 60004 to the
 * PlaybackControl from OrderedMessageChannel. It logs whether each came over the long or short
 * connection. handlePushMessage returns true for those two numbers, even with no control
 * available, and false otherwise.
 */
package com.baidu.media;

import com.baidu.homework.imsdk.PullMessageModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class MessageDispatcher2 {
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Reading Holder.instance here creates the single instance when this class is initialized.
	 */
	private static MessageDispatcher2 sInstance = Holder.instance;
	private PlaybackControl diffAssistant;
	
	public static MessageDispatcher2 getInstance() {
		return sInstance;
	}
	
	public boolean handlePushMessage(PullMessageModel model) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 12105,
				new Class[]{PullMessageModel.class}, boolean.class);
		if (result.isSupported) {
			return (Boolean) result.result;
		}
		int sigNo = model.sigNo;
		// 60005 and 60004 take the same path and differ only in their log text.
		if (60005 == sigNo) {
			if (diffAssistant != null) {
				LcsLogger.logLcsDebug("收到端被动push消息 " + sigNo + " , " + (model.needSave ? "来自长链接" : "来自短链接"));
				diffAssistant.setListener(model);
			} else {
				LcsLogger.logLcsDebug("andDiffAssistant is null. " + sigNo);
			}
			return true;
		} else if (60004 == sigNo) {
			if (diffAssistant != null) {
				LcsLogger.logLcsDebug("收到端主动pull消息 " + sigNo + " , " + (model.needSave ? "来自长链接" : "来自短链接"));
				diffAssistant.setListener(model);
			} else {
				LcsLogger.logLcsDebug("andDiffAssistant is null. " + sigNo);
			}
			return true;
		}
		return false;
	}
	
	public static class Holder {
		public static ChangeQuickRedirect changeQuickRedirect;
		private static MessageDispatcher2 instance = new MessageDispatcher2();
	}
	
	private MessageDispatcher2() {
		// Fetched once; if it is null, the two handled signals are only logged.
		diffAssistant = OrderedMessageChannel.getInstance();
	}
}
