// Stand-in for the cretin auto-update library's AppDownloadListener: progress of the apk download.
package com.cretin.www.cretinautoupdatelibrary.interfaces;

public interface AppDownloadListener {

    void downloadStart();

    /** progress in percent */
    void downloading(int progress);

    void downloadFail(String msg);

    void downloadComplete(String path);

    void reDownload();

    void pause();
}
