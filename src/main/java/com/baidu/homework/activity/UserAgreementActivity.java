/*
 * Shows the app's version and four rows, each opening a login-required web page. The user center
 * service supplies each page's URL, and the page-jump service builds the intent. The title comes
 * from a string resource id passed in the "TITLE" extra. A long press on the title image shows the
 * current channel in a toast.
 */
package com.baidu.homework.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.homework.R;
import com.baidu.homework.activity.user.UserCenterService;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.media.LiveCommonHelper;
import com.syronix.spi.provider.ServiceProvider;
import com.syronix.spi.service.app.ApplicationService;
import com.syronix.spi.service.common.PageJumpService;

@Deprecated
@Route(path = "/app/setting/useragreement")
public class UserAgreementActivity extends LiveBaseActivity {
    /**
     * titleString is a string resource id, not text. initViews resolves it with getString, so a
     * non-resource number would fail there.
     */
    public static Intent createIntent(Context context, int titleString) {
        Intent intent = new Intent(context, UserAgreementActivity.class);
        intent.putExtra("TITLE", titleString);
        return intent;
    }

    /**
     * The left title button also ends here, so both back paths simply close the screen.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.user_agrement);

        initViews();
        // img_title must exist in user_agrement, or this lookup yields null and the call throws.
        findViewById(R.id.img_title).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                Toast.makeText(UserAgreementActivity.this, "当前渠道==" + ServiceProvider.get(ApplicationService.class).getChannel(), Toast.LENGTH_SHORT).show();
                // Returning false reports the long press as not consumed.
                return false;
            }
        });
    }

    @Override
    public void onLeftButtonClicked(View view) {
        onBackPressed();
    }

    public void initViews() {
        Intent intent = getIntent();
        // Without the extra, the default agreement title resource is used.
        int titleString = intent.getIntExtra("TITLE", R.string.user_agreement_title);
        setTitleText(getString(titleString));
        TextView versionName = (TextView) findViewById(R.id.version_name);
        // The shown text is "版本号:V" followed by the helper's version name.
        versionName.setText("版本号:V" + LiveCommonHelper.getVersionName2());

        findViewById(R.id.rl_zhengce).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The URL is fetched on each click rather than once. The same pattern follows for
                // the privacy, child-privacy and qualification rows.
                startActivity(ServiceProvider.get(PageJumpService.class).createForceLoginWebIntent(UserAgreementActivity.this,
                        ServiceProvider.get(UserCenterService.class).getUserServiceUrl()));
            }
        });

        findViewById(R.id.rl_yinsi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(ServiceProvider.get(PageJumpService.class).createForceLoginWebIntent(UserAgreementActivity.this,
                        ServiceProvider.get(UserCenterService.class).getUserPrivacyUrl()));
            }
        });

        findViewById(R.id.rl_child_yinsi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(ServiceProvider.get(PageJumpService.class).createForceLoginWebIntent(UserAgreementActivity.this,
                        ServiceProvider.get(UserCenterService.class).getChildPrivacyUrl()));
            }
        });

        findViewById(R.id.rl_intro).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(ServiceProvider.get(PageJumpService.class).createForceLoginWebIntent(UserAgreementActivity.this,
                        ServiceProvider.get(UserCenterService.class).getQualificationUrl()));
            }
        });
    }
}
