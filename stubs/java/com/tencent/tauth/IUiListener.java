// Stand-in for the QQ SDK's result listener (sign-in and user info).
package com.tencent.tauth;

public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
