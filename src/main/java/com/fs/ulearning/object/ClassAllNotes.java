/*
 * Plain holder for a lesson note and its author; unlike ClassNotes, isPublic is kept as a String
 * and nothing here is parcelled.
 */
package com.fs.ulearning.object;

public class ClassAllNotes {
    public String avatarPath = "";
    public String content = "";
    public String createTime = "";
    public String id = "";
    public String isPublic = "";
    public String lessonsUuid = "";
    public String studentName = "";
    public String studentUuid = "";
    public String topicUuid = "";
    public String uuid = "";
}
