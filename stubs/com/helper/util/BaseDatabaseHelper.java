package com.helper.util;

/**
 * Stand-in for the helper library (com.helper): the kinds of rows a database helper keeps.
 * Written from this app's calls.
 */
public class BaseDatabaseHelper {

    public enum DataType {
        CATEGORY, SUBJECT
    }
}
