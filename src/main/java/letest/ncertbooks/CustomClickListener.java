package letest.ncertbooks;

/**
 * A tap on a list row, by its position.
 */
public interface CustomClickListener {

    /**
     * The position is the row's adapter position, read when the row is tapped.
     */
    void onCustomClick(int position);
}
