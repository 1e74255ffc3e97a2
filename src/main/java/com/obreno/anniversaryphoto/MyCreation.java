/*
 * Lists the images saved in an Anniversary_Photo_Frames folder on external storage and shows them
 * as grid thumbnails, or an empty-state layout when there are none. onCreate adds the ad banners,
 * starts a looping frame animation, makes sure the folder exists and fills the parallel arrays
 * filePaths and fileNames from one listFiles call for GridAdapter to render. A grid tap sends only
 * the cell position to DisplyImage under "POS"; Next opens SelectFrame and Back returns to Page1.
 */
package com.obreno.anniversaryphoto;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.revmob.RevMob;

import java.io.File;

import unnamed.AdHelper;
import unnamed.AdManager;

public class MyCreation extends Activity {

	public GridView gridView;
	SharedPreferences prefs;

	File creationDir;
	/**
	 * Parallel arrays: index i in each refers to the same file, in listFiles order, which is also
	 * the grid order. They stay null when storage is not mounted or the folder is not a directory.
	 */
	public File files[];
	public String filePaths[], fileNames[];
	public GridAdapter adapter;

	private AnimationDrawable animation;
	ImageView animationView;

	RelativeLayout innerLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_creation);
		// The AdHelper banner is added only when AdManager reports ads enabled; the RevMob banner
		// below is set up either way.
		if (AdManager.get(this).isEnabled()) {
			((LinearLayout) findViewById(R.id.Ad)).addView(adHelper.createView(this));
			adHelper.load(this);
		}

		((LinearLayout) findViewById(R.id.Revmob)).addView(adHelper.createView(this));
		// Start RevMob and show its banner in the helper's layout
		adHelper.revMob = RevMob.start(this);
		adHelper.revMobBanner = adHelper.revMob.createBanner(this);
		adHelper.bannerLayout.addView(adHelper.revMobBanner);

		prefs = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);

		animationView = (ImageView) findViewById(R.id.animation);
		animationView.setBackgroundResource(R.drawable.frame_animation_list);
		animation = (AnimationDrawable) animationView.getBackground();
		animation.setOneShot(false);
		animation.start();

		innerLayout = (RelativeLayout) findViewById(R.id.inner_relative_mycreation);
		gridView = (GridView) findViewById(R.id.gridView1);

		// When storage is not mounted, creationDir stays null, the listing below is skipped and
		// the empty-state layout is shown.
		if (!Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			Toast.makeText(MyCreation.this, "Error! No SDCARD Found!",
					Toast.LENGTH_LONG).show();
		} else {
			File creationFileDir = Environment.getExternalStorageDirectory();
			creationDir = new File(creationFileDir.getAbsolutePath()
					+ "/Anniversary_Photo_Frames/");
			// The result of mkdir is ignored; it also returns false when the folder already
			// exists, and the isDirectory check below covers both cases.
			creationDir.mkdir();
		}

		if (creationDir != null && creationDir.isDirectory()) {
			files = creationDir.listFiles();
			filePaths = new String[files.length];
			fileNames = new String[files.length];

			for (int i = 0; i < files.length; i++) {
				filePaths[i] = files[i].getAbsolutePath();
				fileNames[i] = files[i].getName();
			}
		}
		// For example, three saved files hide innerLayout and show the grid; zero files or a null
		// array show innerLayout instead.
		if (files != null && files.length != 0) {
			innerLayout.setVisibility(View.INVISIBLE);
			gridView.setVisibility(View.VISIBLE);
		} else {
			innerLayout.setVisibility(View.VISIBLE);
			gridView.setVisibility(View.INVISIBLE);
		}

		findViewById(R.id.next).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(getApplicationContext(),
						SelectFrame.class));
			}
		});



		// filePaths may still be null here; getCount then reports zero so the grid stays empty.
		adapter = new GridAdapter(MyCreation.this, filePaths, fileNames);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> p, View v, int pos, long id) {
				Intent intent = new Intent(getApplicationContext(),
						DisplyImage.class);
				intent.putExtra("POS", pos);
				startActivity(intent);
			}

		});
	}

	// Grid view
	public final class GridAdapter extends BaseAdapter {
		private String[] imagePaths;
		String[] imageNames;
		Context context;

		public GridAdapter(Context c, String[] imagePathsArray,
				String[] imageNamesArray) {
			context = c;
			imagePaths = imagePathsArray;
			imageNames = imageNamesArray;
		}

		@Override
		public final int getCount() {
			return imagePaths == null ? 0 : imagePaths.length;
		}

		@Override
		public final Object getItem(int position) {
			return position;
		}

		@Override
		public final long getItemId(int position) {
			return position;
		}

		@Override
		public final View getView(int pos, View view, ViewGroup p) {
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			View vi = view;
			if (view == null) {
				vi = inflater.inflate(R.layout.grid_lis, null);
			}
			try {
				ImageView imageView = (ImageView) vi
						.findViewById(R.id.imageView1);
				// Each call decodes the file at full resolution with no sampling. decodeFile
				// returns null for an unreadable image, leaving the cell blank; any exception
				// shows a toast and the cell is still returned.
				Bitmap bitmap = BitmapFactory.decodeFile(imagePaths[pos]);
				imageView.setImageBitmap(bitmap);
			} catch (Exception e) {
				Toast.makeText(getApplicationContext(),
						"SomeThing Went Wrong Please Go back",
						Toast.LENGTH_LONG).show();
			}
			return vi;
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// super.onBackPressed finishes this screen, then CLEAR_TOP with SINGLE_TOP brings an
		// existing Page1 forward and removes the activities above it instead of stacking a new
		// one.
		startActivity(new Intent(getApplicationContext(), Page1.class)
				.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
				.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
	}

	AdHelper adHelper = new AdHelper();
}
