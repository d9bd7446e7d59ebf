// Replacement for bigkoo pickerview's OptionsPickerView (no registry serves it): a dialog with up
// to three linked option wheels; "确定" hands the chosen indexes to the listener.
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.Collections;
import java.util.List;

public class OptionsPickerView {
    private final Context context;
    private final OnOptionsSelectListener listener;
    private List<?> options1;
    private List<? extends List<?>> options2;
    private List<? extends List<? extends List<?>>> options3;
    private NumberPicker wheel1, wheel2, wheel3;

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(context, listener);
        }
    }

    private OptionsPickerView(Context context, OnOptionsSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** options2.get(i) belongs to options1's item i, options3.get(i).get(j) to options2.get(i)'s item j; null leaves a wheel out. */
    public void setPicker(List<?> options1, List<? extends List<?>> options2, List<? extends List<? extends List<?>>> options3) {
        this.options1 = options1;
        this.options2 = options2;
        this.options3 = options3;
    }

    /**
     * Shown in an AlertDialog here, whereas the library's picker is by default a view added to the
     * window's decor view, not a dialog.
     */
    public void show() {
        final LinearLayout content = new LinearLayout(context);
        wheel1 = addWheel(content, options1 != null);
        wheel2 = addWheel(content, options2 != null);
        wheel3 = addWheel(content, options3 != null);
        fill(wheel1, options1);
        fill2();
        wheel1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fill2();
            }
        });
        wheel2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fill3();
            }
        });
        new AlertDialog.Builder(context)
                .setView(content)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onOptionsSelect(wheel1.getValue(), wheel2.getValue(), wheel3.getValue(), content);
                    }
                })
                .show();
    }

    private NumberPicker addWheel(LinearLayout content, boolean shown) {
        NumberPicker wheel = new NumberPicker(context);
        wheel.setVisibility(shown ? View.VISIBLE : View.GONE);
        content.addView(wheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    private void fill2() {
        fill(wheel2, options2 == null ? null : options2.get(wheel1.getValue()));
        fill3();
    }

    private void fill3() {
        List<? extends List<?>> areas = options3 == null ? null : options3.get(wheel1.getValue());
        fill(wheel3, areas == null || areas.isEmpty() ? null : areas.get(wheel2.getValue()));
    }

    private void fill(NumberPicker wheel, List<?> items) {
        if (items == null || items.isEmpty()) {
            items = Collections.singletonList("");
        }
        String[] texts = new String[items.size()];
        for (int i = 0; i < texts.length; i++) {
            Object item = items.get(i);
            texts[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(texts.length - 1);
        wheel.setDisplayedValues(texts);
        wheel.setValue(0);
        wheel.setWrapSelectorWheel(false);
    }
}
