package unnamed;

import android.graphics.Typeface;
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
 * FONTS tab: a sample of each font Android ships; a tap applies it to the text.
 */
public class FontFragment extends Fragment {
	static final Typeface[] typefaces = {Typeface.DEFAULT, Typeface.DEFAULT_BOLD, Typeface.SERIF,
		Typeface.MONOSPACE, Typeface.create("sans-serif-light", Typeface.NORMAL),
		Typeface.create("sans-serif-condensed", Typeface.NORMAL), Typeface.create(Typeface.SERIF, Typeface.BOLD_ITALIC),
		Typeface.create("cursive", Typeface.NORMAL)};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		GridView grid = (GridView) inflater.inflate(R.layout.tab_grid, container, false);
		grid.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1,
				Collections.nCopies(typefaces.length, "Abc")) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				TextView item = (TextView) super.getView(position, convertView, parent);
				item.setGravity(Gravity.CENTER);
				item.setTypeface(typefaces[position]);
				return item;
			}
		});
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				((TextStyleListener) getActivity()).applyTypeface(typefaces[position]);
			}
		});
		return grid;
	}
}
