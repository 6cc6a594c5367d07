/*
 * Opens a nearly full-height bottom sheet, themed with BottomSheetStyle2, whose WebView loads a
 * so.com search built from this fragment's tag. onCreateDialog creates the sheet and calls
 * initView, which sizes it, sets up the WebView and wires re_back_search to dismiss it. The caller
 * therefore chooses the search text through the tag it passes when showing the fragment.
 */
package com.fenriza.universitymatter.util;

import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.fenriza.universitymatter.R;

public class CommentBottomDialog2 extends BottomSheetDialogFragment {
    /**
     * Found in initView; it loads one search page each time the dialog is built.
     */
    private WebView webview_result;
    private String text;
    private WebSettings webSettings;
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Without an activity the default dialog is returned, and no page is loaded.
        if(getActivity()==null){
            return super.onCreateDialog(savedInstanceState);
        }
        BottomSheetDialog dialog=new BottomSheetDialog(getActivity(),R.style.BottomSheetStyle2);
        Window window=dialog.getWindow();
        if(window!=null){
            window.setWindowAnimations(R.style.BottomSheetStyle2);
        }
        initView(dialog);
        return dialog;
    }
    private void initView(final BottomSheetDialog dialog) {
        View view= LayoutInflater.from(getActivity()).inflate(R.layout.dialog_search_layout,null);
        dialog.setContentView(view);
        // Taps outside the sheet are ignored, so re_back_search is the on-screen button that
        // closes it.
        dialog.setCanceledOnTouchOutside(false);
        ViewGroup.LayoutParams params=view.getLayoutParams();
        DisplayMetrics displayMetrics=getResources().getDisplayMetrics();
        int height=displayMetrics.heightPixels;
        // 99% of the display height, e.g. 2000 px gives 1980 px.
        params.height=(int)(height*0.99);
        view.setLayoutParams(params);
        RelativeLayout relativeLayout=view.findViewById(R.id.re_back_search);
        webview_result = view.findViewById(R.id.webview_result);
        webSettings = webview_result.getSettings();
        // Script, script-opened windows and DOM storage are switched on for the result page before
        // the URL is loaded.
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // With a plain WebViewClient set, links on the result page open inside this WebView rather
        // than being handed to another app.
        webview_result.setWebViewClient(new WebViewClient());
        // The tag carries the search text; encode it so it stays a single query value
        webview_result.loadUrl("https://www.so.com/s?q="+Uri.encode(getTag()));
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               dialog.dismiss();
            }
        });
    }
}
