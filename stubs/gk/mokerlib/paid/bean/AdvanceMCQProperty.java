package gk.mokerlib.paid.bean;

import gk.mokerlib.paid.util.AdMCQHomePageType;

import java.util.List;

/** Stand-in for the paid mock-test library's page request (gk.mokerlib.paid.bean). Written from this app's calls. */
public class AdvanceMCQProperty {

    private boolean examDisable;
    private List<Integer> examIds;
    private AdMCQHomePageType adMCQHomePageType;

    public void setExamDisable(boolean examDisable) {
        this.examDisable = examDisable;
    }

    public void setExamIds(List<Integer> examIds) {
        this.examIds = examIds;
    }

    public void setAdMCQHomePageType(AdMCQHomePageType adMCQHomePageType) {
        this.adMCQHomePageType = adMCQHomePageType;
    }
}
