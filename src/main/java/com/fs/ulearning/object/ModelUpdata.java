/*
 * Plain holder of an update's content, its file and whether to update.
 */
package com.fs.ulearning.object;

public class ModelUpdata {
    public String content = "";
    public String file = "";
    // 当前版本
    public int versionCode = 0;
    public String id = "";
    public boolean isUpdate = false;
}
