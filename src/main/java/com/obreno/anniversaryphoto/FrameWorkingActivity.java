/*
 * Screen where the cropped photo sits behind one of ten frame drawables, text images can be added
 * and undone, and the composed layout is saved as JPEG. The frame index comes from "positionValue"
 * in the "MyPref" preferences. Indices 0 to 4 use portrait and 5 to 9 use landscape. The photo
 * arrives through MainActivity's static croppedImage. Text arrives through startActivityForResult:
 * on result code 1, the newest bitmap in TextView_Tabs_Activity.savedBitmaps becomes a new
 * ImageView. addedImages and savedBitmaps are kept in step so that undo pops the same last entry
 * from both. Saving writes the layout snapshot to two files, then opens the result screen.
 */
package com.obreno.anniversaryphoto;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obreno.anniversaryphoto.multitouch_old.MultiTouchView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.AdHelper;
import unnamed.MultiTouchListener;

public class FrameWorkingActivity extends Activity{
	// Frame IDs
	public static Integer[] frameIds = {R.drawable.frames_1,
		R.drawable.frames_2, R.drawable.frames_3, R.drawable.frames_4,R.drawable.frames_5,
		R.drawable.frames_6,R.drawable.frames_7,R.drawable.frames_8,R.drawable.frames_9,R.drawable.frames_10
	};
	RelativeLayout rootLayout;
	MultiTouchView canvasView;
	TextView textView;
	Bitmap cropBitmap;
	int framePosition;
	ImageView innerBackground;
	FrameLayout frameLayout;
	SharedPreferences prefs;
	int frameMode=1;
	RelativeLayout screenLayout;
	private Matrix imageMatrix = new Matrix();
	private Matrix savedMatrix = new Matrix();
	private static final int NONE 	= 0; 	
	private int touchMode = NONE;
	private PointF startPoint = new PointF();
	private PointF midPoint   = new PointF();
	private float scale   = 1f;
	private float rotation = 0f;
	private float oldDistance = 0f;
	private float[] matrixValues = null;
	String className = FrameWorkingActivity.this.getClass().getSimpleName();
	/**
	 * Holds one view per added text image, in the same order as the tail of
	 * TextView_Tabs_Activity.savedBitmaps.
	 */
	List<ImageView> addedImages = new ArrayList<>();
	AdHelper adHelper = new AdHelper();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		prefs = this.getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
		framePosition= prefs.getInt("positionValue", 0);
		// A stored value outside 0 to 9 only produces a toast; no layout or orientation is set in
		// that case.
		if(framePosition>=0 && framePosition<=4){
			setContentView(R.layout.frame_working_activity);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} else if(framePosition>=5 && framePosition<frameIds.length){
			setContentView(R.layout.frame_working_activity);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else {
			Toast.makeText(getApplicationContext(), "Please Select Right Frame" , Toast.LENGTH_SHORT).show();
		}
		rootLayout = (RelativeLayout) findViewById(R.id.rreas);
		// Clears the layout's existing children, so it then holds only the text images added in
		// onActivityResult.
		rootLayout.removeAllViews();
		cropBitmap = MainActivity.croppedImage;	
		canvasView = (MultiTouchView) findViewById(R.id.canvas_view);
		// The crop is read from MainActivity's static field, so MainActivity must have stored it
		// before this screen starts.
		canvasView.setPinchWidget(cropBitmap);
		textView = (TextView) findViewById(R.id.TextView_txt);
		textView.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {		
				Intent newIntent = new Intent(getApplicationContext(),TextView_Tabs_Activity.class);	
				// The request code is 2, but onActivityResult looks only at the result code.
				startActivityForResult(newIntent, 2);
				adHelper.showInterstitial(FrameWorkingActivity.this);
			}
		});	
		findViewById(R.id.undo_text).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {	
				try{
					// Undo hides the newest text view and removes the last entry from both lists.
					// For example, with two texts added, index 1 is hidden and savedBitmaps drops
					// from two entries to one. The view is set to GONE but stays in the layout.
					// Any exception is caught and printed.
					if(addedImages.size()>0){
						ImageView lastAddedImage = addedImages.get(addedImages.size() - 1);
						lastAddedImage.setVisibility(View.GONE);
						addedImages.remove(addedImages.size()-1);
						TextView_Tabs_Activity.savedBitmaps.remove(TextView_Tabs_Activity.savedBitmaps.size()-1);
					} else {
						Toast.makeText(FrameWorkingActivity.this,"Please Type any Text" , Toast.LENGTH_SHORT).show();
					}
				} catch(Exception e){
					e.printStackTrace();
				}
			}
		});


		innerBackground = (ImageView) findViewById(R.id.inner_background_layout);	
		framePosition= prefs.getInt("positionValue", 0);
		// frameIds needs an index from 0 to 9, the same range that chose the orientation above.
		innerBackground.setBackgroundResource(frameIds[framePosition]);
		frameLayout = (FrameLayout)findViewById(R.id.frame_picture);
		screenLayout= (RelativeLayout)findViewById(R.id.hello_relative_screen);
		findViewById(R.id.save_exit).setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				prepare();
				try{
					// Capture the frame layout as a bitmap
					screenLayout.setDrawingCacheEnabled(true);
					screenLayout.buildDrawingCache(true);
					Bitmap screenShot = Bitmap.createBitmap(screenLayout.getDrawingCache());
					screenLayout.setDrawingCacheEnabled(false);
					// The name runs from the four-digit year to the seconds, with a literal T
					// between date and time, so names sort by time. Two saves within the same
					// second produce the same name, and the older file is deleted before the new
					// one is written.
					SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd'T'HHmmss");
					String formattedDate = df.format(new Date());
					String fullPath =Environment.getExternalStorageDirectory().getAbsolutePath()+"/Anniversary_Photo_Frames/";
					String fullPath2=Environment.getExternalStorageDirectory().getAbsolutePath()+File.separator ;
					try {
						File dir = new File(fullPath2);
						if(!dir.exists()) {
							dir.mkdirs();
						}
						// A fixed-name copy at the storage root, replaced on every save.
						// FrameWorkingActivityDisplyImage decodes and shares this file.
						File dl =  new File(fullPath2, "Anniversary_Photo_Frames" + ".jpg");
						if (dl.exists ()) {
							dl.delete ();
						}
						dl.createNewFile();
						OutputStream fOut = new FileOutputStream(dl);
						screenShot.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
						fOut.flush();
						fOut.close();
					} catch (Exception e) {
						// Logs the error and rethrows it, so the outer catch shows the failure
						// toast and returns before the result screen opens.
						Log.e("saveToExternalStorage()", e.getMessage());
						throw e;
					}
					try {
						File dir = new File(fullPath);
						if(!dir.exists()) {
							dir.mkdirs();
						}	
						// A timestamped copy in the picture folder, which DisplyImage lists.
						File dl =  new File(fullPath, "picture" + formattedDate + ".jpg");
						if (dl.exists ()) {
							dl.delete ();
						}
						dl.createNewFile();
						OutputStream fOut = new FileOutputStream(dl);
						screenShot.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
						fOut.flush();
						fOut.close();
					} catch (Exception e) {
						Log.e("saveToExternalStorage()", e.getMessage());
						throw e;
					}
					Toast.makeText(getApplicationContext(), "Image Saved in Anniversary_Photo_Frames", Toast.LENGTH_LONG).show();
				}
				catch(Exception e){
					Toast.makeText(getApplicationContext(), "Some Thing Went Worng Please Restart The Application", Toast.LENGTH_SHORT).show();
					return;
				}	
				// Each write logs and passes on its error, so the display screen opens only after
				// both have been written.
				startActivity(new Intent(getApplicationContext(), FrameWorkingActivityDisplyImage.class));	
			}
		});
	}

	public static void prepare() {
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 1 means a text bitmap was added. An empty savedBitmaps gives from = -1, and
		// nothing is added.
		if (resultCode == 1) {
			int from = TextView_Tabs_Activity.savedBitmaps.size()-1;					
			if (from >= 0) {				
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				// Each new text image starts centred in the parent.
				params.addRule(RelativeLayout.CENTER_IN_PARENT);
				ImageView imageView = new ImageView(this);
				imageView.setLayoutParams(params);
				imageView.setMaxHeight(50);
				imageView.setMaxWidth(50);
				imageView.setImageBitmap(TextView_Tabs_Activity.savedBitmaps.get(from));
				rootLayout.addView(imageView);
				addedImages.add(imageView);
				imageView.setOnTouchListener(new MultiTouchListener());
			}
		}
	}	

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// After super finishes this screen, SelectFrame is brought to the front, reusing an
		// existing instance in the task if there is one.
		Intent gotoYourIntent = new Intent(getApplicationContext(), SelectFrame.class);
        gotoYourIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        gotoYourIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(gotoYourIntent);
	}

}
