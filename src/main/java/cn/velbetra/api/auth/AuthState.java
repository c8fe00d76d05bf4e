/*
 * Pairs an AuthType with an integer code, both held in public mutable fields.
 */
package cn.velbetra.api.auth;

public class AuthState {
    public AuthState(AuthType authType, int code) {
        this.authType = authType;
        this.code = code;
    }

    public AuthType authType;
    public int code;
}
