/*
 * Plain holder pairing a major's name with its uuid.
 */
package com.fs.ulearning.object;

public class Major {
    public String majorName = "";
    public String uuid = "";
}
