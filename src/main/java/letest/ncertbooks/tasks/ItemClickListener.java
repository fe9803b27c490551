package letest.ncertbooks.tasks;

import android.view.View;

import com.helper.callback.Response;

/**
 * A tile click, plus the request to bring a section into view (its arrow was tapped).
 */
public interface ItemClickListener<T> extends Response.OnClickListener<T> {

    /**
     * Separate from the tile click: one listener receives both kinds of event.
     */
    void onScrollToPosition(View view, int position);
}
