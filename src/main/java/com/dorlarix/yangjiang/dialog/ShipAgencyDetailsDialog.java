/*
 * A modal dialog that shows a text in one of two panels chosen by type and passes the confirm tap
 * to an optional listener. Type 1 shows ll_one with the text in name. Type 2 and every other value
 * show ll_two with the text in name_two plus a tv_color status label. The label's wording and
 * colour differ between type 2 and the remaining values. Cancel dismisses the dialog; confirm
 * calls the listener and leaves the dialog open.
 */
package com.dorlarix.yangjiang.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlarix.yangjiang.R;

public class ShipAgencyDetailsDialog extends Dialog {
    private TextView queren,quxiao,name,name_two,tv_color;
    private LinearLayout ll_one,ll_two;
    private String text;
    private int type;
    private Context context;
    public ShipAgencyDetailsDialog(Context context, int themeResId, String text, int type) {
        super(context, themeResId);
        this.context=context;
        this.text=text;
        this.type=type;
    }

    /**
     * This constructor and the next one set none of text, type or context; only the four-argument
     * constructor supplies the values init uses.
     */
    public ShipAgencyDetailsDialog(Context context) {
        super(context);
    }

    protected ShipAgencyDetailsDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_shipagencydetails);
        // Back presses and outside touches are ignored, so only the cancel view or a dismiss call
        // by the caller closes the dialog.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        init();
    }

    private void init() {
        queren=findViewById(R.id.queren);
        quxiao=findViewById(R.id.quxiao);
        name=findViewById(R.id.name);
        name_two=findViewById(R.id.name_two);
        ll_one=findViewById(R.id.ll_one);
        ll_two=findViewById(R.id.ll_two);
        tv_color=findViewById(R.id.tv_color);
        // Worked example: type 2 hides ll_one, shows ll_two and colours tv_color with
        // color_78AC3D. Types 0 and 3 both land in the final branch, which uses color_D0021B.
        if (type==1){
            ll_one.setVisibility(View.VISIBLE);
            ll_two.setVisibility(View.GONE);
            name.setText(text);
        }else if (type==2){
            ll_one.setVisibility(View.GONE);
            ll_two.setVisibility(View.VISIBLE);
            tv_color.setText("通过");
            tv_color.setTextColor(context.getResources().getColor(R.color.color_78AC3D));
            name_two.setText(text);
        }else {
            ll_one.setVisibility(View.GONE);
            ll_two.setVisibility(View.VISIBLE);
            tv_color.setText("驳回");
            tv_color.setTextColor(context.getResources().getColor(R.color.color_D0021B));
            name_two.setText(text);
        }
        quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        queren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check lets the dialog be shown before a listener is set. The dialog
                // stays open after the callback runs.
                if (yesOnclickListener!=null){
                    yesOnclickListener.onYesOnclick();
                }
            }
        });
    }
    /**
     * This field is package-private, so other classes in this package can also read or replace it
     * without going through the setter.
     */
    ShipAgencyDetailsDialog.onYesOnclickListener yesOnclickListener;
    public void setYesOnclickListener(ShipAgencyDetailsDialog.onYesOnclickListener yesOnclickListener){
        this.yesOnclickListener = yesOnclickListener;
    }
    public interface onYesOnclickListener{
        void onYesOnclick();
    }

}
