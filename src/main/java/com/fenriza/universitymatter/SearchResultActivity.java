/*
 * Shows the text from the resulttext intent extra and opens a web search sheet for it, using the
 * text itself as the fragment tag.
 */
package com.fenriza.universitymatter;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.fenriza.universitymatter.util.CommentBottomDialog2;

/**
 * 显示要搜索的文字，并弹出以该文字为tag的网页搜索底部弹窗。
 */
public class SearchResultActivity extends AppCompatActivity {
    private TextView text_search;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);
        text_search = findViewById(R.id.text_search);
        String resulttext = getIntent().getStringExtra("resulttext");
        text_search.setText(resulttext);
        // On recreation the FragmentManager restores the sheet that was already shown, so the
        // sheet is created only on the first start.
        if (savedInstanceState == null) {
            new CommentBottomDialog2().show(getSupportFragmentManager(), resulttext);
        }
    }
}
