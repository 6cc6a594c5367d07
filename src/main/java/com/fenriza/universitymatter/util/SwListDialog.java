/*
 * Wraps an AlertDialog item list over a list of strings: the caller builds it with the list,
 * optionally sets an ItemListener, then calls show. The listener is read at click time, so it can
 * be set or replaced after show.
 */
package com.fenriza.universitymatter.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.List;

/**
 * 列表选择对话框：点击一项后回调位置和文字，并关闭对话框。
 */
public class SwListDialog {
    private final Context context;
    private final List<String> list;
    private ItemListener itemListener;

    public interface ItemListener {
        void click(int position, String text);
    }

    public SwListDialog(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    public void setItemListener(ItemListener itemListener) {
        this.itemListener = itemListener;
    }

    public void show() {
        new AlertDialog.Builder(context)
                .setItems(list.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Without a listener, a tap only closes the dialog.
                        if (itemListener != null) {
                            itemListener.click(which, list.get(which));
                        }
                    }
                })
                .show();
    }
}
