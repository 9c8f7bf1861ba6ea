// Stand-in for the host SDK's API type (the host is not rebuilt here): the sign-in service's
// settings, built from the channel config.
package com.bytedance.ttgame.sdk.module.account.api;

public class TTAccountConfig {
    public String awemePlatfromId;
    public String toutiaoPlatformId;
    public String aoligamePlatformId;
    public String awemePlatformKey;
    public String customUI;
    public String toutiaoPlatformKey;
    public boolean toutiaoFriendPermission;
    public boolean awemeFriendPermission;
    public boolean awemeVideoListDataPermission;
    public boolean awemeRelationFollow;
    public boolean awemeRelationFollowDefaultCheck;
    public boolean awemeDyRealNamePermission;
    public boolean awemeMobilePermission;
    public boolean awemeVideoCreate;
    public String cmAppId;
    public String cmAppKey;
    public String cuAppId;
    public String cuAppKey;
    public String ctAppId;
    public String ctAppKey;

    public static class Builder {
        private final TTAccountConfig config = new TTAccountConfig();

        public Builder setAwemePlatfromId(String awemePlatfromId) {
            config.awemePlatfromId = awemePlatfromId;
            return this;
        }

        public Builder setToutiaoPlatformId(String toutiaoPlatformId) {
            config.toutiaoPlatformId = toutiaoPlatformId;
            return this;
        }

        public Builder setAoligamePlatformId(String aoligamePlatformId) {
            config.aoligamePlatformId = aoligamePlatformId;
            return this;
        }

        public Builder setAwemePlatformKey(String awemePlatformKey) {
            config.awemePlatformKey = awemePlatformKey;
            return this;
        }

        public Builder setCustomUI(String customUI) {
            config.customUI = customUI;
            return this;
        }

        public Builder setToutiaoPlatformKey(String toutiaoPlatformKey) {
            config.toutiaoPlatformKey = toutiaoPlatformKey;
            return this;
        }

        public Builder setToutiaofriend_permission(boolean toutiaoFriendPermission) {
            config.toutiaoFriendPermission = toutiaoFriendPermission;
            return this;
        }

        public Builder setAwemefriend_permission(boolean awemeFriendPermission) {
            config.awemeFriendPermission = awemeFriendPermission;
            return this;
        }

        public Builder setAwemeVideo_list_data_permission(boolean awemeVideoListDataPermission) {
            config.awemeVideoListDataPermission = awemeVideoListDataPermission;
            return this;
        }

        public Builder setAwemeRelationFollow(boolean awemeRelationFollow) {
            config.awemeRelationFollow = awemeRelationFollow;
            return this;
        }

        public Builder setAwemeRelationFollowDefaultCheck(boolean awemeRelationFollowDefaultCheck) {
            config.awemeRelationFollowDefaultCheck = awemeRelationFollowDefaultCheck;
            return this;
        }

        public Builder setAwemeDyRealNamePermission(boolean awemeDyRealNamePermission) {
            config.awemeDyRealNamePermission = awemeDyRealNamePermission;
            return this;
        }

        public Builder setAwemeMobilePermission(boolean awemeMobilePermission) {
            config.awemeMobilePermission = awemeMobilePermission;
            return this;
        }

        public Builder setAwemeVideoCreate(boolean awemeVideoCreate) {
            config.awemeVideoCreate = awemeVideoCreate;
            return this;
        }

        public Builder setCmAppId(String cmAppId) {
            config.cmAppId = cmAppId;
            return this;
        }

        public Builder setCmAppKey(String cmAppKey) {
            config.cmAppKey = cmAppKey;
            return this;
        }

        public Builder setCuAppId(String cuAppId) {
            config.cuAppId = cuAppId;
            return this;
        }

        public Builder setCuAppKey(String cuAppKey) {
            config.cuAppKey = cuAppKey;
            return this;
        }

        public Builder setCtAppId(String ctAppId) {
            config.ctAppId = ctAppId;
            return this;
        }

        public Builder setCtAppKey(String ctAppKey) {
            config.ctAppKey = ctAppKey;
            return this;
        }

        public TTAccountConfig build() {
            return config;
        }
    }
}
