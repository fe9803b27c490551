/*
 * Holds a sub-category's id and title as read back from the mcq_category table; both are fixed at
 * construction.
 */
package com.landelio.bean;

/**
 * A sub-category of an MCQ category (MCQTestHandler.fetchMockCategoryList).
 */
public class MCQCategoryBean {

    private final int categoryId;
    private final String title;

    public MCQCategoryBean(int categoryId, String title) {
        this.categoryId = categoryId;
        this.title = title;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public String getTitle() {
        return title;
    }
}
