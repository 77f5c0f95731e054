/*
 * Shows two kinds of short-lived UI for an activity. One is a small popup placed above an anchor
 * view that dismisses itself after a delay. The other is a list dialog docked at the bottom that
 * reports the tapped index and then closes. A single PopupWindow and a single dialog are held in
 * fields, so dismissPopup and dismissDialog act on the last ones created.
 */
package com.baidu.media;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.syronix.dialogs.MDialog;

import java.util.ArrayList;

public class ListPopupController {
    /**
     * Created lazily by showAnchored and set to null on dismissal, so the next show builds a fresh
     * popup with its content view.
     */
    private PopupWindow popupWindow;
    private MDialog dialog;

    public void showPopup(final Activity activity, final View contentView, final long dismissDelay, final View anchorView, final int offset) {
        // Passes zero horizontal offset; offset is applied only vertically.
        showAnchored(activity,contentView,dismissDelay,anchorView,offset,0);
    }

    public void dismissPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            try {
                popupWindow.dismiss();
                popupWindow = null;
            } catch (Exception e) {
                ChatLog2.logException(e.getMessage(), e);
            }
        }
    }

    public void showListDialog(Activity context, ArrayList<String> items, final ItemSelectListener listener) {
        // Nothing is shown for a null activity or a null or empty item list.
        if (context == null || items == null || items.size() == 0) {
            return;
        }
        ListView listView = (ListView) LayoutInflater.from(context).inflate(R.layout.school_popup_save_picture_layout, null);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, R.layout.school_popup_save_picture_list_item, items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (listener != null) {
                    listener.onItemSelected(i);
                }
                dismissDialog();
            }
        });

        dialog = new MDialog.Builder(context).customView(listView, false).build();
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // Full width, wrap-content height and bottom gravity dock the list along the bottom of
            // the screen.
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
            window.setGravity(Gravity.BOTTOM);
        }

        dialog.show();
    }


    public void showAnchored(final Activity activity, final View contentView, final long dismissDelay, final View anchorView, final int offsetY, final int offsetX) {
        if (activity == null || contentView == null || anchorView == null) {
            return;
        }
        // An existing popup is reused as it is, so a different contentView passed later is not
        // used until the popup has been dismissed.
        if (popupWindow == null) {
            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setOutsideTouchable(true);
            // A background together with outside-touchable lets a touch outside the popup close
            // it.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
        }
        // Waits 100 ms before measuring and showing, so the anchor's screen position is read after
        // pending layout has run.
        anchorView.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    // Skips showing if the activity is finishing or the popup was dismissed during
                    // the wait.
                    if (activity.isFinishing() || popupWindow == null) {
                        return;
                    }
                    int location[] = new int[2];
                    anchorView.getLocationOnScreen(location);
                    // UNSPECIFIED specs measure the content at its natural size, which the
                    // centring below needs.
                    int measureW = View.MeasureSpec.makeMeasureSpec(0,
                            View.MeasureSpec.UNSPECIFIED);
                    int measureH = View.MeasureSpec.makeMeasureSpec(0,
                            View.MeasureSpec.UNSPECIFIED);
                    contentView.measure(measureW, measureH);
                    int w = ScreenDensityUtil.dpToPx(72.0f);
                    int h = ScreenDensityUtil.dpToPx(20.0f);

                    // x centres the content on the anchor, then shifts left by 72dp and offsetX; y
                    // places the content's centre at the anchor's top, then moves up by 20dp and
                    // offsetY. Example: anchor at x=500 with width 100, content width 200, w=144
                    // px gives 500-100+50-144-0=306.
                    popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, location[0] - contentView.getMeasuredWidth() / 2 + anchorView.getWidth() / 2 - w - offsetX, location[1] - contentView.getMeasuredHeight() / 2 - h - offsetY);
                } catch (Exception e) {
                    ChatLog2.logException(e.getMessage(), e);
                }

                // The auto-dismiss is scheduled even when showing threw, and dismissDelay counts
                // from the end of the 100 ms wait.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (activity.isFinishing()) {
                            return;
                        }
                        dismissPopup();
                    }
                }, dismissDelay);
            }
        }, 100L);
    }

    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public interface ItemSelectListener {
        void onItemSelected(int index);
    }
}
