/*
 * Shows a photo, taken from the content URI passed in the intent, on top of a decorative frame,
 * and saves the two together as one PNG. The user can move, pinch and rotate the photo, tint it
 * with one of twenty effects, mirror it, fade it, and switch between ten frames. Five of those
 * frames stay locked until an unlock flag is stored in SharedPreferences, which happens after a
 * rewarded video ad. The photo is decoded and resized into photoBitmap, which also becomes
 * baseBitmap and currentBitmap. The chosen Filter stays in a field so that mirroring can apply it
 * again. Gesture listeners update shared scale, rotation and focus fields, and onTouch rebuilds
 * the photo's matrix from those fields on every event. Saving captures the root layout, writes it
 * to external storage and opens StickerAndTextActivity with the file's URI.
 */
package com.dalladex.fireletter;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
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
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The class handles touch on topImage itself, through onTouch, and receives every rewarded video
 * ad callback itself.
 */
public class FramesActivity extends AppCompatActivity implements View.OnTouchListener, RewardedVideoAdListener {
    static {
        // Runs once, when the class is first initialised, so the native image-processing code is
        // present before any instance applies a Filter.
        System.loadLibrary("NativeImageProcessor");
    }
    /**
     * photoBitmap is the decoded, resized photo, and baseBitmap is the same photo unmirrored.
     * currentBitmap is either baseBitmap or a mirrored copy of it. originalBitmap is the
     * full-alpha input that applyFilter hands to the filter. filterSourceBitmap is the full-alpha
     * copy of baseBitmap used when flipping, and filteredBitmap is the filter's output for it.
     * frameBitmap holds the frame currently shown.
     */
    Bitmap filterSourceBitmap, currentBitmap, filteredBitmap, baseBitmap, originalBitmap, photoBitmap,frameBitmap;
    /**
     * screenWidth and screenHeight come from the display metrics in pixels. photoWidth and
     * photoHeight are set only after the photo has been resized.
     */
    int screenWidth, screenHeight, photoWidth, photoHeight;
    /**
     * pendingButton is made clickable again whenever the ad dialog closes through either of its
     * buttons, provided it is not null.
     */
    ImageButton flipButton, backgroundButton, saveButton, opacityButton, pendingButton,photoButton;
    /**
     * selectedFilterButton and selectedBackgroundButton hold the button that currently has the
     * highlight, so the next choice can clear it. lockButton is the lock icon that
     * onRewardedVideoCompleted hides.
     */
    ImageButton selectedFilterButton,selectedBackgroundButton,lockButton;
    /**
     * null means no effect. Any other value is the last effect picked in applyFilter, and flipping
     * the photo applies it again.
     */
    Filter filter = null;
    HorizontalScrollView backgroundsScroll,effectsScroll;
    RelativeLayout  fadeLayout, flipLayout, framesLayout, saveLayout,effectsLayout,rootLayout,exitLayout,adDialogLayout;
    ImageView backgroundImage,topImage;
    TextView saveText ,flipText,effectsText,opacityText,framesText;
    SeekBar opacitySeekBar;
    /**
     * Tracks the opacity slider, kept between 50 and 255 by the slider listener.
     */
    int opacityLevel = 255 ;
    /**
     * true while the photo is shown the right way round. The flip button toggles it.
     */
    Boolean unmirrored = true;
    /**
     * Set by saveBitmap, and read by the save button's delayed task to decide whether to open the
     * next screen.
     */
    Uri savedUri;
    ProgressDialog progressDialog;
    Button watchNowButton,watchLaterButton,yesButton,noButton;
    LinearLayout buttonLayout;
    /**
     * Lock icons that sit over the locked frame slots 5, 6, 7, 9 and 10.
     */
    ImageButton lock5Button , lock6Button , lock7Button , lock9Button ,lock10Button;
    /**
     * Empties and removes the app's cache directory. Any exception is swallowed, so a failed
     * cleanup never reaches the caller.
     */
    public static void deleteCache(Context context) {
        try {
            File dir = context.getCacheDir();
            deleteDir(dir);
        } catch (Exception ignored) {
        }
    }

    /**
     * Deletes depth first and returns true only when every entry and the directory itself were
     * removed. It stops at the first child that fails, leaving the rest in place. A null path, or
     * a path that is neither a file nor a directory, returns false.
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
            // The directory is deleted only after its children, because File.delete fails on a
            // directory that is not empty.
            return dir.delete();
        } else if (dir != null && dir.isFile()) {
            return dir.delete();
        } else {
            return false;
        }
    }

    // Flipping bitmap and creating a new one Flipped
    public static Bitmap flip(Bitmap src, int type) {
        // Creating Matrix Object
        Matrix matrix = new Matrix();
        // Check Flipping Method
        if (type == 1) {
            // Flipping Vertically
            matrix.preScale(1.0f, -1.0f);
        } else if (type == 2) {
            // Flipping Horizontally
            matrix.preScale(-1.0f, 1.0f);
        } else
            return null;

        // Returning Flipped Bitmap
        return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
    }
    /**
     * Photo size in pixels. onTouch uses it to find the centre of the scaled photo, which serves
     * as the pivot.
     */
    private int mImageHeight ;
    private int mImageWidth ;
    /**
     * The three gesture detectors are fed by onTouch and created in RotatePanZoom.
     */
    private MoveGestureDetector mMoveDetector;
    private RotateGestureDetector mRotateDetector;

    private ScaleGestureDetector mScaleDetector;
    /**
     * The image matrix for topImage. RotatePanZoom adds to it, and onTouch rebuilds it from
     * scratch on every event.
     */
    private Matrix mMatrix = new Matrix();
    /**
     * 0.8 is the starting zoom used by RotatePanZoom. ScaleListener keeps later values between
     * 0.1 and 10.
     */
    private float   mScaleFactor      = .8f;
    /**
     * Checked only inside RotatePanZoom. A scale at or below this value triggers a second scale
     * step there.
     */
    private float   minScaleFactor      = .1f;
    /**
     * The total rotation, built up across rotate gestures and reset to 0 by SetBackground.
     */
    private float   mRotationDegrees  = 0.f;
    /**
     * The screen point where the centre of the scaled photo is placed. MoveListener keeps it
     * within the screen.
     */
    private float   mFocusX           = 0.f;
    private float   mFocusY           = 0.f;
    /**
     * Kept equal to the slider's opacity, so onTouch can apply it again after every touch.
     */
    private int mAlpha = 255;

    /**
     * Looks up the system dimension resource "navigation_bar_width" and returns it in pixels. If
     * the resource does not exist it returns 0.
     */
    private int getNavHeight() {
        Resources resources = getResources();
        int resourceId = resources.getIdentifier("navigation_bar_width", "dimen", "android");
        if (resourceId > 0) { return resources.getDimensionPixelSize(resourceId); }
        return 0;
    }

    // Copies the bitmap onto a new bitmap of the same size and config
    public static Bitmap overlay(Bitmap bmp) {
        // The new bitmap has the source's size and pixel config, so the copy matches it pixel for
        // pixel.
        Bitmap bmOverlay = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), bmp.getConfig());
        Canvas canvas = new Canvas(bmOverlay);
        Paint paint = new Paint();
        // With paint alpha 255, each source pixel is drawn at its own alpha and nothing more is
        // faded.
        paint.setAlpha(255);
        canvas.drawBitmap(bmp, 0, 0, paint);
        return bmOverlay;
    }

    /**
     * One rewarded ad instance, bound to this activity in onCreate and used for every unlock.
     */
    RewardedVideoAd rewardedVideoAd;
    /**
     * Holds the unlock flags, stored under keyPrefix plus the slot number, for example "frames7".
     */
    SharedPreferences preferences;
    /**
     * A single editor shared by editSharedPreferences and the reward callbacks. Values put on it
     * are written whenever it is next applied or committed.
     */
    SharedPreferences.Editor preferencesEditor ;
    /**
     * Binds the views, starts loading an ad, restores the lock icons, loads and fits the photo,
     * sizes the layout to the frame, and connects every button. It ends early if the photo cannot
     * be read.
     */
    @SuppressLint("CutPasteId")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView. Called afterwards, it throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_frames);
        // Sets the fullscreen flag a second time, now that the content view is attached.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        backgroundImage = (ImageView) findViewById(R.id.background_img);
        topImage = (ImageView) findViewById(R.id.top_image);
        backgroundsScroll = (HorizontalScrollView) findViewById(R.id.backgrounds) ;
        photoButton = (ImageButton) findViewById(R.id.Photo);
        effectsScroll = (HorizontalScrollView) findViewById(R.id.effectsScroll);
        backgroundButton = (ImageButton) findViewById(R.id.backgrond_button);
        flipButton = (ImageButton) findViewById(R.id.flip);
        flipText =  (TextView)findViewById(R.id.flip_text);
        saveButton =(ImageButton) findViewById(R.id.save);
        saveText = (TextView)findViewById(R.id.save_text);
        effectsText = (TextView)findViewById(R.id.effects_text);
        framesText = (TextView)findViewById(R.id.frames_text);
        rootLayout = (RelativeLayout)findViewById(R.id.rootRelative);
        opacitySeekBar = (SeekBar) findViewById(R.id.seekbar_opacity);
        opacityButton = (ImageButton) findViewById(R.id.opacity);
        opacityText = (TextView) findViewById(R.id.opacity_text);
        effectsLayout = (RelativeLayout) findViewById(R.id.rel_effects);
        fadeLayout = (RelativeLayout) findViewById(R.id.rel_fade);
        flipLayout= (RelativeLayout) findViewById(R.id.rel_flip);
        framesLayout = (RelativeLayout) findViewById(R.id.rel_frames);
        saveLayout =(RelativeLayout) findViewById(R.id.rel_save);
        buttonLayout = (LinearLayout)findViewById(R.id.button_layout);
        exitLayout = (RelativeLayout)findViewById(R.id.exit_layout);
        yesButton = (Button)findViewById(R.id.yes);
        noButton = (Button) findViewById(R.id.no);
        // The effects strip starts hidden. The frames strip is made visible near the end of
        // onCreate, so the frames tab is the one open at start.
        effectsScroll.setVisibility(View.INVISIBLE);
        // Filter1 starts highlighted because filter starts as null, which means no effect.
        selectedFilterButton =(ImageButton)findViewById(R.id.Filter1);
        selectedFilterButton.setBackgroundResource(R.drawable.transparent_bg);
        // backgrond2 starts highlighted because frame_2 is the frame loaded at start.
        selectedBackgroundButton = (ImageButton)findViewById(R.id.backgrond2);
        selectedBackgroundButton.setBackgroundResource(R.drawable.transparent_bg);
        lock5Button = (ImageButton) findViewById(R.id.lock5);
        lock6Button = (ImageButton) findViewById(R.id.lock6) ;
        lock7Button = (ImageButton) findViewById(R.id.lock7) ;
        lock9Button = (ImageButton) findViewById(R.id.lock9) ;
        lock10Button = (ImageButton) findViewById(R.id.lock10) ;
        adDialogLayout = (RelativeLayout)findViewById(R.id.rel_ad_Dialog) ;
        watchLaterButton =(Button) findViewById(R.id.but_watchlater);
        watchNowButton = (Button) findViewById(R.id.but_watchnow);
        // The ad is requested during onCreate, so it may already be loaded when the user taps
        // watch now.
        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        rewardedVideoAd.setRewardedVideoAdListener(this);
        loadRewardedVideoAd();


        // The editor is created once here and kept. The apply and commit calls that follow carry
        // no changes.
        preferences = getSharedPreferences("Mypref", Context.MODE_PRIVATE);
        preferencesEditor = preferences.edit();
        preferencesEditor.apply();
        preferencesEditor.commit();
        // Watch now closes the dialog and asks showRewardedVedio to play the ad. If the device is
        // offline or no ad is ready, showRewardedVedio shows a toast.
        watchNowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adDialogLayout.setVisibility(View.INVISIBLE);
                showRewardedVedio();
                if (pendingButton != null) {
                    pendingButton.setClickable(true);
                }
            }
        });
        // Watch later only closes the dialog. The slot stays locked.
        watchLaterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adDialogLayout.setVisibility(View.INVISIBLE);
                if (pendingButton != null) {
                    pendingButton.setClickable(true);
                }
            }
        });
        // Only slots 5, 6, 7, 9 and 10 have cases, so the other values of i do nothing. For each
        // of those slots, an unlock flag set to true clears the lock icon. Example: i = 9 reads
        // the key "frames9".
        for(int i = 1 ; i <=10 ; i++){
            switch (i) {

                case 5:
                    // Boolean.parseBoolean(null) returns false, so a slot with no stored flag
                    // counts as locked.
                    if (preferences.getBoolean(keyPrefix+i, Boolean.parseBoolean(null))) {
                        // setImageResource(0) removes the padlock picture but leaves the button in
                        // place, unlike onRewardedVideoCompleted, which hides the button.
                        lock5Button.setImageResource(0);
                    }
                    break;
                case 6:
                    if (preferences.getBoolean(keyPrefix+i, Boolean.parseBoolean(null))) {
                        lock6Button.setImageResource(0);
                    }
                    break;
                case 7:
                    if (preferences.getBoolean(keyPrefix+i, Boolean.parseBoolean(null))) {
                        lock7Button.setImageResource(0);
                    }
                    break;
                case 9:
                    if (preferences.getBoolean(keyPrefix+i, Boolean.parseBoolean(null))) {
                        lock9Button.setImageResource(0);
                    }
                    break;
                case 10:
                    if (preferences.getBoolean(keyPrefix+i, Boolean.parseBoolean(null))) {
                        lock10Button.setImageResource(0);
                    }
                    break;
            }
        }

        // Creates a second scale detector with its own listener, ScaleLitener, that writes
        // zoomMatrix straight into topImage.
        zoomMatrix = new Matrix();
        mZoomDetector = new ScaleGestureDetector(this, new ScaleLitener());
        DisplayMetrics metrics = getResources().getDisplayMetrics();

        // Screen size in pixels. It is the box every bitmap is fitted into, and the limit for
        // MoveListener.
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        // The intent must carry "img_uri" with a content-resolvable URI for the photo. If the photo
        // cannot be opened or decoded, the screen says so and closes.
        String imgUri = getIntent().getStringExtra("img_uri");
        Uri uri = Uri.parse(imgUri);
        InputStream inputStream = null;
        try {
            // A missing or unreadable URI throws FileNotFoundException, which is an IOException
            // and is caught here. Data that cannot be decoded makes decodeStream return null.
            // Either way photoBitmap stays null and the next check closes the screen.
            inputStream = getContentResolver().openInputStream(uri);
            photoBitmap = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (photoBitmap == null) {
            Toast.makeText(getApplicationContext(), "Unable to open this photo", Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        System.out.println("#####" + photoWidth+"  "+photoHeight);
        try{
            // Fits the photo inside the screen and keeps its aspect ratio. If resizing throws, the
            // photo is kept at its decoded size.
            photoBitmap =resizeImageToNewSize(photoBitmap, screenWidth,screenHeight);
        }catch (Exception e){

        }

        // currentBitmap, baseBitmap and photoBitmap all start as the same object.
        currentBitmap = photoBitmap;
        baseBitmap = currentBitmap;
        mImageHeight =currentBitmap.getHeight() ;
        mImageWidth = photoBitmap.getWidth();
        // Places the photo centre at half the photo's own size, scaled by 0.8. Example: a 1000x600
        // photo gets focus (500,300) and pivot (400,240), so the matrix scales by 0.8 and then
        // shifts by (100,60).
        RotatePanZoom(mImageWidth, mImageHeight);
        photoWidth = photoBitmap.getWidth();
        photoHeight = photoBitmap.getHeight();
        System.out.println("#####" + photoWidth+"  "+photoHeight);

        try{
            // frame_2 is the starting frame. It is fitted inside the screen with its aspect ratio
            // kept.
            frameBitmap =  resizeImageToNewSize(BitmapFactory.decodeResource(getResources(), R.drawable.frame_2), screenWidth,screenHeight);
        }catch (Exception e){

        }

        int navHeight = getNavHeight();
        System.out.println("################ nav height "+navHeight);
        System.out.println("######## D_width "+screenWidth+"###### D_height "+screenHeight);
        System.out.println("######## framewidth "+frameBitmap.getWidth()+"###### frameheight "+frameBitmap.getHeight());
        System.out.println("################# d widh "+(screenWidth-frameBitmap.getWidth())+"####### density "+(metrics.density*50));

        // When the fitted frame leaves 150 px or less of spare width, the frame is stretched over
        // the whole screen. Otherwise the buttons get the spare width and the frame keeps its
        // exact size. Example: a 1600x1200 frame on a 1920x1080 screen fits to 1440x1080, which
        // leaves 480 px, so buttonLayout is 480 wide and rootLayout is 1440x1080.
        if(screenWidth-frameBitmap.getWidth() <=150) {
            backgroundImage.setScaleType(ImageView.ScaleType.FIT_XY);
            rootLayout.getLayoutParams().width = screenWidth;
            rootLayout.getLayoutParams().height= screenHeight;
            backgroundImage.getLayoutParams().width = screenWidth;
            backgroundImage.getLayoutParams().height = screenHeight;

        }
        else {
            // These layout params are changed while onCreate is still running, before the first
            // layout pass, so the new sizes are used when the views are first measured.
            buttonLayout.getLayoutParams().width =screenWidth-frameBitmap.getWidth();
            buttonLayout.getLayoutParams().height = screenHeight;
            rootLayout.getLayoutParams().width = frameBitmap.getWidth();
            rootLayout.getLayoutParams().height = frameBitmap.getHeight();
            backgroundImage.getLayoutParams().width = frameBitmap.getWidth();
            backgroundImage.getLayoutParams().height = frameBitmap.getHeight();
        }

        // The frame goes into the background view and the photo into the view above it.
        // getScreenShot later captures the two together.
        backgroundImage.setImageBitmap(frameBitmap);
        topImage.setImageBitmap(photoBitmap);
        framesLayout.setBackgroundColor(getResources().getColor(R.color.bg));
        framesText.setTextColor(getResources().getColor(R.color.selected_color));
        backgroundsScroll.setVisibility(View.VISIBLE);
        // Yes on the exit dialog ends the activity. This is how the screen closes, because
        // onBackPressed only opens the dialog.
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FramesActivity.this.finish();
            }
        });
        // No hides the exit dialog and keeps the screen open.
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitLayout.setVisibility(View.INVISIBLE);
            }
        });
        // changeColors first clears the highlight from the frames, effects and opacity tabs. The
        // opacity tab is highlighted again only when the slider is being opened. A second tap
        // hides the slider and leaves every tab plain.
        opacityButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeColors();
                backgroundsScroll.setVisibility(View.INVISIBLE);
                effectsScroll.setVisibility(View.INVISIBLE);
                if (opacitySeekBar.getVisibility() == View.INVISIBLE) {
                    opacitySeekBar.setVisibility(View.VISIBLE);
                    opacityText.setTextColor(getResources().getColor(R.color.selected_color));
                    fadeLayout.setBackgroundColor(getResources().getColor(R.color.bg));
                } else {
                    opacitySeekBar.setVisibility(View.INVISIBLE);
                }

            }
        });
        // The slider covers the full 0 to 255 alpha range and starts fully opaque, which matches
        // opacityLevel.
        opacitySeekBar.setMax(255);
        opacitySeekBar.setProgress(255);

        opacitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The slider can reach 0, but values under 50 are raised to 50 so the photo never
                // disappears. Example: dragging to 12 gives alpha 50, and 200 stays 200.
                opacityLevel = progress;
                if (opacityLevel < 50) {
                    opacityLevel = 50;
                }
                // onTouch applies mAlpha again, so the chosen fade lasts through later gestures.
                mAlpha = opacityLevel;
                // ImageView.setImageAlpha exists only from API 16 on. Older versions skip it here,
                // and onTouch's setAlpha call covers them.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    topImage.setImageAlpha(opacityLevel);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {


            }
        });
        flipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flip tab is highlighted for 300 ms and then goes back to plain, because
                // flipping is a single action rather than a panel.
                flipText.setTextColor(getResources().getColor(R.color.selected_color));
                flipLayout.setBackgroundColor(getResources().getColor(R.color.bg));
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        flipText.setTextColor(getResources().getColor(R.color.default_color));
                        flipLayout.setBackgroundColor(Color.TRANSPARENT);
                    }
                }, 300);

                // Nothing to flip while topImage has no drawable.
                if (topImage.getDrawable() == null) {
                    return;
                } else if (unmirrored == true) {
                    unmirrored = false;
                    // filterUnmirroredPhoto() must run first. It rebuilds filteredBitmap from
                    // baseBitmap with the current filter, so the mirror shows the filtered photo
                    // and not a stale one.
                    filterUnmirroredPhoto();
                    // currentBitmap becomes the mirrored photo, so an effect picked later through
                    // applyFilter, which reads currentBitmap, keeps the mirror.
                    currentBitmap = flip(baseBitmap,2);
                    topImage.setImageBitmap(flip(filteredBitmap,2));
                    flipButton.setImageResource(R.drawable.flip_2);
                } else {
                    unmirrored = true;
                    filterUnmirroredPhoto();
                    // The unmirrored photo is restored as the source for later effects.
                    currentBitmap = baseBitmap;
                    topImage.setImageBitmap(filteredBitmap);
                    flipButton.setImageResource(R.drawable.flip_1);
                }
                // filterUnmirroredPhoto() reset the image alpha to 255, so the slider's opacity is
                // put back here.
                topImage.setImageAlpha(opacityLevel);
            }
        });

        // Opens or closes the effects strip in the same way the opacity button toggles the slider.
        // The other two panels are closed first.
        photoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeColors();
                backgroundsScroll.setVisibility(View.INVISIBLE);
                opacitySeekBar.setVisibility(View.INVISIBLE);
                if (effectsScroll.getVisibility() == View.INVISIBLE) {
                    effectsScroll.setVisibility(View.VISIBLE);
                    effectsText.setTextColor(getResources().getColor(R.color.selected_color));
                    effectsLayout.setBackgroundColor(getResources().getColor(R.color.bg));
                } else {
                    effectsScroll.setVisibility(View.INVISIBLE);
                }
            }
        });
        // Opens or closes the frames strip. The effects strip and the slider are closed first.
        backgroundButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                effectsScroll.setVisibility(View.INVISIBLE);
                opacitySeekBar.setVisibility(View.INVISIBLE);
                changeColors();
                if (backgroundsScroll.getVisibility() == View.INVISIBLE) {
                    backgroundsScroll.setVisibility(View.VISIBLE);
                    framesText.setTextColor(getResources().getColor(R.color.selected_color));
                    framesLayout.setBackgroundColor(getResources().getColor(R.color.bg));

                } else {
                    backgroundsScroll.setVisibility(View.INVISIBLE);
                }
            }
        });
        // Shows a progress dialog and turns off the save button so it cannot be pressed again
        // during a save. It then closes the panels and highlights the save tab.
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                progressDialog = ProgressDialog.show(FramesActivity.this, "Please Wait",
                        "Image is processing");
                saveButton.setClickable(false);
                changeColors();
                effectsScroll.setVisibility(View.INVISIBLE);
                backgroundsScroll.setVisibility(View.INVISIBLE);
                opacitySeekBar.setVisibility(View.INVISIBLE);
                saveLayout.setBackgroundColor(getResources().getColor(R.color.bg));
                saveText.setTextColor(getResources().getColor(R.color.selected_color));
                // The capture runs on the main thread 1000 ms later, after the panel and tab
                // changes above have been applied.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        saveBitmap(getScreenShot());

                        // The next screen receives the file URI as "uri" and the category as
                        // "cat".
                        Intent intent = new Intent(FramesActivity.this, StickerAndTextActivity.class);
                        // savedUri is set only by saveBitmap, which clears it when the file could
                        // not be written. If the capture returned null or a recycled bitmap, this
                        // still reads whatever value it held before.
                        if (savedUri != null) {
                            intent.putExtra("uri",savedUri.toString());
                            intent.putExtra("cat","fireFrames");
                            startActivity(intent);
                        } else {
                            Toast.makeText(getApplicationContext(), "Unable to save the image", Toast.LENGTH_LONG).show();
                            // Save is turned back on here only after a failure. After a success,
                            // onResume turns it back on when the user returns.
                            saveButton.setClickable(true);
                        }
                        // The dialog is dismissed, and the save tab goes back to plain, on both
                        // outcomes.
                        progressDialog.dismiss();
                        saveText.setTextColor(getResources().getColor(R.color.default_color));
                        saveLayout.setBackgroundColor(Color.TRANSPARENT);
                    }
                }, 1000);
            }
        });
    }

    /**
     * Draws currentBitmap at its intrinsic size and full alpha into a new ARGB_8888 bitmap, so the
     * slider's fade is not baked in. The filter then works on a bitmap of its own rather than on
     * currentBitmap.
     */
    public void GetOrizinalImage() {
        // Putting currentBitmap into the view first means the drawable read next shows the current
        // mirror state, with no earlier effect applied.
        topImage.setImageBitmap(currentBitmap);
        Drawable drawable = topImage.getDrawable();
        // Drawing at full alpha keeps the slider's fade out of the pixels the filter reads.
        drawable.setAlpha(255);
        originalBitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(originalBitmap);
        drawable.draw(canvas);
    }

    /**
     * Called from the effect thumbnails. Each case rebuilds originalBitmap from currentBitmap,
     * stores a new Filter in the field so a flip applies it again, shows the processed result, and
     * moves the highlight to the tapped button. An id with no case changes nothing.
     */
    public void applyFilter(View newButton) {
        switch (newButton.getId()) {
            case R.id.Filter1:
                GetOrizinalImage();
                // A null filter means no effect. filterUnmirroredPhoto() and applyActiveFilter then
                // pass the photo through unchanged.
                filter = null;
                topImage.setImageBitmap(originalBitmap);
                selectedFilterButton.setBackgroundColor(Color.TRANSPARENT);
                selectedFilterButton = (ImageButton)findViewById(R.id.Filter1);
                selectedFilterButton.setBackgroundResource(R.drawable.transparent_bg);
                break;
            case R.id.Filter2:
                GetOrizinalImage();
                filter = new Filter();
                // The overlay cases (2, 3, 6 to 14, 17 and 18) all use depth 100 and differ only
                // in their three colour weights. Filter11 and Filter13 use the same weights, 1,
                // 0.5 and 0, so they give the same result.
                filter.addSubFilter(new ColorOverlaySubfilter(100, .7f, 0f, 1f));
                Bitmap resultpurple = filter.processFilter(originalBitmap);
                topImage.setImageBitmap(resultpurple);
                selectedFilterButton.setBackgroundColor(Color.TRANSPARENT);
                selectedFilterButton = (ImageButton)findViewById(R.id.Filter2);
                selectedFilterButton.setBackgroundResource(R.drawable.transparent_bg);
                break;
            case R.id.Filter3:
                GetOrizinalImage();
                filter = new Filter();
                filter.addSubFilter(new ColorOverlaySubfilter(100, .2f, .2f, 0));
                Bitmap result = filter.processFilter(originalBitmap);
                topImage.setImageBitmap(result);
                selectedFilterButton.setBackgroundColor(Color.TRANSPARENT);
                selectedFilterButton = (ImageButton)findViewById(R.id.Filter3);
                selectedFilterButton.setBackgroundResource(R.drawable.transparent_bg);
                break;
            case R.id.Filter4:
                GetOrizinalImage();
                filter = new Filter();
                // A contrast factor of 1.2 stretches the tones away from the middle.
                filter.addSubFilter(new ContrastSubfilter(1.2f));
                Bitmap resultcontrast = filter.processFilter(originalBitmap);
                topImage.setImageBitmap(resultcontrast);
                selectedFilterButton.setBackgroundColor(Color.TRANSPARENT);
                selectedFilterButton = (ImageButton)findViewById(R.id.Filter4);
                selectedFilterButton.setBackgroundResource(R.drawable.transparent_bg);
                break;
            case R.id.Filter5:
                GetOrizinalImage();
                filter = new Filter();
                // Brightness is shifted up by 30.
                filter.addSubFilter(new BrightnessSubfilter(30));
                Bitmap resultbright = filter.processFilter(originalBitmap);
                topImage.setImageBitmap(resultbright);
                selectedFilterButton.setBackgroundColor(Color.TRANSPARENT);
                selectedFilterButton = (ImageButton)findViewById(R.id.Filter5);
                selectedFilterButton.setBackgroundResource(R.drawable.transparent_bg);
                break;
            case R.id.Filter6:
                GetOrizinalImage();
                filter = new Filter();
                filter.addSubFilter(new ColorOverlaySubfilter(100, 0.0f, .4f, 1.0f));
                Bitmap resultsky = filter.processFilter(originalBitmap);
                topImage.setImageBitmap(resultsky);
                selectedFilterButton.setBackgroundColor(Color.TRANSPARENT);
                selectedFilterButton = (ImageButton)findViewById(R.id.Filter6);
                selectedFilterButton.setBackgroundResource(R.drawable.transparent_bg);
                break;
            case R.id.Filter7:
                GetOrizinalImage();
                filter = new Filter();
                filter.addSubFilter(new ColorOverlaySubfilter(100, 0.5f, 0.5f, 0.5f));
                Bitmap resultgr = filter.processFilter(originalBitmap);
                topImage.setImageBitmap(resultgr);
                selectedFilterButton.setBackgroundColor(Color.TRANSPARENT);
                selectedFilterButton = (ImageButton)findViewById(R.id.Filter7);
                selectedFilterButton.setBackgroundResource(R.drawable.transparent_bg);
                break;
            case R.id.Filter8:
                GetOrizinalImage();
                filter = new Filter();
                filter.addSubFilter(new ColorOverlaySubfilter(100, 0.1f, 1f, 0.8f));
                Bitmap resultwh = filter.processFilter(originalBitmap);
                topImage.setImageBitmap(resultwh);
                selectedFilterButton.setBackgroundColor(Color.TRANSPARENT);
                selectedFilterButton = (ImageButton)findViewById(R.id.Filter8);
                selectedFilterButton.setBackgroundResource(R.drawable.transparent_bg);
                break;
            case R.id.Filter9:
                GetOrizinalImage();
                filter = new Filter();
                filter.addSubFilter(new ColorOverlaySubfilter(100, 0.3f, 0.5f, 0.f));
                Bitmap resultgreen = filter.processFilter(originalBitmap);
                topImage.setImageBitmap(resultgreen);
                selectedFilterButton.setBackgroundColor(Color.TRANSPARENT);
                selectedFilterButton = (ImageButton)findViewById(R.id.Filter9);
                selectedFilterButton.setBackgroundResource(R.drawable.transparent_bg);
                break;
            case R.id.Filter10:
                GetOrizinalImage();
                filter = new Filter();
                filter.addSubFilter(new ColorOverlaySubfilter(100, 0.8f, 0.f, .5f));
                Bitmap resultrose = filter.processFilter(originalBitmap);
                topImage.setImageBitmap(resultrose);
                selectedFilterButton.setBackgroundColor(Color.TRANSPARENT);
                selectedFilterButton = (ImageButton)findViewById(R.id.Filter10);
                selectedFilterButton.setBackgroundResource(R.drawable.transparent_bg);
                break;
            case R.id.Filter11:
                GetOrizinalImage();
                filter = new Filter();
                filter.addSubFilter(new ColorOverlaySubfilter(100, 1.0f, 0.5f, 0.f));
                Bitmap resultsunflower = filter.processFilter(originalBitmap);
                topImage.setImageBitmap(resultsunflower);
                selectedFilterButton.setBackgroundColor(Color.TRANSPARENT);
                selectedFilterButton = (ImageButton)findViewById(R.id.Filter11);
                selectedFilterButton.setBackgroundResource(R.drawable.transparent_bg);
                break;
            case R.id.Filter12:
                GetOrizinalImage();
                filter = new Filter();
                filter.addSubFilter(new ColorOverlaySubfilter(100, 0.f, 0.f, 1.f));
                Bitmap resultblue = filter.processFilter(originalBitmap);
                topImage.setImageBitmap(resultblue);
                selectedFilterButton.setBackgroundColor(Color.TRANSPARENT);
                selectedFilterButton = (ImageButton)findViewById(R.id.Filter12);
                selectedFilterButton.setBackgroundResource(R.drawable.transparent_bg);
                break;
            case R.id.Filter13:
                GetOrizinalImage();
                filter = new Filter();
                filter.addSubFilter(new ColorOverlaySubfilter(100, 1f, 0.5f, 0.f));
                Bitmap resultorange = filter.processFilter(originalBitmap);
                topImage.setImageBitmap(resultorange);
                selectedFilterButton.setBackgroundColor(Color.TRANSPARENT);
                selectedFilterButton = (ImageButton)findViewById(R.id.Filter13);
                selectedFilterButton.setBackgroundResource(R.drawable.transparent_bg);
                break;
            case R.id.Filter14:
                GetOrizinalImage();
                filter = new Filter();
                filter.addSubFilter(new ColorOverlaySubfilter(100, 0.3f, 0.f, 0.8f));
                Bitmap resultlight = filter.processFilter(originalBitmap);
                topImage.setImageBitmap(resultlight);
                selectedFilterButton.setBackgroundColor(Color.TRANSPARENT);
                selectedFilterButton = (ImageButton)findViewById(R.id.Filter14);
                selectedFilterButton.setBackgroundResource(R.drawable.transparent_bg);
                break;
            case R.id.Filter15:
                GetOrizinalImage();
                filter = new Filter();
                // The vignette needs a Context. It is given the application context, so it does
                // not hold on to the activity.
                filter.addSubFilter(new VignetteSubfilter(getApplicationContext(),200));
                Bitmap resultdarken = filter.processFilter(originalBitmap);
                topImage.setImageBitmap(resultdarken);
                selectedFilterButton.setBackgroundColor(Color.TRANSPARENT);
                selectedFilterButton = (ImageButton)findViewById(R.id.Filter15);
                selectedFilterButton.setBackgroundResource(R.drawable.transparent_bg);
                break;
            case R.id.Filter16:
                GetOrizinalImage();
                filter = new Filter();
                Point[] pointsred = new Point[]{
                        new Point(0, 0),
                        new Point(100, 159),
                        new Point(255, 255)
                };
                // Only the first knot array is given; the other three are null. The curve keeps 0
                // and 255 fixed and maps input 100 to 159, which lifts the midtones.
                filter.addSubFilter(new ToneCurveSubfilter(pointsred, null, null, null));
                Bitmap resultfade = filter.processFilter(originalBitmap);
                topImage.setImageBitmap(resultfade);
                selectedFilterButton.setBackgroundColor(Color.TRANSPARENT);
                selectedFilterButton = (ImageButton)findViewById(R.id.Filter16);
                selectedFilterButton.setBackgroundResource(R.drawable.transparent_bg);
                break;
            case R.id.Filter17:
                GetOrizinalImage();
                filter = new Filter();
                filter.addSubFilter(new ColorOverlaySubfilter(100, .8f, 0f, 0f));
                Bitmap resultf = filter.processFilter(originalBitmap);
                topImage.setImageBitmap(resultf);
                selectedFilterButton.setBackgroundColor(Color.TRANSPARENT);
                selectedFilterButton = (ImageButton)findViewById(R.id.Filter17);
                selectedFilterButton.setBackgroundResource(R.drawable.transparent_bg);
                break;
            case R.id.Filter18:
                GetOrizinalImage();
                filter = new Filter();
                filter.addSubFilter(new ColorOverlaySubfilter(100, 0f, 0.6f, 0f));
                Bitmap resultgrai = filter.processFilter(originalBitmap);
                topImage.setImageBitmap(resultgrai);
                selectedFilterButton.setBackgroundColor(Color.TRANSPARENT);
                selectedFilterButton = (ImageButton)findViewById(R.id.Filter18);
                selectedFilterButton.setBackgroundResource(R.drawable.transparent_bg);
                break;
            case R.id.Filter19:
                GetOrizinalImage();
                filter = new Filter();
                Point[] points = new Point[]{
                        new Point(0, 0),
                        new Point(100, 200),
                        new Point(255, 255)
                };
                // The same curve shape as Filter16, but with input 100 mapped to 200, so the
                // midtones are lifted much more.
                filter.addSubFilter(new ToneCurveSubfilter(points, null, null, null));
                Bitmap resultsun = filter.processFilter(originalBitmap);
                topImage.setImageBitmap(resultsun);
                selectedFilterButton.setBackgroundColor(Color.TRANSPARENT);
                selectedFilterButton = (ImageButton)findViewById(R.id.Filter19);
                selectedFilterButton.setBackgroundResource(R.drawable.transparent_bg);
                break;
            case R.id.Filter20:
                GetOrizinalImage();
                filter = new Filter();
                // A saturation factor of 4.3 strengthens colour far more than the contrast case
                // changes tone.
                filter.addSubFilter(new SaturationSubfilter(4.3f));
                Bitmap resultsat = filter.processFilter(originalBitmap);
                topImage.setImageBitmap(resultsat);
                selectedFilterButton.setBackgroundColor(Color.TRANSPARENT);
                selectedFilterButton = (ImageButton)findViewById(R.id.Filter20);
                selectedFilterButton.setBackgroundResource(R.drawable.transparent_bg);
                break;

        }
    }

    /**
     * Centres the photo at (w/2, h/2) at the current mScaleFactor, installs this activity as the
     * touch listener, and creates the three detectors that onTouch uses. mMatrix is added to
     * rather than reset, so callers pass in a new matrix first, as SetBackground does.
     */
    public void RotatePanZoom(int w, int h) {

        mFocusX = w / 2.0f;
        mFocusY = h / 2.0f;
        System.out.println("##### " +mFocusX + " mFocusY : ++++ "+mFocusY);
        // This is the same view as topImage. onTouch is registered here, so only the photo
        // responds to gestures.
        ImageView view = (ImageView) findViewById(R.id.top_image);
        view.setOnTouchListener(FramesActivity.this);
        // The size is read again from photoBitmap, so the pivot always matches the resized photo
        // and not the w and h passed in.
        mImageHeight = photoBitmap.getHeight();
        mImageWidth = photoBitmap.getWidth();
        System.out.println("##### " +mImageWidth + " mFocusY : ++++ "+mImageHeight);
        // The pivot is the centre of the scaled photo. Shifting by focus minus pivot puts that
        // centre exactly on the focus point.
        final float pivotX = (mImageWidth * mScaleFactor)/2;
        final float pivotY = (mImageHeight * mScaleFactor)/2;
        mMatrix.postScale(mScaleFactor, mScaleFactor);
        // The calls shown pass 0.8 or 1, so this branch is not taken from them. Were it taken, the
        // matrix would be scaled a second time by 0.2 on top of the first scale. For example, 0.1
        // would give a matrix scale of 0.02 while mScaleFactor reads 0.2.
        if (mScaleFactor <= minScaleFactor) {
            mScaleFactor = 0.2f;
            mMatrix.postScale(mScaleFactor, mScaleFactor);
        }
        mMatrix.postTranslate(mFocusX - pivotX, mFocusY - pivotY);

        view.setImageMatrix(mMatrix);
        System.out.println("MFocus x:"+mFocusX+"MFocus y:"+mFocusY+"Nex x"+(mFocusX-pivotX)+"New Y:"+(mFocusY-pivotY));

        // onTouch needs all three detectors to be non-null. They are created in the same call that
        // installs the listener.
        mScaleDetector   = new ScaleGestureDetector(getApplicationContext(), new ScaleListener());
        mRotateDetector  = new RotateGestureDetector(getApplicationContext(), new RotateListener());
        mMoveDetector    = new MoveGestureDetector(getApplicationContext(), new MoveListener());

    }
    /**
     * Called from the frame thumbnails. Frames 1 to 4 and 8 load straight away. Frames 5, 6, 7, 9
     * and 10 load only when their unlock flag is stored. Otherwise the tap records the slot and
     * its lock icon for onRewardedVideoCompleted, then opens the ad dialog when online or shows a
     * toast when offline.
     */
    public void SetBackground(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.backgrond1: {

                try {
                    // Every frame is fitted to the screen the same way as at start. If resizing
                    // throws, the previous frameBitmap stays and is shown again.
                    frameBitmap = resizeImageToNewSize(BitmapFactory.decodeResource(getResources(), R.drawable.frame_1), screenWidth, screenHeight);
                } catch (Exception e) {

                }
                backgroundImage.setImageBitmap(frameBitmap);
                selectedBackgroundButton.setBackgroundColor(Color.TRANSPARENT);
                selectedBackgroundButton =(ImageButton) findViewById(R.id.backgrond1);
                selectedBackgroundButton.setBackgroundResource(R.drawable.transparent_bg);
                break;
            }
            case R.id.backgrond2:
                try {
                    frameBitmap = resizeImageToNewSize(BitmapFactory.decodeResource(getResources(), R.drawable.frame_2), screenWidth, screenHeight);
                } catch (Exception e) {

                }
                backgroundImage.setImageBitmap(frameBitmap);
                selectedBackgroundButton.setBackgroundColor(Color.TRANSPARENT);
                selectedBackgroundButton = (ImageButton)findViewById(R.id.backgrond2);
                selectedBackgroundButton.setBackgroundResource(R.drawable.transparent_bg);
                break;
            case R.id.backgrond3:
                try {
                    frameBitmap = resizeImageToNewSize(BitmapFactory.decodeResource(getResources(), R.drawable.frame_3), screenWidth, screenHeight);
                } catch (Exception e) {

                }
                backgroundImage.setImageBitmap(frameBitmap);
                selectedBackgroundButton.setBackgroundColor(Color.TRANSPARENT);
                selectedBackgroundButton = (ImageButton)findViewById(R.id.backgrond3);
                selectedBackgroundButton.setBackgroundResource(R.drawable.transparent_bg);
                break;
            case R.id.backgrond4:
                try {
                    frameBitmap = resizeImageToNewSize(BitmapFactory.decodeResource(getResources(), R.drawable.frame_4), screenWidth, screenHeight);
                } catch (Exception e) {

                }
                backgroundImage.setImageBitmap(frameBitmap);
                selectedBackgroundButton.setBackgroundColor(Color.TRANSPARENT);
                selectedBackgroundButton = (ImageButton)findViewById(R.id.backgrond4);
                selectedBackgroundButton.setBackgroundResource(R.drawable.transparent_bg);
                break;

            case R.id.backgrond5:
                // selectedSlot and lockButton are set before the lock check, so they point at this
                // slot even when the ad dialog opens.
                selectedSlot = 5;
                lockButton= (ImageButton) findViewById(R.id.lock5);
                // The key for this slot is "frames5". Without a stored value the default is false,
                // which means locked.
                if (preferences.getBoolean(keyPrefix + selectedSlot, Boolean.parseBoolean(null))) {
                    try {
                        frameBitmap = resizeImageToNewSize(BitmapFactory.decodeResource(getResources(), R.drawable.frame_5), screenWidth, screenHeight);
                    } catch (Exception e) {

                    }
                    backgroundImage.setImageBitmap(frameBitmap);
                    selectedBackgroundButton.setBackgroundColor(Color.TRANSPARENT);
                    selectedBackgroundButton = (ImageButton)findViewById(R.id.backgrond5);
                    selectedBackgroundButton.setBackgroundResource(R.drawable.transparent_bg);
                    break;
                } else {

                    // isConnectingToInternet returns a boxed Boolean, so equals(true) compares it
                    // with an autoboxed true.
                    if (isConnectingToInternet().equals(true)) {
                        adDialogLayout.setVisibility(View.VISIBLE);
                        break;
                    } else {

                        Toast.makeText(getApplicationContext(), "Please connect to internet to unlock this category ", Toast.LENGTH_LONG).show();
                    }
                    break;
                }
            case R.id.backgrond6:
                selectedSlot = 6;

                lockButton= (ImageButton) findViewById(R.id.lock6);
                if (preferences.getBoolean(keyPrefix + selectedSlot, Boolean.parseBoolean(null))) {
                    try {
                        frameBitmap = resizeImageToNewSize(BitmapFactory.decodeResource(getResources(), R.drawable.frame_6), screenWidth, screenHeight);
                    } catch (Exception e) {

                    }
                    backgroundImage.setImageBitmap(frameBitmap);
                    selectedBackgroundButton.setBackgroundColor(Color.TRANSPARENT);
                    selectedBackgroundButton = (ImageButton) findViewById(R.id.backgrond6);
                    selectedBackgroundButton.setBackgroundResource(R.drawable.transparent_bg);
                    break;

                } else {

                    if (isConnectingToInternet().equals(true)) {
                        adDialogLayout.setVisibility(View.VISIBLE);

                    } else {

                        Toast.makeText(getApplicationContext(), "Please connect to internet to unlock this category ", Toast.LENGTH_LONG).show();
                    }
                    break;
                }
            case R.id.backgrond7:
                selectedSlot = 7;
                lockButton= (ImageButton) findViewById(R.id.lock7);
                if (preferences.getBoolean(keyPrefix + selectedSlot, Boolean.parseBoolean(null))) {
                    try {
                        frameBitmap = resizeImageToNewSize(BitmapFactory.decodeResource(getResources(), R.drawable.frame_7), screenWidth, screenHeight);
                    } catch (Exception e) {

                    }
                    backgroundImage.setImageBitmap(frameBitmap);
                    selectedBackgroundButton.setBackgroundColor(Color.TRANSPARENT);
                    selectedBackgroundButton = (ImageButton)findViewById(R.id.backgrond7);
                    selectedBackgroundButton.setBackgroundResource(R.drawable.transparent_bg);
                    break;

                } else {

                    if (isConnectingToInternet().equals(true)) {
                        adDialogLayout.setVisibility(View.VISIBLE);

                    }
                    else {
                        Toast.makeText(getApplicationContext(), "Please connect to internet to unlock this category ", Toast.LENGTH_LONG).show();
                    }
                    break;
                }
            case R.id.backgrond8: {

                try {
                    frameBitmap = resizeImageToNewSize(BitmapFactory.decodeResource(getResources(), R.drawable.frame_8), screenWidth, screenHeight);
                } catch (Exception e) {

                }
                backgroundImage.setImageBitmap(frameBitmap);
                selectedBackgroundButton.setBackgroundColor(Color.TRANSPARENT);
                selectedBackgroundButton = (ImageButton)findViewById(R.id.backgrond8);
                selectedBackgroundButton.setBackgroundResource(R.drawable.transparent_bg);
                break;

            }
            case R.id.backgrond9:
                selectedSlot = 9;
                lockButton= (ImageButton) findViewById(R.id.lock9);
                if (preferences.getBoolean(keyPrefix + selectedSlot, Boolean.parseBoolean(null))) {
                    try {
                        frameBitmap = resizeImageToNewSize(BitmapFactory.decodeResource(getResources(), R.drawable.frame_9), screenWidth, screenHeight);
                    } catch (Exception e) {

                    }
                    backgroundImage.setImageBitmap(frameBitmap);
                    selectedBackgroundButton.setBackgroundColor(Color.TRANSPARENT);
                    selectedBackgroundButton = (ImageButton)findViewById(R.id.backgrond9);
                    selectedBackgroundButton.setBackgroundResource(R.drawable.transparent_bg);
                    break;

                } else {

                    if (isConnectingToInternet().equals(true)) {
                        adDialogLayout.setVisibility(View.VISIBLE);

                    } else {

                        Toast.makeText(getApplicationContext(), "Please connect to internet to unlock this category ", Toast.LENGTH_LONG).show();
                    }
                    break;
                }
            case R.id.backgrond10:
                selectedSlot = 10;
                lockButton= (ImageButton) findViewById(R.id.lock10);
                if (preferences.getBoolean(keyPrefix + selectedSlot, Boolean.parseBoolean(null))) {
                    try {
                        frameBitmap = resizeImageToNewSize(BitmapFactory.decodeResource(getResources(), R.drawable.frame_10), screenWidth, screenHeight);
                    } catch (Exception e) {

                    }
                    backgroundImage.setImageBitmap(frameBitmap);
                    selectedBackgroundButton.setBackgroundColor(Color.TRANSPARENT);
                    selectedBackgroundButton = (ImageButton)findViewById(R.id.backgrond10);
                    selectedBackgroundButton.setBackgroundResource(R.drawable.transparent_bg);
                    break;

                } else {

                    if (isConnectingToInternet().equals(true)) {
                        adDialogLayout.setVisibility(View.VISIBLE);

                    } else {

                        Toast.makeText(getApplicationContext(), "Please connect to internet to unlock this category ", Toast.LENGTH_LONG).show();
                    }
                    break;
                }
        }
        // reset the pan/zoom/rotate state for the photo
        mMatrix = new Matrix();
        // The scale restarts at 1, not the 0.8 used at first launch. The focus starts at 0 but is
        // overwritten by RotatePanZoom below.
        mScaleFactor = 1f;
        mRotationDegrees = 0.f;
        minScaleFactor      = .1f;
        mFocusX           = 0.f;
        mFocusY           = 0.f;

        // The zoom detector and its matrix are also rebuilt here. Matrices built before the reset
        // play no further part.
        zoomMatrix = new Matrix();
        mZoomDetector = new ScaleGestureDetector(this, new ScaleLitener());
        // The focus becomes the screen centre, not the photo centre used at start. Example: on a
        // 1920x1080 screen with a 1440x1080 photo at scale 1, the focus is (960,540), the pivot is
        // (720,540), and the shift is (240,0).
        RotatePanZoom(screenWidth, screenHeight);
    }

    /**
     * Rebuilds filterSourceBitmap as a full-opacity ARGB_8888 copy of baseBitmap, then refreshes
     * filteredBitmap through applyActiveFilter. It leaves topImage showing baseBitmap at alpha 255,
     * so callers must set the image and alpha they want afterwards.
     */
    public  void filterUnmirroredPhoto() {

        // Showing baseBitmap at alpha 255 means the copy below has no mirror, no earlier effect
        // and no fade.
        topImage.setImageBitmap(baseBitmap);
        topImage.setImageAlpha(255);

        Drawable drawable = topImage.getDrawable();
        // ARGB_8888 keeps every channel at 8 bits and keeps transparent pixels transparent.
        filterSourceBitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(filterSourceBitmap);
        drawable.draw(canvas);

        // With no filter set, filteredBitmap and filterSourceBitmap end up as the same object.
        applyActiveFilter();


    }

    /**
     * Resets the frames, effects and opacity tabs to plain. The flip and save tabs reset
     * themselves with their own delayed tasks.
     */
    public void changeColors() {
        framesLayout.setBackgroundColor(Color.TRANSPARENT);
        effectsLayout.setBackgroundColor(Color.TRANSPARENT);
        fadeLayout.setBackgroundColor(Color.TRANSPARENT);
        framesText.setTextColor(getResources().getColor(R.color.default_color));
        effectsText.setTextColor(getResources().getColor(R.color.default_color));
        opacityText.setTextColor(getResources().getColor(R.color.default_color));
    }

    /**
     * Multiplies the stored scale by this event's pinch factor and keeps the result between 0.1
     * and 10. Example: 0.8 times 1.5 gives 1.2, and 8 times 2 gives 16, which is clamped to 10.
     */
    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener
    {
        @Override
        public boolean onScale(ScaleGestureDetector detector)
        {
            mScaleFactor *= detector.getScaleFactor();
            mScaleFactor = Math.max(0.1f, Math.min(mScaleFactor, 10.0f));
            return true;
        }
    }

    /**
     * Subtracts each rotation step from the stored angle, so the angle builds up over the whole
     * gesture. onTouch applies it about the photo centre.
     */
    private class RotateListener extends RotateGestureDetector.SimpleOnRotateGestureListener
    {
        @Override
        public boolean onRotate(RotateGestureDetector detector)
        {
            mRotationDegrees -= detector.getRotationDegreesDelta();
            return true;
        }
    }

    /**
     * Adds the finger movement to the focus point and keeps that point on screen. Example: a focus
     * x of 10 with a step of -25 gives -15, which is clamped to 0.
     */
    private class MoveListener extends MoveGestureDetector.SimpleOnMoveGestureListener
    {
        @Override
        public boolean onMove(MoveGestureDetector detector)
        {
            PointF d = detector.getFocusDelta();
            mFocusX += d.x;
            mFocusY += d.y;
            // Each bound is checked on every move event.
            if (mFocusX <= 0) {
                mFocusX = 0;
            }
            if (mFocusY <= 0) {
                mFocusY = 0;
            }
            if (mFocusX > screenWidth) {
                mFocusX = screenWidth;
            }
            if (mFocusY > screenHeight) {
                mFocusY = screenHeight;
            }
            return true;
        }
    }
    /**
     * Feeds every event to all three detectors, then rebuilds the matrix from the stored scale,
     * angle and focus. Example: a 1440x1080 photo at scale 0.5 has pivot (360,270), and with focus
     * (960,540) it is shifted by (600,270). Returning true keeps the view receiving the rest of
     * each gesture after ACTION_DOWN.
     */
    @Override
    public boolean onTouch(View view, MotionEvent e)
    {

        mScaleDetector.onTouchEvent(e);
        mRotateDetector.onTouchEvent(e);
        mMoveDetector.onTouchEvent(e);

        final float pivotX = (mImageWidth * mScaleFactor)/2;
        final float pivotY = (mImageHeight * mScaleFactor)/2;

        // The matrix is reset first so this event's transform does not pile on top of the last
        // one.
        mMatrix.reset();
        mMatrix.postScale(mScaleFactor, mScaleFactor);
        // Rotating about the scaled centre, before the shift, turns the photo in place without
        // moving it.
        mMatrix.postRotate(mRotationDegrees, pivotX, pivotY);
        mMatrix.postTranslate(mFocusX - pivotX, mFocusY - pivotY);

        ImageView view1 = (ImageView)view;
        view1.setImageMatrix(mMatrix);
        // mAlpha is an int, so this calls ImageView's int setAlpha, which sets the image alpha on
        // the 0 to 255 scale and keeps the slider's fade after each touch.
        view1.setAlpha(mAlpha);
        return true;
    }
    /**
     * Processes filterSourceBitmap with the stored effect, or passes it through unchanged when no
     * effect is set.
     */
    public void applyActiveFilter() {
        if (filter == null) {
            filteredBitmap = filterSourceBitmap;
        } else {
            filteredBitmap = filter.processFilter(filterSourceBitmap);
        }
    }

    /**
     * Scales by the smaller of the two ratios, so the result fits inside newWidth by newHeight and
     * keeps its aspect ratio. Small images are scaled up as well. Example: 4000x3000 into
     * 1920x1080 gives ratios 0.48 and 0.36, so 1440x1080. A 800x600 image gives 1.8, so also
     * 1440x1080.
     */
    public Bitmap resizeImageToNewSize(Bitmap image, int newWidth, int newHeight) {
        int oldWidth = image.getWidth();
        int oldHeight = image.getHeight();
        float scaledWidth = newWidth;
        float scaledHeight = newHeight;
        // An image already at exactly the target size keeps its size.
        if (oldHeight != newHeight || oldWidth != newWidth) {
            float targetRatio = scaledWidth / oldWidth;
            float targetRatio2 = scaledHeight / oldHeight;
            float finalRatio = (targetRatio < targetRatio2) ? targetRatio : targetRatio2;
            scaledWidth = oldWidth * finalRatio;
            scaledHeight = oldHeight * finalRatio;
        }
        // Casting to int truncates, so 1439.9 becomes 1439. Passing true asks for bilinear
        // filtering while scaling.
        Bitmap resizedImage = Bitmap.createScaledBitmap(image, (int) scaledWidth, (int) scaledHeight, true);
        return resizedImage;
    }
    /**
     * Writes the bitmap as a PNG to a fixed name in the external FireLetter/Temp folder. Every
     * save overwrites the previous file, and the file is registered with MediaStore. If the file
     * cannot be written, savedUri is cleared and nothing is registered.
     */
    public void saveBitmap(Bitmap bmp) {
        if (bmp == null || bmp.isRecycled()) {
            return;
        }
        // The folder lives under the external storage root. mkdirs below creates any part of it
        // that is missing.
        final File caturDir = new File(Environment.getExternalStorageDirectory() + "/FireLetter/Temp");
        new Random().nextInt(1000);
        // The format always produces the same name, Temp_100.png, which is why each save replaces
        // the last one.
        final String fileName = String.format("%s_%d.png", "Temp", 100);
        final File fullPath = new File(caturDir, fileName);
        if (!caturDir.exists()) {
            caturDir.mkdirs();
        }
        // An existing file is deleted and created again empty before it is written.
        if (fullPath.exists()) {
            if (fullPath.delete()) {
                try {
                    fullPath.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        try {
            // Any failure while opening or writing clears savedUri, so the caller shows the error
            // toast.
            FileOutputStream fos = new FileOutputStream(fullPath);
            // PNG is lossless, so the quality value has no effect on the output.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.close();
        } catch (Exception e) {
            savedUri = null;
            return;
        }
        // The raw column names title, mime_type and _data describe the file to MediaStore.
        final ContentValues values = new ContentValues(3);
        values.put("title", "Temp");
        values.put("mime_type", "image/png");
        values.put("_data", fullPath.getAbsolutePath());
        // savedUri is a file URI, and it is set before the insert. The URI returned by the insert
        // is not used.
        savedUri = Uri.fromFile(fullPath.getAbsoluteFile());
        FramesActivity.this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }


    /**
     * The back key never finishes the activity itself. It first closes an open ad dialog, and
     * otherwise shows the exit confirmation, whose yes button finishes the activity.
     */
    @Override
    public void onBackPressed() {
        if(adDialogLayout.getVisibility() == View.VISIBLE) {
            adDialogLayout.setVisibility(View.INVISIBLE);
        }else{
            exitLayout.setVisibility(View.VISIBLE);
        }

    }
    /**
     * Captures everything inside rootRelative, which holds the frame and the photo. The drawing
     * cache only provides the size. The view is then drawn again into a new ARGB_8888 bitmap, and
     * that bitmap is returned.
     */
    public Bitmap getScreenShot() {
        View view = findViewById(R.id.rootRelative);
        view.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        // The cache is turned off straight after the copy, so it is not kept between saves.
        view.setDrawingCacheEnabled(false);

        Bitmap canvasBitmap = Bitmap.createBitmap(bitmap.getWidth(),bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas mCanvas = new Canvas(canvasBitmap);
        view.draw(mCanvas);
        return canvasBitmap;
    }
    /**
     * Releases the bitmaps, empties the cache folder and clears main_rel. Several fields can point
     * to the same bitmap, such as photoBitmap, baseBitmap and currentBitmap at start. Recycling a
     * bitmap that is already recycled does nothing.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (originalBitmap !=null){
            originalBitmap.recycle();

        }
        if (baseBitmap !=null){
            baseBitmap.recycle();

        }
        if (filterSourceBitmap !=null){
            filterSourceBitmap.recycle();

        }
        if (filteredBitmap !=null){
            filteredBitmap.recycle();

        }
        if (photoBitmap !=null){
            photoBitmap.recycle();

        }
        if (currentBitmap !=null){
            currentBitmap.recycle();

        }
        if (frameBitmap !=null){
            frameBitmap.recycle();

        }
        Runtime.getRuntime().gc();
        // Deletes the app's cache directory and everything in it. Any error is ignored.
        deleteCache(this);
        Runtime.getRuntime().runFinalization();
        Runtime.getRuntime().gc();
        ((RelativeLayout)findViewById(R.id.main_rel)).removeAllViews();
    }
    /**
     * Tapping a lock icon records selectedSlot and lockButton the same way a locked frame tap does.
     * Without a stored unlock, it opens the ad dialog or shows the connection toast.
     */
    public void checkLock(View view){
        // Covers the same five locked slots as SetBackground and runs the same lock check. Unlike
        // SetBackground, it leaves the photo's position, scale and rotation as they are.
        int id = view.getId();

        switch (id) {
            case R.id.lock5:
                selectedSlot =5;
                lockButton= (ImageButton)findViewById(R.id.lock5);
                // The key for this slot is "frames5", and it defaults to locked when absent.
                if (preferences.getBoolean(keyPrefix + selectedSlot, Boolean.parseBoolean(null))) {
                    try {
                        frameBitmap = resizeImageToNewSize(BitmapFactory.decodeResource(getResources(), R.drawable.frame_5), screenWidth, screenHeight);

                    } catch (Exception e) {

                    }
                    backgroundImage.setImageBitmap(frameBitmap);
                    selectedBackgroundButton.setBackgroundColor(Color.TRANSPARENT);
                    selectedBackgroundButton = (ImageButton)findViewById(R.id.backgrond5);
                    selectedBackgroundButton.setBackgroundResource(R.drawable.transparent_bg);
                    break;

                } else {
                    if (isConnectingToInternet().equals(true)) {
                        adDialogLayout.setVisibility(View.VISIBLE);
                    } else {
                        Toast.makeText(getApplicationContext(), "Please connect to internet to unlock this category ", Toast.LENGTH_LONG).show();

                    }
                    break;
                }
            case R.id.lock6:
                selectedSlot =6;
                lockButton= (ImageButton)findViewById(R.id.lock6);
                if (preferences.getBoolean(keyPrefix + selectedSlot, Boolean.parseBoolean(null))) {
                    try {
                        frameBitmap = resizeImageToNewSize(BitmapFactory.decodeResource(getResources(), R.drawable.frame_6), screenWidth, screenHeight);

                    } catch (Exception e) {

                    }
                    backgroundImage.setImageBitmap(frameBitmap);
                    selectedBackgroundButton.setBackgroundColor(Color.TRANSPARENT);
                    selectedBackgroundButton = (ImageButton)findViewById(R.id.backgrond6);
                    selectedBackgroundButton.setBackgroundResource(R.drawable.transparent_bg);
                    break;

                } else {
                    if (isConnectingToInternet().equals(true)) {
                        adDialogLayout.setVisibility(View.VISIBLE);

                    }else {
                        Toast.makeText(getApplicationContext(), "Please connect to internet to unlock this category ", Toast.LENGTH_LONG).show();

                    }

                    break;
                }
            case R.id.lock7:
                selectedSlot =7;
                lockButton= (ImageButton)findViewById(R.id.lock7);
                if (preferences.getBoolean(keyPrefix + selectedSlot, Boolean.parseBoolean(null))) {
                    try {
                        frameBitmap = resizeImageToNewSize(BitmapFactory.decodeResource(getResources(), R.drawable.frame_7), screenWidth, screenHeight);

                    } catch (Exception e) {

                    }
                    backgroundImage.setImageBitmap(frameBitmap);
                    selectedBackgroundButton.setBackgroundColor(Color.TRANSPARENT);
                    selectedBackgroundButton = (ImageButton)findViewById(R.id.backgrond7);
                    selectedBackgroundButton.setBackgroundResource(R.drawable.transparent_bg);
                    break;

                } else {
                    if (isConnectingToInternet().equals(true)) {
                        adDialogLayout.setVisibility(View.VISIBLE);

                    } else {
                        Toast.makeText(getApplicationContext(), "Please connect to internet to unlock this category ", Toast.LENGTH_LONG).show();

                    }
                    break;
                }
            case R.id.lock9:
                selectedSlot =9;
                lockButton= (ImageButton)findViewById(R.id.lock9);
                if (preferences.getBoolean(keyPrefix + selectedSlot, Boolean.parseBoolean(null))) {
                    try {
                        frameBitmap = resizeImageToNewSize(BitmapFactory.decodeResource(getResources(), R.drawable.frame_9), screenWidth, screenHeight);

                    } catch (Exception e) {

                    }
                    backgroundImage.setImageBitmap(frameBitmap);
                    selectedBackgroundButton.setBackgroundColor(Color.TRANSPARENT);
                    selectedBackgroundButton = (ImageButton)findViewById(R.id.backgrond9);
                    selectedBackgroundButton.setBackgroundResource(R.drawable.transparent_bg);
                    break;


                } else {
                    if (isConnectingToInternet().equals(true)) {
                        adDialogLayout.setVisibility(View.VISIBLE);
                    } else {
                        Toast.makeText(getApplicationContext(), "Please connect to internet to unlock this category ", Toast.LENGTH_LONG).show();

                    }
                    break;
                }
            case R.id.lock10:
                selectedSlot =10;
                lockButton= (ImageButton)findViewById(R.id.lock10);
                if (preferences.getBoolean(keyPrefix+selectedSlot, Boolean.parseBoolean(null))) {
                    try {
                        frameBitmap = resizeImageToNewSize(BitmapFactory.decodeResource(getResources(), R.drawable.frame_10), screenWidth, screenHeight);

                    } catch (Exception e) {

                    }
                    backgroundImage.setImageBitmap(frameBitmap);
                    selectedBackgroundButton.setBackgroundColor(Color.TRANSPARENT);
                    selectedBackgroundButton = (ImageButton)findViewById(R.id.backgrond10);
                    selectedBackgroundButton.setBackgroundResource(R.drawable.transparent_bg);
                    break;
                } else {
                    if (isConnectingToInternet().equals(true)) {
                        adDialogLayout.setVisibility(View.VISIBLE);

                    } else {
                        Toast.makeText(getApplicationContext(), "Please connect to internet to unlock this category ", Toast.LENGTH_LONG).show();

                    }
                    break;
                }
        }
    }

    public Boolean isConnectingToInternet() {

        // Returns true as soon as any network reports the CONNECTED state. It returns false when
        // the service or the list is missing, or when no network is connected.
        ConnectivityManager connectivity = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connectivity != null) {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }

                }
            }
        }

        return false;
    }
    /**
     * Stores true under the given key, for example "frames9". apply queues a write to disk in the
     * background and commit writes at once. Either also writes anything put on the shared editor
     * earlier, such as "isFirstTime".
     */
    public void editSharedPreferences(String key)
    {

        preferencesEditor.putBoolean(key,true);
        preferencesEditor.apply();
        preferencesEditor.commit();

    }
    private void loadRewardedVideoAd(){

        // Each call builds a new AdRequest. This runs at start and again whenever
        // showRewardedVedio finds no ad ready.
        rewardedVideoAd.loadAd("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",new AdRequest.Builder().build());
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

    @Override
    public void onRewardedVideoAdClosed() {
    }

    /**
     * The flag is only put on the shared editor here. It reaches storage when
     * editSharedPreferences next applies and commits that editor.
     */
    @Override
    public void onRewarded(RewardItem rewardItem) {
        preferencesEditor.putBoolean("isFirstTime", true);

    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    /**
     * Unlocks the slot from the most recent locked-slot tap. lockButton and selectedSlot must
     * already have been set by SetBackground or checkLock before the ad is shown.
     */
    @Override
    public void onRewardedVideoCompleted() {
        // lockButton is hidden completely here, while onCreate only clears its image. The slot's
        // frame is not applied, so the user taps the frame again to use it.
        preferencesEditor.putBoolean("isFirstTime", true);
        lockButton.setVisibility(View.INVISIBLE);
        editSharedPreferences(keyPrefix+selectedSlot);
    }
    /**
     * Plays the ad only when the device is online and an ad is loaded. When no ad is loaded it
     * requests a new one and tells the user to try later, and when offline it shows the connection
     * toast.
     */
    public void showRewardedVedio(){
        if(isConnectingToInternet().equals(true)) {
            if (rewardedVideoAd.isLoaded()) {
                rewardedVideoAd.show();
                return;
            } else {
                loadRewardedVideoAd();
                Toast.makeText(getApplicationContext(), "There is no ad, Please try later ", Toast.LENGTH_LONG).show();
            }
        }else{
            Toast.makeText(getApplicationContext(), "Please connect to internet to unlock this category ", Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Nothing is retried here. A new request is made only when showRewardedVedio next finds no ad.
     */
    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {

    }
    /**
     * selectedSlot and keyPrefix together form the unlock key for the slot last tapped while
     * locked.
     */
    int selectedSlot =0;
    /**
     * Together with selectedSlot this forms each unlock key, for example "frames" plus 10 gives
     * "frames10".
     */
    String keyPrefix = "frames";
    /**
     * Created in onResume and cancelled in onPause. A cancelled Timer cannot be scheduled again,
     * so each resume creates a new one.
     */
    Timer buttonTimer;
    @Override
    protected void onResume() {
        // Turns save back on after a save that left the screen with the button disabled.
        saveButton.setClickable(true);
        // On API levels from O_MR1 up, landscape is requested again every 300 ms, starting at
        // once, until onPause cancels the timer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            buttonTimer = new Timer();
            buttonTimer.schedule(new TimerTask() {

                @Override
                public void run() {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

                }
            }, 0, 300);
        }
        super.onResume();
    }
    @Override
    protected void onPause() {
        // The timer is null on API levels below O_MR1, because onResume never creates it there.
        if (buttonTimer != null) {
            buttonTimer.cancel();
        }
        super.onPause();
    }
    /**
     * Created in onCreate and SetBackground with a ScaleLitener.
     */
    private ScaleGestureDetector mZoomDetector;
    /**
     * Uses only the current event's pinch factor, clamps it between 0.1 and 0.5, and replaces
     * zoomMatrix's scale with it instead of adding to it. Example: a factor of 1.03 becomes 0.5.
     * The local mScaleFactor hides the field of the same name, so the field is not changed.
     */
    public class ScaleLitener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            float mScaleFactor = detector.getScaleFactor();
            mScaleFactor = Math.max(0.1f, Math.min(mScaleFactor, 0.5f));
            zoomMatrix.setScale(mScaleFactor, mScaleFactor);
            topImage.setImageMatrix(zoomMatrix);
            return true;
        }
    }
    /**
     * Rebuilt along with mZoomDetector in onCreate and SetBackground, and written only by
     * ScaleLitener.
     */
    private Matrix zoomMatrix;

}
