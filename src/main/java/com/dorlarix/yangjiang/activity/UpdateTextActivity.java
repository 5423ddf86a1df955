package com.dorlarix.yangjiang.activity;

import android.content.Intent;
import android.widget.EditText;

import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.base.BaseActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * Edits one line of text. The caller passes "type", "title" and "text"; saving returns the edited
 * text under "text" with the type as the result code.
 */
@EActivity(R.layout.activity_update_text)
public class UpdateTextActivity extends BaseActivity {
    @ViewById
    EditText et_text;
    private String type;

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @AfterViews
    void begin() {
        setBack();
        type = getIntent().getStringExtra("type");
        setTitle(getIntent().getStringExtra("title"));
        setRightTv("保存");
        et_text.setText(getIntent().getStringExtra("text"));
    }

    @Click(R.id.tv_right)
    void save() {
        Intent intent = new Intent();
        intent.putExtra("text", et_text.getText().toString());
        setResult(Integer.parseInt(type), intent);
        finish();
    }
}
