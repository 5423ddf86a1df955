/*
 * Base for one form row in the custom-field list: it keeps the activity, the row view and the
 * bound model, and shows the row's title and required marker. The subclasses shown call init()
 * from their constructor to look up the shared views, and setData() runs on each bind before they
 * fill their own widgets. The adapter later calls selectInput() to highlight or clear a row, and
 * getValue() reads what the row currently shows.
 */
package com.dorlarix.yangjiang.component;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dorlarix.yangjiang.R;

public abstract class AbstractCustomerComponent {

    protected TextView tv_need;

    protected TextView tv_title;

    private LinearLayout normal_container;

    protected CustomerComponentModel model;

    protected View mView;

    protected AppCompatActivity context;

    public AbstractCustomerComponent(AppCompatActivity context, View convertView) {
        this.context = context;
        this.mView = convertView;
    }

    /**
     * mView must already be set by the constructor, since the three shared views are looked up
     * inside it.
     */
    protected void init(){
        tv_need = mView.findViewById(R.id.tv_need);
        tv_title = mView.findViewById(R.id.tv_title);
        normal_container = mView.findViewById(R.id.normal_container);
    }

    /**
     * A bind fills the model's value with its default only when no value is set yet, so anything
     * entered before the row was rebound is kept.
     */
    protected void setData(CustomerComponentModel model) {
        this.model = model;
        String name = this.model.getName();
        // A title longer than four characters switches the title container to wrap-content width
        // and height, replacing the params from the layout file. For example, a 5-character name
        // takes this branch and a 4-character one keeps the layout's params.
        if(!TextUtils.isEmpty(name) && name.length() > 4) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            normal_container.setLayoutParams(layoutParams);
        }
        tv_title.setText(name);
        if(model.isNeed()){
            tv_need.setVisibility(View.VISIBLE);
        }else{
            // INVISIBLE rather than GONE keeps the marker's space, so optional and required titles
            // start at the same place.
            tv_need.setVisibility(View.INVISIBLE);
        }
        if (this.model.getValue() == null) {
            this.model.setValue(this.model.getDefaultValue());
        }
    }

    /**
     * Does nothing by default; each subclass shown overrides it to mark its own input view as
     * selected.
     */
    public void selectInput(boolean selected) {}

    public abstract String getValue();
}
