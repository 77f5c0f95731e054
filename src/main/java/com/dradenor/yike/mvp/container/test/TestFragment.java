/*
 * Builds a debug screen of rows inside one LinearLayout: text fields whose values persist in
 * KeyValueStore under per-type keys, each with a scan button, plus buttons that open fixed
 * live-room pages through PageJumpService. onStart fills the layout through init and onStop
 * empties it, so the rows are rebuilt each time the fragment is started again. A scan asks for
 * camera permission, starts the scanner with request code 100, and remembers the target field in
 * lastEdit and lastKey. onActivityResult then writes the scanned text into that field, and the
 * field's watcher saves it. Most methods first give a loaded Robust patch the chance to handle the
 * call through PatchProxy, and return early when it does.
 */
package com.dradenor.yike.mvp.container.test;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.media.ActionListener;
import com.baidu.media.KeyValueStore;
import com.baidu.media.MediaTypes;
import com.baidu.media.ServiceLocator2;
import com.baidu.media.ToastUtils;
import com.baidu.homework.livecommon.base.LiveBaseActivity;
import com.baidu.homework.livecommon.base.LiveBaseFragment;
import com.baidu.homework.permission.api.IPermissionApplyService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.airclass.services.in.IQrCodeService;
import com.syronix.spi.provider.ServiceProvider;
import com.syronix.spi.service.common.PageJumpService;
import com.dradenor.router.ServiceFactory;

import java.util.List;

public class TestFragment extends LiveBaseFragment {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set by init and used as the context for inflating rows, so addButton and addTextEdit depend
     * on init assigning it first.
     */
    public LiveBaseActivity activityContext;
    /**
     * Container that every row is appended to; found in initView and emptied in onStop.
     */
    private LinearLayout linearLayout;
    /**
     * The field a pending scan result is written to; null until the first scan is started, and
     * carried over to the rebuilt row by addTextEdit.
     */
    EditText lastEdit = null;
    /**
     * The key of the row that lastEdit belongs to, so that a rebuilt row can take over as lastEdit.
     */
    String lastKey = null;

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 65106, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // init and onStop both use this layout, so they rely on it being found here before they
        // run.
        this.linearLayout = (LinearLayout) findViewById(2131364088);
    }

    /**
     * Adds the six persisted field rows and then the jump buttons, in that on-screen order. It is
     * called from onStart every time, and removeAllViews in onStop keeps repeated calls from
     * stacking duplicate rows.
     */
    public void init(LiveBaseActivity liveBaseActivity) {
        if (PatchProxy.proxy(new Object[]{liveBaseActivity}, this, changeQuickRedirect, false, 65109, new Class[]{LiveBaseActivity.class}, Void.TYPE).isSupported) {
            return;
        }
        this.activityContext = liveBaseActivity;
        // Field rows start empty when nothing is stored. The storage key comes from
        // MediaTypes.typeName for the given type code, so a saved value belongs to that code, not
        // to the label text.
        addTextEdit("H5课件程序包", "", MediaTypes.typeName(101));
        addTextEdit("画板程序包", "", MediaTypes.typeName(104));
        addTextEdit("舒尔特程序包", "", MediaTypes.typeName(106));
        addTextEdit("上墙程序包", "", MediaTypes.typeName(107));
        addTextEdit("互动课堂程序包", "", MediaTypes.typeName(105));
        addTextEdit("cocos shark程序包", "", MediaTypes.typeName(102));
        // Each jump button hands PageJumpService a fixed router link with its own course and
        // lesson, which opens the live room page; none of them reads the field values.
        addButton("张三主讲进教室1611，15日10点55", new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 65113, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                ServiceProvider.get(PageJumpService.class).jump("approuter://www.syronix.com/live/native/room/video?courseId=1765439&lessonId=1342158&from=xxx");
            }
        });
        addButton("新的小英小英", new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 65114, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                ServiceProvider.get(PageJumpService.class).jump("approuter://www.syronix.com/live/native/room/video?courseId=1797230&lessonId=1359057&from=xxx");
            }
        });
        addButton("1620，9点到9点10分，进教室", new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 65115, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                ServiceProvider.get(PageJumpService.class).jump("approuter://www.syronix.com/live/native/room/video?courseId=1637115&lessonId=1272242&from=xxx");
            }
        });
        addButton("6日shark1 cocos进教室", new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 65116, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                ServiceProvider.get(PageJumpService.class).jump("approuter://www.syronix.com/live/native/room/video?courseId=1645067&lessonId=1336328&from=xxx");
            }
        });
        addButton("进入cocos测试页", new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65107, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStart();
        // getActivity is cast to LiveBaseActivity, so a host of any other type makes this throw
        // ClassCastException.
        init((LiveBaseActivity) getActivity());
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 65108, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStop();
        // This pairs with init in onStart; without it, each restart would append another full set
        // of rows under the old ones.
        this.linearLayout.removeAllViews();
    }

    /**
     * Reuses the field row layout but shows only its scan text view, which acts as the button. The
     * row is inflated without a parent and gets default layout params when it is added.
     */
    private void addButton(String title, View.OnClickListener onClickListener) {
        if (PatchProxy.proxy(new Object[]{title, onClickListener}, this, changeQuickRedirect, false, 65110, new Class[]{String.class, View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        View scanView = LayoutInflater.from(this.activityContext).inflate(2131558869, (ViewGroup) null);
        TextView scanText = (TextView) scanView.findViewById(2131362347);
        scanText.setVisibility(View.VISIBLE);
        scanText.setText(title);
        scanText.setOnClickListener(onClickListener);
        this.linearLayout.addView(scanView);
    }

    /**
     * Builds one row with a label, an EditText bound to key in KeyValueStore, and a scan button
     * that can fill the EditText from a QR code. defaultValue is used only when the stored string
     * is null or empty, so it never replaces a saved non-empty value.
     */
    private void addTextEdit(String tips, String defaultValue, final String key) {
        if (PatchProxy.proxy(new Object[]{tips, defaultValue, key}, this, changeQuickRedirect, false, 65111, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        View scanView = LayoutInflater.from(this.activityContext).inflate(2131558869, (ViewGroup) null);
        TextView scanText = (TextView) scanView.findViewById(2131362347);
        scanText.setVisibility(View.VISIBLE);
        scanText.setText("扫码");
        TextView tipsView = (TextView) scanView.findViewById(2131367302);
        tipsView.setVisibility(View.VISIBLE);
        tipsView.setText(tips);
        final EditText editText = (EditText) scanView.findViewById(2131363214);
        editText.setVisibility(View.VISIBLE);
        // After onStop and onStart rebuild the rows, lastEdit still points at the detached old
        // EditText. When this row's key matches lastKey, the new field takes its place, so a
        // returning scan result lands in the visible row. The null check keeps this from happening
        // before any scan has started.
        if (this.lastEdit != null && key.equals(this.lastKey)) {
            this.lastEdit = editText;
        }
        // The watcher is attached before the stored value is restored below, so the restoring
        // setText also writes that value back under key, and so does every later edit or scan
        // result.
        editText.addTextChangedListener(new TextWatcher() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 65117, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                    return;
                }
                KeyValueStore.putString(key, editText.getText().toString());
            }
        });
        String lastValue = KeyValueStore.getString(key);
        if (TextUtils.isEmpty(lastValue)) {
            editText.setText(defaultValue);
        } else {
            editText.setText(lastValue);
        }
        scanText.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 65118, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // If no permission service is found, the tap does nothing and shows no message.
                IPermissionApplyService iPermissionApplyService = ServiceFactory.getService(IPermissionApplyService.class);
                if (iPermissionApplyService != null) {
                    // The first listener starts the scanner and the second only shows a toast
                    // asking the user to enable the camera; the permission service decides which
                    // of the two runs for the CAMERA permission.
                    iPermissionApplyService.checkPermission(new ActionListener<List<String>>() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onAction(List<String> list) {
                            if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 65119, new Class[]{List.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            Intent intent = ServiceLocator2.getInstance().getService(IQrCodeService.class).getScanIntent(TestFragment.this.getContext());
                            // lastEdit and lastKey are set only after the scanner has started. If
                            // no scanner intent is available, the previous target stays unchanged
                            // and only a "scan service not installed" toast appears.
                            if (intent != null) {
                                TestFragment.this.startActivityForResult(ServiceLocator2.getInstance().getService(IQrCodeService.class).getScanIntent(TestFragment.this.getContext()), 100);
                                TestFragment.this.lastEdit = editText;
                                TestFragment.this.lastKey = key;
                                return;
                            }
                            ToastUtils.showShortToast("扫码服务未安装");
                        }
                    }, new ActionListener<List<String>>() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onAction(List<String> list) {
                            if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 65121, new Class[]{List.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            ToastUtils.showShortToast("请打开相机权限");
                        }
                    }, "android.permission.CAMERA");
                }
            }
        });
        this.linearLayout.addView(scanView);
    }

    @Override
    public int getFragmentLayoutId() {
        return 2131558868;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 65112, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // The only result accepted is request code 100 from the scan above, with RESULT_OK (-1)
        // and a "res" extra. The text goes into lastEdit, whose watcher then stores it under that
        // row's key. If no scan ever set lastEdit, the result is dropped without a toast.
        if (requestCode == 100 && resultCode == -1 && data.hasExtra("res")) {
            String msg = data.getStringExtra("res");
            if (this.lastEdit != null) {
                this.lastEdit.setText(msg);
                ToastUtils.showShortToast("扫码成功");
            }
        }
    }
}
