/*
 * Base for error screens. It inflates a shared layout with a message, a retry button and a back
 * control, and the message text comes from each subclass's getErrorContent. Both clicks are
 * logged, then handed to CallbackDispatcher2. The dispatched callback calls the listener or
 * backListener held in MvpDefaultView; if no backListener is set, back finishes the activity.
 * Subclasses supply getErrorContent and getType.
 */
package com.dradenor.yike.mvp.view.load.defaults;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.media.CallbackDispatcher2;
import com.baidu.media.HybridLogger;
import com.baidu.media.ResultCallback16;
import com.dradenor.yike.mvp.view.load.MvpViewUtil;

/**
 * 错误界面基类
 *
 */
public abstract class MvpBaseErrorView extends MvpDefaultView {
    private static final String TAG = "LiveDown ";
    protected Button mBt;
    private View back;
    private TextView mTv;
    protected MvpViewUtil viewUtil;
    public ViewGroup rootView;


    /**
     * Called from initView while the base constructor is still running, so an override may rely
     * only on state set before that point, such as viewUtil.
     */
    public abstract String getErrorContent();

    public MvpBaseErrorView(MvpViewUtil viewUtil) {
        super(viewUtil.getActivity());
        // Must be assigned before initView, because subclass getErrorContent implementations read
        // viewUtil.
        this.viewUtil = viewUtil;
        initView();
    }

    @Override
    public View getView() {
        return rootView;
    }

    public void initView() {
        rootView = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.rcd_mvp_error_layout, null);
        mTv = (TextView) rootView.findViewById(R.id.down_error_tv);
        mBt = (Button) rootView.findViewById(R.id.down_error_bt);
        back = rootView.findViewById(R.id.mvp_view_back);
        mBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                HybridLogger.logError(TAG + "错误重试");
                CallbackDispatcher2.dispatch(new ResultCallback16() {
                    @Override
                    public void callback(Object ctx) {
                        // The listener is read when the callback runs, so one set after
                        // construction still applies; with none set, retry only logs.
                        if (listener != null) {
                            listener.onClick(v);
                        }
                    }
                });

            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                HybridLogger.logError(TAG + "back");
                CallbackDispatcher2.dispatch(new ResultCallback16() {
                    @Override
                    public void callback(Object ctx) {


                        if (backListener != null) {
                            backListener.onClick(v);
                        } else {
                            // With no back listener registered, back closes the hosting activity.
                            activity.finish();
                        }
                    }
                });


            }
        });
        // Returning true consumes every touch, so taps don't pass through to views underneath the
        // error screen.
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //拦截事件
                return true;
            }
        });
        // Concatenating "" hands setText a String even if getErrorContent returns null, in which
        // case "null" is shown.
        mTv.setText(getErrorContent() + "");
    }


    @Override
    public void release() {
        // After this, children are removed and getView returns null; the activity and viewUtil
        // references are dropped.
        HybridLogger.logError(TAG + "release");
        if (rootView != null) {
            rootView.removeAllViews();
            rootView = null;
        }
        activity = null;
        viewUtil = null;
    }

}
