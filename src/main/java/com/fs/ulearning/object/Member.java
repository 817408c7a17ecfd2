/*
 * Plain holder for one student's profile, contact details, card image fields and period dates;
 * every field, including age, dates and flags such as isPass, is a String that starts empty, so
 * callers must parse these values before comparing or counting them.
 */
package com.fs.ulearning.object;

public class Member {
    public String age = "";
    public String birthDate = "";
    public String card = "";
    public String createDate = "";
    public String detailed = "";
    public String diploma = "";
    public String diplomaDate = "";
    public String email = "";
    public String exam = "";
    public String frontCardImg = "";
    public String id = "";
    public String isFirst = "";
    public String isPass = "";
    public String isPeriod = "";
    public String leader = "";
    public String password = "";
    public String periodDay = "";
    public String periodEndDate = "";
    public String periodStartDate = "";
    public String phone = "";
    public String reverseCardImg = "";
    public String schoolUuid = "";
    public String sex = "";
    public String studentName = "";
    public String urgentPhone = "";
    public String uuid = "";
}
