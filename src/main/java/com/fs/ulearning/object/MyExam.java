/*
 * Plain holder for one scheduled exam of a student; the nested Table, non-null by default, carries
 * an int type along with operation and value text.
 */
package com.fs.ulearning.object;

public class MyExam {
    public String examBasicName = "";
    public String examBasicUuid = "";
    public String examEndTime = "";
    public String examRoom = "";
    public String examStartTime = "";
    public Table examStatusOperationTableDTO = new Table();
    public String examType = "";
    public String specialtyCode = "";
    public String specialtyName = "";
    public String studentUuid = "";
    public String uuid = "";

    public static class Table{
        public String operation = "";
        public int type = 0;
        public String value = "";
    }
}
