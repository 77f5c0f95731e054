/*
 * Shows four included list-item layouts whose two corner tags are styled the same way. initView
 * sets the title, then passes each include root to setupTagViews. setupTagViews finds the left and
 * right TagTextView inside that root and gives each an orange solid background, small text and
 * white text colour. createTestListIntent builds the launch intent.
 */
package com.syronix.design.test;

import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.design.base.CompatTitleActivity;
import com.syronix.design.tag.TagTextView;

public class TestListActivity extends CompatTitleActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static Intent createTestListIntent(Context context) {
        // If the proxy reports isSupported, its result is returned instead of the intent built
        // below.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, (Object) null, changeQuickRedirect, true, 24584, new Class[]{Context.class}, Intent.class);
        if (proxy.isSupported) {
            return (Intent) proxy.result;
        }
        Intent intent = new Intent(context, TestListActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is needed when the caller's context is not an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    // Styles the two corner tags of a list item as solid-background labels.
    private void setupTagViews(View view) {
        // A supported patch replaces the styling of this one item root; the lookups below are
        // skipped.
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 24586, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // The root must contain both tag ids; a missing one makes findViewById return null and the
        // chained bindSolidView call throw.
        TagTextView tagTextView = (TagTextView) view.findViewById(R.id.tv_item_left_top_tag);
        // The text is set on the value bindSolidView returns, after the background colour and
        // radius are applied.
        tagTextView.bindSolidView(ContextCompat.getColor(this, R.color.arkui_orange), TagTextView.TAG_RADIUS_2DP).setText("标签");
        // The 10sp tag text follows the user's font scale.
        tagTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10.0f);
        // The white text colour is set after the solid orange background so the label reads
        // against it.
        tagTextView.setTextColor(ContextCompat.getColor(this, R.color.arkui_white));
        // The right tag repeats the left tag's three steps with identical values.
        TagTextView tagTextView2 = (TagTextView) view.findViewById(R.id.tv_item_right_top_tag);
        tagTextView2.bindSolidView(ContextCompat.getColor(this, R.color.arkui_orange), TagTextView.TAG_RADIUS_2DP).setText("标签");
        tagTextView2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10.0f);
        tagTextView2.setTextColor(ContextCompat.getColor(this, R.color.arkui_white));
    }

    @Override
    public int getLayoutId() {
        // This layout must hold the four include ids passed to setupTagViews below.
        return R.layout.activity_test_unite_list;
    }

    @Override
    public void initView() {
        // When a patched implementation is supported, it replaces the title and tag setup and
        // nothing below runs.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24585, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setTitleText("list item");
        // All four includes go through the same setupTagViews, so a change there restyles every
        // item.
        setupTagViews(findViewById(R.id.include_item_test_100_fix));
        setupTagViews(findViewById(R.id.include_item_test_100_wrap));
        View findViewById = findViewById(R.id.include_item_test_100_overflow);
        setupTagViews(findViewById);
        View findViewById2 = findViewById(R.id.include_item_test_100_overflow_no_priority);
        setupTagViews(findViewById2);
    }
}
