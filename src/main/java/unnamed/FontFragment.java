package unnamed;

import android.support.v4.app.Fragment;

// PLACEHOLDER
public class FontFragment extends Fragment {
}
