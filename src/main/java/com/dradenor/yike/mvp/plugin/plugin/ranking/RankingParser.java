/*
 * Consumes live-room signals for the ranking feature and feeds them to RankingPlugin. Signal 32000
 * carries a JSON payload that Gson parses into RankingData and passes to updateProgress. Each
 * message is traced on arrival and at the end of consumption, if an IMvpSignalTrace service is
 * registered.
 */
package com.dradenor.yike.mvp.plugin.plugin.ranking;

import android.text.TextUtils;

import com.baidu.media.AbstractSignalConsumer;
import com.baidu.media.ServiceLocator2;
import com.baidu.homework.service.IMvpSignalTrace;
import com.google.gson.Gson;
import com.dradenor.yike.mvp.plugin.plugin.ranking.model.RankingData;

import java.io.IOException;

import org.json.JSONObject;

public class RankingParser extends AbstractSignalConsumer {

	/**
	 * The codes this consumer registers for; consumeMessage acts only on 32000.
	 */
	private static final int codeArray[] = new int[]{
			32000,
	};

	private RankingPlugin mRankingPlugin;

	public RankingParser(RankingPlugin plugin) {
		mRankingPlugin = plugin;
	}

	@Override
	public void consumeMessage(int msgCode, JSONObject obj) {
		try {
			// Tracing failures are caught and ignored, so they cannot stop the message from being
			// handled.
			IMvpSignalTrace traceInstance = ServiceLocator2.getInstance().getService(IMvpSignalTrace.class);
			if (traceInstance != null) {
				traceInstance.trace2RealBizConsumeContainerArriveLayer(getMessageModel());
			}
		} catch (Exception e) {
		}
		// An empty payload returns here, so no consume-end trace is recorded for it.
		String data= getMessageModel().data;
		if(TextUtils.isEmpty(data)){
			return;
		}
		switch(msgCode) {
			case 32000:
				mRankingPlugin.updateProgress(getData(data));
				break;
		}

		try {
			IMvpSignalTrace traceInstance = ServiceLocator2.getInstance().getService(IMvpSignalTrace.class);
			if (traceInstance != null) {
				traceInstance.trace2RealBizConsumeContainerConsumeEndLayer(getMessageModel());
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Returns null when the adapter throws IOException; updateProgress then stores null, which its
	 * refresh logic treats as empty data.
	 */
	private RankingData getData(String jsonData) {
		RankingData gsonData = null;
		Gson gson = new Gson();
		try {
			gsonData = gson.getAdapter(RankingData.class).fromJson(jsonData);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return gsonData;
	}


	@Override
	public boolean shouldDelay(int msgCode) {
		return false;
	}

	@Override
	public int[] getRegisterCode() {
		return codeArray;
	}

}
