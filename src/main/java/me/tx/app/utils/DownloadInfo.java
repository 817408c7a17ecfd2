/*
 * Plain holder for a download's url, local save path and vid.
 */
package me.tx.app.utils;

public class DownloadInfo {
    public String url="";
    public String saveLocalPath="";
    public String vid="";
}
