package com.dalladex.fireletter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * Launcher screen. A choice (Fire Text, Smoke Text, Color Text or Frames) asks the gallery for a
 * photo, and the picked photo opens EditActivity for that category, or FramesActivity. A cancelled
 * pick opens nothing.
 */
public class MainActivity extends AppCompatActivity {

    static final int PICK_IMAGE = 1;
    String category;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }

    // The button's tag is the catname EditActivity reads, or "frames".
    public void choose(View view) {
        category = (String) view.getTag();
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, PICK_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PICK_IMAGE || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Intent intent = new Intent(this, category.equals("frames") ? FramesActivity.class : EditActivity.class);
        intent.putExtra("img_uri", data.getData().toString());
        intent.putExtra("catname", category);
        startActivity(intent);
    }
}
