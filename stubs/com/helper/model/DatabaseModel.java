package com.helper.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Stand-in for the helper library (com.helper): base of rows read from the server and stored in
 * the database. Written from this app's calls.
 */
public class DatabaseModel implements Serializable {

    @Expose
    @SerializedName("id")
    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
