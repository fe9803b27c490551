package news;

import updates.UpdatesFragment;

/**
 * The news screen's list (NcertNewsUpdatesActivity): the Updates tab's list, with the screen's
 * extras ("cat_id", "isbookmark") as its arguments.
 */
public class NewsFragment extends UpdatesFragment {
}
