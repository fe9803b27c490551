package letest.ncertbooks.model;

/**
 * A publisher or book series of the fixed home tables (HomeListData).
 */
public class PublisherModel {

    private final int id;
    private final String title;
    private final int imageRes;
    private final int count;
    private final boolean flag;

    /**
     * Built in code, not parsed from JSON; every field is fixed once constructed.
     */
    public PublisherModel(int id, String title, int imageRes, int count, boolean flag) {
        this.id = id;
        this.title = title;
        this.imageRes = imageRes;
        this.count = count;
        this.flag = flag;
    }
}
