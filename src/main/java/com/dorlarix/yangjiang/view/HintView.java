/*
 * Builds a bottom-navigation tab cell in code: a label centered in the layout, an icon placed
 * above the label, and a small count badge pinned to the icon's top-right corner. The label text
 * and the starting count are read once from the HintView styleable attributes during construction,
 * and the icon drawable comes from the constructor argument. setSelected recolors the label and
 * passes the selection to the badge and icon, while setHintNum later shows or hides the badge.
 */
package com.dorlarix.yangjiang.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.core.content.ContextCompat;

import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.utils.DensityUtil;

/**
 * 底部导航栏提示View
 */
public class HintView extends RelativeLayout {

    private TextView mTextView;

    private TextView hintTextView;

    private int mSrc;

    private ImageView mHintImageView;

    private TextView nTextView;

    public HintView(Context context, @IdRes int src) {
        this(context, null,src);
    }

    public HintView(Context context, AttributeSet attrs, @IdRes int src) {
        this(context, attrs, 0, src);

    }

    public HintView(Context context, AttributeSet attrs, int defStyleAttr, @IdRes int src) {
        super(context, attrs, defStyleAttr);
        // mSrc must be assigned before init runs, because init reads it to set the icon
        // background.
        mSrc = src;
        init(attrs);
    }

    private void init(AttributeSet attributeSet) {
        TypedArray typedArray = this.getContext().obtainStyledAttributes(attributeSet, R.styleable.HintView);
        // index 2: hint text, index 0: notification number
        String text = typedArray.getString(2);
        int number = typedArray.getInt(0, 0);
        typedArray.recycle();
        // 4dp is converted to pixels for the current screen density and used as the label's top
        // margin.
        int margin = DensityUtil.dip2px(getContext(),4);

        LayoutParams hintParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        hintParams.topMargin = margin;
        hintParams.addRule(CENTER_IN_PARENT);
        mTextView = new TextView(getContext());
        // The label gets its id before the icon is added, since the icon's ABOVE rule refers to
        // R.id.tv_hint; the badge's ALIGN rules likewise need R.id.iv_hint.
        mTextView.setId(R.id.tv_hint);
        mTextView.setTextColor(getResources().getColor(R.color.colorTextSecond));
        mTextView.setTextSize(16);
        mTextView.setText(text);
        addView(mTextView, hintParams);

        LayoutParams iconParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        iconParams.addRule(ABOVE, R.id.tv_hint);
        iconParams.addRule(CENTER_IN_PARENT);
        mHintImageView = new ImageView(getContext());
        mHintImageView.setId(R.id.iv_hint);
        mHintImageView.setBackgroundResource(mSrc);
        addView(mHintImageView, iconParams);
        int nofitySize = DensityUtil.dip2px(getContext(),12);
        // The badge is a fixed 12dp square; aligning its right and top edges with the icon's
        // places it over the icon's top-right corner.
        LayoutParams nofityParams = new LayoutParams(nofitySize, nofitySize);
        nofityParams.addRule(ALIGN_RIGHT, R.id.iv_hint);
        nofityParams.addRule(ALIGN_TOP, R.id.iv_hint);
        nTextView = new TextView(getContext());
        nTextView.setGravity(Gravity.CENTER);
        nTextView.setTextSize(4f);
        nTextView.setTextColor(ContextCompat.getColor(getContext(),R.color.colorWhite));
        nTextView.setBackgroundResource(R.drawable.shape_notify_num);
        // A count of zero or less hides the badge, including the default 0 when the attribute is
        // absent.
        if (number > 0) {
            nTextView.setText(String.valueOf(number));
        } else {
            nTextView.setVisibility(GONE);
        }
        addView(nTextView, nofityParams);

    }

    public TextView getHintTextView() {
        return mTextView;
    }

    public TextView getHintNumTextView() {
        return nTextView;
    }

    @Override
    public void setSelected(boolean select) {
        // The label switches between colorTabSelected and colorTextSecond, and the badge and icon
        // receive the same flag so state-dependent backgrounds on them can react.
        if (select) {
            mTextView.setTextColor(getResources().getColor(R.color.colorTabSelected));
        } else {
            mTextView.setTextColor(getResources().getColor(R.color.colorTextSecond));
        }
        nTextView.setSelected(select);
        mHintImageView.setSelected(select);
    }

    public void setHintNum(int num) {
        // For example, setHintNum(3) shows "3" and setHintNum(0) hides the badge; VISIBLE is set
        // again because init or an earlier call may have left it GONE.
        if (num > 0) {
            nTextView.setVisibility(VISIBLE);
            nTextView.setText(String.valueOf(num));
        } else {
            nTextView.setVisibility(GONE);
        }
    }

}
