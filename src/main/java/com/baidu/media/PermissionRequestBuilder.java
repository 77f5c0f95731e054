package com.baidu.media;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.yanzhenjie.permission.runtime.PermissionRequest;
import com.yanzhenjie.permission.runtime.Runtime;
import com.yanzhenjie.permission.source.Source;

import java.util.List;

/**
 * Entry of a runtime-permission request made through a host ({@link ActivityLauncher}):
 * {@code request().permissions(...).onGranted(...).onDenied(...).start()} asks the user for the
 * permissions (through the AndPermission runtime flow), and {@code request().starter()} opens the
 * app's permission settings page and runs an action when the user comes back.
 */
public class PermissionRequestBuilder {
    private final ActivityLauncher host;

    public PermissionRequestBuilder(ActivityLauncher host) {
        this.host = host;
    }

    public RuntimeOptions request() {
        return new RuntimeOptions(new Runtime(new HostSource(host)));
    }

    /** Chooses what to do with the runtime permissions. */
    public static class RuntimeOptions {
        private final Runtime runtime;

        RuntimeOptions(Runtime runtime) {
            this.runtime = runtime;
        }

        /** A request for the given permissions. */
        public RuntimeRequest permissions(String... permissions) {
            return new RuntimeRequest(runtime.permission(permissions));
        }

        /** Opens the permission settings page; the action runs when the user returns. */
        public ActionStarter starter() {
            return new SettingStarter(runtime);
        }
    }

    /** One runtime request: the listeners get the granted / denied permission names. */
    public static class RuntimeRequest {
        private final PermissionRequest request;

        RuntimeRequest(PermissionRequest request) {
            this.request = request;
        }

        public RuntimeRequest onGranted(final ActionListener<List<String>> listener) {
            request.onGranted(data -> {
                if (listener != null) {
                    listener.onAction(data);
                }
            });
            return this;
        }

        public RuntimeRequest onDenied(final ActionListener<List<String>> listener) {
            request.onDenied(data -> {
                if (listener != null) {
                    listener.onAction(data);
                }
            });
            return this;
        }

        public void start() {
            request.start();
        }
    }

    private static class SettingStarter implements ActionStarter {
        private final Runtime runtime;
        private Action action;

        SettingStarter(Runtime runtime) {
            this.runtime = runtime;
        }

        @Override
        public ActionStarter withAction(Action action) {
            this.action = action;
            return this;
        }

        @Override
        public void start() {
            final Action comeback = action;
            runtime.setting().onComeback(() -> {
                if (comeback != null) {
                    comeback.onAction();
                }
            }).start();
        }
    }

    /** Adapts a host to the source the permission flow starts its screens from. */
    private static class HostSource extends Source {
        private final ActivityLauncher host;

        HostSource(ActivityLauncher host) {
            this.host = host;
        }

        @Override
        public Context getContext() {
            return host.getContext();
        }

        @Override
        public void startActivity(Intent intent) {
            Context context = host.getContext();
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }

        @Override
        public void startActivityForResult(Intent intent, int requestCode) {
            host.launchForResult(intent, requestCode);
        }

        @Override
        public boolean isShowRationalePermission(String permission) {
            Context context = host.getContext();
            if (host instanceof FragmentPermissionHost) {
                return ((FragmentPermissionHost) host).shouldShowRationale(permission);
            }
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                    && context instanceof Activity
                    && ((Activity) context).shouldShowRequestPermissionRationale(permission);
        }
    }
}
