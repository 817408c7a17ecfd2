/*
 * Plain holder for one teacher's profile, contact fields and specialty name; every field,
 * including isPass, is a String that starts empty.
 */
package com.fs.ulearning.object;

public class MyTeacher {
    public String content = "";
    public String createDate = "";
    public String detailed = "";
    public String email = "";
    public String headImage = "";
    public String id = "";
    public String isPass = "";
    public String phone = "";
    public String qqNumber = "";
    public String teacherName = "";
    public String uuid = "";
    public String wxNumber = "";
    public String specialtyName = "";
}
