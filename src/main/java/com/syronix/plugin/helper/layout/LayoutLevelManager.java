/*
 * Finds the layered containers inside the activity's content view that plugin views are added to,
 * and holds the listener used to reach the lecture area and custom parents. The activity is held
 * through a weak reference, so every getter returns null once it has been collected. The default,
 * top and bottom getters first make sure the level layout has been inflated into
 * android.R.id.content, which is detected by the presence of h5_default_level. The TTL getter
 * makes no such check and returns whatever ttl_h5_level view already exists.
 */
package com.syronix.plugin.helper.layout;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.syronix.plugin.listener.IGetLectureAreaListener;
import com.syronix.plugin.log.H5PluginLog;

import java.lang.ref.WeakReference;

public class LayoutLevelManager{
    private WeakReference<Activity> mActivityReference;
    private IGetLectureAreaListener lectureAreaListener;


    public LayoutLevelManager(Activity activity) {
        mActivityReference = new WeakReference<>(activity);
    }


    /**
     * Inflates the level layout at most once per content view, because later calls find
     * h5_default_level and do nothing.
     */
    private void checkLayoutView(){
        H5PluginLog.e("LayoutLevelManager, checkLayoutView");
        Activity activity = mActivityReference.get();
        if(activity != null){
            ViewGroup contentView = activity.findViewById(android.R.id.content);
            ViewGroup defaultLevelContainer = contentView.findViewById(R.id.h5_default_level);
            if(defaultLevelContainer == null){
                H5PluginLog.e("LayoutLevelManager, checkLayoutView，新建布局");
                contentView.addView(LayoutInflater.from(activity).inflate(R.layout.h5plugin_level_layout, null));
            }
            else {
                H5PluginLog.e("LayoutLevelManager, checkLayoutView，activity中已经存在，不需要新建");
            }
        }
    }

    /**
     * May return null, so callers check the result before use; the log records only whether a
     * listener is set.
     */
    public IGetLectureAreaListener getLectureAreaListener() {
        H5PluginLog.e("LayoutLevelManager, getLectureAreaListener = " + (lectureAreaListener == null ? "null" : "valid"));
        return lectureAreaListener;
    }

    /**
     * LayoutExecutor reads the listener on each addView, so setting it before that call makes the
     * lecture area and custom parents reachable.
     */
    public void setLectureAreaListener(IGetLectureAreaListener lectureAreaListener) {
        this.lectureAreaListener = lectureAreaListener;
    }

    // 默认层级
    public ViewGroup getDefaultLevel() {
        H5PluginLog.e("LayoutLevelManager, getDefaultLevel");
        Activity activity = mActivityReference.get();
        if(activity != null){
            checkLayoutView();
            ViewGroup contentView = activity.findViewById(android.R.id.content);
            return contentView.findViewById(R.id.h5_default_level);
        }
        return null;
    }

    // 顶级层
    public ViewGroup getTopLevel() {
        H5PluginLog.e("LayoutLevelManager, getTopLevel");
        Activity activity = mActivityReference.get();
        if(activity != null){
            checkLayoutView();
            ViewGroup contentView = activity.findViewById(android.R.id.content);
            return contentView.findViewById(R.id.h5_top_level);
        }
        return null;
    }

    // ttl层
    public ViewGroup getTTLLevel() {
        // Returns null when no ttl_h5_level view exists, since the level layout is not inflated
        // here; LayoutExecutor then falls back to the default level.
        H5PluginLog.e("LayoutLevelManager, getTTLLevel");
        Activity activity = mActivityReference.get();
        if(activity != null){
            ViewGroup contentView = activity.findViewById(android.R.id.content);
            return contentView.findViewById(R.id.ttl_h5_level);
        }
        return null;
    }

    // 底部
    public ViewGroup getBottomLevel() {
        H5PluginLog.e("LayoutLevelManager, getBottomLevel");
        Activity activity = mActivityReference.get();
        if(activity != null){
            checkLayoutView();
            ViewGroup contentView = activity.findViewById(android.R.id.content);
            return contentView.findViewById(R.id.h5_bottom_level);
        }
        return null;
    }

}
