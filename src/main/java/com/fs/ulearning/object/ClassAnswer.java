/*
 * Plain holder for a question and its answer tied to a lesson; sort is a String.
 */
package com.fs.ulearning.object;

public class ClassAnswer {
    public String answer = "";
    public String creator = "";
    public String id = "";
    public String lessonsUuid = "";
    public String question = "";
    public String sort = "";
    public String uuid = "";
}
