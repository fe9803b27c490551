package gk.mokerlib.paid.util;

/**
 * Stand-in for the paid mock-test library's database names (gk.mokerlib.paid.util): the MCQ question
 * table's sub-category column, which the app's MCQ module uses too. Written from this app's calls.
 */
public class DbHelper {

    public static final String COLUMN_SUB_CAT_ID = "sub_cat_id";
}
