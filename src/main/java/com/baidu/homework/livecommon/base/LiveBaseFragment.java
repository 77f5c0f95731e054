/*
 * Base fragment that builds its root view, then hands control to the subclass through initView.
 * With a title bar, the root is a vertical LinearLayout holding the shared title bar and then the
 * subclass content. Without one, the root is the subclass layout itself. Arguments are read in
 * onCreate, so the title bar flag must be in the arguments before creation. Network requests and
 * presenters are kept in fields: presenters receive the start, resume, pause, stop and destroy
 * callbacks, and requests are cancelled in onDestroy. Posting and delayed clicks go through the
 * LiveBaseActivity captured in onAttach.
 */
package com.baidu.homework.livecommon.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.baidu.media.ResultCallback16;
import com.baidu.media.NetRequest2;
import com.baidu.media.ToastUtils;
import com.baidu.homework.common.statistics.StatisticsBase;
import com.syronix.common.logger.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map.Entry;

/*
 * 抽取业界常用的Fragment需要的组合能力：
 * 1.TitleBar
 * 2.网络请求
 * 3.presenter组件接入：统一生命周期
 */
public abstract class LiveBaseFragment extends Fragment implements TitleBar {
	
	/**
	 * Argument key read by receiveInputBundleParameter; a true value makes onCreateView put the
	 * content below the shared title bar.
	 */
	public static final String INPUT_HAS_TITLEBAR = "hastitle";
	
	public Log log = new Log("", true);
	
	/**
	 * Assigned only by initTitleView and stays null when hasTitleBar is false, which is why most
	 * title bar methods return early or return null.
	 */
	RelativeLayout mTitleBar;

	/**
	 * Filled through addRequest; onDestroy cancels each request that is not yet cancelled and then
	 * empties the list.
	 */
	ArrayList<NetRequest2> mRequests = new ArrayList<NetRequest2>();
	
	/**
	 * Starts false, may be overwritten from the arguments in onCreate, and is read by onCreateView
	 * to choose between the two root layouts.
	 */
	public boolean hasTitleBar = false;
	
	/**
	 * Built in onCreateView and kept in the field, so a later onCreateView after initialisation
	 * can hand back the same view tree.
	 */
	protected View mRootView;
	
	/**
	 * Set true only at the end of a full onCreateView; it gates the path that reuses mRootView.
	 */
	private boolean mInited = false; //fragment init
	
	/**
	 * Keyed by the simple class name passed to addPresenter(Class, ...), so two classes with the
	 * same simple name in different packages share one slot.
	 */
	private HashMap<String, IPresenter> mAllPresenters = new HashMap<String, IPresenter>();
	
	/**
	 * The context from onAttach, cast to Activity; getLiveBaseActivity, post, postDelayed and
	 * doDelayClick all read it, and this class never clears it.
	 */
	private Activity mBackupActivity;
	
	/**
	 * 按钮类型：-1 未设置，0 图片按钮，1 文本按钮
	 */
	private int mRightButtonType = -1;
	/**
	 * Left starts as image type 0, unlike right's -1, so getLeftButton returns the image button
	 * before any setter runs, while the right side reports nothing until a right setter sets its
	 * type.
	 */
	private int mLeftButtonType = 0;

	
	public void addRequest(NetRequest2 resquest){
		// Requests added here are only ever cancelled in onDestroy.
		mRequests.add(resquest);
	}
	
	public void doDelayClick(final ResultCallback16 callback) {
		// Uses a default delay of 300 ms and forwards to the two-argument overload.
		doDelayClick(callback, 300);
	}
	
	public <T extends View> T findViewById(int id) {
		// Searches only inside mRootView, not the activity, and returns null before onCreateView;
		// the unchecked cast means a wrong T fails with ClassCastException at the caller's
		// assignment.
		return (T) (mRootView != null ? mRootView.findViewById(id) : null);
	}
	
    public View getContentView() {
        return mRootView;
    }
    
	@Override
	public View getLeftButton() {
		if (mTitleBar == null) {
			return null;
		}
		// Type 0 maps to the image button and type 1 to the text button; any other value gives
		// null.
		if (mLeftButtonType == 0) {
			return mTitleBar.findViewById(R.id.btn_title_left);
		} else if (mLeftButtonType == 1) {
			return mTitleBar.findViewById(R.id.btn_text_left);
		}
		return null;
	}
	
	@Override
	public View getLeftImageView() {
		if (mTitleBar == null) {
			return null;
		}
		return mTitleBar.findViewById(R.id.btn_title_left);
	}
	
	@Override
	public View getLeftTextView() {
		if (mTitleBar == null) {
			return null;
		}
		return mTitleBar.findViewById(R.id.btn_text_left);
	}

	/**
	 * 获取对应Activity
	* @return
	 */
	public <T extends LiveBaseActivity> T getLiveBaseActivity() {
		// Null when not yet attached or when the host is not a LiveBaseActivity; callers such as
		// post and doDelayClick rely on this null to do nothing.
		if (mBackupActivity instanceof LiveBaseActivity) {
			return (T) mBackupActivity;
		} else {
			return null;
		}
	}
	
	@Override
	public View getRightButton() {
		if (mTitleBar == null) {
			return null;
		}

		// While the type is still -1 (no right setter called yet) this falls through to null.
		if (mRightButtonType == 0) {
			return mTitleBar.findViewById(R.id.btn_title_right);
		} else if (mRightButtonType == 1) {
			return mTitleBar.findViewById(R.id.btn_text_right);
		}

		return null;
	}
	
	@Override
	public View getRightImageView() {
		if (mTitleBar == null) {
			return null;
		}
		return mTitleBar.findViewById(R.id.btn_title_right);
	}

	@Override
	public View getRightTextView() {
		if (mTitleBar == null) {
			return null;
		}
		return mTitleBar.findViewById(R.id.btn_text_right);
	}

	@Override
	public View getTitleBar() {
		return mTitleBar;
	}

	@Override
	public View getTitleBarLeftLayout() {
		if (mTitleBar == null) {
			return null;
		}
	
		return mTitleBar.findViewById(R.id.layout_btn_left);
	}

	@Override
	public View getTitleBarRightLayout() {
		
		if (mTitleBar == null) {
			return null;
		}
	
		return mTitleBar.findViewById(R.id.layout_btn_right);
	}
		
	@Override
	public TextView getTitleBarRightRedDotView() {
		if (mTitleBar == null) {
			return null;
		}
		
		return (TextView)mTitleBar.findViewById(R.id.title_right_red_dot);
	}

	@Override
	public TextView getTitleTextView() {
		if (mTitleBar == null) {
			return null;
		}
		return (TextView) mTitleBar.findViewById(R.id.title_text);
	}
	
	/**
	 * 子类重写该方法，在创建View之前执行
	 */
	public void beforeViewCreated(){};
	
	/**
	 * 返回ListView的Top的Button
	 * @param listView
	 * @param recordStat
	 */
	@Override
	public void goTopListView(final ListView listView, boolean recordStat) {
		if (recordStat) {
			StatisticsBase.onNlogStatEvent("GO_TOP");
		}
		// The distance to the top is measured in screens. Example: first visible 10, last 17 gives
		// delta 7; since 17 > 14 it smooth-scrolls toward 14 and jumps to 0 after 100 ms. With
		// first 0 and last 5, delta is 5; 5 > 10 fails, so it smooth-scrolls straight to 0.
		int delta = listView.getLastVisiblePosition() - listView.getFirstVisiblePosition();
		if (listView.getLastVisiblePosition() > 2 * delta) {
			listView.smoothScrollToPosition(2 * delta);
			listView.postDelayed(new Runnable() {
				@Override
				public void run() {
					listView.setSelection(0);
				}
			}, 100);
		} else {
			listView.smoothScrollToPosition(0);
		}
	}
	
	@Override
	public void initTitleView() {
		// onCreateView always creates mRootView before calling this method, so this branch matters
		// only when the method is called directly.
		if (mRootView == null) {
			mRootView = new LinearLayout(getActivity());
			((LinearLayout) mRootView).setOrientation(LinearLayout.VERTICAL);
			new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		}
		// Inflates the title bar into the root as its first child, so content added afterwards
		// sits below it; the cast requires mRootView to be a LinearLayout here.
		LayoutInflater.from(getActivity()).inflate(R.layout.live_common_title_bar, (LinearLayout) mRootView);
		mTitleBar = (RelativeLayout) mRootView.findViewById(R.id.layout_title);
		// Clicks on the whole left and right slots go to the overridable handlers; the default
		// left handler finishes the activity.
		mTitleBar.findViewById(R.id.layout_btn_left).setOnClickListener(this::onLeftButtonClicked);
		mTitleBar.findViewById(R.id.layout_btn_right).setOnClickListener(this::onRightButtonClicked);
	}
	
	public boolean isEmpty(CharSequence text) {
		return TextUtils.isEmpty(text);
	}
	
	public void onActivityCallEnd(String callerNumber, long time, File recordFile) {
		log.e(getClass().getSimpleName() + ".onActivityCallEnd callNumber = [" + callerNumber + "], callTime = [" + time + "], audioFile = [" + recordFile + "]");
	}

	/**
	 * 广播结束
	 */
	public void onActivityBroadcastFinish(){
		return;
	}

	/**
	 * 网络状态改变
	 */
	public void onActivityNetChange(){
		return;
	}

	public void onActivityHomeKeyEnent() {
		log.e(getClass().getSimpleName() + ".onActivityHomeKeyEnent ");
	}

	public void onActivityKickOff(){
		log.e(getClass().getSimpleName() + ".onActivityKickOff ");
	}

	public void onActivityLongHomeKeyEvent() {
		log.e(getClass().getSimpleName() + ".onActivityLongHomeKeyEvent ");
	}
	
	public void onActivityMapConfigChange(String group, String key, String value) {
		log.e(getClass().getSimpleName() + ".onActivityMapConfigChange group = [" + group + "], name = [" + key + "], value = [" + value + "]");
	}

	/**
	 * 针对锁定屏幕和唤醒屏幕的事件回调
	* @param isScreenOn
	 */
	public void onActivityScreenEvent(boolean isScreenOn) {
		log.e(".onActivityScreenEvent isOn = [" + isScreenOn + "]");
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		log.e("onAttach");
		// The context must be an Activity, otherwise this cast throws ClassCastException.
		mBackupActivity = (Activity)context;
	}
	
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The sub-tag added here is removed again in onDestroyView.
		log.addSubTag(getClass().getSimpleName());
		log.e("onCreate savedInstanceState" + savedInstanceState);
		// Arguments are parsed here, before onCreateView, so hasTitleBar is settled by the time
		// the layout is chosen.
		if(getArguments() != null){
			receiveInputBundleParameter(getArguments());
		}
	}
	
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		log.e("onCreateView");

		//子类实现beforeViewCreated能力
		beforeViewCreated();
		
		log.e(getClass().getSimpleName() + ".onCreateView mRootView = [" + mRootView + "], hasTitleBar = [" + hasTitleBar + "]");
		// Reuse path: if an earlier, fully initialised view is still attached to an old parent, it
		// is detached and returned unchanged, and initView is skipped. A view with no parent falls
		// through and is rebuilt from scratch.
		if (mRootView != null && mRootView .getParent() != null && !isDetached() && mInited) {
			((ViewGroup) mRootView.getParent()).removeView(mRootView);
			return mRootView;
		}
		// Lets the host LiveBaseActivity know about the fragment before the view is built.
		if (getContext() instanceof LiveBaseActivity) {
			((LiveBaseActivity) getContext()).onCreateLiveFragment(this);
		}
		log.e(getClass().getSimpleName() + ".onCreateView getArguments = [" + getArguments() + "]");
		log.e(getClass().getSimpleName() + ".onCreateView hasTitleBar = [" + hasTitleBar + "], getSimpleName() = [" + getClass().getSimpleName() + "]");

		// A fresh root is made on every full build, which drops any previous tree.
		mRootView = new LinearLayout(getActivity());
		((LinearLayout) mRootView).setOrientation(LinearLayout.VERTICAL);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		// A positive layout id wins over getFragmentContentView. With a layout id of 0 or less,
		// getFragmentContentView must return a view, since ViewGroup.addView rejects null.
		if (hasTitleBar) {
			initTitleView();
			if (getFragmentLayoutId() > 0) {
				// Inflated without a parent; the MATCH_PARENT params are supplied when the view is
				// added.
				View layoutView = LayoutInflater.from(getActivity()).inflate(getFragmentLayoutId(), null);
				((LinearLayout) mRootView).addView(layoutView, params);
			} else {
				((LinearLayout) mRootView).addView(getFragmentContentView(), params);
			}
		} else {
			if (getFragmentLayoutId() > 0) {
				// Without a title bar, the inflated layout replaces the LinearLayout as the root.
				// It is inflated against the container for its layout params but not attached,
				// because the framework attaches the returned view.
				mRootView = inflater.inflate(getFragmentLayoutId(), container, false);
			} else {
				((LinearLayout) mRootView).addView(getFragmentContentView(), params);
			}
		}
		
		// Runs after mRootView is final, so findViewById works inside initView; mInited is set
		// only after it returns.
		initView(inflater, container, savedInstanceState);
		mInited = true;
		return mRootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		log.e("onDestroy");
		{
			// Presenters are destroyed before requests are cancelled; the map itself is not
			// cleared, and HashMap gives no fixed presenter order.
			Iterator<Entry<String, IPresenter>> iterator = mAllPresenters.entrySet().iterator();
			while(iterator.hasNext()){
				Entry<String, IPresenter> entry = iterator.next();
				String key = entry.getKey();
				IPresenter presenterValue = entry.getValue();
				if(presenterValue != null){
					presenterValue.onDestroy();
				}
			}
		}
		
		//取消网络请求请求
		if(mRequests.size() > 0) {
			Iterator<NetRequest2> iterator = mRequests.iterator();
			while(iterator.hasNext()){
				NetRequest2 netRequest = iterator.next();
				if (!netRequest.isCanceled()) {
					netRequest.cancel();
				}
			}
			mRequests.clear();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		log.e("onDestroyView");
		// Pairs with addSubTag in onCreate.
		log.removeSubTag(getClass().getSimpleName());
	}
	
	@Override
	public void onLeftButtonClicked(View v) {
		// Default back behaviour of the left title button: finish the host activity.
		getActivity().finish();
	}
	
	@Override
	public void onMiddleButtonClicked(View v) {
		
	}
	
	@Override
	public void onPause() {
		super.onPause();
		log.e("onPause");
        // Paired with StatisticsBase.onResume in onResume.
        StatisticsBase.onPause(this);
		{
			Iterator<Entry<String, IPresenter>> iterator = mAllPresenters.entrySet().iterator();
			while(iterator.hasNext()){
				Entry<String, IPresenter> entry = iterator.next();
				String key = entry.getKey();
				IPresenter presenterValue = entry.getValue();
				if(presenterValue != null){
					// Presenters stored with a null value are skipped in each lifecycle loop.
					presenterValue.onPause();
				}
			}
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		log.e("onResume");
        StatisticsBase.onResume(this);
		{
			Iterator<Entry<String, IPresenter>> iterator = mAllPresenters.entrySet().iterator();
			while(iterator.hasNext()){
				Entry<String, IPresenter> entry = iterator.next();
				String key = entry.getKey();
				IPresenter presenterValue = entry.getValue();
				if(presenterValue != null){
					presenterValue.onResume();
				}
			}
		}
	}
	
	@Override
	public void onRightButtonClicked(View v) {

	}
	
	@Override
	public void onStart() {
		super.onStart();
		log.e("onStart");
		{
			Iterator<Entry<String, IPresenter>> iterator = mAllPresenters.entrySet().iterator();
			while(iterator.hasNext()){
				Entry<String, IPresenter> entry = iterator.next();
				String key = entry.getKey();
				IPresenter presenterValue = entry.getValue();
				if(presenterValue != null){
					presenterValue.onStart();
				}
			}
		}
	}
	
	@Override
	public void onStop() {
		super.onStop();
		log.e("onStop");
		{
			Iterator<Entry<String, IPresenter>> iterator = mAllPresenters.entrySet().iterator();
			while(iterator.hasNext()){
				Entry<String, IPresenter> entry = iterator.next();
				String key = entry.getKey();
				IPresenter presenterValue = entry.getValue();
				if(presenterValue != null){
					presenterValue.onStop();
				}
			}
		}
	}
	
	/* 使用委托LiveBaseActivity实现*/
	public void post(Runnable runnable) {
		// Silently drops the runnable when there is no LiveBaseActivity, when its handler is null,
		// or when the runnable is null.
		if(getLiveBaseActivity() != null && getLiveBaseActivity().mBaseHandler != null && runnable != null){
			getLiveBaseActivity().mBaseHandler.post(runnable);
		}
	}

	public void postDelayed(Runnable runnable, long delayMillis) {
		if(getLiveBaseActivity() != null && getLiveBaseActivity().mBaseHandler != null && runnable != null){
			getLiveBaseActivity().mBaseHandler.postDelayed(runnable, delayMillis);
		}
	}
	
	public void receiveInputBundleParameter(Bundle input){
		if(input == null){
			return;
		}
		
		if(input.containsKey(INPUT_HAS_TITLEBAR)){
			// Only overrides the flag when the key is present; passing the current value as the
			// default keeps it unchanged otherwise.
			hasTitleBar = input.getBoolean(INPUT_HAS_TITLEBAR, hasTitleBar);
		}
		
		return;
	}
	
	@Override
	public void registerGoTopListView(final ListView listView) {
		// Needs a title bar. Tapping the title then scrolls the list to the top and records
		// GO_TOP.
		if (mTitleBar == null || mTitleBar.findViewById(R.id.title_text) == null) {
			return;
		}
		mTitleBar.findViewById(R.id.title_text).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goTopListView(listView, true);
			}
		});
	}
	
	@Override
	public void setLeftButtonIcon(int resId) {
		if (mTitleBar == null) {
			return;
		}
		// Switching to image type means setLeftVisible shows the image button and keeps the text
		// button invisible.
		mLeftButtonType = 0;
		ImageButton leftButton = (ImageButton) mTitleBar.findViewById(R.id.btn_title_left);
		leftButton.setImageResource(resId);
		setLeftVisible(true);
	}
	
	@Override
	public void setLeftButtonText(int resId) {
		setLeftButtonText(getString(resId), -1);
	}
	
	@Override
	public void setLeftButtonText(String text) {
		setLeftButtonText(text, -1);
	}
	
	/**
	 * 展示title左按钮文本
	 * @param str
	 * @param textColorResId -1：系统默认
	 */
	@Override
	public void setLeftButtonText(String str, int textColorResId) {
		if (mTitleBar == null) {
			return;
		}
		// A null or empty string becomes "", so the text button is shown with no text.
		if (isEmpty(str)) {
			str = "";
		}
		mLeftButtonType = 1;
		TextView leftButton = (TextView) mTitleBar.findViewById(R.id.btn_text_left);
		leftButton.setText(str);
		
		// -1 means keep the current text color; any other value is treated as a color resource id.
		if (-1 != textColorResId) {
			leftButton.setTextColor(getResources().getColor(textColorResId));
		}
		
		setLeftVisible(true);
	}
	
	@Override
	public void setLeftEnabled(boolean bEnabled) {
		if (mTitleBar == null) {
			return;
		}
		// The left type never becomes -1 in this class because it starts at 0 and the setters
		// store only 0 or 1.
		if (mLeftButtonType == -1) {
			return;
		}
		if (mLeftButtonType == 0) {
			mTitleBar.findViewById(R.id.btn_title_left).setEnabled(bEnabled);
		} else if(mLeftButtonType == 1) {
			mTitleBar.findViewById(R.id.btn_text_left).setEnabled(bEnabled);
		}
	}
	
	@Override
	public void setLeftVisible(boolean visible) {
		// Only the view of the active type is shown; the other is INVISIBLE, so the slot keeps its
		// size, and the progress is left gone, as showLeftProgress(false) leaves it.
		mTitleBar.findViewById(R.id.btn_title_left).setVisibility(visible && mLeftButtonType == 0 ? View.VISIBLE : View.INVISIBLE);
		mTitleBar.findViewById(R.id.btn_title_left_progress).setVisibility(View.GONE);
		// The whole left slot stops taking clicks while hidden. This method reads mTitleBar
		// without a null check, so the title bar must already exist.
		mTitleBar.findViewById(R.id.layout_btn_left).setClickable(visible);
		mTitleBar.findViewById(R.id.btn_text_left).setVisibility(visible && mLeftButtonType == 1 ? View.VISIBLE : View.INVISIBLE);
	}
	
	@Override
	public void setRightButtonIcon(int resId) {
		if (mTitleBar == null) {
			return;
		}
		mRightButtonType = 0;
		ImageButton rightButton = (ImageButton) mTitleBar.findViewById(R.id.btn_title_right);
		rightButton.setImageResource(resId);
		setRightVisible(true);
	}
	
	@Override
	public void setRightButtonText(int resId) {
		setRightButtonText(getString(resId), -1);
	}
	
	@Override
	public void setRightButtonText(String text) {
		setRightButtonText(text, -1);
	}
	
	/**
	 * 展示title右按钮文本
	 * @param str
	 * @param textColorResId -1: 系统默认
	 */
	@Override
	public void setRightButtonText(String str, int textColorResId) {
		if (mTitleBar == null) {
			return;
		}
		if (isEmpty(str)) {
			str = "";
		}
		mRightButtonType = 1;
		TextView rightButton = (TextView) mTitleBar.findViewById(R.id.btn_text_right);
		rightButton.setText(str);
		
		if (-1 != textColorResId) {
			rightButton.setTextColor(getResources().getColor(textColorResId));
		}
		
		setRightVisible(true);
	}

	@Override
	public void setRightEnabled(boolean bEnabled) {
		if (mTitleBar == null) {
			return;
		}
		if (mRightButtonType == -1) {
			return;
		}
		if (mRightButtonType == 0) {
			mTitleBar.findViewById(R.id.btn_title_right).setEnabled(bEnabled);
		} else if (mRightButtonType == 1) {
			mTitleBar.findViewById(R.id.btn_text_right).setEnabled(bEnabled);
		}
	}

	@Override
	public void setRightVisible(boolean visible) {
		// Does nothing until setRightButtonIcon or setRightButtonText has set a type. Unlike the
		// left side, hidden right views are GONE, so they give up their space.
		if (mRightButtonType == -1) {
			return;
		}
		if (mRightButtonType == 0) {
			mTitleBar.findViewById(R.id.btn_title_right_progress).setVisibility(View.GONE);
			mTitleBar.findViewById(R.id.btn_text_right).setVisibility(View.GONE);
			mTitleBar.findViewById(R.id.btn_title_right).setVisibility(visible && mRightButtonType == 0 ? View.VISIBLE : View.GONE);
		} else if (mRightButtonType == 1) {
			mTitleBar.findViewById(R.id.btn_title_right_progress).setVisibility(View.GONE);
			mTitleBar.findViewById(R.id.btn_text_right).setVisibility(visible && mRightButtonType == 1 ? View.VISIBLE : View.GONE);
			mTitleBar.findViewById(R.id.btn_title_right).setVisibility(View.GONE);
		}
	}

	@Override
	public void setTitleLineVisible(boolean visible) {
		if (mTitleBar == null) {
			return;
		}
		mTitleBar.findViewById(R.id.title_bottom_line).setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	@Override
	public void setTitleText(int resId) {
		setTitleText(getString(resId));
	}

	@Override
	public void setTitleText(String str) {
		if (mTitleBar == null) {
			return;
		}
		TextView title_text = (TextView) mTitleBar.findViewById(R.id.title_text);
		title_text.setText(str);
		// Setting the text also forces the title visible.
		title_text.setVisibility(View.VISIBLE);
	}

	@Override
	public void setTitleVisible(boolean visible) {
		// Goes through findViewById on the root instead of mTitleBar, so it is a no-op when there
		// is no title bar or no root yet.
		RelativeLayout layout_title = (RelativeLayout) findViewById(R.id.layout_title);
		if (layout_title != null) {
			layout_title.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}

	@Override
	public void showLeftProgress(boolean bShow) {
		if (mTitleBar == null) {
			return;
		}
		mTitleBar.findViewById(R.id.btn_title_left_progress).setVisibility(bShow ? View.VISIBLE : View.GONE);
		// While the progress shows, the slot is not clickable and the active button is GONE, so
		// the progress takes its place.
		mTitleBar.findViewById(R.id.layout_btn_left).setClickable(!bShow);
		mTitleBar.findViewById(R.id.btn_text_left).setVisibility(!bShow && mLeftButtonType == 1 ? View.VISIBLE : View.GONE);
		mTitleBar.findViewById(R.id.btn_title_left).setVisibility(!bShow && mLeftButtonType == 0 ? View.VISIBLE : View.GONE);
	}
	
	@Override
	public void showRightProgress(boolean bShow) {
		if (mTitleBar == null) {
			return;
		}
		// Unlike showLeftProgress, this leaves the right slot clickable while the progress shows.
		mTitleBar.findViewById(R.id.btn_title_right_progress).setVisibility(bShow ? View.VISIBLE : View.GONE);
		mTitleBar.findViewById(R.id.btn_text_right).setVisibility(!bShow && mRightButtonType == 1 ? View.VISIBLE : View.GONE);
		mTitleBar.findViewById(R.id.btn_title_right).setVisibility(!bShow && mRightButtonType == 0 ? View.VISIBLE : View.GONE);
	}
	
	@Override
	public void showRightRedDot(boolean bShow) {
		if (mTitleBar == null) {
			return;
		}
		mTitleBar.findViewById(R.id.title_right_red_dot).setVisibility(bShow ? View.VISIBLE : View.GONE);
	}
	
	public void showToast(String message) {
		ToastUtils.showShortToast(message);
	}
	
	//-------------------------------------Fragment实现继承关系，子类根据需要实现对应方法---------------------------------------------

	/**
	 * 子类需要非Title的View时,重写该方法，并返回对应的子View
	 * @return
	 */
	public View getFragmentContentView() {
		return null;
	}
	
	/**
	 * Fragment子类必须实现的方法；方便快捷创建布局
	 * 
	 * @return
	 */
	public abstract int getFragmentLayoutId();
	
	/**
	 * 子类Fragment 必须实现的方法
	 * @param inflater
	 * @param container
	 * @param savedInstanceState
	 */
	public abstract void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

	
	public void showToast(int resId) {
		// getText keeps any styling in the string resource, unlike getString.
		ToastUtils.showShortToast(getText(resId));
	}
	
	/**
	 * 延时防点击的实现
	 * @param callback
	 * @param delay
	 */
	public void doDelayClick(final ResultCallback16 callback, int delay) {
        // Nothing happens when the host is not a LiveBaseActivity.
        if(getLiveBaseActivity() != null){
        	getLiveBaseActivity().doDelayClick(callback, delay);
        }
	}
	
	//-------------------------------------Presenter结构的实现---------------------------------------------

	/**
	 * 添加Presenter，如果新的不是旧的，则覆盖，否则取消
	* @param key
	* @param presenter
	 */
	private final void addPresenter(String key, IPresenter presenter){
		log.e("addPresenter key = [" + key + "], presenter = [" + presenter + "]");
		// Empty or null keys are ignored.
		if(TextUtils.isEmpty(key)){
			return;
		}
		IPresenter oldPresenter = getPresenter(key);
		// Re-adding the same instance is a no-op. A different instance replaces the old one, and
		// the replaced presenter gets no onDestroy call.
		if(oldPresenter != null && presenter == oldPresenter){
			return;
		}
		mAllPresenters.put(key, presenter);
	}
	
	private final IPresenter getPresenter(String key){
		if(TextUtils.isEmpty(key)){
			return null;
		}
		// Returns null for a missing key; a key stored with a null presenter also yields null.
		if(mAllPresenters.containsKey(key)){
			return mAllPresenters.get(key);
		}
		return null;
	}
	
	public final <T> T getPresenter(Class<T> object){
		if(object == null){
			return null;
		}
		// Looked up by the simple class name; the cast is unchecked, so a mismatched stored
		// presenter fails at the caller.
		return (T) getPresenter(object.getSimpleName());
	}
	
	public final void addPresenter(Class object, IPresenter presenter){
		if(object == null){
			return;
		}
		// The simple class name becomes the key, matching the lookup in getPresenter(Class).
		addPresenter(object.getSimpleName(), presenter);
	}
	
}
