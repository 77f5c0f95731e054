/*
 * A titled screen that shows the common-resources test layout, started through a static factory
 * that returns an explicit intent with the new-task flag.
 */
package com.syronix.design.test;

import android.content.Context;
import android.content.Intent;

import com.syronix.design.R;
import com.syronix.design.base.CompatTitleActivity;

public class TestCommonActivity extends CompatTitleActivity {
  public static Intent createTestCommonIntent(Context context) {
    Intent intent = new Intent(context, TestCommonActivity.class);
    // Without this flag, starting the screen from a non-activity context would fail.
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    return intent;
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_test_common;
  }

  @Override
  public void initView() {
    setTitleText("资源组件走查示例");
  }

}
