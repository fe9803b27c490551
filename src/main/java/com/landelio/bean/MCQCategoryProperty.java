package com.landelio.bean;

import java.io.Serializable;

/**
 * The settings of an MCQ category handed between screens.
 */
public class MCQCategoryProperty implements Serializable, Cloneable {

    private int catId;

    public MCQCategoryProperty() {
    }

    /**
     * isClone: built as a copy of another property.
     */
    public MCQCategoryProperty(boolean isClone) {
    }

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
}
