/*
 * Home screen that wires five buttons to their features: two buttons start activities, and three
 * show bottom-sheet dialogs through the support FragmentManager. Nothing is kept between clicks,
 * since each tap creates a new intent or a new dialog instance.
 */
package com.fenriza.universitymatter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.fenriza.universitymatter.util.CommentBottomDialog;
import com.fenriza.universitymatter.util.CommentBottomDialog1;
import com.fenriza.universitymatter.util.CommentBottomDialogText;

/**
 * 首页：每个功能一个入口。
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain all five button ids, because a missing one makes findViewById
        // return null and setOnClickListener throw.
        setContentView(R.layout.activity_main);
        findViewById(R.id.btn_ocr).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, OCRCameraTranslateActivity.class));
            }
        });
        findViewById(R.id.btn_voice).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, VoiceTranslateActivity.class));
            }
        });
        findViewById(R.id.btn_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is how a sheet is found again: MainActivityTest and BottomSheetsTest
                // look up "text", "voice" and "task", so renaming a tag breaks those lookups.
                new CommentBottomDialogText().show(getSupportFragmentManager(), "text");
            }
        });
        findViewById(R.id.btn_wave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new CommentBottomDialog1().show(getSupportFragmentManager(), "voice");
            }
        });
        findViewById(R.id.btn_task).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new CommentBottomDialog().show(getSupportFragmentManager(), "task");
            }
        });
    }
}
