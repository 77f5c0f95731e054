/*
 * Presenter for the live-class energy ranking. It owns a progress view and a result view, and
 * mCurrentView points at the one that receives data refreshes. RankingParser pushes data into
 * updateProgress, which stores the latest RankingData and redraws through handler message 1. The
 * first data is drawn at once; later data waits for a delayed message. showRankingProgress,
 * dealCloseMsg and closeRank switch between the views. Hiding the result view resets the state for
 * the next round.
 */
package com.dradenor.yike.mvp.plugin.plugin.ranking;

import android.os.Handler;
import android.os.Message;

import androidx.lifecycle.LifecycleOwner;

import com.baidu.media.TaggedLogger;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.base.PluginPresenterV2;
import com.dradenor.yike.mvp.plugin.plugin.ranking.model.RankingData;
import com.dradenor.yike.mvp.plugin.plugin.ranking.view.BaseRankingView;
import com.dradenor.yike.mvp.plugin.plugin.ranking.view.RankingProgressView;
import com.dradenor.yike.mvp.plugin.plugin.ranking.view.RankingResultView;

public class RankingPlugin extends PluginPresenterV2 {

	public static TaggedLogger L = new TaggedLogger("RankingPlugin", true);
	private RankingParser rankingParser;
	private long mGroupId = -1;
	private RankingProgressView mProgressView;
	private RankingResultView mResultView;
	private RankingData mLastRankingData;
	/**
	 * The queued delayed refresh. While it is non-null, updateProgress queues no other one, and
	 * the handler clears it on every message 1.
	 */
	private Message mUpdateMsg = null;
	private BaseRankingView mCurrentView = null;

	public RankingPlugin(LiveBaseActivity actvity, BaseRankingView.IGetLectureListener iGetLectureListener, long groupId) {
		super(actvity);
		mGroupId = groupId;
		mProgressView = new RankingProgressView(actvity, iGetLectureListener, mGroupId);
		mResultView = new RankingResultView(actvity, iGetLectureListener, mGroupId);
		// Clears the data, the target view and the queued refreshes, so the next updateProgress
		// counts as first and is drawn immediately.
		mResultView.setOnHideListener(new BaseRankingView.OnHideListener() {
			@Override
			public void onHide() {
				mLastRankingData = null;
				mCurrentView = null;
				handler.removeMessages(1);
			}
		});
		rankingParser = createParser();
		registerReceiver(rankingParser);
	}

	public RankingParser createParser(){
		return new RankingParser(this);
	}

	@Override
	public void onDestroy(LifecycleOwner owner) {
		super.onDestroy(owner);
		unRegisterReceiver(rankingParser);
		if (handler != null) {
			handler.removeMessages(1);
		}
		if(mProgressView != null){
			mProgressView.release();
			mProgressView = null;
		}
		if(mResultView != null){
			mResultView.release();
			mResultView = null;
		}
		mCurrentView = null;
	}

	public void showRankingProgress(){
		L.e("", "收到server信令: showRankingProgress mLastRankingData =" + mLastRankingData);
		if (mProgressView == null){
			L.e("", "收到server信令: showRankingProgress mProgressView == null");
			return;
		}
		BaseRankingView currentView = this.mCurrentView;
		// Once the result view is current, progress requests are refused until the result view
		// hides or closeRank runs.
		if (currentView != null && (currentView instanceof RankingResultView)){
			L.e("", "收到server信令: 当前已经显示能量结果了，不再显示能量情况");
			return;
		}
		// Set even when the data is empty and nothing is shown, so later handler refreshes go to
		// the progress view.
		this.mCurrentView = mProgressView;
		if(isEmpty(mLastRankingData)){
			L.e("", "收到server信令: showRankingProgress isEmpty(mLastRankingData)");
			return;
		}
		mProgressView.show();
		if(mLastRankingData != null){
			mCurrentView.updateData(mLastRankingData);
		}
	}

	public void updateProgress(RankingData data){
		L.e("", "收到server信令: updateProgress data=" + data);
		// With no stored data, the update is drawn now through an immediate message 1. Later
		// updates only replace the stored data, and the delayed message draws whatever data is
		// newest when it fires, about 2000 ms later.
		if(mLastRankingData == null){
			mLastRankingData = data;
			handler.sendEmptyMessage(1);
		}
		this.mLastRankingData = data;

		// at most one pending delayed refresh at a time
		if(mUpdateMsg == null){
			mUpdateMsg = new Message();
			mUpdateMsg.what = 1;
			handler.sendMessageDelayed(mUpdateMsg, 2000);
		}
	}

	public void dealCloseMsg(){
		dealCloseMsg(true);
	}

	public void dealCloseMsg(final boolean isAutoHide){
		L.e("", "收到server信令: dealCloseMsg mLastRankingData=" + mLastRankingData);
		// Nothing to close when no ranking data arrived and the progress view is not up.
		if(isEmpty(mLastRankingData) && !mProgressView.isShowing()){
			L.e("", "收到server信令: dealCloseMsg isEmpty(mLastRankingData) && !mProgressView.isShowing()");
			return;
		}
		if(mLastRankingData != null && mLastRankingData.isFinish == 1){
			L.e("", "收到server信令: dealCloseMsg1111 mLastRankingData=" + mLastRankingData);
			showRankResult(isAutoHide);
		} else {
			// Unfinished data is checked again after 200 ms. If isFinish is 1 by then, the result
			// view is shown; otherwise the result view only becomes current and gets the data,
			// without show.
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					L.e("", "收到server信令: dealCloseMsg2222 mLastRankingData=" + mLastRankingData);
					showRankResult(isAutoHide);
				}
			}, 200);
		}
	}

	private void showRankResult(boolean autoHide) {
		L.e("", "收到server信令: showRankResult mLastRankingData=" + mLastRankingData);
		if (mResultView == null){
			L.e("", "收到server信令: showRankResult mResultView == null");
			return;
		}
		if(mLastRankingData == null){
			L.e("", "收到server信令: showRankResult mLastRankingData == null");
			return;
		}
		// This removes every message 1, immediate or delayed, so no queued refresh runs after the
		// switch to the result view.
		if(mUpdateMsg != null){
			handler.removeMessages(mUpdateMsg.what);
		}
		if (mProgressView != null && mProgressView.isShowing()) {
			mProgressView.hide();
		}
		// A result view that is already showing is left alone and gets no new data.
		if (mResultView.isShowing()){
			L.e("", "收到server信令: showRankResult mResultView.isShowing()");
			return;
		}
		if(mLastRankingData.isFinish == 1){
			mResultView.show(autoHide);
		}
		mCurrentView = mResultView;
		mCurrentView.updateData(mLastRankingData);
	}

	public void closeRank(){
		L.e("", "closeRank");
		if(mProgressView.isShowing()){
			L.e("", "closeRank mProgressView");
			mProgressView.hide();
		}
		if(mResultView.isShowing()){
			L.e("", "closeRank mResultView");
			mResultView.hide();
		}
		mCurrentView = null;
	}

	/**
	 * Data counts as empty when it is null or has no groupInfo entries.
	 */
	private boolean isEmpty(RankingData data) {
		if (data == null ) return true;
		return data.groupInfo == null || data.groupInfo.size() == 0;
	}

	public boolean isRankingShow(){
		if(mCurrentView == null) return false;
		return mCurrentView.isShowing();
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Message 1 redraws the current view only with non-empty data, and it always clears
			// mUpdateMsg so the next update can queue a new delayed refresh.
			switch (msg.what){
				case 1:
					if (mCurrentView != null && !isEmpty(mLastRankingData)) {
						mCurrentView.updateData(mLastRankingData);
					}
					mUpdateMsg = null;
					break;
			}
		}
	};

}
