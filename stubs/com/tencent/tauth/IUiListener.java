// Stand-in for the Tencent QQ open SDK (not served): no QQ client here; sign-in and share answer cancelled.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError e);

    void onCancel();
}
