/*
 * Marking settings for a mock test: question marks, negative marking, total test marks and a
 * sub-category id. Each field carries @Expose, so Gson includes it when it is built to require
 * that annotation.
 */
package com.landelio.bean;

import com.midanix.BaseAdModelClass;
import com.google.gson.annotations.Expose;

public class MCQMockHomeServer extends BaseAdModelClass {

    @Expose
    private double negativeMarking;

    @Expose
    private double questMarks;

    @Expose
    private int subCatId;

    /**
     * Gson maps the field by its own name, so the JSON key is "testMarkes", even though the
     * accessors say TestMarks.
     */
    @Expose
    private double testMarkes;


    public double getNegativeMarking() {
        return negativeMarking;
    }

    public double getQuestMarks() {
        return questMarks;
    }

    public int getSubCatId() {
        return subCatId;
    }

    public double getTestMarks() {
        return testMarkes;
    }

    public void setNegativeMarking(double negativeMarking) {
        this.negativeMarking = negativeMarking;
    }

    public void setQuestMarks(double questMarks) {
        this.questMarks = questMarks;
    }

    public void setSubCatId(int subCatId) {
        this.subCatId = subCatId;
    }

    public void setTestMarks(double testMarkes) {
        this.testMarkes = testMarkes;
    }
}
