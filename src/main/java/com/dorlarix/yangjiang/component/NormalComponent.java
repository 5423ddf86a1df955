/*
 * A free-text row: an EditText whose edits are copied into the bound model as they happen, with a
 * length limit and unit taken from the model. The text watcher is attached once in init and always
 * writes to the model bound at that moment. Each bind therefore replaces the model before setText
 * runs, and that setText also fires the watcher on the new model.
 */
package com.dorlarix.yangjiang.component;

import android.text.Editable;
import android.text.InputFilter;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.inter.TextWatcherWrapper;

public class NormalComponent extends AbstractCustomerComponent{

    private LinearLayout lin_input;

    private EditText tv_input;

    private TextView tv_unit;

    public NormalComponent(AppCompatActivity context, View convertView) {
        super(context, convertView);
        init();
    }

    @Override
    public void init() {
        super.init();
        lin_input = mView.findViewById(R.id.lin_input);
        tv_input = mView.findViewById(R.id.tv_input);
        tv_unit = mView.findViewById(R.id.tv_unit);

        // Only one watcher is ever added, because init runs once per component while setData runs
        // on every bind.
        tv_input.addTextChangedListener(new TextWatcherWrapper() {

            @Override
            public void afterTextChanged(Editable s) {
                // Before the first bind there is no model, so early text changes only clear the
                // highlight.
                if(model != null) {
                    String value = s.toString();
                    model.setValue(value);
                }
                // Any edit clears the error highlight set by validation.
                tv_input.setSelected(false);
            }
        });
    }

    @Override
    public void setData(CustomerComponentModel model) {
        super.setData(model);
        try {
            initInput();
        } catch (Exception e) {
            Log.e("NormalComponent", e.getMessage());
        }
    }

    private void initInput() {
        // A length of zero or less falls back to a 10-character limit.
        int max = model.getLength() > 0 ? model.getLength() : 10;
        // The filter is set before the text, so a value longer than the limit is cut. For
        // example, an 11-character value with limit 10 keeps 10 characters.
        tv_input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(max)});
        tv_input.setHint(model.getHint());
        // The watcher fires here as well, so a value cut by the filter is written back in its
        // shorter form. For example, a 12-character value with limit 10 leaves the model holding
        // 10 characters.
        tv_input.setText(model.getValue());
        tv_unit.setText(model.getUnit());
    }

    @Override
    public String getValue() {
        // Returns the text in the box, which the watcher has already copied into the model.
        return tv_input.getText().toString();
    }

    @Override
    public void selectInput(boolean selected) {
        tv_input.setSelected(selected);
    }
}
