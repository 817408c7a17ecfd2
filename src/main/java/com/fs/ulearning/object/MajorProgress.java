/*
 * Plain holder of a major's name and its credit text, all Strings.
 */
package com.fs.ulearning.object;

public class MajorProgress {
    public String credit = "";// 完成学分
    public String majorName = ""; // 专业名
    public String explain = ""; //学分
}
