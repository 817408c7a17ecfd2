// Stand-in for the cretin auto-update library's UpdateConfig. The stand-in always asks in a dialog
// and downloads in the foreground; it shows no notification, themes nothing and checks no MD5, so
// the settings are not kept.
package com.cretin.www.cretinautoupdatelibrary.model;

public class UpdateConfig {

    public UpdateConfig setDebug(boolean debug) {
        return this;
    }

    public UpdateConfig setDataSourceType(int dataSourceType) {
        return this;
    }

    public UpdateConfig setShowNotification(boolean showNotification) {
        return this;
    }

    public UpdateConfig setNotificationIconRes(int notificationIconRes) {
        return this;
    }

    public UpdateConfig setUiThemeType(int uiThemeType) {
        return this;
    }

    public UpdateConfig setAutoDownloadBackground(boolean autoDownloadBackground) {
        return this;
    }

    public UpdateConfig setNeedFileMD5Check(boolean needFileMD5Check) {
        return this;
    }
}
