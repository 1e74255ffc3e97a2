package unnamed;

import android.support.v4.app.Fragment;

// PLACEHOLDER
public class ShadeFragment extends Fragment {
}
