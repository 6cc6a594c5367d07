/*
 * Builds a bottom sheet with the BottomSheetStyle theme and window animation, fills it with
 * dialog_task_layout at half the screen height, and closes it when re_back is tapped.
 * onCreateDialog creates the sheet and hands it to initView, which sets the content, size and
 * click handler before the dialog is returned.
 */
package com.fenriza.universitymatter.util;

import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.fenriza.universitymatter.R;

public class CommentBottomDialog extends BottomSheetDialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // With no host activity there is no context for the styled sheet, so the default dialog is
        // returned and initView never runs.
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
        View view= LayoutInflater.from(getActivity()).inflate(R.layout.dialog_task_layout,null);
        dialog.setContentView(view);
        // Read after setContentView: the view was inflated with a null root, so it has no layout
        // params until the sheet adds it to its container.
        ViewGroup.LayoutParams params=view.getLayoutParams();
        DisplayMetrics displayMetrics=getResources().getDisplayMetrics();
        int height=displayMetrics.heightPixels;
        // The cast truncates, e.g. a 2001 px tall display gives 2001 * 0.5 = 1000.5, stored as
        // 1000.
        params.height=(int)(height*0.5);
        view.setLayoutParams(params);

        RelativeLayout relativeLayout=view.findViewById(R.id.re_back);
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               dialog.dismiss();
            }
        });
    }
}
