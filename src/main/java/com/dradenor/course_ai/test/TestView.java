/*
 * Builds a column of debug controls inside an inflated layout. init inflates the layout, finds the
 * button column and a secondary parent, and makes the button column the current target. Each
 * public add method appends a button, checkbox row, text field, label or pair of fields to
 * mCurRootView through a private overload that takes the target group. Each of these does nothing,
 * or returns null, until init has set mIsInit. addNewClickFunction adds a button to the main
 * column whose click clears the secondary parent, makes it current and then runs the callback, so
 * controls the callback adds land in that secondary area.
 */
package com.dradenor.course_ai.test;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.media.BaseListAdapter;
import com.baidu.media.ResultCallback16;
import com.baidu.homework.common.ui.util.ScreenUtil;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.course_ai.R;

import java.util.ArrayList;
import java.util.HashMap;

public class TestView {
    public static ChangeQuickRedirect changeQuickRedirect;
    private LiveBaseActivity activity;
    /**
     * Inflated with a null parent, so it stays detached until the panel attaches it through
     * getRootView.
     */
    public ViewGroup mRootView;
    private ViewGroup mNewParentView;
    /**
     * Target group for every public add method. It is null before init and is switched between
     * mBtnLayout and mNewParentView by the two context methods.
     */
    private ViewGroup mCurRootView;
    private LinearLayout mBtnLayout;
    private View mScrollLayout;
    private View mNewScrollLayout;
    private ArrayList<String> logList = new ArrayList<>();
    /**
     * Set only by init. The add methods check it so that calls made before inflation are ignored
     * instead of touching null views.
     */
    private boolean mIsInit = false;

    public TestView(LiveBaseActivity activity) {
        this.activity = activity;
    }

    public void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 47525, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Passing a null parent leaves the root detached and does not apply the XML root's layout
        // params.
        mRootView = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.liveplayer_diff_test_btn_layout, null);
        mBtnLayout = (LinearLayout) mRootView.findViewById(R.id.play_diversity_test_btn_layout);
        mScrollLayout = mRootView.findViewById(R.id.test_tool_scrollview);
        mNewScrollLayout = mRootView.findViewById(R.id.test_tool_new_parent_scrollview);
        mNewParentView = (ViewGroup) mRootView.findViewById(R.id.test_tool_new_parent_layout);
        mIsInit = true;
        // Makes the button column current right away, so the first add call after init has a
        // target.
        changeOldContext();
    }

    public void changeNewContext() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 47526, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Clears controls left by an earlier callback, so repeated clicks do not stack duplicates
        // in the secondary area.
        mNewParentView.removeAllViews();
        mNewScrollLayout.setVisibility(View.VISIBLE);
        mBtnLayout.setVisibility(View.VISIBLE);
        mCurRootView = mNewParentView;
    }

    public void changeOldContext() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 47527, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Also clears the secondary area, dropping whatever a previous addNewClickFunction
        // callback placed there.
        mNewParentView.removeAllViews();
        mNewScrollLayout.setVisibility(View.VISIBLE);
        mBtnLayout.setVisibility(View.VISIBLE);
        mCurRootView = mBtnLayout;
    }

    public void addNewClickFunction(String title, final ResultCallback16<Object> callback) {
        if (PatchProxy.proxy(new Object[]{title, callback}, this, changeQuickRedirect, false, 47528, new Class[]{String.class, ResultCallback16.class}, Void.TYPE).isSupported) {
            return;
        }
        // Switches back to the main column first, so this button lands there even if an earlier
        // click had made the secondary area current.
        changeOldContext();
        addClickFunction(title, new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 47541, new Class[]{View.class}, Void.TYPE).isSupported) {
                    // The switch happens before the callback, so controls the callback adds go
                    // into the freshly cleared secondary area. A null callback only switches.
                    changeNewContext();
                    if (callback != null) {
                        callback.callback(null);
                    }
                }
            }
        });
    }

    public void addClickFunction(String title, View.OnClickListener listener) {
        if (PatchProxy.proxy(new Object[]{title, listener}, this, changeQuickRedirect, false, 47529, new Class[]{String.class, View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        addClickFunction(title, listener, mCurRootView);
    }

    public void addClickFunction(View v) {
        // Adds an arbitrary view that fills the target in both directions, pinned to the top.
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 47530, new Class[]{View.class}, Void.TYPE).isSupported || !mIsInit) {
            return;
        }
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.TOP;
        mCurRootView.addView(v, lp);
    }

    private void addClickFunction(String title, View.OnClickListener listener, ViewGroup vg) {
        if (PatchProxy.proxy(new Object[]{title, listener, vg}, this, changeQuickRedirect, false, 47531, new Class[]{String.class, View.OnClickListener.class, ViewGroup.class}, Void.TYPE).isSupported || !mIsInit) {
            return;
        }
        // Builds a button-like label: single line, 13sp white text and 10dp padding on all sides
        // (the later call overrides the earlier left-only padding).
        TextView tv = new TextView(activity);
        tv.setText(title);
        tv.setPadding(ScreenUtil.dp2px(10), 0, 0, 0);
        tv.setSingleLine();
        tv.setGravity(Gravity.CENTER);
        tv.setOnClickListener(listener);
        tv.setBackgroundResource(R.drawable.liveplayer_diff_test_btn_shape);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tv.setTextColor(Color.parseColor("#ffffff"));
        tv.setPadding(ScreenUtil.dp2px(10), ScreenUtil.dp2px(10), ScreenUtil.dp2px(10), ScreenUtil.dp2px(10));
        // Fixed width of 150dp and wrap-content height, with a 10dp gap above and centered in the
        // column.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ScreenUtil.dp2px(150), LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.topMargin = ScreenUtil.dp2px(10);
        lp.gravity = Gravity.CENTER;
        vg.addView(tv, lp);
    }

    public CheckBox addCheckBoxFunction(String title, CompoundButton.OnCheckedChangeListener listener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{title, listener}, this, changeQuickRedirect, false, 47532, new Class[]{String.class, CompoundButton.OnCheckedChangeListener.class}, CheckBox.class);
        if (result.isSupported) {
            return (CheckBox) result.result;
        }
        return addCheckBoxFunction(title, listener, mCurRootView);
    }

    private CheckBox addCheckBoxFunction(String title, final CompoundButton.OnCheckedChangeListener listener, ViewGroup vg) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{title, listener, vg}, this, changeQuickRedirect, false, 47533, new Class[]{String.class, CompoundButton.OnCheckedChangeListener.class, ViewGroup.class}, CheckBox.class);
        if (result.isSupported) {
            return (CheckBox) result.result;
        } else if (!mIsInit) {
            return null;
        }
        // Builds a row from a plain LinearLayout, which is horizontal by default, holding the
        // title label and then the checkbox. It returns the checkbox so the caller can set or read
        // its state.
        LinearLayout linearLayout = new LinearLayout(activity);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        linearLayout.setLayoutParams(layoutParams);
        TextView tv = new TextView(activity);
        tv.setText(title);
        tv.setSingleLine();
        tv.setBackgroundResource(R.drawable.liveplayer_diff_test_btn_shape);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tv.setTextColor(Color.parseColor("#ffffff"));
        tv.setPadding(ScreenUtil.dp2px(10), ScreenUtil.dp2px(10), ScreenUtil.dp2px(10), ScreenUtil.dp2px(10));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        linearLayout.addView(tv, lp);
        CheckBox checkBox = new CheckBox(activity);
        checkBox.setPadding(ScreenUtil.dp2px(10), ScreenUtil.dp2px(10), ScreenUtil.dp2px(10), ScreenUtil.dp2px(10));

        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The boolean is boxed as a Byte for the proxy argument array. When no proxy
                // applies, the change is passed on to the caller's listener, which must therefore
                // be non-null.
                if (!PatchProxy.proxy(new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 47542, new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                    listener.onCheckedChanged(buttonView, isChecked);
                }
            }
        });
        LinearLayout.LayoutParams checkParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // These values go on the params already set on the row. vg.addView(linearLayout) without
        // params keeps them, giving the row a 10dp top gap and centered gravity.
        layoutParams.topMargin = ScreenUtil.dp2px(10);
        layoutParams.gravity = Gravity.CENTER;
        linearLayout.addView(checkBox, checkParams);
        vg.addView(linearLayout);
        return checkBox;
    }

    public EditText addEditFunction(String hint) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{hint}, this, changeQuickRedirect, false, 47536, new Class[]{String.class}, EditText.class);
        if (result.isSupported) {
            return (EditText) result.result;
        }
        // Returns null when called before init; otherwise it returns the field it added.
        return addEditFunction(hint, mCurRootView);
    }

    private EditText addEditFunction(String hint, ViewGroup vg) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{hint, vg}, this, changeQuickRedirect, false, 47537, new Class[]{String.class, ViewGroup.class}, EditText.class);
        if (result.isSupported) {
            return (EditText) result.result;
        }
        if (!mIsInit) {
            return null;
        }
        EditText editText = new EditText(activity);
        editText.setHint(hint);
        editText.setSingleLine();
        // IME_FLAG_NO_EXTRACT_UI stops the keyboard from opening its full-screen extract editor,
        // for example in landscape, so the field stays visible in place.
        editText.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        editText.setBackgroundResource(R.drawable.liveplayer_diff_test_btn_shape);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        editText.setTextColor(Color.parseColor("#ffffff"));
        editText.setPadding(ScreenUtil.dp2px(10), ScreenUtil.dp2px(10), ScreenUtil.dp2px(10), ScreenUtil.dp2px(10));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.topMargin = ScreenUtil.dp2px(10);
        lp.gravity = Gravity.CENTER;
        vg.addView(editText, lp);
        return editText;
    }

    public void addTextFunction(String text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 47534, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        addTextFunction(text, mCurRootView);
    }

    private void addTextFunction(String text, ViewGroup vg) {
        if (PatchProxy.proxy(new Object[]{text, vg}, this, changeQuickRedirect, false, 47535, new Class[]{String.class, ViewGroup.class}, Void.TYPE).isSupported || !mIsInit) {
            return;
        }
        TextView tv = new TextView(activity);
        tv.setText(text);
        tv.setSingleLine();
        tv.setBackgroundResource(R.drawable.liveplayer_diff_test_btn_shape);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tv.setTextColor(Color.parseColor("#ffffff"));
        tv.setPadding(ScreenUtil.dp2px(10), ScreenUtil.dp2px(10), ScreenUtil.dp2px(10), ScreenUtil.dp2px(10));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.topMargin = ScreenUtil.dp2px(10);
        lp.gravity = Gravity.CENTER;
        vg.addView(tv, lp);
    }

    public void addLinearFunction(String hint1, String hint2, HashMap<EditText, EditText> editMap) {
        if (PatchProxy.proxy(new Object[]{hint1, hint2, editMap}, this, changeQuickRedirect, false, 47538, new Class[]{String.class, String.class, HashMap.class}, Void.TYPE).isSupported) {
            return;
        }
        addLinearFunction(hint1, hint2, editMap, mCurRootView);
    }

    /**
     * Puts two text fields side by side in a bordered horizontal row and records the pair in
     * editMap, with the first field as the key and the second as the value.
     */
    public void addLinearFunction(String hint1, String hint2, HashMap<EditText, EditText> editMap, ViewGroup vg) {
        if (PatchProxy.proxy(new Object[]{hint1, hint2, editMap, vg}, this, changeQuickRedirect, false, 47539, new Class[]{String.class, String.class, HashMap.class, ViewGroup.class}, Void.TYPE).isSupported || !mIsInit) {
            return;
        }

        LinearLayout linearLayout = new LinearLayout(activity);
        linearLayout.setBackgroundResource(R.drawable.liveplayer_diff_test_btn_shape);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.topMargin = ScreenUtil.dp2px(10);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        // Reuses the private field builder to place both fields inside the row instead of the
        // current target. The mIsInit check above ensures neither result is null here.
        EditText editText1 = addEditFunction(hint1, linearLayout);
        EditText editText2 = addEditFunction(hint2, linearLayout);

        // The cast holds because the fields were added to a LinearLayout and carry
        // LinearLayout.LayoutParams. Their 10dp top margin is reset to 0 so they sit flush inside
        // the row, which carries its own 10dp gap.
        ViewGroup.MarginLayoutParams layoutParams1 = (ViewGroup.MarginLayoutParams) editText1.getLayoutParams();
        ViewGroup.MarginLayoutParams layoutParams2 = (ViewGroup.MarginLayoutParams) editText2.getLayoutParams();
        layoutParams1.topMargin = 0;
        layoutParams2.topMargin = 0;
        editText1.setLayoutParams(layoutParams1);
        editText2.setLayoutParams(layoutParams2);

        // The caller's map receives the pair; a HashMap key that is already present is replaced.
        editMap.put(editText1, editText2);
        vg.addView(linearLayout, lp);
    }

    /**
     * Holder for one log row's text view, used with BaseListAdapter.
     */
    public static class LogHolder implements BaseListAdapter.ViewHolder2 {
        TextView logText;
    }

    public void setCommonParams(String prompt) {

    }


    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 47540, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Removes all added controls first, then detaches the root from its parent. The field is
        // nulled only when it had a parent.
        if (mRootView != null) {
            mRootView.removeAllViews();
        }
        if (mRootView != null && mRootView.getParent() != null) {
            ((ViewGroup) mRootView.getParent()).removeView(mRootView);
            mRootView = null;
        }
    }

    /**
     * Null before init, and after a release that found the root attached.
     */
    public ViewGroup getRootView() {
        return mRootView;
    }
}
