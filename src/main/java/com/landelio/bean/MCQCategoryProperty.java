package com.landelio.bean;

import java.io.Serializable;

/**
 * The settings of an MCQ category handed between screens; query is the SQL where-clause that
 * selects the category's questions in the module's database.
 */
public class MCQCategoryProperty implements Serializable, Cloneable {

    /**
     * The class is Serializable and passed between screens, so every field must stay serializable.
     */
    private int catId;
    private int type;
    private int imageResId;
    private boolean isSubCat;
    private String host;
    private String title;
    private String imageUrl;
    private String query;

    public MCQCategoryProperty() {
    }

    /**
     * isClone: built as a copy of another property.
     */
    public MCQCategoryProperty(boolean isClone) {
    }

    /**
     * The copy is shallow, and every field is a primitive or a String. Because the class
     * implements Cloneable, the catch is not reached.
     */
    public MCQCategoryProperty getClone() {
        try {
            return (MCQCategoryProperty) clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return new MCQCategoryProperty();
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public int getCatId() {
        return catId;
    }

    public void setCatId(int catId) {
        this.catId = catId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getImageResId() {
        return imageResId;
    }

    public void setImageResId(int imageResId) {
        this.imageResId = imageResId;
    }

    /** null clears the image. */
    public void setImageRes(Integer imageRes) {
        // 0 is never a valid Android resource id.
        this.imageResId = imageRes == null ? 0 : imageRes;
    }

    public void setSubCat(boolean subCat) {
        isSubCat = subCat;
    }

    /** The config's host key the category's data comes from. */
    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getQuery() {
        return query;
    }

    /**
     * MCQDbUtil pastes this into a WHERE clause as it stands, so it must be a valid condition on
     * the table it is run against.
     */
    public void setQuery(String query) {
        this.query = query;
    }

    /** A category without a host has only the questions already stored. */
    public boolean isCategoryOffline() {
        // An empty host counts as no host too.
        return host == null || host.isEmpty();
    }
}
