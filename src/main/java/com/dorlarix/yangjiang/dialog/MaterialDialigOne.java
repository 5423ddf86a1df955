/*
 * Shows the text given to the constructor in a single text view, using the given theme.
 */
package com.dorlarix.yangjiang.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.dorlarix.yangjiang.R;

public class MaterialDialigOne extends Dialog {

    private String text;
    private TextView text_info;//内容


    public MaterialDialigOne(Context context, int themeResId, String text) {
        super(context, themeResId);
        this.text = text;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_material_one);
        text_info = findViewById(R.id.text_info);
        // The text is bound once in onCreate, so it is fixed by the constructor argument.
        text_info.setText(text);
    }
}
