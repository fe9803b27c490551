package gk.mokerlib.paid.util;

/** Stand-in for the paid mock-test library's home page kinds (gk.mokerlib.paid.util). Written from this app's calls. */
public enum AdMCQHomePageType {
    DEFAULT, CATEGORY
}
