/*
 * Builds one tab's grid from three subclass hooks: count sets the number of cells, showSample
 * fills each cell, and apply receives taps. The host activity must implement TextStyleListener,
 * because the tap handler casts it to that type.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.obreno.anniversaryphoto.R;

import java.util.Collections;

/**
 * A tab of the text screen: a grid with a sample of each style; a tap hands that style to the
 * screen, which implements TextStyleListener.
 */
abstract class StyleGridFragment extends Fragment {
	/** How many styles the tab offers. */
	abstract int count();

	/** Makes the cell at position show a sample of its style. */
	abstract void showSample(TextView cell, int position);

	/** Hands the style at position to the text screen. */
	abstract void apply(TextStyleListener screen, int position);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		GridView grid = (GridView) inflater.inflate(R.layout.tab_grid, container, false);
		grid.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1,
				Collections.nCopies(count(), "")) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// The base adapter reuses convertView and binds the empty string; gravity and
				// sample are set again on every call, because a reused cell still shows the
				// previous position's style.
				TextView cell = (TextView) super.getView(position, convertView, parent);
				cell.setGravity(Gravity.CENTER);
				showSample(cell, position);
				return cell;
			}
		});
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				apply((TextStyleListener) getActivity(), position);
			}
		});
		return grid;
	}
}
