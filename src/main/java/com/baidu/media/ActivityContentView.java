package com.baidu.media;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

/**
 * Inflates its layout into the root view group of the base class.
 */
public class ActivityContentView extends ActivityViewBase {
    
    
    /**
     * Nothing to set up; the layout needs no steps after inflation.
     */
    @Override
    protected void onSetup() {
        
    }
    
    
    public ActivityContentView(Activity activity) {
        super(activity);
    }
    
    
    
    @Override
    public void inflateLayout() {
        // A null parent means layout params on the layout's root element are not applied.
        view = (ViewGroup) LayoutInflater.from(activity).inflate(2131558760, null);
    }
    
}
