/*
 * Carries the figures of one test attempt: category and test ids, question, correct and wrong
 * counts, time values, title, query string and the answer lists. It only stores what callers set;
 * nothing here computes a count or checks one against another, so keeping correctAns plus wrongAns
 * within numberOfQue is up to the code that fills it.
 */
package letest.ncertbooks.model;

import java.io.Serializable;
import java.util.ArrayList;

import mock.MockHomeBean;

/**
 * Implements Serializable, so every stored field must be serializable too; the ArrayList fields
 * with Integer and String elements are.
 */
public class ResultDataBean implements Serializable {

    private int catId;
    private int mockTestId;
    private int numberOfQue;
    private int correctAns;
    private int wrongAns;
    /**
     * time is an int and timeTaken a long; they are separate fields and neither is derived from
     * the other.
     */
    private int time;
    private String testTitle;
    private String query;
    private long timeTaken;
    private ArrayList<Integer> dataAns;
    private ArrayList<String> dataSelect;
    private MockHomeBean mockHomeBean;

    public ResultDataBean() {

    }

    public int getCatId() {
        return catId;
    }

    public int getCorrectAns() {
        return correctAns;
    }

    public ArrayList<Integer> getDataAns() {
        return dataAns;
    }

    public ArrayList<String> getDataSelect() {
        return dataSelect;
    }

    public MockHomeBean getMockHomeBean() {
        return null;
    }

    public int getMockTestId() {
        return mockTestId;
    }

    public int getNumberOfQue() {
        return numberOfQue;
    }

    public String getQuery() {
        return query;
    }

    public String getTestTitle() {
        return testTitle;
    }

    public int getTime() {
        return time;
    }

    public long getTimeTaken() {
        return timeTaken;
    }

    public int getWrongAns() {
        return wrongAns;
    }

    public void setCatId(int catId) {
        this.catId = catId;
    }

    public void setCorrectAns(int correctAns) {
        this.correctAns = correctAns;
    }

    /**
     * Stores the caller's list itself, not a copy, so later edits to that list are seen through
     * getDataAns.
     */
    public void setDataAns(ArrayList<Integer> dataAns) {
        this.dataAns = dataAns;
    }

    public void setDataSelect(ArrayList<String> dataSelect) {
        this.dataSelect = dataSelect;
    }

    public void setMockHomeBean(MockHomeBean mockHomeBean) {     }

    public void setMockTestId(int mockTestId) {
        this.mockTestId = mockTestId;
    }

    public void setNumberOfQue(int numberOfQue) {
        this.numberOfQue = numberOfQue;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public void setTestTitle(String testTitle) {
        this.testTitle = testTitle;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public void setTimeTaken(long timeTaken) {
        this.timeTaken = timeTaken;
    }

    public void setWrongAns(int wrongAns) {
        this.wrongAns = wrongAns;
    }
}
