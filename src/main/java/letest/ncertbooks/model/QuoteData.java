package letest.ncertbooks.model;

/**
 * A quote of the home quote pager (a stored article of category 9): its author and text.
 */
public class QuoteData {

    private final String title;
    private final String description;

    public QuoteData(String title, String description) {
        this.title = title;
        this.description = description;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}
