/*
 * Holder for channel configuration that Gson fills from JSON: each public field takes the key
 * named in its @SerializedName, so Java names, including the snake_case ones, can change without
 * changing the JSON. @Keep stops code shrinking from removing or renaming the class, which
 * reflection-based mapping depends on. Keys missing from the JSON leave string fields null and
 * boolean fields false.
 */
package com.bytedance.ttgame.channel;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class CnToutiaoConfig {
    @SerializedName("app_id")
    public String appId;
    @SerializedName("aweme_platform_id")
    public String awemePlatformId;
    @SerializedName("aweme_platform_key")
    public String awemePlatformKey;
    @SerializedName("toutiao_platform_id")
    public String toutiaoPlatformId;
    @SerializedName("toutiao_platform_key")
    public String toutiaoPlatformKey;
    @SerializedName("aoligame_platform_id")
    public String aoligamePlatformId;
    @SerializedName("is_private")
    public boolean isPrivate;
    @SerializedName("aweme_video_create")
    public boolean aweme_video_create;
    @SerializedName("aweme_mobile_permission")
    public boolean awemeMobilePermission;
    @SerializedName("aweme_dy_real_name_permission")
    public boolean awemeDyRealNamePermission;
    @SerializedName("aweme_relation_follow_default_check")
    public boolean aweme_relation_follow_default_check;
    @SerializedName("aweme_relation_follow")
    public boolean aweme_relation_follow;
    @SerializedName("aweme_video_list_data_permission")
    public boolean aweme_video_list_data_permission;
    @SerializedName("aweme_friend_permission")
    public boolean aweme_friend_permission;
    @SerializedName("toutiao_friend_permission")
    public boolean toutiao_friend_permission;
    @SerializedName("cu_app_id")
    public String cuAppId;
    @SerializedName("cu_app_key")
    public String cuAppKey;
    @SerializedName("cm_app_id")
    public String cmAppId;
    @SerializedName("cm_app_key")
    public String cmAppKey;
    @SerializedName("ct_app_id")
    public String ctAppId;
    @SerializedName("ct_app_key")
    public String ctAppKey;

    @SerializedName("iap_key")
    public String iapKey;
    /**
     * The JSON key is "custom", even though the field is named customUI.
     */
    @SerializedName("custom")
    public String customUI;
    /**
     * is_debug and is_sandbox land in these m-prefixed fields, unlike the other booleans.
     */
    @SerializedName("is_debug")
    public boolean mIsDebug;
    @SerializedName("is_sandbox")
    public boolean mIsSandBox;
}
