package app.channel.login;

/**
 * 支付异常错误码.
 */
public interface PayErrorCodes {

    /**
     * Also the code the login calls answer with when nobody is logged in.
     */
    public static int PAY_ERROR_CODE = -109800;
}
