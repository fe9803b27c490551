package app.ncert.browse;

import androidx.fragment.app.Fragment;

/**
 * An empty page: a placeholder where a screen has nothing to show yet.
 */
public class DefaultFragment extends Fragment {
}
