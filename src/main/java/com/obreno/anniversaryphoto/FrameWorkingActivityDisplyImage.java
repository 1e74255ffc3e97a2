/*
 * Shows the framed picture last saved by FrameWorkingActivity, decoded from the fixed-name
 * Anniversary_Photo_Frames.jpg at the storage root. The screen offers sharing, sending to one
 * fixed app package, and going home. Layout and orientation follow the same "positionValue" ranges
 * as the editing screen. A banner is added only when the ad configuration reports it is enabled.
 * Back returns to SelectFrame.
 */
package com.obreno.anniversaryphoto;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.File;

import unnamed.AdConfig;
import unnamed.AdHelper;

public class FrameWorkingActivityDisplyImage extends Activity{
	ImageView imageView;
	AdHelper adHelper = new AdHelper();
	File savedFile;
	SharedPreferences prefs;
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		prefs = this.getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
		// The preference is read again for each comparison. 0 to 4 selects the portrait layout, 5
		// up to frameIds.length - 1 the landscape layout, and any other value only shows a toast.
		if(prefs.getInt("positionValue", 0)>=0 && prefs.getInt("positionValue", 0)<=4){
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			setContentView(R.layout.frame_working_activity_display_image);
		} else if(prefs.getInt("positionValue", 0)>=5 && prefs.getInt("positionValue", 0)<FrameWorkingActivity.frameIds.length){
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			setContentView(R.layout.frame_working_activity_display_image_landscape);
		} else {
			Toast.makeText(getApplicationContext(), "Please Select Right Frame" , Toast.LENGTH_SHORT).show();
		}
		// The banner view is created and added to the R.id.Ad container before loadBanner is
		// called on the same helper.
		if(AdConfig.getInstance(this).isEnabled()){
			AdHelper bannerHelper = new AdHelper();
			LinearLayout adLayout = (LinearLayout)findViewById(R.id.Ad);
			View adView = bannerHelper.getBannerView(this);
			adLayout.addView(adView);
			bannerHelper.loadBanner(this);
		}
		savedFile = new File(Environment.getExternalStorageDirectory() + File.separator + "Anniversary_Photo_Frames" + ".jpg");
		// decodeFile returns null when the file is missing or cannot be decoded.
		Bitmap bitmap = BitmapFactory.decodeFile(savedFile.getAbsolutePath());	
		Resources res= getResources();
		imageView = (ImageView) findViewById(R.id.image1);
		// setBackgroundDrawable is deprecated, which is why onCreate carries the deprecation
		// suppression. The empty catch means any failure here leaves the view without a
		// background.
		try 
		{
			BitmapDrawable bgImage = new BitmapDrawable(res,bitmap);
			imageView.setBackgroundDrawable(bgImage);
		} catch (Exception e) {
		}
		findViewById(R.id.text_share1).setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) 
			{
				// Shares the file already on disk without re-encoding it, through a fixed file
				// URI.
				Intent shareIntent = new Intent(Intent.ACTION_SEND);
				shareIntent.setType("image/*");
				shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file:///sdcard/Anniversary_Photo_Frames.jpg"));
				shareIntent.putExtra(Intent.EXTRA_TEXT,"This image is editing using .."+"\n"+"https://play.google.com/store/apps/details?id=com.obreno.anniversaryphoto");
				try {
					startActivity(Intent.createChooser(shareIntent, "Share via"));
				} catch (ActivityNotFoundException ex) {
					Toast.makeText(getApplicationContext(), "Please Connect To Internet", Toast.LENGTH_LONG).show();
				}				
			}
		});

		findViewById(R.id.whatsapp).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same as the share button, except setPackage limits the intent to one fixed app
				// package.
				Intent shareIntent = new Intent(Intent.ACTION_SEND);
				shareIntent.setType("image/*");
				shareIntent.setPackage("com.whatsapp");//Package name
				shareIntent.putExtra(Intent.EXTRA_STREAM,Uri.parse("file:///sdcard/Anniversary_Photo_Frames.jpg"));
				shareIntent.putExtra(Intent.EXTRA_TEXT,"This image is editing using .."+"\n"+"https://play.google.com/store/apps/details?id=com.obreno.anniversaryphoto");
				try {
					startActivity(Intent.createChooser(shareIntent, "Share via"));
				} catch (ActivityNotFoundException ex) {
					Toast.makeText(getApplicationContext(), "Please Connect To Internet", Toast.LENGTH_LONG).show();
				}

			}
		});
		findViewById(R.id.home).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Brings Page1 to the front, clearing any activities above it in the task.
				Intent gotoYourIntent = new Intent(getApplicationContext(), Page1.class);
                gotoYourIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                gotoYourIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(gotoYourIntent);
				
			}
		});
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		Intent gotoYourIntent = new Intent(getApplicationContext(), SelectFrame.class);
        gotoYourIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        gotoYourIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(gotoYourIntent);
	}
}
