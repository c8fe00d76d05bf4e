/*
 * Unchecked exception carrying a server error code and message. The message also goes to
 * RuntimeException, so getMessage returns the same text.
 */
package cn.velbetra.land.api;

/**
 * 服务器返回的业务错误：错误码（code，1000 以外）和错误信息（error）
 */
public class HsxResultException extends RuntimeException {

    private int errorCode;
    private String errorMessage;

    public HsxResultException(int errorCode, String errorMessage) {
        super(errorMessage);
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
