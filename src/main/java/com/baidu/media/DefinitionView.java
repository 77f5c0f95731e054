/*
 * Overlay menu for a definition option, laid over the activity's content view. show inflates the
 * menu layout into the android.R.id.content container and wires the definition entry and the
 * dismiss area to the single click listener given to the constructor; dismiss removes the menu and
 * clears the view references. setDefinitionStyle and setDefinitionSelected restyle the definition
 * entry with a top drawable and a text color, chosen by the flag and by roomInfo.teachingType.
 * addDefinitionItem appends one fixed text item to the panel. Every method except the constructor
 * first asks PatchProxy whether it handles the call and returns early if so.
 */
package com.baidu.media;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class DefinitionView {
    public static ChangeQuickRedirect changeQuickRedirect;
    private View.OnClickListener clickListener;
    protected View rootView;
    private ViewGroup panelContainer;
    private ViewGroup contentView;

    private TextView titleView;
    private View dismissView;
    private View definitionText;
    private PlaybackConfig4 roomInfo;

    public DefinitionView(PlaybackConfig4 roomInfo, View.OnClickListener clickListener) {
        this.roomInfo = roomInfo;
        this.clickListener = clickListener;
    }

    /**
     * Rebuilds every view reference from a fresh inflation, so views from an earlier show are no
     * longer held in these fields.
     */
    private void initViews(LiveBaseActivity activity) {
        // When PatchProxy reports the call as supported, its redirect has handled it and the rest
        // of the body is skipped; the same guard opens each method here.
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 19299, new Class[]{LiveBaseActivity.class}, Void.TYPE).isSupported) {
            return;
        }
        contentView = activity.findViewById(android.R.id.content);
        // Inflated with a null parent, so the root's layout params take effect only once it is
        // added to contentView.
        rootView = LayoutInflater.from(activity).inflate(R.layout.layout_live_new_definition_menu, null);
        panelContainer = rootView.findViewById(R.id.live_record_menu_container);
        titleView = rootView.findViewById(R.id.tv_live_new_menu_title);

        definitionText = rootView.findViewById(R.id.tv_live_new_menu_definition);
        dismissView = rootView.findViewById(R.id.v_live_option_menu_dismiss);

        // Both views share the constructor's listener, which has to tell them apart by the clicked
        // view.
        definitionText.setOnClickListener(clickListener);
        dismissView.setOnClickListener(clickListener);
    }

    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 19301, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The null checks make dismiss before show, or a second dismiss, do nothing beyond
        // clearing the fields.
        if (contentView != null && rootView != null) {
            contentView.removeView(rootView);
        }
        contentView = null;
        rootView = null;
    }

    public void show(LiveBaseActivity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 19300, new Class[]{LiveBaseActivity.class}, Void.TYPE).isSupported) {
            return;
        }
        // Detaches the view from an earlier show, so it does not stay on screen once initViews
        // replaces rootView.
        if (rootView != null && rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        initViews(activity);
        if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        // Added as the last child, so the menu is drawn above the existing content.
        contentView.addView(rootView);
    }

    /**
     * The flag means the opposite of setDefinitionSelected's: true applies the disabled drawable
     * and leaves the text color unchanged, while false applies the teachingType-based drawable and
     * color.
     */
    public void setDefinitionStyle(boolean selected, FragmentActivity activity) {
        if (PatchProxy.proxy(new Object[]{new Byte(selected ? (byte) 1 : (byte) 0), activity}, this, changeQuickRedirect, false, 19305, new Class[]{Boolean.TYPE, FragmentActivity.class}, Void.TYPE).isSupported) {
            return;
        }
        Drawable right;
        if (selected) {
            right = activity.getResources().getDrawable(R.drawable.live_skin_definition_disable);
            // setCompoundDrawables needs explicit bounds, so each drawable is sized to its minimum
            // width and height before it is set above the text.
            right.setBounds(0, 0, right.getMinimumWidth(), right.getMinimumHeight());
            ((TextView) definitionText).setCompoundDrawables(null, right, null, null);
            return;
        }
        // teachingType 1 selects the skin drawable and skin text color; any other value uses the
        // default background and the primary text color.
        if (roomInfo.teachingType == 1) {
            right = activity.getResources().getDrawable(R.drawable.live_skin_definition_option_menu_right);
            ((TextView) definitionText).setTextColor(activity.getResources().getColor(R.color.live_skin_textColorSkin));
        } else {
            right = activity.getResources().getDrawable(R.drawable.live_skin_definition_bg);
            ((TextView) definitionText).setTextColor(activity.getResources().getColor(R.color.common_text_primary_color_tag));
        }
        right.setBounds(0, 0, right.getMinimumWidth(), right.getMinimumHeight());
        ((TextView) definitionText).setCompoundDrawables(null, right, null, null);
    }

    /**
     * true applies the teachingType-based style; false applies the disabled drawable with light
     * gray text.
     */
    public void setDefinitionSelected(boolean selected, LiveBaseActivity activity) {
        if (PatchProxy.proxy(new Object[]{new Byte(selected ? (byte) 1 : (byte) 0), activity}, this, changeQuickRedirect, false, 19304, new Class[]{Boolean.TYPE, LiveBaseActivity.class}, Void.TYPE).isSupported) {
            return;
        }
        Drawable right;
        if (selected) {
            if (roomInfo.teachingType == 1) {
                right = activity.getResources().getDrawable(R.drawable.live_skin_definition_option_menu_right);
                ((TextView) definitionText).setTextColor(activity.getResources().getColor(R.color.live_skin_textColorSkin));
            } else {
                right = activity.getResources().getDrawable(R.drawable.live_skin_definition_bg);
                ((TextView) definitionText).setTextColor(activity.getResources().getColor(R.color.common_text_primary_color_tag));
            }
            right.setBounds(0, 0, right.getMinimumWidth(), right.getMinimumHeight());
            ((TextView) definitionText).setCompoundDrawables(null, right, null, null);
        } else {
            right = activity.getResources().getDrawable(R.drawable.live_skin_definition_disable);
            right.setBounds(0, 0, right.getMinimumWidth(), right.getMinimumHeight());
            ((TextView) definitionText).setCompoundDrawables(null, right, null, null);
            ((TextView) definitionText).setTextColor(Color.parseColor("#cccccc"));
        }
    }

    /**
     * Builds one clickable text item and adds it in a new full-size row to panelContainer, so two
     * calls show two rows. show must have run first, because only initViews sets panelContainer.
     */
    public void addDefinitionItem(LiveBaseActivity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 19302, new Class[]{LiveBaseActivity.class}, Void.TYPE).isSupported) {
            return;
        }
        LinearLayout container = new LinearLayout(activity);
        List<TextView> itemList = new ArrayList<>();
        TextView item = new TextView(activity);
        item.setTextSize(12);
        item.setText("高清");
        item.setTextColor(Color.LTGRAY);
        item.setTag(R.id.live_skin_definition_item_id, 0);
        item.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 19306, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The click only records a stats event carrying roomInfo and the definition value
                // "2".
                LessonLogUtil.logEvent(LiveStatEvents.replayClarityswitchEntry, roomInfo, "definition", "2");
            }
        });
        // This replaces the LTGRAY color set above.
        if (roomInfo.teachingType == 1) {
            item.setTextColor(activity.getResources().getColor(R.color.live_skin_textColorSkin));
        } else {
            item.setTextColor(activity.getResources().getColor(R.color.common_text_primary_color_tag));
        }
        item.setIncludeFontPadding(false);
        itemList.add(item);
        LinearLayout layout = new LinearLayout(activity);
        LinearLayout.LayoutParams itemLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        panelContainer.addView(layout, itemLayoutParams);
        LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        itemParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        itemParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        // Left margin of 26 dp, converted to pixels for the screen density.
        itemParams.setMargins(ScreenDensityUtil.dpToPx(26), 0, 0, 0);
        layout.addView(item, itemParams);
    }
}
