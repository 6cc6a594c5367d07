/*
 * Shows a bottom sheet holding dialog_voice_layout at half the screen height, with a VoiceWaveView
 * that is loaded with header, body and footer values and then started. onCreateDialog builds the
 * themed sheet and calls initView, which inflates the layout, keeps the wave view in a field and
 * wires re_back to close the sheet. That field is shared with onDismiss, so the wave is stopped
 * whichever way the sheet goes away.
 */
package com.fenriza.universitymatter.util;

import android.app.Dialog;
import android.content.DialogInterface;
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

import me.xfans.lib.voicewaveview.VoiceWaveView;

public class CommentBottomDialog1 extends BottomSheetDialogFragment {

    /**
     * Null until initView runs, and it stays null when onCreateDialog falls back to the default
     * dialog, which is why onDismiss checks it.
     */
    private VoiceWaveView voiceWaveView;
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Without an activity this path skips initView, so no wave is created or started.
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

    /**
     * However the sheet closes (re_back, swiping it down, the back key or a tap outside), the wave
     * stops with it.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        // The base class handles its own dismissal first; stopping the wave afterwards does not
        // depend on that order.
        super.onDismiss(dialog);
        if (voiceWaveView != null) {
            voiceWaveView.stop();
        }
    }

    private void initView(final BottomSheetDialog dialog) {
        View view= LayoutInflater.from(getActivity()).inflate(R.layout.dialog_voice_layout,null);
        dialog.setContentView(view);
        ViewGroup.LayoutParams params=view.getLayoutParams();
        DisplayMetrics displayMetrics=getResources().getDisplayMetrics();
        int height=displayMetrics.heightPixels;
        // Same half-height rule as the other sheets, e.g. 1920 px gives 960 px.
        params.height=(int)(height*0.5);
        view.setLayoutParams(params);
        voiceWaveView = view.findViewById(R.id.voiceWaveView);
        // Header values climb from 3 to 14 in this order; the view receives them before any body
        // value.
        voiceWaveView.addHeader(3);
        voiceWaveView.addHeader(4);
        voiceWaveView.addHeader(5);
        voiceWaveView.addHeader(6);
        voiceWaveView.addHeader(7);
        voiceWaveView.addHeader(8);
        voiceWaveView.addHeader(14);
        // This eleven-value body sequence is added three times in a row, 33 body values in all, so
        // any change to one block has to be copied to the other two to keep them identical.
        voiceWaveView.addBody(27);
        voiceWaveView.addBody(17);
        voiceWaveView.addBody(38);
        voiceWaveView.addBody(91);
        voiceWaveView.addBody(38);
        voiceWaveView.addBody(24);
        voiceWaveView.addBody(8);
        voiceWaveView.addBody(60);
        voiceWaveView.addBody(38);
        voiceWaveView.addBody(14);
        voiceWaveView.addBody(8);

        voiceWaveView.addBody(27);
        voiceWaveView.addBody(17);
        voiceWaveView.addBody(38);
        voiceWaveView.addBody(91);
        voiceWaveView.addBody(38);
        voiceWaveView.addBody(24);
        voiceWaveView.addBody(8);
        voiceWaveView.addBody(60);
        voiceWaveView.addBody(38);
        voiceWaveView.addBody(14);
        voiceWaveView.addBody(8);

        voiceWaveView.addBody(27);
        voiceWaveView.addBody(17);
        voiceWaveView.addBody(38);
        voiceWaveView.addBody(91);
        voiceWaveView.addBody(38);
        voiceWaveView.addBody(24);
        voiceWaveView.addBody(8);
        voiceWaveView.addBody(60);
        voiceWaveView.addBody(38);
        voiceWaveView.addBody(14);
        voiceWaveView.addBody(8);

        // The footer lists the header values in reverse, from 14 down to 3, then adds one extra
        // value of 2.
        voiceWaveView.addFooter(14);
        voiceWaveView.addFooter(8);
        voiceWaveView.addFooter(7);
        voiceWaveView.addFooter(6);
        voiceWaveView.addFooter(5);
        voiceWaveView.addFooter(4);
        voiceWaveView.addFooter(3);
        voiceWaveView.addFooter(2);
        // start is called only after every header, body and footer value has been added.
        voiceWaveView.start();

        RelativeLayout relativeLayout=view.findViewById(R.id.re_back);
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // onDismiss stops the wave too, for every other way of closing the sheet.
               dialog.dismiss();
                voiceWaveView.stop();
            }
        });
    }
}
