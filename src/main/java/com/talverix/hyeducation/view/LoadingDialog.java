/*
 * Builds its content in code in the constructor: a rounded, translucent black box with an
 * indeterminate spinner above one line of white text. Afterwards only the text can change, through
 * setMessage.
 */
package com.talverix.hyeducation.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A small dialog with a spinner and a line of text ("加载中..." until setMessage changes it).
 */
public class LoadingDialog extends Dialog {
    private TextView message;

    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
        // 16dp in pixels; half of it is used as the corner radius.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        // Black at about 80% opacity (alpha 0xCC).
        bg.setColor(0xCC000000);
        bg.setCornerRadius(pad / 2);
        box.setBackground(bg);
        box.addView(new ProgressBar(context));
        message = new TextView(context);
        message.setTextColor(Color.WHITE);
        message.setText("加载中...");
        box.addView(message);
        setContentView(box);
        // Only outside taps are ignored; the back key can still cancel, because the cancelable
        // setting is left unchanged.
        setCanceledOnTouchOutside(false);
    }

    public void setMessage(String msg) {
        message.setText(msg);
    }
}
