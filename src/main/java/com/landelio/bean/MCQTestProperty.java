package com.landelio.bean;

import java.io.Serializable;

/**
 * What the test screen opens: the test, its mock bean and the category whose query selects the
 * questions. solution shows the right answers instead of taking the test; shuffleOptions puts each
 * question's options in random order.
 */
public class MCQTestProperty implements Serializable {

    /**
     * The class is Serializable so it can go in intent extras. insertHistory also stores it as
     * Gson JSON, so renamed fields stop old history rows reading back.
     */
    private int testId;
    private String testTitle;
    private MCQMockHomeBean mockBean;
    private MCQCategoryProperty categoryProperty;
    /**
     * Both flags default to false, which means taking the test with options in stored order.
     */
    private boolean solution;
    private boolean shuffleOptions;

    public int getTestId() {
        return testId;
    }

    /**
     * Setters return this so a property can be built in one chain.
     */
    public MCQTestProperty setTestId(int testId) {
        this.testId = testId;
        return this;
    }

    public String getTestTitle() {
        return testTitle;
    }

    public MCQTestProperty setTestTitle(String testTitle) {
        this.testTitle = testTitle;
        return this;
    }

    public MCQMockHomeBean getMockBean() {
        return mockBean;
    }

    public MCQTestProperty setMockBean(MCQMockHomeBean mockBean) {
        this.mockBean = mockBean;
        return this;
    }

    public MCQCategoryProperty getCategoryProperty() {
        return categoryProperty;
    }

    public MCQTestProperty setCategoryProperty(MCQCategoryProperty categoryProperty) {
        this.categoryProperty = categoryProperty;
        return this;
    }

    public boolean isSolution() {
        return solution;
    }

    public MCQTestProperty setSolution(boolean solution) {
        this.solution = solution;
        return this;
    }

    public boolean isShuffleOptions() {
        return shuffleOptions;
    }

    public MCQTestProperty setShuffleOptions(boolean shuffleOptions) {
        this.shuffleOptions = shuffleOptions;
        return this;
    }
}
