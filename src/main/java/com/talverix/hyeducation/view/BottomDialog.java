/*
 * newInstance stores the title and items in the fragment's arguments, so they survive the fragment
 * being recreated. The listener lives only in a field set through setListener. onCreateDialog
 * builds all rows each time the dialog is made.
 */
package com.talverix.hyeducation.view;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A choice sheet at the bottom of the screen: a title, one row per item and a cancel row. A tap
 * on an item hands its position to the listener and closes the sheet.
 */
public class BottomDialog extends DialogFragment {
    /**
     * Must be set before an item is tapped; it is not kept in the arguments, so a recreated
     * fragment has none until setListener runs again.
     */
    private OnClickListener listener;

    public interface OnClickListener {
        void click(int position);
    }

    public static BottomDialog newInstance(String title, String[] items) {
        BottomDialog dialog = new BottomDialog();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putStringArray("items", items);
        dialog.setArguments(args);
        return dialog;
    }

    public void setListener(OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout box = new LinearLayout(getActivity());
        box.setOrientation(LinearLayout.VERTICAL);
        box.setBackgroundColor(Color.WHITE);
        // The title row gets no click listener and gray text; it is child 0 of the box, so item i
        // becomes child i+1.
        addRow(box, getArguments().getString("title"), null).setTextColor(Color.GRAY);
        String[] items = getArguments().getStringArray("items");
        // An empty items array leaves only the title row and the cancel row.
        for (int i = 0; i < items.length; i++) {
            // Copied into a final local so that each anonymous listener keeps its own index.
            final int position = i;
            addRow(box, items[i], new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The sheet is dismissed before the callback, so it is already closing when
                    // the listener acts.
                    dismiss();
                    listener.click(position);
                }
            });
        }
        addRow(box, "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        dialog.setContentView(box);
        Window window = dialog.getWindow();
        // Bottom gravity, full width and wrapped height make the sheet a strip along the bottom
        // edge of the screen.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return dialog;
    }

    private TextView addRow(LinearLayout box, String text, View.OnClickListener click) {
        TextView row = new TextView(getActivity());
        // 14dp in pixels; at density 2.0 this is 28px on each side.
        int pad = (int) (14 * getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        row.setGravity(Gravity.CENTER);
        row.setTextColor(Color.BLACK);
        row.setText(text);
        row.setOnClickListener(click);
        box.addView(row);
        return row;
    }
}
