/*
 * Shows four RoundRecyclingImageView instances side by side so their corner rounding can be
 * compared. Each view gets the same drawable and a different corner-radius dimension.
 * createTestFilletIntent builds the launch intent. initView fills filletImages from the layout
 * named by getLayoutId.
 */
package com.syronix.design.test;

import android.content.Context;
import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.design.base.CompatTitleActivity;
import com.syronix.design.widget.RoundRecyclingImageView;

public class TestFilletActivity  extends CompatTitleActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Four slots, filled by initView in index order 0 to 3, one per view id it looks up.
     */
    private RoundRecyclingImageView[] filletImages = new RoundRecyclingImageView[4];

    public static Intent createTestFilletIntent(Context context) {
        // A static proxy call (null target, static flag true); when it reports isSupported, its
        // result replaces the intent built below.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, (Object) null, changeQuickRedirect, true, 24582, new Class[]{Context.class}, Intent.class);
        if (proxy.isSupported) {
            return (Intent) proxy.result;
        }
        Intent intent = new Intent(context, TestFilletActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets the intent start from a context that is not an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    @Override
    public int getLayoutId() {
        // This layout must contain all four ids that initView looks up, otherwise findViewById
        // returns null and the following bind call throws.
        return R.layout.activity_test_fillet_image;
    }

    @Override
    public void initView() {
        // When a patched implementation is supported, it replaces the whole setup and nothing
        // below runs.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 24583, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setTitleText("Fillet");
        this.filletImages[0] = (RoundRecyclingImageView) findViewById(R.id.iv_square_normal);
        // The same drawable fills both drawable arguments for every view, so only the radius set
        // next differs between the four.
        this.filletImages[0].bind("", R.drawable.ic_class_setting_num_bg, R.drawable.ic_class_setting_num_bg);
        this.filletImages[0].setCornerRadiusForDimen(R.dimen.arc_2dp);
        this.filletImages[1] = (RoundRecyclingImageView) findViewById(R.id.iv_square_normal_w_stroke);
        this.filletImages[1].bind("", R.drawable.ic_class_setting_num_bg, R.drawable.ic_class_setting_num_bg);
        this.filletImages[1].setCornerRadiusForDimen(R.dimen.arc_3dp);
        this.filletImages[2] = (RoundRecyclingImageView) findViewById(R.id.iv_trapezoid_normal);
        this.filletImages[2].bind("", R.drawable.ic_class_setting_num_bg, R.drawable.ic_class_setting_num_bg);
        this.filletImages[2].setCornerRadiusForDimen(R.dimen.arc_5dp);
        this.filletImages[3] = (RoundRecyclingImageView) findViewById(R.id.iv_trapezoid_normal_w_stroke);
        this.filletImages[3].bind("", R.drawable.ic_class_setting_num_bg, R.drawable.ic_class_setting_num_bg);
        this.filletImages[3].setCornerRadiusForDimen(R.dimen.arc_4dp);
    }
}
