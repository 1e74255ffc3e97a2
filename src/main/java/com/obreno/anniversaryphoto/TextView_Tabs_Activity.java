/*
 * Lets the user type text, style it and turn the styled preview into a bitmap. Each edit in
 * editText is copied into textView, the preview. Styles reach the preview through the
 * TextStyleListener methods applyTypeface, applyShader and applyColor, while the tabs host fonts,
 * shades and colors. The done button draws textView into a bitmap and appends it to the static
 * savedBitmaps. It then finishes with result code 1.
 */
package com.obreno.anniversaryphoto;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import unnamed.ColorFragment;
import unnamed.ColorPickerDialog;
import unnamed.FontFragment;
import unnamed.ShadeFragment;
import unnamed.TextStyleListener;
import unnamed.TextStyles;

public class TextView_Tabs_Activity extends AppCompatActivity implements TextStyleListener {

	private TabLayout tabLayout;
	private ViewPager viewPager;
	/**
	 * Starts yellow and is shared by both color pickers. Each picker opens with the last color
	 * either one chose, then overwrites it.
	 */
	int textColor = Color.YELLOW;
	/**
	 * Static, so it outlives the activity. Each successful done click appends one bitmap, and
	 * nothing here removes entries.
	 */
	public static List<Bitmap> savedBitmaps = new ArrayList<>() ;

	EditText editText;
	TextView textView;
	RelativeLayout textContainer;
	ImageView leftButton, centerButton, rightButton, colorButton,  doneButton;
	Bitmap drawnBitmap;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setTheme(R.style.AppTheme);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.textview_new_layout);

		// tabbed fragments for fonts, shades and colors
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		// Tab positions follow addFragment order (0 fonts, 1 shades, 2 color), and each title
		// comes from the same index.
		TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
		adapter.addFragment(new FontFragment(), "FONTS");
		adapter.addFragment(new ShadeFragment(), "SHADES");
		adapter.addFragment(new ColorFragment(), "COLOR");
		viewPager.setAdapter(adapter);
		tabLayout = (TabLayout) findViewById(R.id.tabs);
		tabLayout.setupWithViewPager(viewPager);

		editText = (EditText) findViewById(R.id.main_editext1);
		textView = (TextView) findViewById(R.id.main_textview1);

		// The watcher is registered further down, so it does not copy this first value into
		// textView.
		editText.setText(TextStyles.defaultText);

		textContainer = (RelativeLayout) findViewById(R.id.relative_layout1);

		colorButton = (ImageView) findViewById(R.id.btn_color1);
		
		leftButton = (ImageView) findViewById(R.id.btn_left1);
		centerButton = (ImageView) findViewById(R.id.btn_center1);
		rightButton = (ImageView) findViewById(R.id.btn_right1);

		doneButton = (ImageView) findViewById(R.id.btn_done1);

		colorButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ColorPickerDialog colorPickerDialog = new ColorPickerDialog(TextView_Tabs_Activity.this, textColor,
						new ColorPickerDialog.OnColorChangedListener() {
							@Override
							public void onColorChanged(int color) {
								textColor = color;
								// This picker colors the container's background, not the text.
								textContainer.setBackgroundColor(textColor);
							}
						});
				colorPickerDialog.dialog.show();
			}
		});

		editText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Text sizes are in sp. For example, 25 characters give 30; 700 characters first
				// get 30, then the check below sets 10; 1200 characters end at 9.
				if(s.toString().length() >20) {
					textView.setTextSize(30);
					textView.setText(editText.getText().toString());
				}
				else if(s.toString().length()>500) {

							textView.setTextSize(20);}

				if(s.toString().length() >= 500 &&s.toString().length()<=1000){
					textView.setTextSize(10);
				}
				else if(s.toString().length() >=1001){
					textView.setTextSize(9);
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Runs after every edit regardless of length, so the preview also tracks short
				// texts that the size checks above leave alone.
				textView.setText(s.toString());

			}
		});


		leftButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				textView.setGravity(Gravity.LEFT);
			}
		});

		centerButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				textView.setGravity(Gravity.CENTER);
			}
		});

		rightButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				textView.setGravity(Gravity.RIGHT);
			}
		});

		doneButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Empty or whitespace-only text does nothing, and the activity stays open.
				if (textView.getText() != null && textView.getText().toString().trim().length() > 0) {
					textView.setDrawingCacheEnabled(true);
					textView.buildDrawingCache(true);
					drawnBitmap = Bitmap.createBitmap(textView.getDrawingCache());
					savedBitmaps.add(drawnBitmap);
					// The cache is enabled only long enough to take the bitmap.
					textView.setDrawingCacheEnabled(false);
					TextStyles.defaultText = null;

					// The intent carries no extras, so the bitmap is handed over only through
					// savedBitmaps.
					Intent intent = new Intent();
					setResult(1, intent);
					finish();//finishing activity
				}

			}
		});
	}
	@Override
	public void applyTypeface(Typeface typeface) {
		textView.setTypeface(typeface);
	}

	@Override
	public void applyShader(Shader shader) {
		// The shader goes straight onto the preview's Paint, which does not redraw by itself, so
		// invalidate forces the redraw.
		editText.clearFocus();
		textView.getPaint().setShader(shader);
		textView.invalidate();
	}

	@Override
	public void applyColor(int resId) {
		// A resId of 0 opens a free color picker; any other value indexes TextStyles.colors.
		if (resId == 0) {
			ColorPickerDialog colorPickerDialog = new ColorPickerDialog(TextView_Tabs_Activity.this, textColor, new ColorPickerDialog.OnColorChangedListener() {
				@Override
				public void onColorChanged(int color) {
					textColor = color;
					textView.setTextColor(textColor);
				}
			});
			colorPickerDialog.dialog.show();
		} else {
			// A Paint shader overrides the plain text color, so the shader is cleared before a
			// palette color is applied.
			textView.getPaint().setShader(null);
			textView.setTextColor(TextStyles.colors[resId]);
		}
	}

	/**
	 * Keeps fragments and titles in two parallel lists indexed by tab position, and getCount is
	 * the list size.
	 */
	final class TabPagerAdapter extends FragmentPagerAdapter {
		private final List<Fragment> fragments = new ArrayList<>();
		private final List<String> titles = new ArrayList<>();

		public TabPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			return fragments.get(position);
		}

		@Override
		public int getCount() {
			return fragments.size();
		}

		public void addFragment(Fragment fragment, String title) {
			fragments.add(fragment);
			titles.add(title);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return titles.get(position);
		}
	}


}
