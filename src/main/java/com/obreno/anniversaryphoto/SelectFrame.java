/*
 * Lets the user browse ten frames, pick one and then supply a photo from the camera or the
 * gallery. frameIndex tracks the frame on screen; the back and forward buttons move it, redraw it
 * through showFrame, refresh the neighbour thumbnails and copy it into selectedPosition. Tapping
 * the frame stores selectedPosition under "positionValue" in the "MyPref" preferences and reveals
 * one plus button via showSelectedPlus; any plus opens showSourceDialog. The photo returns in
 * onActivityResult, is decoded into the static selectedBitmap and MainActivity is started.
 * cameraUri is kept in the saved instance state so a recreated activity can still find the camera
 * output.
 */
package com.obreno.anniversaryphoto;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;

public class SelectFrame extends Activity {

    /**
     * Indexes 0 to 4 are shown in the portrait layout and 5 to 9 in the landscape one, as decided
     * by showFrame.
     */
    int frameResources[] = {R.drawable.frames_1, R.drawable.frames_2, R.drawable.frames_3, R.drawable.frames_4,
            R.drawable.frames_5, R.drawable.frames_6, R.drawable.frames_7, R.drawable.frames_8, R.drawable.frames_9, R.drawable.frames_10};

    /**
     * Starts at 0, which matches the frames_1 background set directly in onCreate.
     */
    int frameIndex;
    /**
     * Public and static, so reachable without an instance; each photo result replaces it, and it
     * is null when decoding fails.
     */
    public static Bitmap selectedBitmap;

    ImageView backButton, forwardFrame, backDisplayFrame, forwardDisplayFrame;
    RelativeLayout landscapeBackground, portraitBackground;
    public static ImageView homeImage;
    RelativeLayout rightLayout, leftLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frame);
        Toast.makeText(this, " Tap On Frame To Select ", Toast.LENGTH_LONG).show();
        prefs = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);

        portraitBackground = (RelativeLayout) findViewById(R.id.frame_relative_background_portrait);
        landscapeBackground = (RelativeLayout) findViewById(R.id.frame_relative_background_landscape);

        portraitBackground.setVisibility(View.VISIBLE);
        portraitBackground.setBackgroundResource(R.drawable.frames_1);

        homeImage = (ImageView) findViewById(R.id.image_home);

        backButton = (ImageView) findViewById(R.id.back_frame);
        backDisplayFrame = (ImageView) findViewById(R.id.back_display_frame);

        forwardFrame = (ImageView) findViewById(R.id.forward_frame);
        forwardDisplayFrame = (ImageView) findViewById(R.id.forward_display_frame);

        leftLayout = (RelativeLayout) findViewById(R.id.relative_left);
        rightLayout = (RelativeLayout) findViewById(R.id.relative_right);
        // Starts in browse mode: side navigation visible, every plus button hidden.
        resetPlusButtons();

        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Example: from frame 3 this steps to 2, shows frames_3, and the thumbnails become
                // index 1 and index 3. At frame 0 the index stays put and the frame and thumbnails
                // are redrawn.
                if (frameIndex != 0) {
                    frameIndex--;
                    showFrame(frameIndex);
                    showFrame(frameIndex);
                    if (frameIndex != 0) {
                        backDisplayFrame.setBackgroundResource(frameResources[frameIndex - 1]);
                    } else {
                        backDisplayFrame.setBackgroundResource(frameIndex);
                    }

                    // After the decrement frameIndex is at most 8, so frameIndex + 1 stays inside
                    // the ten-entry array.
                    forwardDisplayFrame.setBackgroundResource(frameResources[frameIndex + 1]);
                } else {
                    showFrame(frameIndex);
                    backDisplayFrame.setBackgroundResource(frameResources[frameIndex]);
                    forwardDisplayFrame.setBackgroundResource(frameResources[frameIndex + 1]);
                }

                // selectedPosition changes only through these two buttons, so it is 0 until one of
                // them is pressed.
                selectedPosition = frameIndex;
            }
        });

        forwardFrame.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Example: from frame 8 this steps to 9; as the last frame has no next one, the
                // forward thumbnail repeats frame 8.
                if (frameIndex < frameResources.length - 1) {
                    frameIndex++;
                    showFrame(frameIndex);

                    backDisplayFrame.setBackgroundResource(frameResources[frameIndex - 1]);

                    if (frameIndex == frameResources.length - 1) {
                        forwardDisplayFrame.setBackgroundResource(frameResources[frameIndex - 1]);
                    } else {
                        forwardDisplayFrame.setBackgroundResource(frameResources[frameIndex + 1]);
                    }

                } else {
                    // At the last frame the index stays 9, the forward thumbnail shows frame 9
                    // itself and the back one frame 8.
                    showFrame(frameIndex);
                    forwardDisplayFrame.setBackgroundResource(frameResources[frameIndex]);
                    backDisplayFrame.setBackgroundResource(frameResources[frameIndex - 1]);
                }

                selectedPosition = frameIndex;
            }
        });

        portraitBackground.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showSelectedPlus();
                // Both backgrounds save the same value; only one is visible at a time, so the tap
                // comes from whichever layout the current frame uses. commit writes synchronously
                // before the handler returns.
                SharedPreferences.Editor editor = prefs.edit();
                editor.putInt("positionValue", selectedPosition);
                editor.commit();

            }
        });

        landscapeBackground.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showSelectedPlus();
                SharedPreferences.Editor editor = prefs.edit();
                editor.putInt("positionValue", selectedPosition);
                editor.commit();

            }
        });

        // All five plus buttons open the same dialog; which one is visible depends on
        // showSelectedPlus.
        findViewById(R.id.plus1).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                showSourceDialog();
            }
        });

        findViewById(R.id.plus2).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                showSourceDialog();
            }
        });

        findViewById(R.id.plus3).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showSourceDialog();
            }
        });

        findViewById(R.id.plus4).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                showSourceDialog();
            }
        });

        findViewById(R.id.plus5).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                showSourceDialog();
            }
        });



    }

    SharedPreferences prefs;
    int selectedPosition;

    /**
     * Leaves browse mode by hiding both side layouts, then shows the one plus button tied to the
     * chosen frame, e.g. frame 2 shows plus1 and frame 7 shows plus5. Values outside 0 to 9 hide
     * the navigation and show no plus button.
     */
    public final void showSelectedPlus() {

        leftLayout.setVisibility(View.GONE);
        rightLayout.setVisibility(View.GONE);

        switch (selectedPosition) {
            case 0:
                findViewById(R.id.plus2).setVisibility(View.VISIBLE);
                break;
            case 1:
                findViewById(R.id.plus2).setVisibility(View.VISIBLE);
                break;
            case 2:
                findViewById(R.id.plus1).setVisibility(View.VISIBLE);
                break;
            case 3:
                findViewById(R.id.plus3).setVisibility(View.VISIBLE);
                break;
            case 4:
                findViewById(R.id.plus2).setVisibility(View.VISIBLE);
                break;
            case 5:
                findViewById(R.id.plus4).setVisibility(View.VISIBLE);
                break;
            case 6:
                findViewById(R.id.plus4).setVisibility(View.VISIBLE);
                break;
            case 7:
                findViewById(R.id.plus5).setVisibility(View.VISIBLE);
                break;
            case 8:
                findViewById(R.id.plus4).setVisibility(View.VISIBLE);
                break;
            case 9:
                findViewById(R.id.plus5).setVisibility(View.VISIBLE);
                break;

            default:
                break;
        }
    }

    /**
     * Shows the frame in the portrait layout and hides the landscape one, so only one background
     * can take taps.
     */
    private void showPortraitFrame(int position) {
        portraitBackground.setVisibility(View.VISIBLE);
        landscapeBackground.setVisibility(View.GONE);
        portraitBackground.setBackgroundResource(frameResources[position]);
    }

    private void showLandscapeFrame(int position) {
        portraitBackground.setVisibility(View.GONE);
        landscapeBackground.setVisibility(View.VISIBLE);
        landscapeBackground.setBackgroundResource(frameResources[position]);
    }

    /**
     * Returns to browse mode. Called from onCreate and onResume, so coming back from the photo
     * step shows the navigation again with no plus button.
     */
    private void resetPlusButtons() {
        leftLayout.setVisibility(View.VISIBLE);
        rightLayout.setVisibility(View.VISIBLE);

        findViewById(R.id.plus2).setVisibility(View.INVISIBLE);
        findViewById(R.id.plus1).setVisibility(View.INVISIBLE);
        findViewById(R.id.plus3).setVisibility(View.INVISIBLE);
        findViewById(R.id.plus4).setVisibility(View.INVISIBLE);
        findViewById(R.id.plus5).setVisibility(View.INVISIBLE);
    }

    /**
     * Routes indexes 0 to 4 to the portrait layout and 5 to 9 to the landscape one; any other
     * value changes nothing.
     */
    public final void showFrame(int index) {

        switch (index) {
            case 0:
                showPortraitFrame(index);
                break;
            case 1:
                showPortraitFrame(index);
                break;
            case 2:
                showPortraitFrame(index);
                break;
            case 3:
                showPortraitFrame(index);
                break;
            case 4:
                showPortraitFrame(index);
                break;
            case 5:
                showLandscapeFrame(index);
                break;
            case 6:
                showLandscapeFrame(index);
                break;
            case 7:
                showLandscapeFrame(index);
                break;
            case 8:
                showLandscapeFrame(index);
                break;
            case 9:
                showLandscapeFrame(index);
                break;

            default:
                break;
        }
    }
    /**
     * The two request codes, 208 here and 188 for the gallery, differ so onActivityResult can tell
     * the results apart.
     */
    protected static final int CAMERA_PIC_REQUEST_ID = 208;

    final void showSourceDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom);
        dialog.show();

        TextView cameraView = (TextView) dialog.findViewById(R.id.camera);
        // Below API 23 the row with camera and gallery is shown and the lone gallery1 option
        // hidden; from API 23 on, only gallery1 is visible.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            dialog.findViewById(R.id.linear_camera_gallery).setVisibility(View.VISIBLE);

            dialog.findViewById(R.id.gallery1).setVisibility(View.INVISIBLE);
        } else {
            dialog.findViewById(R.id.gallery1).setVisibility(View.VISIBLE);
            dialog.findViewById(R.id.linear_camera_gallery).setVisibility(View.INVISIBLE);

        }
        cameraView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                // The camera app is asked to write the full-size image to UPF.jpg in the root of
                // external storage via EXTRA_OUTPUT, so each capture reuses the same file name.
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // create a file to save the image
                Uri capturedImageUri = Uri
                        .fromFile(new File(Environment
                                .getExternalStorageDirectory(), "UPF.jpg"));
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                        capturedImageUri);
                // onActivityResult reads the photo location from this field rather than from the
                // returned intent.
                cameraUri = capturedImageUri;
                // start the image capture Intent
                startActivityForResult(cameraIntent, CAMERA_PIC_REQUEST_ID);
            }
        });
        dialog.findViewById(R.id.gallery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Both gallery entries start the same pick request; the result arrives as a
                // content URI in the returned intent's data.
                Intent intent = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, SELECT_PICTURE);
            }
        });
        dialog.findViewById(R.id.gallery1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, SELECT_PICTURE);
            }
        });


    }

    Uri fileUri;

    //Restoring camera related data
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // The framework calls this only when there is saved state, so the bundle can be read
        // directly.
        super.onRestoreInstanceState(savedInstanceState);
        // The camera's output file is carried across recreation under "file_uri".
        cameraUri = savedInstanceState.getParcelable("file_uri");
    }

    //Saving camera related data
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("file_uri", cameraUri);

    }

    /**
     * For a content URI this reads the DATA column of the first row, or gives null when there is
     * no row or no such column. When query returns null, the URI's own path is used, which for a
     * file URI is its location on disk.
     */
    private String getPathFromUri(Uri contentUri) {
        String res = null;
        // A null projection asks for all columns, so DATA is looked up by name; moveToFirst is
        // false on an empty result, leaving null.
        Cursor cursor = getContentResolver().query(contentUri, null, null, null, null);
        if (cursor == null) {
            res = contentUri.getPath();
        } else {
            int column = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            if (cursor.moveToFirst() && column >= 0)
                res = cursor.getString(column);
            cursor.close();
        }
        return res;
    }

    private static final int SELECT_PICTURE = 188;

    /**
     * Holds the camera output file URI after a capture, or the picked content URI after a gallery
     * choice.
     */
    Uri cameraUri;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The camera branch ignores data and decodes the file named by cameraUri.
        if (requestCode == CAMERA_PIC_REQUEST_ID && resultCode == RESULT_OK) {
            String saveDir = getPathFromUri(cameraUri);

            BitmapFactory.Options options = new BitmapFactory.Options();
            // inSampleSize 2 halves width and height, e.g. a 4000x3000 photo decodes to 2000x1500,
            // a quarter of the pixels.
            options.inSampleSize = 2;
            selectedBitmap = BitmapFactory.decodeFile(saveDir, options);
            // homeImage gets the bitmap before MainActivity starts; if decoding failed,
            // selectedBitmap is null and homeImage is cleared.
            homeImage.setImageBitmap(selectedBitmap);
            startActivity(new Intent(SelectFrame.this, MainActivity.class));
        }

        if (requestCode == SELECT_PICTURE && resultCode == RESULT_OK) {
            // A gallery result is handled only when it carries an intent; cameraUri is then
            // replaced by the picked URI.
            if (data != null) {
                cameraUri = data.getData();
                String saveDir = getPathFromUri(cameraUri);

                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 2;
                selectedBitmap = BitmapFactory.decodeFile(saveDir, options);
                // Unlike the camera branch, homeImage loads the picked URI itself instead of the
                // sampled bitmap.
                homeImage.setImageURI(cameraUri);
                startActivity(new Intent(SelectFrame.this, MainActivity.class));
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        resetPlusButtons();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back finishes this screen and brings an existing Page1 forward, removing the activities
        // above it, rather than stacking a new one.
        startActivity(new Intent(getApplicationContext(), Page1.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
    }
}
