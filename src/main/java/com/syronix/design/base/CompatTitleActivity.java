package com.syronix.design.base;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.homework.activity.base.ZybBaseActivity;
import com.syronix.design.R;
import com.syronix.design.title.CommonTitleBar;

/**
 * Base of the design-component demo pages: a vertical page made of a title bar on top and the
 * subclass's layout (getLayoutId) below it; initView runs once both are in place. The activity
 * counterpart of CompatTitleFragment.
 */
public abstract class CompatTitleActivity extends ZybBaseActivity {
    protected LinearLayout mRootView;

    private CommonTitleBar mTitleBar;

    public abstract int getLayoutId();

    public abstract void initView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRootView = new LinearLayout(this);
        mRootView.setOrientation(LinearLayout.VERTICAL);
        initTitleView();
        // A layout id of zero or less adds no main view, leaving only the title bar.
        if (getLayoutId() > 0) {
            View mainView = LayoutInflater.from(this).inflate(getLayoutId(), mRootView, false);
            mRootView.addView(mainView, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        setContentView(mRootView);
        initView();
    }

    /** Builds the title bar: a back button on the left (closes the page) and a centred title. */
    private void initTitleView() {
        mTitleBar = new CommonTitleBar(this);
        int height = (int) (48 * getResources().getDisplayMetrics().density);

        ImageView leftButton = new ImageView(this);
        leftButton.setId(R.id.left_button);
        leftButton.setImageResource(android.R.drawable.ic_menu_revert);
        leftButton.setScaleType(ImageView.ScaleType.CENTER);
        leftButton.setOnClickListener(v -> finish());
        RelativeLayout.LayoutParams leftParams = new RelativeLayout.LayoutParams(height, height);
        leftParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        leftParams.addRule(RelativeLayout.CENTER_VERTICAL);
        mTitleBar.addView(leftButton, leftParams);

        TextView title = new TextView(this);
        title.setId(R.id.text_title_center);
        title.setGravity(Gravity.CENTER);
        title.setTextSize(18);
        title.setSingleLine(true);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        mTitleBar.addView(title, titleParams);

        mRootView.addView(mTitleBar, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, height));
    }

    public CommonTitleBar getTitleBar() {
        return mTitleBar;
    }

    public void setTitleText(String title) {
        TextView titleTextView = mTitleBar.getTitleTextView();
        if (titleTextView != null) {
            titleTextView.setText(title);
        }
    }
}
