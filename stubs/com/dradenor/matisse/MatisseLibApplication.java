// Stand-in for the app-wide hooks of the relabelled Matisse picker library (package com.dradenor.matisse, outside
// code that no registry serves). The host registers one callback through which the picker shows its toasts; no picker
// runs here, so the callback is only kept.
package com.dradenor.matisse;

public final class MatisseLibApplication {
    private static volatile IAppCallBack sAppCallBack;

    private MatisseLibApplication() {
    }

    /** Registers the host's callback; a later call replaces the earlier one. */
    public static void initAppCallBack(IAppCallBack callBack) {
        sAppCallBack = callBack;
    }

    /** What the picker needs from the host app. */
    public interface IAppCallBack {
        void showToast(CharSequence message);
    }
}
