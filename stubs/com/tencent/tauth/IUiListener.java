// Stand-in for the QQ open SDK (com.tencent.tauth), which no registry serves.
package com.tencent.tauth;

/** Result callback of a QQ share or sign-in request. */
public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();

    void onWarning(int code);
}
