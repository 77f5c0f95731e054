/*
 * Shows an error-state layout with a refresh button that asks the page to reload its list. The
 * constructor inflates the layout first and then looks up the activity-scoped view model. A click
 * records a statistics event, checks the network, and posts a refresh request through the view
 * model's live data.
 */
package com.dradenor.yike.home.gtc2.widget.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.baidu.homework.common.utils.NetUtils;
import com.syronix.arc.gate.Arc;
import com.dradenor.nlog.statistics.Statistics;
import com.dradenor.yike.home.gtc2.MainGTC2Dot;
import com.dradenor.yike.home.gtc2.R;
import com.dradenor.yike.home.gtc2.viewmodel.MainGTCViewModel;

public class MainGTCErrorView extends FrameLayout {

  private View mRootView;
  private final String TAG = "MainGTCErrorView";
  /**
   * Stays null when the context is not a FragmentActivity, and then a click only records the
   * statistics event.
   */
  private MainGTCViewModel mMainGTCViewModel;

  public MainGTCErrorView(@NonNull Context context) {
    this(context, null);
  }

  public MainGTCErrorView(@NonNull Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public MainGTCErrorView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView(context);
    // Running this after initView is enough, because the click listener reads mMainGTCViewModel
    // only when a click happens.
    initViewModel();
  }

  private void initView(Context context) {
    mRootView = LayoutInflater.from(context).inflate(R.layout.fragment_main_test_list_error_layout, this, true);
    View view = mRootView.findViewById(R.id.v_top_shadow);
    view.setBackgroundColor(Color.TRANSPARENT);
    findViewById(R.id.click_refresh).setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        // Sent before any check, so the event is recorded even when there is no view model or the
        // network is down.
        Statistics.INSTANCE.onNlogStatEvent(MainGTC2Dot.GTC_CELL_HIT, MainGTC2Dot.GTC_CELL_HIT_CLICK_TYPE, "4");
        if (mMainGTCViewModel != null) {
          // With no connection the click is only logged and no refresh is posted.
          if (!NetUtils.isNetworkConnected()) {
            Arc.writeLogWithType("hall", Log.VERBOSE, TAG, " network is disconnect~", "", "", "");
            return;
          }
          // postValue hands the value to the main thread for observers, so it can be called from
          // any thread.
          mMainGTCViewModel.getOnListRefreshLiveData().postValue(true);
        }
      }
    });
  }

  /**
   * 初始化ViewModel
   */
  private void initViewModel() {
    if (getContext() instanceof FragmentActivity) {
      FragmentActivity activity = (FragmentActivity) getContext();
      // Scoping to the activity gives back the same MainGTCViewModel instance that other callers
      // in that activity get, which is how this click reaches the list; NewInstanceFactory needs a
      // no-argument constructor.
      mMainGTCViewModel = new ViewModelProvider(activity, new ViewModelProvider.NewInstanceFactory()).get(MainGTCViewModel.class);
    }
  }
}
