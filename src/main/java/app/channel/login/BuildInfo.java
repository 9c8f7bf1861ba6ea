package app.channel.login;

/**
 * 渠道模块的构建常量
 */
public final class BuildInfo {
    public static final boolean DEBUG = false;
    public static final String PACKAGE_NAME = "com.bytedance.ttgame.channel";
    public static final String BUILD_TYPE = "release";
    public static final String REGION = "cn";
    /**
     * Stands for a code, id or type when there is no result or user to read it from.
     */
    public static final int INVALID_VALUE = -1;
    public static final String EMPTY = "";
}
