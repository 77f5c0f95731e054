/*
 * A titled screen that shows the colors test layout and sets its heading. Other code starts it
 * through the static factory, which builds an explicit intent aimed at this class.
 */
package com.syronix.design.test;

import android.content.Context;
import android.content.Intent;
import android.widget.LinearLayout;

import com.syronix.design.R;
import com.syronix.design.base.CompatTitleActivity;

public class TestColorsActivity extends CompatTitleActivity {
  public static Intent createTestColorsIntent(Context context) {
    Intent intent = new Intent(context, TestColorsActivity.class);
    // The new-task flag lets callers start this screen from a context that is not an activity,
    // such as the application context.
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    return intent;
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_test_colors;
  }

  @Override
  public void initView() {
    setTitleText("Colors组件");
    LinearLayout contentLayout = (LinearLayout)findViewById(R.id.design_colors);
  }

}
