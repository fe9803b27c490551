package com.landelio.bean;

/**
 * A mock test as the server lists it (marks in MCQMockHomeServer; testTime in minutes, 0 for no
 * limit; seeAnswer lets the user see the right answers after submitting), with the flags the
 * module's database keeps for it.
 */
public class MCQMockHomeBean extends MCQMockHomeServer {

    /**
     * Gson fills these from the stored test JSON by field name, so renaming a field stops it being
     * read. download and attempted come from the table's flag columns instead.
     */
    private int id;
    private String title;
    private String instruction;
    private int testTime;
    private boolean seeAnswer;
    private int download;
    private boolean attempted;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getInstruction() {
        return instruction;
    }

    public int getTestTime() {
        return testTime;
    }

    public void setTestTime(int testTime) {
        this.testTime = testTime;
    }

    public boolean isSeeAnswer() {
        return seeAnswer;
    }

    public void setSeeAnswer(boolean seeAnswer) {
        this.seeAnswer = seeAnswer;
    }

    /** 1 once the questions are stored. */
    public int getDownload() {
        return download;
    }

    /**
     * This is set from is_downloaded on every read.
     */
    public void setDownload(int download) {
        this.download = download;
    }

    public boolean isAttempted() {
        return attempted;
    }

    public void setAttempted(boolean attempted) {
        this.attempted = attempted;
    }
}
