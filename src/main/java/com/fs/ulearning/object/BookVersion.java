/*
 * Plain holder of a book's details and its specialty; every field is a public String that starts
 * empty.
 */
package com.fs.ulearning.object;

public class BookVersion {
    public String author = "";
    public String bookName = "";
    public String enableTime = "";
    public String publish = "";
    public String specialtyCode = "";
    public String specialtyName = "";
    public String specialtyType = "";
    public String specialtyUuid = "";
    public String version = "";
}
