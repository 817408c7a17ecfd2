/*
 * Plain holder for one fee entry of a grade; amounts, balance and image paths are all Strings, so
 * any arithmetic needs parsing first.
 */
package com.fs.ulearning.object;

public class Fee {
    public String amount = "";
    public String balance = "";
    public String createTime = "";
    public String createUuid = "";
    public String expendAmount = "";
    public String gradeName = "";
    public String gradeUuid = "";
    public String imagePaths = "";
    public String incomeAmount = "";
    public String reasons = "";
    public String remark = "";
    public String uuid = "";
}
