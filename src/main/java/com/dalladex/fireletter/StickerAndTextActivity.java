package com.dalladex.fireletter;

import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Shows the picture that EditActivity or FramesActivity saved. It is started with the extras "uri"
 * (the saved PNG) and "cat" (the category, or "fireFrames").
 */
public class StickerAndTextActivity extends AppCompatActivity {

    ImageView image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        image = new ImageView(this);
        setContentView(image);
        try (InputStream in = getContentResolver().openInputStream(Uri.parse(getIntent().getStringExtra("uri")))) {
            image.setImageBitmap(BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
