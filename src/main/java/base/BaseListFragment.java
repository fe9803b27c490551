package base;

import androidx.fragment.app.Fragment;

/**
 * Base of the app's list fragments (ClassesListFragment).
 */
public class BaseListFragment extends Fragment {
}
