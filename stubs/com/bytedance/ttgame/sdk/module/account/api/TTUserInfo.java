// Stand-in for the host SDK's API type (the host is not rebuilt here): a signed-in account as the
// sign-in service reports it. User types: 1 visitor, 2 phone, 3 Toutiao, 4 Douyin.
package com.bytedance.ttgame.sdk.module.account.api;

public class TTUserInfo {
    public long userId;
    public String token;
    public int userType;
    public String nickname;
    public String avatarUrl;
    public boolean verified;
    public boolean pay;
    public boolean bound;
    public long loginTime;
    public String sdkOpenId;
    public boolean hasPwd;
    public String mobile;
    public String email;
    public String awemeName;
    public String toutiaoName;
    public boolean awemeNew;
    public boolean toutiaoNew;
    public boolean canBindVisitor;
    public int loginWay;
    public int age;
    public String anti_addiction_tips;
    public String awemeSecPlatformUid;

    public long getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }

    public int getUserType() {
        return userType;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public boolean isVerified() {
        return verified;
    }

    public boolean isPay() {
        return pay;
    }

    public boolean isBound() {
        return bound;
    }

    public long getLoginTime() {
        return loginTime;
    }

    public String getSdkOpenId() {
        return sdkOpenId;
    }

    public String getMobile() {
        return mobile;
    }

    public String getEmail() {
        return email;
    }

    public String getAwemeName() {
        return awemeName;
    }

    public String getToutiaoName() {
        return toutiaoName;
    }

    public boolean isAwemeNew() {
        return awemeNew;
    }

    public boolean isToutiaoNew() {
        return toutiaoNew;
    }

    public boolean isCanBindVisitor() {
        return canBindVisitor;
    }

    public int getLoginWay() {
        return loginWay;
    }

    public int getAge() {
        return age;
    }

    public String getAnti_addiction_tips() {
        return anti_addiction_tips;
    }

    public String getAwemeSecPlatformUid() {
        return awemeSecPlatformUid;
    }
}
