/*
 * Builds a debug panel whose buttons, labels, edit fields and check boxes are added at runtime
 * into an inflated layout. init inflates the layout, looks up its containers, sets mIsInit and
 * calls changeOldContext, which points mCurRootView at the button column. The short public add*
 * overloads append to whichever container mCurRootView currently names. addNewClickFunction adds a
 * button that clears the second container and retargets mCurRootView to it, so later add* calls
 * fill that container. Every add method returns early, or returns null, before init. LogAdapter
 * shows the strings in logList.
 */
package com.dradenor.yike.mvp.playback.test;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.media.BaseListAdapter;
import com.baidu.media.ResultCallback16;
import com.baidu.homework.common.ui.util.ScreenUtil;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.dradenor.yike.mvp.plugin.plugin.base.LayoutLevelGetter;

import java.util.ArrayList;
import java.util.HashMap;

public class TestView {
    private LiveBaseActivity activity;

    public ViewGroup mRootView;
    /**
     * Container targeted by the add* overloads that take no parent. Only changeOldContext and
     * changeNewContext set it, so it stays null until init runs.
     */
    private ViewGroup mCurRootView;

    /**
     * Set by init and never reset here; release leaves it true.
     */
    private boolean mIsInit;

    private LinearLayout mBtnLayout;
    private View mScrollLayout;

    private View mNewScrollLayout;

    private ViewGroup mNewParentView;

    /**
     * Backing data for LogAdapter, read through its getCount and getItem.
     */
    private ArrayList<String> logList = new ArrayList<>();

    public TestView(LiveBaseActivity activity) {
        this.activity = activity;
    }

    public ViewGroup getRootView() {
        return mRootView;
    }

    /** Shows or hides the whole panel; nothing happens before init(). */
    public void setPanelVisible(boolean visible) {
        if (mRootView != null) {
            mRootView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setCommonParams(String keyStr) {
    }

    /**
     * The layout is inflated with a null parent, so the caller must attach getRootView() to a
     * container itself. The casts assume those ids exist in the layout and have ViewGroup types.
     */
    public void init(LayoutLevelGetter levelGetter) {
        mRootView = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.common_test_layout, null);
        mBtnLayout = (LinearLayout) mRootView.findViewById(R.id.common_test_btn_layout);
        mScrollLayout = mRootView.findViewById(R.id.common_test_scroll_layout);
        mNewScrollLayout = mRootView.findViewById(R.id.common_new_log_scroll_layout);
        mNewParentView = (ViewGroup) mRootView.findViewById(R.id.common_test_parent_layout);
        mIsInit = true;
        // Must follow the lookups, because changeOldContext dereferences mNewParentView,
        // mNewScrollLayout and mBtnLayout.
        changeOldContext();
    }

    /**
     * Delegates with mCurRootView, so the button lands in whichever container the most recent
     * context switch selected.
     */
    public void addClickFunction(final String text, final View.OnClickListener listener) {
        addClickFunction(text, listener, mCurRootView);
    }

    public void addTextFunction(String text) {
        addTextFunction(text, mCurRootView);
    }

    /**
     * Adds a non-clickable label that uses the same background, text style and 10dp padding as the
     * buttons, sized to its text.
     */
    private void addTextFunction(String text, ViewGroup parentView) {
        if(!mIsInit){
            return;
        }
        TextView textView = new TextView(activity);
        textView.setText(text);
        textView.setSingleLine();
        textView.setBackgroundResource(R.drawable.live_common_test_mul_btn);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        textView.setTextColor(Color.parseColor("#ffffff"));
        textView.setPadding(ScreenUtil.dp2px(10), ScreenUtil.dp2px(10), ScreenUtil.dp2px(10), ScreenUtil.dp2px(10));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = ScreenUtil.dp2px(10);
        layoutParams.gravity = Gravity.CENTER;
        parentView.addView(textView, layoutParams);
    }

    /**
     * Unlike labels, buttons get a fixed 150dp width, so a column of them lines up whatever their
     * text length. Long text stays on one line.
     */
    private void addClickFunction(final String text, final View.OnClickListener listener, ViewGroup rootView) {
        if(!mIsInit){
            return;
        }
        TextView textView = new TextView(activity);
        textView.setText(text);
        textView.setPadding(ScreenUtil.dp2px(10), 0, 0, 0);
        textView.setSingleLine();
        textView.setGravity(Gravity.CENTER);
        textView.setOnClickListener(listener);
        textView.setBackgroundResource(R.drawable.live_common_test_mul_btn);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        textView.setTextColor(Color.parseColor("#ffffff"));
        textView.setPadding(ScreenUtil.dp2px(10), ScreenUtil.dp2px(10), ScreenUtil.dp2px(10), ScreenUtil.dp2px(10));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ScreenUtil.dp2px(150), LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = ScreenUtil.dp2px(10);
        layoutParams.gravity = Gravity.CENTER;
        rootView.addView(textView, layoutParams);
    }

    /**
     * The caller's view is added unstyled, fills the current container and sits at the top; it
     * does not get the 10dp top margin used by the other rows.
     */
    public void addClickFunction(View view) {
        if(!mIsInit){
            return;
        }
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.TOP;
        mCurRootView.addView(view, layoutParams);
    }

    public EditText addEditFunction(String text) {
        return addEditFunction(text, mCurRootView);

    }

    /**
     * Returns null before init, so public callers must check the result. The field shows text only
     * as a hint and keeps input to a single line.
     */
    private EditText addEditFunction(String text, ViewGroup rootView) {
        if(!mIsInit){
            return null;
        }
        EditText textView = new EditText(activity);
        textView.setHint(text);
        textView.setSingleLine();
        textView.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        textView.setBackgroundResource(R.drawable.live_common_test_mul_btn);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        textView.setTextColor(Color.parseColor("#ffffff"));
        textView.setPadding(ScreenUtil.dp2px(10), ScreenUtil.dp2px(10), ScreenUtil.dp2px(10), ScreenUtil.dp2px(10));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = ScreenUtil.dp2px(10);
        layoutParams.gravity = Gravity.CENTER;
        rootView.addView(textView, layoutParams);
        return textView;
    }

    public void addLinearFunction(String tip1, String tip2, HashMap<EditText, EditText> map){
        addLinearFunction(tip1, tip2, map, mCurRootView);
    }

    /**
     * Builds one horizontal row holding two edit fields and records them in map with the first as
     * key and the second as value. Each call creates new fields, so repeated calls add new entries
     * rather than replacing old ones.
     */
    public void addLinearFunction(String tip1, String tip2, HashMap<EditText, EditText> map, ViewGroup rootView){
        if(!mIsInit){
            return;
        }
        LinearLayout linearLayout = new LinearLayout(activity);
        linearLayout.setBackgroundResource(R.drawable.live_common_test_mul_btn);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = ScreenUtil.dp2px(10);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        // These cannot be null, since the mIsInit guard above already passed.
        EditText topEditText = addEditFunction(tip1, linearLayout);
        EditText downEditText = addEditFunction(tip2, linearLayout);
        // The cast holds because addEditFunction attached each field with
        // LinearLayout.LayoutParams, a MarginLayoutParams subclass. The fields' own 10dp top
        // margins are zeroed because the row carries its own 10dp margin.
        LinearLayout.MarginLayoutParams topParams = (LinearLayout.MarginLayoutParams) topEditText.getLayoutParams();
        LinearLayout.MarginLayoutParams downParams = (LinearLayout.MarginLayoutParams) downEditText.getLayoutParams();
        topParams.topMargin = 0;
        downParams.topMargin = 0;
        topEditText.setLayoutParams(topParams);
        downEditText.setLayoutParams(downParams);
        map.put(topEditText, downEditText);
        rootView.addView(linearLayout, layoutParams);
    }

    /**
     * Children are removed first, then the panel is detached. mRootView is cleared only if it had
     * a parent, so a panel that was never attached keeps its reference.
     */
    public void release(){
        if(mRootView != null){
            mRootView.removeAllViews();
        }
        if(mRootView != null && mRootView.getParent() != null){
            ((ViewGroup) mRootView.getParent()).removeView(mRootView);
            mRootView = null;
        }
    }

    public CheckBox addCheckBoxFunction(String content, OnCheckedChangeListener listener){
        return addCheckBoxFunction(content, listener, mCurRootView);
    }

    /**
     * Builds a row with a styled label on the left and a check box on the right. The box's change
     * events are forwarded to the caller's listener.
     */
    private CheckBox addCheckBoxFunction(String content, OnCheckedChangeListener listener, ViewGroup rootView){
        if(!mIsInit){
            return null;
        }
        LinearLayout linearLayout = new LinearLayout(activity);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        linearLayout.setLayoutParams(layoutParams);

        TextView textView = new TextView(activity);
        textView.setText(content);
        textView.setSingleLine();
        textView.setBackgroundResource(R.drawable.live_common_test_mul_btn);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        textView.setTextColor(Color.parseColor("#ffffff"));
        textView.setPadding(ScreenUtil.dp2px(10), ScreenUtil.dp2px(10), ScreenUtil.dp2px(10), ScreenUtil.dp2px(10));
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        linearLayout.addView(textView, params1);

        CheckBox checkBox = new CheckBox(activity);
        checkBox.setPadding(ScreenUtil.dp2px(10), ScreenUtil.dp2px(10), ScreenUtil.dp2px(10), ScreenUtil.dp2px(10));
        checkBox.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                listener.onCheckedChanged(compoundButton, b);
            }
        });
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        // This mutates the same params object already given to linearLayout, so the addView call
        // below without params still applies the 10dp top margin and centring.
        layoutParams.topMargin = ScreenUtil.dp2px(10);
        layoutParams.gravity = Gravity.CENTER;
        linearLayout.addView(checkBox, params2);
        rootView.addView(linearLayout);

        return checkBox;
    }

    /**
     * Clears the second container, shows it and the button column, and makes the second container
     * the target for later add* calls.
     */
    public void changeNewContext(){
        mNewParentView.removeAllViews();
        mNewScrollLayout.setVisibility(View.VISIBLE);
        mBtnLayout.setVisibility(View.VISIBLE);
        mCurRootView = mNewParentView;
    }

    /**
     * Also empties mNewParentView, so switching back discards anything built in the new context.
     */
    public void changeOldContext(){
        mNewParentView.removeAllViews();
        mNewScrollLayout.setVisibility(View.VISIBLE);
        mBtnLayout.setVisibility(View.VISIBLE);
        mCurRootView = mBtnLayout;
    }

    /**
     * Adds an entry button for a sub-panel. Clicking it clears and activates the new container,
     * then calls callback with null, which lets the caller fill that container through the short
     * add* methods.
     */
    public void addNewClickFunction(String key, final ResultCallback16<Object> callback){
        if(!mIsInit){
            return;
        }
        // Resets the target first so the entry button always goes into the button column, even
        // while a new context is active.
        changeOldContext();
        addClickFunction(key, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeNewContext();
                if(callback != null){
                    callback.callback(null);
                }
            }
        });
    }

    /**
     * Holds the row text view that onCreateViewHolder looks up.
     */
    public static class LogHolder implements BaseListAdapter.ItemHolder {
        TextView logText;
    }

    /**
     * Inner, non-static class so it can read the enclosing panel's logList. Each row shows one
     * string.
     */
    public class LogAdapter extends BaseListAdapter<String, LogHolder> {

        public LogAdapter(Context context) {
            super(context, R.layout.common_test_funcion_layout);
        }

        @Override
        public void bindView(int i, LogHolder logHolder, String s) {
            logHolder.logText.setText(s);
        }

        @Override
        public int getCount() {
            return logList.size();
        }

        @Override
        public String getItem(int i) {
            return logList.get(i);
        }

        @Override
        public LogHolder onCreateViewHolder(View view, int i) {
            LogHolder holder = new LogHolder();
            // Assumes the row layout passed to the constructor contains this id.
            holder.logText = (TextView) view.findViewById(R.id.common_test_function_name_text);
            return holder;
        }
    }
}
