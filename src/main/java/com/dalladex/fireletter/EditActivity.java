/*
 * Lets the user lay a decorative text overlay over a photo, adjust the photo underneath it and
 * save the result as one image. onCreate decodes the photo named by the launching intent and fits
 * it to the screen. It then uses the intent's category to pick a style, load the first overlay and
 * build a scrollable grid of overlay tiles. Some tiles stay padlocked until a rewarded video is
 * watched, and unlocks are kept in SharedPreferences. Touches on the photo feed three gesture
 * detectors whose listeners update shared scale, rotation and focus fields, which the touch
 * listener turns into an image matrix. Filters, mirroring and the opacity slider all act on the
 * photo, and Done screenshots the layout, writes a PNG and starts StickerAndTextActivity with its
 * URI.
 */
package com.dalladex.fireletter;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.zomato.photofilters.geometry.Point;
import com.zomato.photofilters.imageprocessors.Filter;
import com.zomato.photofilters.imageprocessors.subfilters.BrightnessSubfilter;
import com.zomato.photofilters.imageprocessors.subfilters.ColorOverlaySubfilter;
import com.zomato.photofilters.imageprocessors.subfilters.ContrastSubfilter;
import com.zomato.photofilters.imageprocessors.subfilters.SaturationSubfilter;
import com.zomato.photofilters.imageprocessors.subfilters.ToneCurveSubfilter;
import com.zomato.photofilters.imageprocessors.subfilters.VignetteSubfilter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Implements the rewarded-video listener itself, so every ad callback lands on this activity and
 * can read the tile state set by the last tap.
 */
public class EditActivity extends AppCompatActivity implements RewardedVideoAdListener{


    /**
     * Unfiltered ARGB_8888 copy of sourceImage, rebuilt by GetOrizinalImage on every filter pick;
     * filters run on this copy, and the Original choice shows it directly.
     */
    Bitmap sourceBitmap;
    Context context= this;
    /**
     * The filter chosen last, or null for Original. It is kept so that a flip can run the same
     * filter again on the mirrored or restored photo through applyActiveFilter.
     */
    public Filter activeFilter = null;
    /**
     * bottomImage shows the photo and receives gestures, filters and alpha; topImage shows the
     * chosen overlay.
     */
    ImageView bottomImage,topImage;
    ImageButton filterButton,framesButton,opacityButton,effectButton,doneButton,cameraButton,galleryButton;
    ImageButton flipButton;
    static TextView framesText,effectsText,opacityText,doneText,flipText,captionText;
    /**
     * sourceImage is the photo in its current orientation and the base of every filter pick.
     * originalBitmap is the unmirrored photo. baseBitmap and filteredBitmap are the redrawn photo
     * and its filtered result, both built during a flip.
     */
    Bitmap originalBitmap,baseBitmap,filteredBitmap,sourceImage;
    RelativeLayout mainLayout,framesLayout,opacityLayout,flipLayout,effectsLayout,doneLayout,captionLayout,exitLayout,adDialogLayout;
    Button yesButton,noButton,watchLaterButton,watchNowButton;
    HorizontalScrollView effectsScrollView;
    ScrollView framesScrollView;
    /**
     * True while the photo shows its original orientation; each tap on the flip button toggles it.
     */
    Boolean unmirrored=true;
    SeekBar opacitySeekBar ;
    int screenWidth ;
    int screenHeight ;
    ProgressDialog  progressDialog ;
    /**
     * Thumbnail tiles and their padlock badges, both indexed by tile number and rebuilt whenever a
     * grid builder runs.
     */
    ImageButton[] frameButtons;
    ImageButton[] lockButtons;
    ImageButton lockButton;
    /**
     * Scratch holder for drawable ids looked up by name; tile building, tile taps and onCreate all
     * overwrite it.
     */
    int resourceId ;
    /**
     * File URI of the last PNG written by saveBitmap, or null after a failed write; saveImage
     * reads it to decide whether to move on.
     */
    Uri savedUri;
    SharedPreferences prefs ;
    SharedPreferences.Editor prefsEditor ;
    /**
     * Style name stored by the grid builders. A tile tap appends an underscore and the 1-based
     * tile number to it to find the full-size overlay drawable.
     */
    String resourcePrefix;
    /**
     * The tile tapped last; the ad dialog buttons make it clickable again when the dialog closes.
     */
    ImageButton lastClickedButton ;
    RewardedVideoAd rewardedVideoAd ;
   LinearLayout buttonsLayout;
   /**
    * category comes from the intent extra "catname", and every per-style switch here branches on
    * fireText, smokeText or colorText; unlock keys are category followed by a tile index.
    * styleName is the drawable name prefix for that category.
    */
   String  category,styleName;
    Bitmap initialBitmap;
    Bitmap overlayBitmap;
    /**
     * Matrix applied to the photo view. The touch listener rebuilds it from mScaleFactor,
     * mRotationDegrees and the focus point on every event.
     */
    private Matrix mMatrix = new Matrix();
    /**
     * Cumulative pinch scale, which ScaleListener holds between 0.1 and 10.
     */
    private float mScaleFactor = 1.f;
    private float mRotationDegrees = 0.f;
    /**
     * Point where the photo's scaled centre is drawn in the view. It starts at the centre of the
     * area passed to RotatePanZoom, and drags move it within the bounds that MoveListener
     * enforces.
     */
    private float mFocusX = 0.f;
    private float mFocusY = 0.f;
    Matrix pinchMatrix;
    ScaleGestureDetector pinchDetector;
    /**
     * Photo alpha from the slider, 50 to 255, stored so the flip handler can apply it again.
     */
    int opacity=255;
    /**
     * Size of sourceImage, recorded by RotatePanZoom and used to find the centre that the photo is
     * scaled and rotated around.
     */
    private int mImageWidth;
    private int mImageHeight;
    /**
     * Each call to RotatePanZoom creates these detectors again, and mTouchListener feeds them.
     */
    private RotateGestureDetector mRotateDetector;
    private MoveGestureDetector mMoveDetector;

    /**
     * Main-thread handler that delays the save work in saveImage.
     */
    Handler handler = new Handler();
    /**
     * Index of the gated tile tapped last. It is set whether the tile was locked or not, and
     * onRewardedVideoCompleted unlocks category plus this index.
     */
    int selectedIndex=0;

    /**
     * Empties the app's cache directory as part of teardown; any exception is swallowed so that
     * onDestroy still finishes.
     */
    public static void deleteCache(Context context) {
        try {
            File dir = context.getCacheDir();
            deleteDir(dir);
        } catch (Exception e) { }
    }

    /**
     * Deletes depth-first, removing a directory's children before the directory itself. It stops
     * and returns false at the first child that cannot be deleted. A plain file is deleted
     * directly, and null or a path that is neither a file nor a directory yields false.
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
            return dir.delete();
        } else if(dir!= null && dir.isFile()) {
            return dir.delete();
        } else {
            return false;
        }
    }

    @Override
    protected void onDestroy() {

        // Releases the native pixel memory of the photo bitmaps before the cache is wiped and the
        // views of main_rel are detached.
        if (sourceBitmap!=null) sourceBitmap.recycle();
        if(originalBitmap!=null)originalBitmap.recycle();
        if(baseBitmap!=null)baseBitmap.recycle();
        if(filteredBitmap!=null)filteredBitmap.recycle();
        if(sourceImage!=null)sourceImage.recycle();
        if(initialBitmap!=null)initialBitmap.recycle();
        // Garbage collection and finalization are only requested of the runtime around the cache
        // wipe; the runtime decides when they actually run.
        Runtime.getRuntime().gc();
        deleteCache(this);
        Runtime.getRuntime().runFinalization();
        Runtime.getRuntime().gc();
        // Removes all child views of main_rel before super.onDestroy runs.
        RelativeLayout d = (RelativeLayout) findViewById(R.id.main_rel);
        d.removeAllViews();

        super.onDestroy();
    }

    static {
        // Loads the native library that the photofilters Filter code calls into; this happens once
        // when the class loads, before any filter can run.
        System.loadLibrary("NativeImageProcessor");
    }

    /**
     * Returns a mirrored copy of src: type 1 flips it top to bottom, type 2 left to right, and any
     * other type returns null. Example: type 2 on a 900x1725 photo moves the pixel at x=0 to x=899
     * and keeps the 900x1725 size.
     */
    public static Bitmap flip(Bitmap src, int type) {
        Matrix matrix = new Matrix();

        if(type == 1){
            matrix.preScale(1.0f, -1.0f);
        }
        else if(type == 2){
            matrix.preScale(-1.0f, 1.0f);
        } else {
            return null;
        }
        // The final true asks for filtered sampling when the matrix is applied; a pure mirror
        // keeps the source's width and height.
        return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
    }

    // Loads the rewarded video ad for the current category
    private void loadRewardedVideoAd() {

        // Each category requests its own rewarded ad unit, and an unknown category requests no ad.
        // Must run after category is set, as onCreate does.
        switch (category){
            case "fireText":
                rewardedVideoAd.loadAd("YOUR_FIRE_TEXT_REWARDED_AD_UNIT_ID", new AdRequest.Builder().build());
                break;
            case "smokeText":
                rewardedVideoAd.loadAd("YOUR_SMOKE_TEXT_REWARDED_AD_UNIT_ID", new AdRequest.Builder().build());
                break;
            case "colorText":
                rewardedVideoAd.loadAd("YOUR_COLOR_TEXT_REWARDED_AD_UNIT_ID", new AdRequest.Builder().build());
                break;
        }
    }

    /**
     * Handles a tap on an overlay tile. The tile's view id is its 0-based index. That index
     * selects its padlock badge, and the index plus one names the full-size drawable: tile 4 in
     * the fire style loads fire_5. Gated indices load only when the prefs key category+index is
     * true; otherwise the ad dialog opens if a network is connected, or a toast asks for one.
     * Loading an overlay resets all gesture state and centres the photo again.
     */
    View.OnClickListener  thumbnailClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            ImageButton fb = (ImageButton)v;
            lastClickedButton = fb;
            int e =fb.getId();
            // Kept so that a finished reward can hide this tile's padlock.
            lockButton=lockButtons[e];
            resourceId = getApplicationContext().getResources().getIdentifier(resourcePrefix+"_"+(e+1), "drawable", getApplicationContext().getPackageName());
            // These 13 indices are exactly the tiles that the three-column grid in
            // ArrayButtonsBackgrounds padlocks.
            switch (e) {
                case 1:
                case 2:
                case 3:
                case 6:
                case 7:
                case 10:
                case 11:
                case 12:
                case 15:
                case 17:
                case 18:
                case 19:
                case 21:
                    // Boolean.parseBoolean(null) is false, so a key that was never written reads
                    // as locked.
                    if ((prefs.getBoolean(category + e, Boolean.parseBoolean(null)))) {
                        switch (category) {
                            case "fireText":
                            case "colorText":
                                // Fire and colour overlays are fitted into the whole editing area,
                                // and smoke overlays into a square of screenWidth, matching the
                                // view sizes onCreate gives each style.
                                overlayBitmap = BitmapFactory.decodeResource(getResources(), resourceId);
                                overlayBitmap = resizeImageToNewSize(overlayBitmap, screenWidth, screenHeight);
                                break;
                            case "smokeText":
                                overlayBitmap = BitmapFactory.decodeResource(getResources(), resourceId);
                                overlayBitmap = resizeImageToNewSize(overlayBitmap, screenWidth, screenWidth);
                                framesButton.setColorFilter(getResources().getColor(R.color.default_color));
                                break;

                        }
                        // Puts pan, zoom and rotation back to their starting values so the new
                        // overlay sits over a centred photo at scale 1. minScaleFactor is reset as
                        // well because RotatePanZoom compares the scale against it.
                        mMatrix = new Matrix();
                        mScaleFactor = 1.f;
                        mRotationDegrees = 0.f;
                        minScaleFactor = 0.1f;
                        mFocusX = 0.f;
                        mFocusY = 0.f;
                        pinchMatrix = new Matrix();
                        pinchDetector = new ScaleGestureDetector(EditActivity.this, new ScaleLitener());
                        // Centres the photo again and replaces the gesture detectors with fresh
                        // ones.
                        RotatePanZoom(screenWidth, screenHeight);
                        topImage.setImageBitmap(overlayBitmap);
                        framesScrollView.setVisibility(View.INVISIBLE);
                        framesLayout.setBackgroundColor(0);
                        framesText.setTextColor(getResources().getColor(R.color.default_color));
                    }
                    else{
                        // A locked tile leads either to the ad dialog, whose watch-now button
                        // starts the video, or to a toast when no network is connected.
                        if (isConnectingToInternet().equals(true)) {

                            adDialogLayout.setVisibility(View.VISIBLE);
                        } else
                            Toast.makeText(getApplicationContext(), "Please connect to internet to unlock this category ", Toast.LENGTH_LONG).show();
                    }
                    // Recorded in both branches, so a reward finished from this tap's dialog
                    // unlocks this index.
                    selectedIndex=e;
                    break;

                 // Tiles without a gate load straight away, using the same steps as an unlocked
                 // gated tile.
                 default:
                     switch (category) {
                         case "fireText":
                         case "colorText":
                             overlayBitmap = BitmapFactory.decodeResource(getResources(), resourceId);
                             overlayBitmap = resizeImageToNewSize(overlayBitmap, screenWidth, screenHeight);
                             break;
                         case "smokeText":
                             overlayBitmap = BitmapFactory.decodeResource(getResources(), resourceId);
                             overlayBitmap = resizeImageToNewSize(overlayBitmap, screenWidth, screenWidth);
                             framesButton.setColorFilter(getResources().getColor(R.color.default_color));
                             break;

                     }
                     mMatrix = new Matrix();
                     mScaleFactor = 1.f;
                     mRotationDegrees = 0.f;
                     minScaleFactor = 0.1f;
                     mFocusX = 0.f;
                     mFocusY = 0.f;
                     pinchMatrix = new Matrix();
                     pinchDetector = new ScaleGestureDetector(EditActivity.this, new ScaleLitener());
                     RotatePanZoom(screenWidth,screenHeight);
                     topImage.setImageBitmap(overlayBitmap);
                     framesScrollView.setVisibility(View.INVISIBLE);
                     framesLayout.setBackgroundColor(0);
                     framesText.setTextColor(getResources().getColor(R.color.default_color));

                     break;
            }

        }
    };
    /**
     * Scales an image to fit inside newWidth x newHeight while keeping its aspect ratio, using the
     * smaller of the two ratios; it can enlarge as well as shrink. Example: 1000x2000 into
     * 1080x1800 gives ratios 1.08 and 0.9, so 0.9 wins and the result is 900x1800. When both sides
     * already equal the target, the ratio step is skipped. Fractional sizes are truncated by the
     * int casts.
     */
    public Bitmap resizeImageToNewSize(Bitmap imageBitmap, int newWidth, int newHeight) {
        // Get the original image's width and height
        int width = imageBitmap.getWidth();
        int height = imageBitmap.getHeight();
        float imageScaleWidth = (float) newWidth / width;
        float imageScaleHeight = (float) newHeight / height;
        float scaledWidth =newWidth;
        float scaledHeight= newHeight;
        // Keep the aspect ratio by using the smaller of the two scale factors
        if(height!=newHeight||width!=newWidth) {
            if (imageScaleWidth < imageScaleHeight) {
                imageScaleHeight = imageScaleWidth;
            } else {
                imageScaleWidth = imageScaleHeight;
            }
            // After the comparison above, imageScaleWidth holds the chosen ratio for both axes.
            scaledWidth = width * imageScaleWidth;
            scaledHeight = height * imageScaleWidth;
        }
        Bitmap newImage = Bitmap.createScaledBitmap(imageBitmap, (int) (scaledWidth),(int)(scaledHeight), true);



        return newImage;
    }
    /**
     * Threshold checked in RotatePanZoom; reset to 0.1 before each re-centre.
     */
    float  minScaleFactor=0.1f;

    /**
     * Builds the smoke tile grid: a white vertical list of rows, each holding two square tiles
     * half the screen wide, so 26 tiles make 13 rows. Each tile is a RelativeLayout that stacks
     * the thumbnail (drawable prefix plus the 1-based number, with no underscore) under a
     * 150-pixel badge in its top-right corner. The badge shows lock1 for a gated index that is
     * still locked and stays empty otherwise. Needs prefs and category to be set first.
     */
    public void ArrayButtonsBackgroundsSmoke(int numberOfButtons,String resourcePrefix) {

        this.resourcePrefix = resourcePrefix;
        LinearLayout viewLayoutButtons = new LinearLayout(getApplicationContext());
        viewLayoutButtons.setOrientation(LinearLayout.VERTICAL);
        viewLayoutButtons.setBackgroundColor(Color.parseColor("#ffffff"));
        viewLayoutButtons.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        viewLayoutButtons.setPadding(10, 5, 10, 5);
        // Both arrays are indexed by tile number; the click listener reads lockButtons at the
        // tapped tile's id.
        frameButtons=new ImageButton[numberOfButtons];
        lockButtons=new ImageButton[numberOfButtons];
        for (int i = 0; i < numberOfButtons; i++) {
            LinearLayout viewLayoutButtonsCol = new LinearLayout(getApplicationContext());
            viewLayoutButtonsCol.setOrientation(LinearLayout.HORIZONTAL);
            // The same square size is shared by the tile container and its thumbnail.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(screenWidth/2, screenWidth/2);
            System.out.println("$$$$$$$$ i value "+i);
            RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(150,150);
            params2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            if(i<=numberOfButtons) {

                RelativeLayout rl1 = new RelativeLayout(this);
                rl1.setLayoutParams(params);
                rl1.setBackgroundColor(0);
                frameButtons[i] = new ImageButton(getApplicationContext().getApplicationContext());
                frameButtons[i].setLayoutParams(params);
                frameButtons[i].setScaleType(ImageView.ScaleType.FIT_XY);
                frameButtons[i].setBackgroundColor(0);
                frameButtons[i].setTag(i);
                // The view id is the tile index that the click listener reads; ids run from 0 to
                // numberOfButtons-1.
                frameButtons[i].setId(i);
                frameButtons[i].setPadding(0, 5, 10, 5);
                resourceId = getApplicationContext().getResources().getIdentifier(resourcePrefix + (i + 1), "drawable", getApplicationContext().getPackageName());
                frameButtons[i].setImageResource(resourceId);
                frameButtons[i].setOnClickListener(thumbnailClickListener);

                // The left column holds the even indices. Of these, 2, 6, 8, 10, 12 and 18 carry a
                // padlock until category plus index is stored as true.
                if ((i == 2 || i == 6 || i == 8 || i == 10||i == 12|| i == 18)) {

                    if ((prefs.getBoolean(category + i, Boolean.parseBoolean(null)))) {
                        lockButtons[i] = new ImageButton(getApplicationContext().getApplicationContext());
                        lockButtons[i].setLayoutParams(params2);
                        lockButtons[i].setBackgroundColor(0);
                        lockButtons[i].setTag(i);
                        lockButtons[i].setPadding(0, 5, 10, 5);
                        lockButtons[i].setImageResource(0);
                    } else {
                        lockButtons[i] = new ImageButton(getApplicationContext().getApplicationContext());
                        lockButtons[i].setLayoutParams(params2);
                        lockButtons[i].setScaleType(ImageView.ScaleType.CENTER_CROP);
                        lockButtons[i].setBackgroundColor(0);
                        lockButtons[i].setPadding(0, 5, 10, 5);
                        lockButtons[i].setTag(i);
                        lockButtons[i].setImageResource(R.drawable.lock1);

                    }
                }
                else {
                    lockButtons[i] = new ImageButton(getApplicationContext().getApplicationContext());
                    lockButtons[i].setLayoutParams(params2);
                    lockButtons[i].setBackgroundColor(0);
                    lockButtons[i].setTag(i);
                    lockButtons[i].setPadding(0, 5, 10, 5);
                    lockButtons[i].setImageResource(0);
                }

                rl1.addView(frameButtons[i]);
                rl1.addView(lockButtons[i]);
                viewLayoutButtonsCol.addView(rl1);
            }
            // The second tile of the row takes the next index. Together with the loop's own
            // increment, the index advances by two per row.
            i++;
            System.out.println("$$$$$$$$ i value "+i);
            // Stops the last row when the count runs out; with 26 tiles the final row holds 24 and
            // 25.
            if(i<numberOfButtons) {
                RelativeLayout rl1 = new RelativeLayout(this);
                rl1.setLayoutParams(params);
                rl1.setBackgroundColor(0);
                frameButtons[i] = new ImageButton(getApplicationContext().getApplicationContext());
                frameButtons[i].setLayoutParams(params);
                frameButtons[i].setScaleType(ImageView.ScaleType.FIT_XY);
                frameButtons[i].setBackgroundColor(0);
                frameButtons[i].setTag(i);
                frameButtons[i].setId(i);
                frameButtons[i].setPadding(0, 5, 10, 5);
                resourceId = getApplicationContext().getResources().getIdentifier(resourcePrefix + (i + 1), "drawable", getApplicationContext().getPackageName());
                frameButtons[i].setImageResource(resourceId);
                frameButtons[i].setOnClickListener(thumbnailClickListener);
                // The right column holds the odd indices, and 1, 3, 7, 11, 15, 17, 19 and 21 are
                // gated.
                if (( i == 1 || i == 3 ||  i == 7 || i == 11 || i==15 ||i==17 ||i==19 || i == 21)) {
                    if (!(prefs.getBoolean(category + i, Boolean.parseBoolean(null)))) {
                        lockButtons[i] = new ImageButton(getApplicationContext().getApplicationContext());
                        lockButtons[i].setLayoutParams(params2);
                        lockButtons[i].setScaleType(ImageView.ScaleType.CENTER_CROP);
                        lockButtons[i].setBackgroundColor(0);
                        lockButtons[i].setPadding(0, 5, 10, 5);
                        lockButtons[i].setTag(i);
                        lockButtons[i].setImageResource(R.drawable.lock1);
                    }else {
                        lockButtons[i] = new ImageButton(getApplicationContext().getApplicationContext());
                        lockButtons[i].setLayoutParams(params2);
                        lockButtons[i].setBackgroundColor(0);
                        lockButtons[i].setTag(i);
                        lockButtons[i].setPadding(0, 5, 10, 5);
                        lockButtons[i].setImageResource(0);
                    }
                }
                else {
                    lockButtons[i] = new ImageButton(getApplicationContext().getApplicationContext());
                    lockButtons[i].setLayoutParams(params2);
                    lockButtons[i].setBackgroundColor(0);
                    lockButtons[i].setTag(i);
                    lockButtons[i].setPadding(0, 5, 10, 5);
                    lockButtons[i].setImageResource(0);
                }


                rl1.addView(frameButtons[i]);
                rl1.addView(lockButtons[i]);
                viewLayoutButtonsCol.addView(rl1);
            }

            viewLayoutButtons.addView(viewLayoutButtonsCol);
        }

        // Places the finished grid in the frames scroll view and scrolls it back to the top.
        framesScrollView.addView(viewLayoutButtons);
        framesScrollView.fullScroll(ScrollView.FOCUS_UP);
        framesScrollView.smoothScrollTo(0, 0);
    }
    /**
     * Builds the fire and colour grid with three tiles per row, each a third of the screen wide
     * and half of it tall. The index advances twice inside the loop body and once in the loop
     * header, so the rows hold 0-2, 3-5 and so on. With 26 tiles there are 9 rows, and the last
     * holds only 24 and 25. The padlocked indices are 3, 6, 12, 15, 18 and 21 in the first column,
     * 1, 7, 10 and 19 in the second, and 2, 11 and 17 in the third.
     */
    public void ArrayButtonsBackgrounds(int numberOfButtons,String resourcePrefix) {

        this.resourcePrefix = resourcePrefix;
        LinearLayout viewLayoutButtons = new LinearLayout(getApplicationContext());
        viewLayoutButtons.setOrientation(LinearLayout.VERTICAL);
        viewLayoutButtons.setBackgroundColor(Color.parseColor("#ffffff"));
        viewLayoutButtons.setLayoutParams(new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT,  LinearLayout.LayoutParams.MATCH_PARENT));
        viewLayoutButtons.setPadding(10, 5, 10, 5);
        frameButtons=new ImageButton[numberOfButtons];
        lockButtons=new ImageButton[numberOfButtons];
        for (int i = 0; i < numberOfButtons; i++) {
            LinearLayout viewLayoutButtonsCol = new LinearLayout(getApplicationContext());
            viewLayoutButtonsCol.setOrientation(LinearLayout.HORIZONTAL);
            // Each tile is screenWidth/3 wide and screenWidth/2 tall; at 1080 pixels that is 360 x
            // 540.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(screenWidth/3, screenWidth/2);
            RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(150,150);
            params2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            System.out.println("$$$$$$$$ i value "+i);
            if(i<=numberOfButtons) {
                RelativeLayout rl1 = new RelativeLayout(this);
                rl1.setLayoutParams(params);
                rl1.setBackgroundColor(0);
                frameButtons[i] = new ImageButton(getApplicationContext().getApplicationContext());
                frameButtons[i].setLayoutParams(params);
                frameButtons[i].setScaleType(ImageView.ScaleType.FIT_XY);
                frameButtons[i].setBackgroundColor(0);
                frameButtons[i].setTag(i);
                frameButtons[i].setId(i);
                frameButtons[i].setPadding(0, 5, 10, 5);
                resourceId = getApplicationContext().getResources().getIdentifier(resourcePrefix + (i + 1), "drawable", getApplicationContext().getPackageName());
                frameButtons[i].setImageResource(resourceId);
                frameButtons[i].setOnClickListener(thumbnailClickListener);
                // A gated tile that is already unlocked gets an empty badge, so every tile has the
                // same two children.
                if ((i == 3 || i == 6||i==12 || i == 15 || i == 18 ||i==21)) {

                    if ((prefs.getBoolean(category + i, Boolean.parseBoolean(null)))) {
                        lockButtons[i] = new ImageButton(getApplicationContext().getApplicationContext());
                        lockButtons[i].setLayoutParams(params2);
                        lockButtons[i].setBackgroundColor(0);
                        lockButtons[i].setTag(i);
                        lockButtons[i].setPadding(0, 5, 10, 5);
                        lockButtons[i].setImageResource(0);
                    } else {
                        lockButtons[i] = new ImageButton(getApplicationContext().getApplicationContext());
                        lockButtons[i].setLayoutParams(params2);
                        lockButtons[i].setScaleType(ImageView.ScaleType.CENTER_CROP);
                        lockButtons[i].setBackgroundColor(0);
                        lockButtons[i].setPadding(0, 5, 10, 5);
                        lockButtons[i].setTag(i);
                        lockButtons[i].setImageResource(R.drawable.lock1);

                    }
                }
                else {
                    lockButtons[i] = new ImageButton(getApplicationContext().getApplicationContext());
                    lockButtons[i].setLayoutParams(params2);
                    lockButtons[i].setBackgroundColor(0);
                    lockButtons[i].setTag(i);
                    lockButtons[i].setPadding(0, 5, 10, 5);
                    lockButtons[i].setImageResource(0);
                }
                rl1.addView(frameButtons[i]);
                rl1.addView(lockButtons[i]);
                viewLayoutButtonsCol.addView(rl1);
            }
            i++;
            System.out.println("$$$$$$$$ i value "+i);
            if(i<numberOfButtons) {

                RelativeLayout rl1 = new RelativeLayout(this);
                rl1.setLayoutParams(params);
                rl1.setBackgroundColor(0);
                frameButtons[i] = new ImageButton(getApplicationContext().getApplicationContext());
                frameButtons[i].setLayoutParams(params);
                frameButtons[i].setScaleType(ImageView.ScaleType.FIT_XY);
                frameButtons[i].setBackgroundColor(0);
                frameButtons[i].setTag(i);
                frameButtons[i].setId(i);
                frameButtons[i].setPadding(0, 5, 10, 5);
                resourceId = getApplicationContext().getResources().getIdentifier(resourcePrefix + (i + 1), "drawable", getApplicationContext().getPackageName());
                frameButtons[i].setImageResource(resourceId);
                frameButtons[i].setOnClickListener(thumbnailClickListener);

                if (( i == 1 || i == 7 || i == 10 || i == 19 )) {

                    if ((prefs.getBoolean(category + i, Boolean.parseBoolean(null)))) {
                        lockButtons[i] = new ImageButton(getApplicationContext().getApplicationContext());
                        lockButtons[i].setLayoutParams(params2);
                        lockButtons[i].setBackgroundColor(0);
                        lockButtons[i].setTag(i);
                        lockButtons[i].setPadding(0, 5, 10, 5);
                        lockButtons[i].setImageResource(0);

                    } else {

                        lockButtons[i] = new ImageButton(getApplicationContext().getApplicationContext());
                        lockButtons[i].setLayoutParams(params2);
                        lockButtons[i].setScaleType(ImageView.ScaleType.CENTER_CROP);
                        lockButtons[i].setBackgroundColor(0);
                        lockButtons[i].setPadding(0, 5, 10, 5);
                        lockButtons[i].setTag(i);
                        lockButtons[i].setImageResource(R.drawable.lock1);


                    }
                }
                else {
                    lockButtons[i] = new ImageButton(getApplicationContext().getApplicationContext());
                    lockButtons[i].setLayoutParams(params2);
                    lockButtons[i].setBackgroundColor(0);
                    lockButtons[i].setTag(i);
                    lockButtons[i].setPadding(0, 5, 10, 5);
                    lockButtons[i].setImageResource(0);
                }

                rl1.addView(frameButtons[i]);
                rl1.addView(lockButtons[i]);
                viewLayoutButtonsCol.addView(rl1);
            }
            i++;
            System.out.println("$$$$$$$$ i value "+i);

            // Third column; skipped once the index reaches the count.
            if(i<numberOfButtons) {

                RelativeLayout rl1 = new RelativeLayout(this);
                rl1.setLayoutParams(params);
                rl1.setBackgroundColor(0);
                frameButtons[i] = new ImageButton(getApplicationContext().getApplicationContext());
                frameButtons[i].setLayoutParams(params);
                frameButtons[i].setScaleType(ImageView.ScaleType.FIT_XY);
                frameButtons[i].setBackgroundColor(0);
                frameButtons[i].setTag(i);
                frameButtons[i].setId(i);
                frameButtons[i].setPadding(0, 5, 10, 5);
                resourceId = getApplicationContext().getResources().getIdentifier(resourcePrefix + (i + 1), "drawable", getApplicationContext().getPackageName());
                frameButtons[i].setImageResource(resourceId);
                frameButtons[i].setOnClickListener(thumbnailClickListener);

                if (( i == 2 || i == 11 ||i==17 )) {

                    if ((prefs.getBoolean(category + i, Boolean.parseBoolean(null)))) {
                        lockButtons[i] = new ImageButton(getApplicationContext().getApplicationContext());
                        lockButtons[i].setLayoutParams(params2);
                        lockButtons[i].setBackgroundColor(0);
                        lockButtons[i].setTag(i);
                        lockButtons[i].setPadding(0, 5, 10, 5);
                        lockButtons[i].setImageResource(0);

                    } else {

                        lockButtons[i] = new ImageButton(getApplicationContext().getApplicationContext());
                        lockButtons[i].setLayoutParams(params2);
                        lockButtons[i].setScaleType(ImageView.ScaleType.CENTER_CROP);
                        lockButtons[i].setBackgroundColor(0);
                        lockButtons[i].setPadding(0, 5, 10, 5);
                        lockButtons[i].setTag(i);
                        lockButtons[i].setImageResource(R.drawable.lock1);

                    }
                }
                else {
                    lockButtons[i] = new ImageButton(getApplicationContext().getApplicationContext());
                    lockButtons[i].setLayoutParams(params2);
                    lockButtons[i].setBackgroundColor(0);
                    lockButtons[i].setTag(i);
                    lockButtons[i].setPadding(0, 5, 10, 5);
                    lockButtons[i].setImageResource(0);
                }

                rl1.addView(frameButtons[i]);
                rl1.addView(lockButtons[i]);
                viewLayoutButtonsCol.addView(rl1);
            }

            viewLayoutButtons.addView(viewLayoutButtonsCol);
        }
        framesScrollView.addView(viewLayoutButtons);
        framesScrollView.fullScroll(ScrollView.FOCUS_UP);
        framesScrollView.smoothScrollTo(0, 0);
    }

    /**
     * Sets up the editor in a fixed order: full-screen window, view lookup, ad dialog buttons,
     * screen size, photo decode and fit, category, ads, prefs, the per-style overlay and grid, and
     * then gestures and the tool buttons. The category switch needs prefs because the grid
     * builders read unlock flags, and RotatePanZoom needs sourceImage to be decoded.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removing the title has to be requested before setContentView, which follows.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);


        setContentView(R.layout.activity_edit);

       // Allows your application to display across the entire screen of an Android-powered device.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        bottomImage = (ImageView) findViewById(R.id.bottom);
        topImage = (ImageView) findViewById(R.id.top);
        framesButton=(ImageButton)findViewById(R.id.frames);
        framesText=(TextView) findViewById(R.id.frames_text);
        effectButton=(ImageButton)findViewById(R.id.effect);
        effectsText=(TextView) findViewById(R.id.effects_text);
        opacityButton=(ImageButton)findViewById(R.id.opacity);
        opacityText=(TextView) findViewById(R.id.opacity_text);
        doneButton=(ImageButton)findViewById(R.id.done);
        doneText=(TextView) findViewById(R.id.done_text);
        cameraButton=(ImageButton)findViewById(R.id.camera);
        galleryButton=(ImageButton)findViewById(R.id.gallery);
        flipButton=(ImageButton)findViewById(R.id.flip);
        flipText=(TextView) findViewById(R.id.flip_text);
        opacitySeekBar=(SeekBar)findViewById(R.id.seek_opacity);
        effectsScrollView=(HorizontalScrollView) findViewById(R.id.effectsScroll);
        mainLayout=(RelativeLayout)findViewById(R.id.relative);
        framesScrollView=(ScrollView)findViewById(R.id.frames_scrollview);
        doneLayout=(RelativeLayout)findViewById(R.id.rel_done);
        effectsLayout=(RelativeLayout)findViewById(R.id.rel_effects);
        flipLayout=(RelativeLayout)findViewById(R.id.rel_flip);
        opacityLayout=(RelativeLayout)findViewById(R.id.rel_opacity);
        framesLayout=(RelativeLayout)findViewById(R.id.rel_frames);
        buttonsLayout=(LinearLayout)findViewById(R.id.linearLayout);
        captionText=(TextView)findViewById(R.id.text);
        captionLayout=(RelativeLayout)findViewById(R.id.rel);
        exitLayout=(RelativeLayout)findViewById(R.id.exit_layout);
        yesButton=(Button)findViewById(R.id.yes);
        noButton=(Button)findViewById(R.id.no);
        adDialogLayout=(RelativeLayout)findViewById(R.id.rel_ad_Dialog);
        watchLaterButton=(Button)findViewById(R.id.but_watchlater);
        watchNowButton=(Button)findViewById(R.id.but_watchnow);
        // Watch-now hides the dialog and tries to show the video; the tapped tile is made
        // clickable again either way.
        watchNowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adDialogLayout.setVisibility(View.INVISIBLE);
                showRewardedVedio();
                if(lastClickedButton!=null){
                    lastClickedButton.setClickable(true);
                }

            }
        });
        // Watch-later only closes the dialog and leaves the tile locked.
        watchLaterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adDialogLayout.setVisibility(View.INVISIBLE);
                if(lastClickedButton!=null){
                    lastClickedButton.setClickable(true);
                }
            }
        });
         pinchMatrix = new Matrix();
        pinchDetector = new ScaleGestureDetector(this, new ScaleLitener());
        //Get device screen size
        DisplayMetrics displaymetrics = getResources().getDisplayMetrics();
        screenWidth = displaymetrics.widthPixels;
        screenHeight = displaymetrics.heightPixels;
        // The usable height loses 65 density-independent pixels; at 1920 pixels and density 3 the
        // editing height is 1920 - 195 = 1725.
        screenHeight = (int) (screenHeight-65*displaymetrics.density);
        // The caller must supply "img_uri". If the photo cannot be opened or decoded, the screen
        // says so and closes.
        Uri imguri = Uri.parse(this.getIntent().getStringExtra("img_uri"));
        InputStream input = null;
        try {
            input = this.getContentResolver().openInputStream(imguri);
            sourceImage = BitmapFactory.decodeStream(input);
            input.close();
        }catch (IOException e){
            e.printStackTrace();
        }
        if (sourceImage == null) {
            Toast.makeText(getApplicationContext(), "Unable to open this photo", Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        // If resizing throws, the decoded photo is kept at its own size.
        try{
            sourceImage=resizeImageToNewSize(sourceImage,screenWidth,screenHeight);}
        catch(Exception e){}
        bottomImage.setImageBitmap(sourceImage);
        // originalBitmap and initialBitmap alias sourceImage. originalBitmap stays the unmirrored,
        // unfiltered photo that flip and filterUnmirroredPhoto() go back to.
        initialBitmap=sourceImage;
        // The flip handler treats originalBitmap as the unmirrored photo, even after sourceImage
        // is replaced by a mirrored copy.
        originalBitmap=initialBitmap;
         filterButton=(ImageButton)findViewById(R.id.Filter1);
        // category is read before changeButtonColor and loadRewardedVideoAd, because both branch
        // on it.
        category=this.getIntent().getStringExtra("catname");
        changeButtonColor();
         // The shared rewarded-ad instance reports back to this activity's listener methods.
         rewardedVideoAd= MobileAds.getRewardedVideoAdInstance(this);
        rewardedVideoAd.setRewardedVideoAdListener(this);
        loadRewardedVideoAd();
         // Create shared preferences object.
        prefs = getSharedPreferences("Mypref", MODE_PRIVATE);
        // The editor is kept for later unlock writes; applying and committing it here, with
        // nothing changed, stores no values.
        prefsEditor = prefs.edit();
        prefsEditor.apply();
        prefsEditor.commit();

        // An unknown category matches no case, so no overlay or grid is built.
        switch (category){
            case "fireText":

                styleName="fire";
                System.out.println("@@@@@@@@@@@@@@ D-width "+screenWidth+"@@@@@@@@@ D_height "+screenHeight);
                resourceId = getApplication().getResources().getIdentifier(styleName+"_1", "drawable", getApplication().getPackageName());
                overlayBitmap = BitmapFactory.decodeResource(getResources(), resourceId);
                overlayBitmap=resizeImageToNewSize(overlayBitmap,screenWidth,screenHeight);
                System.out.println("@@@@@@@@@@@@@@ frame width "+overlayBitmap.getWidth()+"@@@@@@@@@ frameheight "+overlayBitmap.getHeight());

                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                params.addRule(RelativeLayout.ABOVE, R.id.linearLayout);
                captionLayout.setLayoutParams(params);
                topImage.getLayoutParams().width = overlayBitmap.getWidth();
                topImage.getLayoutParams().height = overlayBitmap.getHeight();
                mainLayout.getLayoutParams().width=overlayBitmap.getWidth();
                mainLayout.getLayoutParams().height=overlayBitmap.getHeight();
                topImage.setImageBitmap(overlayBitmap);
                // The caption fills the leftover height only when more than 40dp remain below the
                // overlay. Example: a height of 1725, an overlay of 1500 and density 3 give 225 >
                // 120, so the caption becomes 1080 x 225.
                if((screenHeight-overlayBitmap.getHeight())>40*displaymetrics.density){

                    captionText.setText("Fire Text");
                    captionText.setBackgroundResource(R.drawable.rel_bg);
                    captionText.getLayoutParams().width=screenWidth;
                    captionText.getLayoutParams().height=screenHeight-overlayBitmap.getHeight();

                }
                else{
                    captionText.setVisibility(View.INVISIBLE);
                }
                // Each style gets 26 tiles.
                ArrayButtonsBackgrounds(26,styleName);
                buttonsLayout.setBackgroundResource(R.drawable.rel_bg);
                opacitySeekBar.getProgressDrawable().setColorFilter(getResources().getColor(R.color.bg), PorterDuff.Mode.SRC_IN);
                opacitySeekBar.getThumb().setColorFilter(getResources().getColor(R.color.bg), PorterDuff.Mode.SRC_IN);
                filterButton.setBackgroundResource(R.drawable.transparent_bg);
                break;
            case "smokeText":
                this.styleName="smoke";

                // Smoke uses a fixed square editing area of screenWidth on each side, with a
                // caption 50dp tall.
                RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                captionLayout.setLayoutParams(params1);
                topImage.getLayoutParams().width = screenWidth;
                topImage.getLayoutParams().height = screenWidth;
                mainLayout.getLayoutParams().width=screenWidth;
                mainLayout.getLayoutParams().height=screenWidth;
                resourceId = getApplication().getResources().getIdentifier(styleName+"_1", "drawable", getApplication().getPackageName());
                overlayBitmap = BitmapFactory.decodeResource(getResources(), resourceId);
                overlayBitmap=resizeImageToNewSize(overlayBitmap,screenWidth,screenWidth);
                topImage.setImageBitmap(overlayBitmap);
                captionText.setText("Smoke Text");
                captionText.setBackgroundResource(R.drawable.smoke_bg);
                captionText.getLayoutParams().width=screenWidth;
                captionText.getLayoutParams().height=(int)(50*displaymetrics.density);

                ArrayButtonsBackgroundsSmoke(26,styleName);
                buttonsLayout.setBackgroundResource(R.drawable.smoke_bg);
                opacitySeekBar.getProgressDrawable().setColorFilter(getResources().getColor(R.color.bg), PorterDuff.Mode.SRC_IN);
                opacitySeekBar.getThumb().setColorFilter(getResources().getColor(R.color.bg), PorterDuff.Mode.SRC_IN);
                filterButton.setBackgroundResource(R.drawable.transparent_bg);
                break;
            case "colorText":

                styleName="color";

                resourceId = getApplication().getResources().getIdentifier(styleName+"_1", "drawable", getApplication().getPackageName());
                overlayBitmap = BitmapFactory.decodeResource(getResources(), resourceId);
                overlayBitmap=resizeImageToNewSize(overlayBitmap,screenWidth,screenHeight);
                RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                params2.addRule(RelativeLayout.CENTER_HORIZONTAL);
                params2.addRule(RelativeLayout.ABOVE, R.id.linearLayout);
                captionLayout.setLayoutParams(params2);
                topImage.getLayoutParams().width = overlayBitmap.getWidth();
                topImage.getLayoutParams().height = overlayBitmap.getHeight();
                mainLayout.getLayoutParams().width=overlayBitmap.getWidth();
                mainLayout.getLayoutParams().height=overlayBitmap.getHeight();
                topImage.setImageBitmap(overlayBitmap);
                if((screenHeight-overlayBitmap.getHeight())>40*displaymetrics.density) {
                    captionText.setText("Color Text");
                    captionText.setBackgroundResource(R.drawable.color_bg);
                    captionText.getLayoutParams().width = screenWidth;
                    captionText.getLayoutParams().height = screenHeight - overlayBitmap.getHeight();
                }
                else{
                    captionText.setVisibility(View.INVISIBLE);
                }

                ArrayButtonsBackgrounds(26,styleName);
                buttonsLayout.setBackgroundResource(R.drawable.color_bg);
                opacitySeekBar.getProgressDrawable().setColorFilter(getResources().getColor(R.color.bg1), PorterDuff.Mode.SRC_IN);
                opacitySeekBar.getThumb().setColorFilter(getResources().getColor(R.color.bg1), PorterDuff.Mode.SRC_IN);
                filterButton.setBackgroundResource(R.drawable.transparent_bg1);
                break;
        }
        // Centres the photo and creates the gesture detectors; sourceImage and overlayBitmap are
        // both set by this point.
        RotatePanZoom(screenWidth,screenHeight);
      // The exit confirmation that onBackPressed opens: yes closes the activity, and no just hides
      // the confirmation.
      yesButton.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
              finish();
          }
      });
      noButton.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
              exitLayout.setVisibility(View.INVISIBLE);
          }
      });
        //Frames Button
        framesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Clears the highlight of every tab and hides the other two panels, so that only
                // one panel shows at a time.
                changeButtonColor();
                effectsScrollView.setVisibility(View.INVISIBLE);
                opacitySeekBar.setVisibility(View.INVISIBLE);
                if (framesScrollView.getVisibility() == View.INVISIBLE) {
                    framesScrollView.setVisibility(View.VISIBLE);

                    // For colorText and any unknown category the handler returns right after
                    // setting the background, so the label keeps its default colour.
                    switch (category){
                        case "fireText":
                            framesLayout.setBackgroundColor(getResources().getColor(R.color.bg));
                            break;
                        case "smokeText":
                            framesLayout.setBackgroundColor(getResources().getColor(R.color.bg));
                            framesButton.setColorFilter(getResources().getColor(R.color.selected_color));
                            break;
                        case "colorText":
                            framesLayout.setBackgroundColor(getResources().getColor(R.color.bg1));
                            return;
                        default:
                            return;
                    }
                    framesText.setTextColor(getResources().getColor(R.color.selected_color));



                } else {
                    framesScrollView.setVisibility(View.INVISIBLE);

                }
            }
        });

        //Flip Button
        flipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                switch (category){
                    case "fireText":
                        flipLayout.setBackgroundColor(getResources().getColor(R.color.bg));
                        flipText.setTextColor(getResources().getColor(R.color.selected_color));
                        break;
                    case "smokeText":
                        flipLayout.setBackgroundColor(getResources().getColor(R.color.bg));
                        flipButton.setColorFilter(getResources().getColor(R.color.selected_color));
                        flipText.setTextColor(getResources().getColor(R.color.selected_color));
                        break;
                    case "colorText":
                        flipLayout.setBackgroundColor(getResources().getColor(R.color.bg1));
                        break;
                }
                // Restores the flip tab's normal look 300 ms after the tap, which gives a short
                // flash of the pressed state.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        switch (category){
                            case "fireText":
                                flipLayout.setBackgroundColor(0);
                                flipText.setTextColor(getResources().getColor(R.color.default_color));
                                break;
                            case "smokeText":
                                flipLayout.setBackgroundColor(0);
                                flipText.setTextColor(getResources().getColor(R.color.default_color));
                                flipButton.setColorFilter(getResources().getColor(R.color.default_color));
                                break;
                            case "colorText":
                                flipLayout.setBackgroundColor(0);
                                break;
                        }


                    }
                }, 300);

                // The restore flash is already scheduled; when no photo is shown, only the flip
                // itself is skipped.
                if (bottomImage.getDrawable() == null)
                    return;

                // The first tap mirrors the photo, the next one restores it.
                if (unmirrored) {
                    // Mirroring: the filter runs again on the unmirrored photo, sourceImage
                    // becomes the mirrored original so that later filter picks start mirrored, and
                    // the view shows the filtered result mirrored.
                    unmirrored = false;

                    filterUnmirroredPhoto();
                    sourceImage= flip(originalBitmap, 2);
                    bottomImage.setImageBitmap(flip(filteredBitmap,2));
                    flipButton.setImageResource(R.drawable.flip_2);
                    switch (category){
                        case"fireText":
                            break;
                        case"smokeText":
                            flipButton.setColorFilter(getResources().getColor(R.color.selected_color)) ;
                            break;
                        case "colorText":
                            flipButton.setColorFilter(getResources().getColor(R.color.default_color));
                            break;
                    }

                } else {
                    // Restoring: sourceImage returns to the original, and the view shows the
                    // unmirrored filtered result.
                    unmirrored = true;
                    filterUnmirroredPhoto();
                    sourceImage=originalBitmap ;
                    bottomImage.setImageBitmap(filteredBitmap);
                    flipButton.setImageResource(R.drawable.flip_1);
                    switch (category){
                        case"fireText":
                            break;
                        case"smokeText":
                            flipButton.setColorFilter(getResources().getColor(R.color.selected_color));
                            break;
                        case "colorText":
                            flipButton.setColorFilter(getResources().getColor(R.color.default_color));
                            break;
                    }

                }
                // filterUnmirroredPhoto() forces alpha to 255 to render, so the slider's opacity is
                // applied again here.
                bottomImage.setImageAlpha(opacity);

                System.out.println("### prog flip " +opacity);
            }
        });

        //Effects  Button
        effectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeButtonColor();
                opacitySeekBar.setVisibility(View.INVISIBLE);
                framesScrollView.setVisibility(View.INVISIBLE);
                if (effectsScrollView.getVisibility() == View.INVISIBLE) {
                    effectsScrollView.setVisibility(View.VISIBLE);
                    switch (category){
                        case "fireText":
                            effectsLayout.setBackgroundColor(getResources().getColor(R.color.bg));
                            effectsText.setTextColor(getResources().getColor(R.color.selected_color));
                            break;
                        case "smokeText":
                            effectsLayout.setBackgroundColor(getResources().getColor(R.color.bg));
                            effectsText.setTextColor(getResources().getColor(R.color.selected_color));
                            effectButton.setColorFilter(getResources().getColor(R.color.selected_color));
                            break;
                        case "colorText":
                            effectsLayout.setBackgroundColor(getResources().getColor(R.color.bg1));
                            break;
                    }


                } else {
                    effectsScrollView.setVisibility(View.INVISIBLE);
                }
            }
        });

        //Opacity Button
        opacityButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeButtonColor();
                effectsScrollView.setVisibility(View.INVISIBLE);
                framesScrollView.setVisibility(View.INVISIBLE);
                if (opacitySeekBar.getVisibility() == View.INVISIBLE) {
                    opacitySeekBar.setVisibility(View.VISIBLE);
                    switch (category){
                        case "fireText":
                            opacityLayout.setBackgroundColor(getResources().getColor(R.color.bg));
                            opacityText.setTextColor(getResources().getColor(R.color.selected_color));
                            break;
                        case "smokeText":
                            opacityLayout.setBackgroundColor(getResources().getColor(R.color.bg));
                            opacityText.setTextColor(getResources().getColor(R.color.selected_color));
                            opacityButton.setColorFilter(getResources().getColor(R.color.selected_color));
                            break;
                        case "colorText":
                            opacityLayout.setBackgroundColor(getResources().getColor(R.color.bg1));
                            break;
                    }

                } else {
                    opacitySeekBar.setVisibility(View.INVISIBLE);

                }

            }
        });
        //SeekBar operations(Opacity)
        opacitySeekBar.setMax(255);
        // Starts fully opaque, matching opacity's initial value of 255.
        opacitySeekBar.setProgress(255);
        opacitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                opacity=progress;
                // Values below 50 are raised to 50, so the photo never drops below about 20
                // percent alpha (50/255).
                if(opacity<50)opacity=50;
                // setImageAlpha exists only from API 16, so on older versions only the stored
                // value changes.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    bottomImage.setImageAlpha(opacity);

                }
                System.out.println("### prog seek " +opacity);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

    }

    //Filters
    public void applyFilter(View view) {
        // Handles taps on the twenty filter thumbnails, matched by view id. Each case first
        // rebuilds sourceBitmap from sourceImage, so a new pick replaces the previous look instead
        // of stacking on it. It stores the chosen filter in activeFilter for later flips and shows
        // the result. The previous thumbnail's highlight is cleared and filterButton moves to the
        // new thumbnail, which the category switch at the end highlights.
        switch (view.getId()) {
            case R.id.Filter1:
                GetOrizinalImage();
                //Original
                activeFilter=null;
                bottomImage.setImageBitmap(sourceBitmap);
                filterButton.setBackgroundColor(0);
                filterButton=(android.widget.ImageButton)findViewById(R.id.Filter1);
                break;
            case R.id.Filter2:
                GetOrizinalImage();
                //Pink
                activeFilter = new Filter();
                // ColorOverlaySubfilter takes a depth followed by red, green and blue fractions;
                // every overlay here uses a depth of 100.
                activeFilter.addSubFilter(new ColorOverlaySubfilter(100, .7f, .0f, 1.f));
                Bitmap   resultImage1 = activeFilter.processFilter(sourceBitmap);
                bottomImage.setImageBitmap(resultImage1);
                filterButton.setBackgroundColor(0);
                filterButton=(android.widget.ImageButton)findViewById(R.id.Filter2);
                break;
            case R.id.Filter3:
                GetOrizinalImage();
                //Greenish
                activeFilter = new Filter();
                activeFilter.addSubFilter(new ColorOverlaySubfilter(100, .2f, .2f, 0f));
                Bitmap   resultImage2 = activeFilter.processFilter(sourceBitmap);
                bottomImage.setImageBitmap(resultImage2);
                filterButton.setBackgroundColor(0);
                filterButton=(android.widget.ImageButton)findViewById(R.id.Filter3);
                break;
            case R.id.Filter4:
                GetOrizinalImage();
                //Contrast
                activeFilter = new Filter();
                // Contrast factor 1.2 applied to the whole photo.
                activeFilter.addSubFilter(new ContrastSubfilter(1.2f));
                Bitmap   resultImage3 = activeFilter.processFilter(sourceBitmap);
                bottomImage.setImageBitmap(resultImage3);
                filterButton.setBackgroundColor(0);
                filterButton=(android.widget.ImageButton)findViewById(R.id.Filter4);
                break;
            case R.id.Filter5:
                GetOrizinalImage();
                //Brightness
                activeFilter = new Filter();
                // Adds a brightness of 30 to the photo.
                activeFilter.addSubFilter(new BrightnessSubfilter(30));
                Bitmap   resultImage4 = activeFilter.processFilter(sourceBitmap);
                bottomImage.setImageBitmap(resultImage4);
                filterButton.setBackgroundColor(0);
                filterButton=(android.widget.ImageButton)findViewById(R.id.Filter5);
                break;
            case R.id.Filter6:
                GetOrizinalImage();
                //blue
                activeFilter = new Filter();
                activeFilter.addSubFilter(new ColorOverlaySubfilter(100, .0f, .4f, 1f));
                Bitmap   resultImage5 = activeFilter.processFilter(sourceBitmap);
                bottomImage.setImageBitmap(resultImage5);
                filterButton.setBackgroundColor(0);
                filterButton=(android.widget.ImageButton)findViewById(R.id.Filter6);
                break;
            case R.id.Filter7:
                GetOrizinalImage();
                //Gray
                activeFilter = new Filter();
                activeFilter.addSubFilter(new ColorOverlaySubfilter(100, .5f, .5f, .5f));
                Bitmap   resultImage6 = activeFilter.processFilter(sourceBitmap);
                bottomImage.setImageBitmap(resultImage6);
                filterButton.setBackgroundColor(0);
                filterButton=(android.widget.ImageButton)findViewById(R.id.Filter7);
                break;
            case R.id.Filter8:
                GetOrizinalImage();
                //Deep blue
                activeFilter = new Filter();
                activeFilter.addSubFilter(new ColorOverlaySubfilter(100, .1f, 1f, .8f));
                Bitmap   resultImage7 = activeFilter.processFilter(sourceBitmap);
                bottomImage.setImageBitmap(resultImage7);
                filterButton.setBackgroundColor(0);
                filterButton=(android.widget.ImageButton)findViewById(R.id.Filter8);
                break;
            case R.id.Filter9:
                GetOrizinalImage();
                //Brown
                activeFilter = new Filter();
                activeFilter.addSubFilter(new ColorOverlaySubfilter(100, .3f, .5f,0));
                Bitmap   resultImage8 = activeFilter.processFilter(sourceBitmap);
                bottomImage.setImageBitmap(resultImage8);
                filterButton.setBackgroundColor(0);
                filterButton=(android.widget.ImageButton)findViewById(R.id.Filter9);
                break;
            case R.id.Filter10:
                GetOrizinalImage();
                //Deep Pink
                activeFilter = new Filter();
                activeFilter.addSubFilter(new ColorOverlaySubfilter(100, .8f, .0f,.5f));
                Bitmap   resultImage9 = activeFilter.processFilter(sourceBitmap);
                bottomImage.setImageBitmap(resultImage9);
                filterButton.setBackgroundColor(0);
                filterButton=(android.widget.ImageButton)findViewById(R.id.Filter10);
                break;
            case R.id.Filter11:
                GetOrizinalImage();
                //Orange
                activeFilter = new Filter();
                activeFilter.addSubFilter(new ColorOverlaySubfilter(100, 1f, .5f,.0f));
                Bitmap   resultImage10 = activeFilter.processFilter(sourceBitmap);
                bottomImage.setImageBitmap(resultImage10);
                filterButton.setBackgroundColor(0);
                filterButton=(android.widget.ImageButton)findViewById(R.id.Filter11);
                break;
            case R.id.Filter12:
                GetOrizinalImage();
                // Real Blue
                activeFilter = new Filter();
                activeFilter.addSubFilter(new ColorOverlaySubfilter(100, 0f, .0f,1.f));
                Bitmap   resultImage11 = activeFilter.processFilter(sourceBitmap);
                bottomImage.setImageBitmap(resultImage11);
                filterButton.setBackgroundColor(0);
                filterButton=(android.widget.ImageButton)findViewById(R.id.Filter12);
                break;
            case R.id.Filter13:
                GetOrizinalImage();
                //Yelow brown
                activeFilter = new Filter();
                // Uses the same overlay values as Filter11.
                activeFilter.addSubFilter(new ColorOverlaySubfilter(100, 1f, .5f,.0f));
                Bitmap   resultImage12 = activeFilter.processFilter(sourceBitmap);
                bottomImage.setImageBitmap(resultImage12);
                filterButton.setBackgroundColor(0);
                filterButton=(android.widget.ImageButton)findViewById(R.id.Filter13);
                break;
            case R.id.Filter14:
                GetOrizinalImage();
                // Violet
                activeFilter = new Filter();
                activeFilter.addSubFilter(new ColorOverlaySubfilter(100, 0.3f, .0f,.8f));
                Bitmap   resultImage13 = activeFilter.processFilter(sourceBitmap);
                bottomImage.setImageBitmap(resultImage13);
                filterButton.setBackgroundColor(0);
                filterButton=(android.widget.ImageButton)findViewById(R.id.Filter14);
                break;
            case R.id.Filter15:
                GetOrizinalImage();
                // VignetteSubfilter
                activeFilter = new Filter();
                // Vignette built by the library from the application context, with its second
                // argument set to 200.
                activeFilter.addSubFilter(new VignetteSubfilter(getApplicationContext(), 200));
                Bitmap   resultImage14 = activeFilter.processFilter(sourceBitmap);
                bottomImage.setImageBitmap(resultImage14);
                filterButton.setBackgroundColor(0);
                filterButton=(android.widget.ImageButton)findViewById(R.id.Filter15);
                break;
            case R.id.Filter16:
                GetOrizinalImage();
                // ToneCurveSubfilter
                activeFilter = new Filter();
                // The curve passes through (0,0), (100,159) and (255,255), so an input of 100
                // comes out as 159 on the combined channel.
                Point[] rgbKnots = new Point[3];
                rgbKnots[0]=new Point(0,0);
                rgbKnots[1]=new Point(100,159);
                rgbKnots[2]=new Point(255,255);
                Point[] redKnots=null;
                Point[] greenKnots=null;
                Point[] blueKnots=null;
                activeFilter.addSubFilter(new ToneCurveSubfilter(rgbKnots, redKnots, greenKnots, blueKnots));
                Bitmap   resultImage15 = activeFilter.processFilter(sourceBitmap);
                bottomImage.setImageBitmap(resultImage15);
                filterButton.setBackgroundColor(0);
                filterButton=(android.widget.ImageButton)findViewById(R.id.Filter16);
                break;
            case R.id.Filter17:
                GetOrizinalImage();
                // Red
                activeFilter = new Filter();
                activeFilter.addSubFilter(new ColorOverlaySubfilter(100, .8f, .0f,0));
                Bitmap   resultImage16 = activeFilter.processFilter(sourceBitmap);
                bottomImage.setImageBitmap(resultImage16);
                filterButton.setBackgroundColor(0);
                filterButton=(android.widget.ImageButton)findViewById(R.id.Filter17);
                break;
            case R.id.Filter18:
                GetOrizinalImage();
                // Dark Green
                activeFilter = new Filter();
                activeFilter.addSubFilter(new ColorOverlaySubfilter(100, .0f, 0.6f,0));
                Bitmap   resultImage17 = activeFilter.processFilter(sourceBitmap);
                bottomImage.setImageBitmap(resultImage17);
                filterButton.setBackgroundColor(0);
                filterButton=(android.widget.ImageButton)findViewById(R.id.Filter18);
                break;
            case R.id.Filter19:
                GetOrizinalImage();
                // ToneCurveSubfilter
                activeFilter = new Filter();
                // The same curve shape with its middle knot at (100,200), which gives a stronger
                // lift.
                Point[] rgbKnots1 = new Point[3];
                rgbKnots1[0]=new Point(0,0);
                rgbKnots1[1]=new Point(100,200);
                rgbKnots1[2]=new Point(255,255);
                Point[] redKnots1=null;
                Point[] greenKnots1=null;
                Point[] blueKnots1=null;
                activeFilter.addSubFilter(new ToneCurveSubfilter(rgbKnots1, redKnots1, greenKnots1, blueKnots1));
                Bitmap   resultImage18 = activeFilter.processFilter(sourceBitmap);
                bottomImage.setImageBitmap(resultImage18);
                filterButton.setBackgroundColor(0);
                filterButton=(android.widget.ImageButton)findViewById(R.id.Filter19);
                break;
            case R.id.Filter20:
                GetOrizinalImage();
                // SaturationSubfilter
                activeFilter = new Filter();
                // Saturation factor 4.3 applied to the whole photo.
                activeFilter.addSubFilter(new SaturationSubfilter(4.3f ));
                Bitmap   resultImage19 = activeFilter.processFilter(sourceBitmap);
                bottomImage.setImageBitmap(resultImage19);
                filterButton.setBackgroundColor(0);
                filterButton=(android.widget.ImageButton)findViewById(R.id.Filter20);
                break;
        }

       // Highlights the newly selected thumbnail in the style's colour; with an unknown category
       // it stays unhighlighted.
       switch(category){
           case "fireText":
               filterButton.setBackgroundResource(R.drawable.transparent_bg);
               break;
           case "smokeText":
               filterButton.setBackgroundResource(R.drawable.transparent_bg);
               break;

           case "colorText":
               filterButton.setBackgroundResource(R.drawable.transparent_bg1);
               break;
       }




    }

    @Override
    public void onRewardedVideoAdLoaded() {

    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoStarted() {

    }

    /**
     * Fires only after the video has played to the end. lockButton and selectedIndex come from
     * the locked tile that opened the ad dialog. Example: smoke tile 7 stores "smokeText7" = true.
     */
    @Override
    public void onRewardedVideoCompleted() {
        // isFirstTime is only staged here; the apply inside editSharedPreferences writes it
        // together with the unlock key.
        prefsEditor.putBoolean("isFirstTime",true);
        // The overlay itself is not loaded here. The next tap on the tile finds its key true and
        // loads the overlay.
        lockButton.setVisibility(View.INVISIBLE);
        editSharedPreferences(category+selectedIndex);
    }

    @Override
    public void onRewardedVideoAdClosed() {

    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        // Stages isFirstTime without applying it; the next apply on this editor writes it.
        prefsEditor.putBoolean("isFirstTime",true);

    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {

    }

    /**
     * Marks prefString as true and writes it out through apply and commit. Tile keys take the form
     * category plus index, for example fireText3.
     */
    public void editSharedPreferences(String prefString) {

        prefsEditor.putBoolean(prefString,true);
        prefsEditor.apply();
        prefsEditor.commit();
    }

    //Pinch Scale
    public class ScaleLitener
            extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        // when a scale gesture is detected, use it to resize the image
        @Override
        public boolean onScale(ScaleGestureDetector scaleGestureDetector) {

            float scale = Math.max(0.1f, Math.min(scaleGestureDetector.getScaleFactor(), 0.5f));
            pinchMatrix.setScale(scale, scale);
            bottomImage.setImageMatrix(pinchMatrix);

            return true;
        }
    }

    //Gestures
    public void  RotatePanZoom(int screenWidth, int screenHeight){

        // Centres the photo in a screenWidth x screenHeight area and installs the three gesture
        // detectors. Example: an area of 1080x1725, a photo of 900x1725 and scale 1 put the focus
        // at (540, 862.5) and the photo centre at (450, 862.5), so the photo moves right by 90. A
        // scale at or below minScaleFactor is replaced by 0.2 and applied a second time on top.
        // onCreate and every overlay tap call this, and each call replaces the detectors.
        mFocusX=screenWidth/2.0f;
        mFocusY=screenHeight/2.0f;
        System.out.println("##### "+mFocusX+" mFocusY : ++++ "+mFocusY);
        ImageView imageView = (ImageView) findViewById(R.id.bottom);
        // From here on, every touch on the photo goes through mTouchListener.
        imageView.setOnTouchListener(mTouchListener);
        mImageHeight=sourceImage.getHeight();
        mImageWidth=sourceImage.getWidth();
        System.out.println("##### "+mImageWidth+" mFocusY : ++++ "+mImageHeight);
                float focusX = mImageWidth * mScaleFactor / 2.0f;
                float focusY = mImageHeight * mScaleFactor / 2.0f;
                // Callers hand in a freshly created mMatrix, so these post steps start from the
                // identity matrix.
                mMatrix.postScale(mScaleFactor, mScaleFactor);
                if(mScaleFactor<=minScaleFactor){
                    mScaleFactor=0.2f;
                    mMatrix.postScale(mScaleFactor, mScaleFactor);
                }
                mMatrix.postTranslate(mFocusX - focusX, mFocusY - focusY);
                imageView.setImageMatrix(mMatrix);
                System.out.println("MFocus x:"+mFocusX+"MFocus y:"+mFocusY+"Nex x"+(mFocusX-focusX)+"New Y:"+(mFocusY-focusY));
                mScaleDetector = new ScaleGestureDetector(getApplicationContext(), new ScaleListener());
                mRotateDetector = new RotateGestureDetector(getApplicationContext(), new RotateListener());
                mMoveDetector = new MoveGestureDetector(getApplicationContext(), new MoveListener());
    }

    private ScaleGestureDetector mScaleDetector;
    public View.OnTouchListener mTouchListener = new View.OnTouchListener() {
        @Override
        @SuppressLint("LongLogTag")
        public boolean onTouch(View view, MotionEvent event) {
            // Every event goes to all three detectors, so one two-finger gesture can scale, rotate
            // and move at once. The detectors are created in RotatePanZoom, which must run
            // before the first touch.
            mScaleDetector.onTouchEvent(event);
            mRotateDetector.onTouchEvent(event);
            mMoveDetector.onTouchEvent(event);
            // Rebuilds the matrix from scratch on each event: scale about the origin, rotate about
            // the scaled centre, then move that centre to the focus point. Example: scale 2 on a
            // 900x1725 photo gives a centre of (900, 1725); with the focus at (540, 862.5) the
            // shift is (-360, -862.5).
            float focusX = mImageWidth * mScaleFactor / 2.0f;
            float focusY = mImageHeight * mScaleFactor / 2.0f;
            mMatrix.reset();
            mMatrix.postScale(mScaleFactor, mScaleFactor);
            mMatrix.postRotate(mRotationDegrees, focusX, focusY);
            mMatrix.postTranslate(mFocusX - focusX, mFocusY - focusY);
            ((ImageView) view).setImageMatrix(mMatrix);
            // Returning true keeps the rest of the gesture's events coming to this view.
            return true;
        }
    };

    private class ScaleListener extends
            ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // Scale factors multiply across events and stay between 0.1 and 10: a scale of 2.0
            // times a 1.5 step gives 3.0, while 8 times 1.5 is capped at 10.
            mScaleFactor *= detector.getScaleFactor();
            mScaleFactor = Math.max(0.1f, Math.min(mScaleFactor, 10.0f));
            return true;
        }
    }

    private class RotateListener extends
            RotateGestureDetector.SimpleOnRotateGestureListener {
        @Override
        public boolean onRotate(RotateGestureDetector detector) {
            // Subtracts each event's delta, so the matrix turns the opposite way to the sign of
            // the detector's angle.
            mRotationDegrees -= detector.getRotationDegreesDelta();
            return true;
        }
    }

    private class MoveListener extends
            MoveGestureDetector.SimpleOnMoveGestureListener {
        @Override
        public boolean onMove(MoveGestureDetector detector) {
            PointF d = detector.getFocusDelta();
            // Drag deltas move the focus point, and the bounds below then clamp it using integer
            // division on the overlay size. Example: an overlay of 1080x1500 keeps x within
            // -565..1180 and y within -775..1490.
            mFocusX += d.x;
            mFocusY += d.y;
            // Each bound is checked on every move event. overlayBitmap must be non-null here.
            if(mFocusX<=-(overlayBitmap.getWidth()+50)/2){
                mFocusX=-(overlayBitmap.getWidth()+50)/2;

            }
            if (mFocusY<=-(overlayBitmap.getHeight()+50)/2){
                mFocusY=-(overlayBitmap.getHeight()+50)/2;

            }
            if (mFocusX>(overlayBitmap.getWidth()+100)){
                mFocusX=overlayBitmap.getWidth()+100;

            }
            if (mFocusY > overlayBitmap.getHeight()-10){

                mFocusY=overlayBitmap.getHeight()-10;
            }

            return true;
        }
    }

    //Get Orizinal Image
    public void GetOrizinalImage(){
        // Redraws sourceImage into a new ARGB_8888 bitmap at its intrinsic size, so filters never
        // touch sourceImage itself. It is drawn at full alpha, so the slider's fade is not baked in.
        bottomImage.setImageBitmap(sourceImage);
        Drawable drawable = bottomImage.getDrawable();
        drawable.setAlpha(255);
        sourceBitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),drawable.getIntrinsicHeight(),Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(sourceBitmap);
        drawable.draw(canvas);

    }
    public  Bitmap getScreenShot() {
        // Captures the view with id relative, which onCreate sizes to the overlay. The
        // drawing-cache copy only supplies the width and height; the pixels come from drawing the
        // view again into a fresh ARGB_8888 bitmap.
        View view = findViewById(R.id.relative);
        view.setDrawingCacheEnabled(true);
        Bitmap bitmap =Bitmap.createBitmap(view.getDrawingCache());
        // Caching is turned off again as soon as the copy is made.
        view.setDrawingCacheEnabled(false);
        Bitmap screenshot = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas=new Canvas(screenshot);
        view.draw(canvas);

        return screenshot;
    }
    /**
     * Writes a PNG to a fixed path on external storage, FireLetter/Temp/Temp_100.png, so each save
     * replaces the last file. A new MediaStore row is inserted on every call. A null or recycled
     * bitmap writes nothing and leaves savedUri unchanged. If the file cannot be written, savedUri
     * is cleared and nothing is inserted.
     */
    public  void saveBitmap(Bitmap imageBitmap) {
        if (imageBitmap != null&&!imageBitmap.isRecycled()) {

            File path=new File(Environment.getExternalStorageDirectory() +"/FireLetter/Temp");
            // mkdirs returns false when the folder already exists; its result is not needed
            // because the write below catches any failure.
            path.mkdirs();
            int count=100;

            String name=String.format("%s_%d.png", "Temp", count);
            File newfi = new File(path, name);
            FileOutputStream fout =null;
            String imageFilePath = newfi.getAbsolutePath();
            try {
                fout = new FileOutputStream(newfi);
                imageBitmap.compress(Bitmap.CompressFormat.PNG, 100, fout);
                fout.close();
            } catch (Exception e) {
                savedUri = null;
                return;
            }

            ContentValues image = new ContentValues(3);
            image.put(MediaStore.Images.Media.TITLE, "Temp");
            image.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
            // DATA records the file path in the new media row. The row URI returned by insert is
            // not kept, and savedUri stays the plain file URI.
            image.put(MediaStore.Images.Media.DATA, imageFilePath);
            savedUri= Uri.fromFile(newfi.getAbsoluteFile());
            this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image);
        }
    }
    public void changeButtonColor(){


        // Returns the frames, opacity and effects tabs to their unselected look. Icon tints are
        // reset only outside fireText, because none of the handlers tint the icons for that style.
        framesLayout.setBackgroundColor(0);
        opacityLayout.setBackgroundColor(0);
        effectsLayout.setBackgroundColor(0);
        framesText.setTextColor(getResources().getColor(R.color.default_color));
        effectsText.setTextColor(getResources().getColor(R.color.default_color));
        opacityText.setTextColor(getResources().getColor(R.color.default_color));

        if(!category.equals("fireText")) {
            framesButton.setColorFilter(getResources().getColor(R.color.default_color));
            effectButton.setColorFilter(getResources().getColor(R.color.default_color));
            flipButton.setColorFilter(getResources().getColor(R.color.default_color));
            opacityButton.setColorFilter(getResources().getColor(R.color.default_color));
            doneButton.setColorFilter(getResources().getColor(R.color.default_color));
        }
    }
    public void showRewardedVedio(){
        // Shows the ad only when a network is connected and an ad is already loaded. Otherwise it
        // requests a new load and asks the user to try later, so a second attempt can find the ad
        // ready.
        if (isConnectingToInternet().equals(true)) {

            if ( rewardedVideoAd.isLoaded() ) {

                rewardedVideoAd.show();
            } else {
                loadRewardedVideoAd();
                Toast.makeText(getApplicationContext(), "There is no ad, Please try later ", Toast.LENGTH_LONG).show();

            }
        } else
            Toast.makeText(getApplicationContext(), "Please connect to internet to unlock this category ", Toast.LENGTH_LONG).show();

    }
    public Boolean isConnectingToInternet(){

        // Returns true when any network listed by getAllNetworkInfo is CONNECTED, and false when
        // the service or the list is missing. Callers compare the boxed result with equals(true).
        ConnectivityManager connectivity = (ConnectivityManager)
        this.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null)
        {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null)
                for (int i = 0; i < info.length; i++)
                    if (info[i].getState() == NetworkInfo.State.CONNECTED)
                    {
                        return true;
                    }
        }
        return false;
    }
    public void saveImage(View view){

        // Runs from the Done button. It closes the panels, highlights Done and disables it. After
        // a 1000 ms delay behind a progress dialog, it screenshots the layout, saves it and starts
        // StickerAndTextActivity with the extras uri and cat.
        changeButtonColor();
        effectsScrollView.setVisibility(View.INVISIBLE);
        framesScrollView.setVisibility(View.INVISIBLE);
        opacitySeekBar.setVisibility(View.INVISIBLE);
        switch (category){
            case "fireText":
                doneLayout.setBackgroundColor(getResources().getColor(R.color.bg));
                doneText.setTextColor(getResources().getColor(R.color.selected_color));
                break;
            case "smokeText":
                doneLayout.setBackgroundColor(getResources().getColor(R.color.bg));
                doneText.setTextColor(getResources().getColor(R.color.selected_color));
                doneButton.setColorFilter(getResources().getColor(R.color.selected_color));

                break;
            case "colorText":
                doneLayout.setBackgroundColor(getResources().getColor(R.color.bg1));
                break;
        }
       // Repeated taps cannot queue more saves while Done is disabled; onResume or a failed save
       // turns it back on.
       doneButton.setClickable(false);
        progressDialog = ProgressDialog.show(EditActivity.this, "Please wait","image is processing");
        // The save runs on the main thread 1000 ms later, while the progress dialog is showing;
        // the dialog is dismissed at the end in every case.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                saveBitmap(getScreenShot());
                Intent intent= new Intent(EditActivity.this,StickerAndTextActivity.class);
                // saveBitmap clears savedUri when the file could not be written.
                if (savedUri != null) {
                    intent.putExtra("uri",savedUri.toString());
                    intent.putExtra("cat",category);
                    startActivity(intent);
                } else {
                    Toast.makeText(getApplicationContext(), "Unable to save the image", Toast.LENGTH_LONG).show();
                    doneButton.setClickable(true);
                }
                switch (category){
                    case "fireText":
                        doneLayout.setBackgroundColor(0);
                        doneText.setTextColor(getResources().getColor(R.color.default_color));
                        break;
                    case "smokeText":
                        doneLayout.setBackgroundColor(0);
                        doneText.setTextColor(getResources().getColor(R.color.default_color));
                        doneButton.setColorFilter(getResources().getColor(R.color.default_color));
                        break;
                    case "colorText":
                        doneLayout.setBackgroundColor(0);

                        break;
                }
                progressDialog.dismiss();

            }
        }, 1000);






    }
    public void filterUnmirroredPhoto(){

        // Redraws originalBitmap at full alpha into a new ARGB_8888 baseBitmap and runs the active
        // filter on it. That leaves filteredBitmap for the flip handler to show as it is or
        // mirrored.
        bottomImage.setImageBitmap(originalBitmap);
        bottomImage.setImageAlpha(255);
        Drawable drawable = bottomImage.getDrawable();
        baseBitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),drawable.getIntrinsicHeight(),Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(baseBitmap);
        drawable.draw(canvas);
        applyActiveFilter();

    }
    public void applyActiveFilter(){

        // With no filter chosen, filteredBitmap is the same object as baseBitmap.
        if(activeFilter == null){
            filteredBitmap = baseBitmap;
        } else {
            filteredBitmap = activeFilter.processFilter(baseBitmap);
        }
    }
    //This method handle user press back button on EditActivity
    @Override
    public void onBackPressed() {

        // Back first closes the overlay grid, and any open ad dialog with it. Only when the grid
        // is already hidden does it show the exit confirmation, whose yes button finishes the
        // activity.
        if(framesScrollView.getVisibility()==View.VISIBLE){
            framesScrollView.setVisibility(View.INVISIBLE);
            framesLayout.setBackgroundColor(0);
            framesText.setTextColor(getResources().getColor(R.color.default_color));
            if(category.equals("smokeText"))
            framesButton.setColorFilter(getResources().getColor(R.color.default_color));
            if(adDialogLayout.getVisibility()==View.VISIBLE)
                adDialogLayout.setVisibility(View.INVISIBLE);
        }else{
            exitLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        // Re-enables Done, which saveImage disabled, when the user comes back from the next
        // screen.
        doneButton.setClickable(true);
        super.onResume();
    }
}
