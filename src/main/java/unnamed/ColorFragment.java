package unnamed;

import android.graphics.Color;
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
 * COLOR tab: a swatch for each entry of TextStyles.colors; entry 0 is a "+" that opens the picker.
 */
public class ColorFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		GridView grid = (GridView) inflater.inflate(R.layout.tab_grid, container, false);
		grid.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1,
				Collections.nCopies(TextStyles.colors.length, "")) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				TextView item = (TextView) super.getView(position, convertView, parent);
				item.setGravity(Gravity.CENTER);
				item.setText(position == 0 ? "+" : "");
				item.setBackgroundColor(position == 0 ? Color.LTGRAY : TextStyles.colors[position]);
				return item;
			}
		});
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				((TextStyleListener) getActivity()).applyColor(position);
			}
		});
		return grid;
	}
}
