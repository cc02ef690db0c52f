/*
 * Holds an immutable error code and message; neither value is checked for null.
 */
package app.mvvm.uistate;

/** 错误码与提示 */
public class ErrorInfo {
    private final String code;
    private final String errorMsg;

    public ErrorInfo(String code, String errorMsg) {
        this.code = code;
        this.errorMsg = errorMsg;
    }

    public String getCode() {
        return code;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
