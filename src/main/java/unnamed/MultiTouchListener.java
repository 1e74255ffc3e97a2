package unnamed;

import android.view.MotionEvent;
import android.view.View;

// PLACEHOLDER
public class MultiTouchListener implements View.OnTouchListener {
	@Override public boolean onTouch(View v, MotionEvent e) { return true; }
}
