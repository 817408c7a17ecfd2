/*
 * Plain holder for one exam record linking a school, a major and a specialty class; isPass and
 * website are plain Strings.
 */
package com.fs.ulearning.object;

public class CountryExam{
    public String examName = "";
    public String isPass = "";
    public String majorName = "";
    public String majorUuid = "";
    public String remark = "";
    public String schoolName = "";
    public String schoolUuid = "";
    public String specialtyClassName = "";
    public String specialtyClassUuid = "";
    public String uuid = "";
    public String website = "";
}
