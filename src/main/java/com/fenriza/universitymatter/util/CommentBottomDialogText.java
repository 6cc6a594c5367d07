/*
 * Shows a bottom sheet at 70% of the screen height with a text box; tapping re_search either opens
 * SearchResultActivity with the typed text or shows a toast when nothing was entered.
 * onCreateDialog builds the themed sheet and calls initView, which sizes the view and wires the
 * click handler that reads the input.
 */
package com.fenriza.universitymatter.util;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.fenriza.universitymatter.R;
import com.fenriza.universitymatter.SearchResultActivity;

public class CommentBottomDialogText extends BottomSheetDialogFragment {
    private EditText  text_input;
    /**
     * Holds the trimmed input from the latest re_search tap and is overwritten on each tap.
     */
    private String text;
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // With no activity the default dialog is returned and no input or search button is set up.
        if(getActivity()==null){
            return super.onCreateDialog(savedInstanceState);
        }
        BottomSheetDialog dialog=new BottomSheetDialog(getActivity(),R.style.BottomSheetStyle);
        Window window=dialog.getWindow();
        if(window!=null){
            window.setWindowAnimations(R.style.BottomSheetStyle);
        }
        initView(dialog);
        return dialog;
    }

    private void initView(final BottomSheetDialog dialog) {
        View view= LayoutInflater.from(getActivity()).inflate(R.layout.dialog_text_layout,null);
        dialog.setContentView(view);
        ViewGroup.LayoutParams params=view.getLayoutParams();
        DisplayMetrics displayMetrics=getResources().getDisplayMetrics();
        int height=displayMetrics.heightPixels;
        // E.g. a 2000 px display gives a 1400 px sheet.
        params.height=(int)(height*0.7);
        view.setLayoutParams(params);
        RelativeLayout re_search=view.findViewById(R.id.re_search);
        text_input = view.findViewById(R.id.text_input);
        re_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimming makes input of only spaces count as empty, e.g. "   " becomes "" and
                // leads to the toast branch.
                text=text_input.getText().toString().trim();
                if(!TextUtils.isEmpty(text)){
                    // The extras are textid set to 1 and the trimmed text under resulttext.
                    Intent intent = new Intent(getContext(), SearchResultActivity.class);
                    intent.putExtra("textid",1);
                    intent.putExtra("resulttext",text);
                    startActivity(intent);
                    // The sheet is closed only after a search starts; when the input is empty it
                    // stays open so the user can keep typing.
                    dialog.dismiss();
                }else {
                    // Shows a toast saying that no text content was recognized.
                    ToastUtils.showToast(getContext(),"没有识别到任何文字内容");
                }
            }
        });
    }
}
