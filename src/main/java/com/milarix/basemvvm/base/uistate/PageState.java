/*
 * Enum constants are singletons, so setErrorInfo on ERROR replaces the info that every holder of
 * ERROR reads.
 */
package com.milarix.basemvvm.base.uistate;

import app.mvvm.uistate.ErrorInfo;

/** 页面状态；ERROR 时带错误信息 */
public enum PageState {
    SUCCESS, ERROR, EMPTY, LOADING;

    private ErrorInfo errorInfo = new ErrorInfo("", "");

    public ErrorInfo getErrorInfo() {
        return errorInfo;
    }

    public void setErrorInfo(ErrorInfo errorInfo) {
        this.errorInfo = errorInfo;
    }

    public String getMessage() {
        return errorInfo.getErrorMsg();
    }
}
