/*
 * Maps a numeric user type to the name of its login channel.
 */
package app.tt_sdk_account;

/**
 * 用户类型对应的登录渠道名
 */
public class UserTypeUtil {

    public static String getLoginChannel(int userType) {
        switch (userType) {
            case 1:
                return "visitor";
            case 2:
                return "phone";
            case 3:
                return "toutiao";
            case 4:
                return "douyin";
            // Any other type, such as 0 or 5, gives an empty string.
            default:
                return "";
        }
    }
}
