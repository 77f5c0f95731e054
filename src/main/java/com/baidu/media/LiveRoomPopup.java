/*
 * Popup that lists playback rooms as radio buttons above an anchor view. populateRooms must run
 * before showAnchored: it inflates the content view, adds one RadioButton per PlaybackInfo, tagged
 * with that object, and installs the caller's change listener. showAnchored builds the PopupWindow
 * once and, 100 ms later, shows it centered horizontally over the anchor with its bottom edge at
 * the anchor's top. selectRoom checks the button whose tag equals the given room. dismiss hides
 * and drops the window, so the next show creates a new one. Each method first lets PatchProxy take
 * the call and returns early if it does.
 */
package com.baidu.media;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.baidu.homework.common.net.model.v1.PlaybackInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class LiveRoomPopup {
    public static ChangeQuickRedirect changeQuickRedirect;

    View contentView;
    Activity activity;
    List<PlaybackInfo> liveRooms;
    RadioGroup radioGroup;
    private PopupWindow popupWindow;

    public LiveRoomPopup(Activity activity, List<PlaybackInfo> rooms) {
        this.activity = activity;
        liveRooms = rooms;
    }

    public void showAnchored(final View anchor) {
        if (PatchProxy.proxy(new Object[]{anchor}, this, changeQuickRedirect, false, 18899, new Class[]{View.class}, Void.TYPE).isSupported)
            return;

        // Without populateRooms the content view is null, and nothing is shown.
        if (activity == null || contentView == null || anchor == null)
            return;

        // Created once and reused until dismiss sets it to null.
        if (popupWindow == null) {
            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
        }

        // The show runs 100 ms later, by which time the activity may be finishing or the popup
        // dismissed, so both are checked again inside.
        anchor.postDelayed(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18901, new Class[0], Void.TYPE).isSupported)
                    return;
                try {
                    if (activity.isFinishing() || popupWindow == null)
                        return;

                    int[] location = new int[2];
                    anchor.getLocationOnScreen(location);

                    // UNSPECIFIED specs yield the content's natural size, which the position below
                    // needs before the popup has been laid out.
                    int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                    int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                    contentView.measure(widthSpec, heightSpec);

                    // Example: anchor at x=200, y=800 with width 100, and content measuring 300 by
                    // 150, gives x = 200 - 150 + 50 = 100 and y = 800 - 150 = 650.
                    popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY,
                            location[0] - contentView.getMeasuredWidth() / 2 + anchor.getWidth() / 2,
                            location[1] - contentView.getMeasuredHeight());

                } catch (Exception e) {
                    // Any exception thrown while showing is logged instead of escaping the posted
                    // runnable.
                    ChatLog2.logError(e.getMessage(), e);
                }
            }
        }, 100);

    }

    public void populateRooms(RadioGroup.OnCheckedChangeListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 18897, new Class[]{RadioGroup.OnCheckedChangeListener.class}, Void.TYPE).isSupported)
            return;

        // Each call inflates a fresh content view; a popup already built keeps its old view until
        // dismiss.
        contentView = LayoutInflater.from(activity).inflate(R.layout.layer_change_live_room, null);
        radioGroup = contentView.findViewById(R.id.rg_change_live_room_list);

        int size = liveRooms.size();

        Drawable direct = activity.getResources().getDrawable(R.drawable.change_room_direct);
        Drawable reply = activity.getResources().getDrawable(R.drawable.change_room_reply);

        for (int i = 0; i < size; i++) {
            RadioButton rbRoom = (RadioButton) LayoutInflater.from(activity).inflate(R.layout.item_live_room, null);
            rbRoom.setTag(liveRooms.get(i));
            rbRoom.setText(liveRooms.get(i).liveRoomName);
            // liveStage 1 gets the direct icon, and any other stage gets the reply icon.
            if (liveRooms.get(i).liveStage == 1) {
                rbRoom.setCompoundDrawablesWithIntrinsicBounds(direct, null, null, null);
            } else {
                rbRoom.setCompoundDrawablesWithIntrinsicBounds(reply, null, null, null);
            }
            radioGroup.addView(rbRoom);
        }

        radioGroup.setOnCheckedChangeListener(listener);
    }

    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18900, new Class[0], Void.TYPE).isSupported)
            return;
        if (popupWindow != null) {
            try {
                if (popupWindow.isShowing())
                    popupWindow.dismiss();
                // Nulled even when not showing, so the next showAnchored builds a window around
                // the current content view.
                popupWindow = null;
            } catch (Exception e) {
                ChatLog2.logError(e.getMessage(), e);
            }
        }
    }

    public void selectRoom(PlaybackInfo live) {
        if (PatchProxy.proxy(new Object[]{live}, this, changeQuickRedirect, false, 18898, new Class[]{PlaybackInfo.class}, Void.TYPE).isSupported)
            return;
        // radioGroup is set only by populateRooms, which must have run first. The loop matches
        // tags set there with PlaybackInfo.equals, checks the first match and stops; with no match
        // nothing is checked.
        for (int i = 0; i < radioGroup.getChildCount(); i++) {
            View child = radioGroup.getChildAt(i);
            if (child.getTag().equals(live)) {
                RadioButton rbRoom = (RadioButton) child;
                rbRoom.setChecked(true);
                break;
            }
        }
    }
}
