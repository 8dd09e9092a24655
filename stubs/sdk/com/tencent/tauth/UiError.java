// Stand-in for the QQ SDK (com.tencent.tauth, com.tencent.connect), which no registry serves.
// Nothing is shared: every share ends as cancelled.
package com.tencent.tauth;

public class UiError {
    public int errorCode;
    public String errorMessage;
    public String errorDetail;
}
