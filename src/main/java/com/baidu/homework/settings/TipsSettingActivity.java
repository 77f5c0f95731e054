/*
 * A debug settings screen that lets a user turn the tips switch on or off, set a tips number and
 * copy the user id. onCreate loads the preference hierarchy and then walks it, binding the switch,
 * the tips number field and the uid row by key. While the screen is in the foreground, a
 * shared-preference listener forwards each change to HWNetwork or PreferenceService and refreshes
 * the summaries. Each method body is guarded by PatchProxy.proxy, and it is skipped when the proxy
 * reports the call as supported.
 */
package com.baidu.homework.settings;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceGroup;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.homework.common.net.core.HWNetwork;
import com.baidu.homework.livecommon.util.ScreenDensityUtil;
import com.baidu.media.AppContext2;
import com.baidu.media.HybridManager;
import com.rennoren.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.router.RouterManager;
import com.syronix.spi.provider.ServiceProvider;
import com.syronix.spi.service.sharepreference.PreferenceService;
import com.syronix.spi.service.user.UserService;

/**
 * ARouter maps this path string to the activity, so the screen can be opened by route.
 */
@Route(path = "/app/setting/tipssetting")
public class TipsSettingActivity extends PreferenceActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Default shared preferences, set in initPreferences during onCreate. onResume and onPause
     * depend on it being set before they run.
     */
    private SharedPreferences sharedPreferences;
    /**
     * Captured by setupPreference when the hierarchy holds an EditTextPreference with the tips
     * number key. Otherwise it stays null, and updateTipsState checks for that.
     */
    private EditTextPreference tipsNoPreference;
    /**
     * Registered in onResume and unregistered in onPause, so edits are handled only while the
     * screen is visible. refreshTipsNo also calls it directly after resetting an invalid value.
     */
    private SharedPreferences.OnSharedPreferenceChangeListener preferenceChangeListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            if (!PatchProxy.proxy(new Object[]{sharedPreferences, key}, this, changeQuickRedirect, false, 16362, new Class[]{SharedPreferences.class, String.class}, Void.TYPE).isSupported) {
                // Looked up by the changed key and passed on to the helper that belongs to that
                // key.
                Preference pref = findPreference(key);
                if (key.equals(TipsSettingActivity.this.getString(R.string.tips_use_test_api_key))) {
                    boolean stat = TipsSettingActivity.this.sharedPreferences.getBoolean(key, false);
                    // Pushes the new switch value into HWNetwork. updateTipsState reads it back
                    // from there, not from the checkbox.
                    HWNetwork.setEnableTips(stat);
                    // Asks the router to download the route mapping file right away, from the path
                    // given by the hybrid host delegate.
                    RouterManager.instance().debugDownloadRouterAtOnce(HybridManager.getInstance().getHostDelegate().configRouteMappingFilePath());
                    TipsSettingActivity.this.updateTipsState(pref, TipsSettingActivity.this.tipsNoPreference);
                    // The toast reads "turned on" or "turned off".
                    Toast.makeText(TipsSettingActivity.this, stat ? "已打开" : "已关闭", Toast.LENGTH_SHORT).show();
                } else if (key.equals(TipsSettingActivity.this.getString(R.string.tips_no_key))) {
                    String newValue = TipsSettingActivity.this.sharedPreferences.getString(key, "");
                    // Stores the raw text first, and refreshTipsNo then checks it. For example,
                    // entering "abc" makes refreshTipsNo write "1" and call this listener again,
                    // which stores "1". The second check passes, so the recursion stops.
                    ServiceProvider.get(PreferenceService.class).setTipsNo(newValue);
                    TipsSettingActivity.this.refreshTipsNo(pref, key);
                }
            }
        }
    };

    /**
     * Either argument may be null, so the switch row and the tips number row can each be refreshed
     * on their own. The summary "on" or "off" and the number field's enabled flag both follow
     * HWNetwork.isEnableTips().
     */
    private void updateTipsState(Preference tipsStatePreference, Preference tipsNoPreference) {
        if (!PatchProxy.proxy(new Object[]{tipsStatePreference, tipsNoPreference}, this, changeQuickRedirect, false, 16357, new Class[]{Preference.class, Preference.class}, Void.TYPE).isSupported) {
            boolean enable = HWNetwork.isEnableTips();
            if (tipsStatePreference != null) {
                tipsStatePreference.setSummary(enable ? "已开" : "已关");
                String tipsNoKey = getString(R.string.tips_no_key);
                // Refreshing the switch also re-checks the tips number, found by key because the
                // caller may not pass it.
                refreshTipsNo(findPreference(tipsNoKey), tipsNoKey);
            }
            if (tipsNoPreference != null) {
                tipsNoPreference.setEnabled(enable);
            }
        }
    }

    private void initPreferences() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16352, new Class[0], Void.TYPE).isSupported) {
            // sharedPreferences must be assigned before the tree walk, because setupPreference
            // reaches refreshTipsNo, which reads it.
            lockPortrait();
            this.sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
            setupPreferenceTree(getPreferenceScreen());
        }
    }

    private void lockPortrait() {
        // Tablets keep their free rotation; only other devices get a fixed orientation.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16351, new Class[0], Void.TYPE).isSupported && !ScreenDensityUtil.isTablet(getApplication())) {
            try {
                setRequestedOrientation(1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads the stored text, trims it and parses it, then shows the result as the summary. For
     * example, " 007 " shows "7" and keeps the stored text. "0", "-3", "" and "99999999999", which
     * overflows int, all reset the stored value to "1".
     */
    private void refreshTipsNo(Preference tipsNoPreference, String key) {
        // True means the trimmed text is empty; it is cleared below when text is present.
        boolean z = true;
        if (!PatchProxy.proxy(new Object[]{tipsNoPreference, key}, this, changeQuickRedirect, false, 16358, new Class[]{Preference.class, String.class}, Void.TYPE).isSupported) {
            String tipsNo = this.sharedPreferences.getString(key, "").trim();
            String def = "1";
            if (!TextUtils.isEmpty(tipsNo)) {
                z = false;
            }
            int number = 0;
            try {
                number = z ? 0 : Integer.parseInt(tipsNo);
            } catch (NumberFormatException e) {
                // Non-numeric or out-of-range text is treated like zero, so it falls into the
                // reset branch.
                number = 0;
            }
            // An empty, non-numeric or non-positive tips number is reset to "1"
            if (z || number <= 0) {
                tipsNoPreference.setDefaultValue(def);
                this.sharedPreferences.edit().putString(key, def).apply();
                // Calls the listener directly so PreferenceService also receives "1". The
                // listener's nested refreshTipsNo then sees a valid value and does not reset
                // again.
                this.preferenceChangeListener.onSharedPreferenceChanged(this.sharedPreferences, key);
            } else {
                // This second parse cannot fail, because the same text already parsed to a
                // positive number above. It drops leading zeros from the summary.
                def = String.valueOf(Integer.parseInt(tipsNo));
            }
            tipsNoPreference.setSummary(def);
        }
    }

    /**
     * Matches a preference first by type and then by key, and configures only the switch, the tips
     * number field and the uid row.
     */
    private void setupPreference(Preference preference) {
        if (!PatchProxy.proxy(new Object[]{preference}, this, changeQuickRedirect, false, 16354, new Class[]{Preference.class}, Void.TYPE).isSupported) {
            if (preference instanceof CheckBoxPreference) {
                if (preference.getKey().equals(getString(R.string.tips_use_test_api_key))) {
                    // The number field may not have been visited yet, so null is passed.
                    // updateTipsState still finds it by key to refresh its summary.
                    updateTipsState(preference, null);
                }
            } else if (preference instanceof EditTextPreference) {
                if (preference.getKey().equals(getString(R.string.tips_no_key))) {
                    this.tipsNoPreference = (EditTextPreference) preference;
                    // Applies the current on/off state to the field's enabled flag.
                    updateTipsState(null, this.tipsNoPreference);
                }
            } else if (preference.getKey().equals(getString(R.string.tips_uid_key))) {
                // Shows the uid when the user is logged in, otherwise 0.
                preference.setSummary(String.valueOf(ServiceProvider.get(UserService.class).isLogin() ? ServiceProvider.get(UserService.class).getUid() : 0L));
                preference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public boolean onPreferenceClick(Preference preference) {
                        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{preference}, this, changeQuickRedirect, false, 16361, new Class[]{Preference.class}, Boolean.TYPE);
                        if (proxyResult.isSupported) {
                            return ((Boolean) proxyResult.result).booleanValue();
                        }
                        // "clipboard" is the system clipboard service name.
                        ClipboardManager cmb = (ClipboardManager) TipsSettingActivity.this.getSystemService("clipboard");
                        if (cmb != null) {
                            cmb.setPrimaryClip(ClipData.newPlainText("uid", String.valueOf(ServiceProvider.get(UserService.class).getUid())));
                            Toast.makeText(TipsSettingActivity.this, "已复制", Toast.LENGTH_SHORT).show();
                        }
                        // Returning true marks the click as handled whether or not the copy ran.
                        return true;
                    }
                });
            }
        }
    }

    /**
     * Walks the tree depth first. Groups, including the root screen, are only descended into; only
     * leaf preferences reach setupPreference.
     */
    private void setupPreferenceTree(Preference preference) {
        if (!PatchProxy.proxy(new Object[]{preference}, this, changeQuickRedirect, false, 16353, new Class[]{Preference.class}, Void.TYPE).isSupported) {
            if (!(preference instanceof PreferenceGroup)) {
                setupPreference(preference);
                return;
            }
            PreferenceGroup preferenceGroup = (PreferenceGroup) preference;
            for (int i = 0; i < preferenceGroup.getPreferenceCount(); i++) {
                setupPreferenceTree(preferenceGroup.getPreference(i));
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (!PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 16350, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            super.onCreate(savedInstanceState);
            // The hierarchy must be loaded before initPreferences walks getPreferenceScreen().
            addPreferencesFromResource(R.xml.zyb);
            // The title carries the version name, app version and channel from AppContext2.
            setTitle("TIPS(" + AppContext2.getVersionName() + ":" + AppContext2.getAppVersion() + "@" + AppContext2.getChannel() + ")");
            initPreferences();
        }
    }

    @Override
    public void onPause() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16356, new Class[0], Void.TYPE).isSupported) {
            super.onPause();
            // Unregistering here pairs with the registration in onResume, so the listener is never
            // added twice.
            this.sharedPreferences.unregisterOnSharedPreferenceChangeListener(this.preferenceChangeListener);
        }
    }

    @Override
    public void onResume() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16355, new Class[0], Void.TYPE).isSupported) {
            super.onResume();
            this.sharedPreferences.registerOnSharedPreferenceChangeListener(this.preferenceChangeListener);
        }
    }
}
