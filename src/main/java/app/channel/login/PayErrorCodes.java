package app.channel.login;

/**
 * 支付异常错误码.
 */
public interface PayErrorCodes {

    /**
     * Not final, so any caller can reassign this shared value.
     */
    public static int PAY_ERROR_CODE = -109800;
}
