// Stand-in for the QQ SDK (com.tencent.tauth, com.tencent.connect), which no registry serves.
// Nothing is shared: every share ends as cancelled.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
