/*
 * Shows one saved picture from the Anniversary_Photo_Frames folder on external storage, picked by
 * the "POS" extra as an index into that folder's listing, and lets the user share it, send it to
 * one fixed app package, or delete it. onCreate leaves the decoded bitmap in photoBitmap. Both
 * send handlers re-encode that bitmap as JPEG into temp.jpg at the storage root and attach that
 * file to the intent. Delete and back both lead to MyCreation.
 */
package com.obreno.anniversaryphoto;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.startapp.android.publish.StartAppSDK;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import unnamed.AdHelper;

public class DisplyImage extends Activity {
	Bitmap photoBitmap ;
	ImageView previewImage;
	ImageButton shareButton,deleteButton;	
	int position;
	/**
	 * One stream field, reused by both send handlers; each handler opens, writes and closes it
	 * within one click.
	 */
	FileOutputStream out;
	AdHelper adHelper = new AdHelper();
	MyCreation myCreation = new MyCreation();
	String[] paths;
	File[] files;
	File picturesDir;
	int currentIndex;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The ad SDK is initialised before the layout is inflated.
		StartAppSDK.init(this, "YOUR_DEVELOPER_ID", "YOUR_APP_ID", true);
		setContentView(R.layout.display_image_vertical);
		picturesDir = new File(Environment.getExternalStorageDirectory(),"Anniversary_Photo_Frames");
		shareButton = (ImageButton) findViewById(R.id.text_share1);
		deleteButton = (ImageButton)findViewById(R.id.text_delete);	
		Intent intent = getIntent();	
		// The app icon is decoded first as a fallback. If the folder is missing, or the chosen
		// file does not decode, this bitmap is what the send buttons encode.
		photoBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon);
		position = intent.getIntExtra("POS",0);		
		previewImage =(ImageView)findViewById(R.id.image1);	
		// POS indexes into the order returned by listFiles, so it must lie between 0 and
		// files.length - 1. Only that entry of paths is filled, and the delete handler reads the
		// same entry through currentIndex.
		if(picturesDir.isDirectory()) {
			files =picturesDir.listFiles();		
			paths = new String[files.length];
			currentIndex = position;
			paths[position] =files[position].getAbsolutePath();
			// decodeFile gives null for a file that is not a readable image; the icon is then
			// shown as the background, and shared, instead.
			Bitmap icon = photoBitmap;
			photoBitmap =BitmapFactory.decodeFile(paths[position]);
			if(photoBitmap!=null)
				previewImage.setImageBitmap(photoBitmap);
			else {
				previewImage.setBackgroundResource(R.drawable.icon);
				photoBitmap = icon;
			}
		}
		shareButton.setOnClickListener(new View.OnClickListener() {			
			@Override
			@SuppressLint("SdCardPath")
			public void onClick(View v) {
				Intent shareIntent = new Intent(Intent.ACTION_SEND);
				shareIntent.setType("image/*");
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				// Quality 100 is the highest JPEG setting. The whole image is encoded into memory
				// before any byte is written to disk.
				photoBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
				File f = new File(Environment.getExternalStorageDirectory() + File.separator + "temp.jpg");
				try {
					f.createNewFile();
					out = new FileOutputStream(f);
					out.write(bytes.toByteArray());
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file:///sdcard/temp.jpg"));
				shareIntent.putExtra(Intent.EXTRA_TEXT, "This image is editing using .."+"\n "+"https://play.google.com/store/apps/details?id=com.obreno.anniversaryphoto");
				try {
					// The chooser lets the user pick a target app. If no activity can be started,
					// ActivityNotFoundException is caught and a toast is shown instead of
					// crashing.
					startActivity(Intent.createChooser(shareIntent, "Share via"));
				} catch (ActivityNotFoundException ex) {
					Toast.makeText(getApplicationContext(), "Please Connect To Internet", Toast.LENGTH_LONG).show();
				}				
			}
		});
		// Same steps as the share button, except setPackage limits the intent to one fixed app
		// package.
		findViewById(R.id.whatsapp).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent shareIntent = new Intent(Intent.ACTION_SEND);
				shareIntent.setType("image/*");
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				photoBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
				File f = new File(Environment.getExternalStorageDirectory() + File.separator + "temp.jpg");
				try {
					f.createNewFile();
					out = new FileOutputStream(f);
					out.write(bytes.toByteArray());
					out.close();

				} catch (IOException e) {
					e.printStackTrace();
				}
				shareIntent.setPackage("com.whatsapp");//Package name
				shareIntent.putExtra(Intent.EXTRA_STREAM,Uri.parse("file:///sdcard/temp.jpg"));
				shareIntent.putExtra(Intent.EXTRA_TEXT,"This image is editing using .."+"\n "+"https://play.google.com/store/apps/details?id=com.obreno.anniversaryphoto");
				try {
					startActivity(Intent.createChooser(shareIntent, "Share via"));
				} catch (ActivityNotFoundException ex) {
					Toast.makeText(getApplicationContext(), "Please Connect To Internet", Toast.LENGTH_LONG).show();
				}

			}
		});	

		// Removes the file at the path chosen in onCreate, then opens MyCreation so the user sees
		// the updated list.
		deleteButton.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				String file =paths[currentIndex];
				File filedelete = new File(file);
				filedelete.delete();
				Toast.makeText(getApplicationContext(), "File Deleted", Toast.LENGTH_LONG).show();
				startActivity(new Intent(getApplicationContext(), MyCreation.class));
			}
		});
		
	}

	/**
	 * super finishes this screen. CLEAR_TOP together with SINGLE_TOP then brings an existing
	 * MyCreation in the task to the front and delivers the intent to it, instead of stacking a new
	 * copy.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		Intent gotoYourIntent = new Intent(getApplicationContext(), MyCreation.class);
		gotoYourIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		gotoYourIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(gotoYourIntent);
	}
}
