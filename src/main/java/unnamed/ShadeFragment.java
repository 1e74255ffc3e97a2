package unnamed;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import com.obreno.anniversaryphoto.R;

import java.util.Collections;

/**
 * SHADES tab: two-colour gradients; a tap paints the text with the gradient, top to bottom.
 */
public class ShadeFragment extends Fragment {
	static final int[][] shades = {{Color.RED, Color.YELLOW}, {Color.BLUE, Color.CYAN},
		{Color.MAGENTA, Color.BLUE}, {Color.GREEN, Color.YELLOW}, {0xFFFF8800, 0xFFFF0066},
		{Color.BLACK, Color.LTGRAY}, {0xFFFFD700, 0xFF8B4513}, {Color.WHITE, 0xFFFF6699}};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		GridView grid = (GridView) inflater.inflate(R.layout.tab_grid, container, false);
		grid.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1,
				Collections.nCopies(shades.length, "")) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View item = super.getView(position, convertView, parent);
				item.setBackground(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, shades[position]));
				return item;
			}
		});
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The text height is unknown here, so the gradient spans 60 px and mirrors beyond.
				((TextStyleListener) getActivity()).applyShader(new LinearGradient(0, 0, 0, 60,
						shades[position][0], shades[position][1], Shader.TileMode.MIRROR));
			}
		});
		return grid;
	}
}
