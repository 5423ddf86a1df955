/*
 * Wraps one inflated row and builds the component that matches the view type, so the adapter can
 * bind models and toggle highlights without knowing the component class. Both calls are forwarded
 * to that component.
 */
package com.dorlarix.yangjiang.component;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

public class CustomerComponentHolder extends RecyclerView.ViewHolder implements Componentable{

    private AbstractCustomerComponent component;

    public CustomerComponentHolder(AppCompatActivity context, View itemView, int type) {
        super(itemView);
        // The codes match ComponentRecyclerViewAdapter.onCreateViewHolder, so each component finds
        // the view ids of the layout inflated for it; the fallback pairs NormalComponent with the
        // normal layout.
        if(type == 1) {
            this.component = new DropdownComponent(context, itemView);
        } else if(type == 2) {
            this.component = new TimeComponent(context, itemView);
        } else if(type == 3) {
            this.component = new NumberComponent(context, itemView);
        } else if(type == 4) {
            this.component = new RadioComponent(context, itemView);
        } else if(type == 5) {
            this.component = new MultipleComponent(context, itemView);
        } else {
            this.component = new NormalComponent(context, itemView);
        }
    }

    @Override
    public void setComponentModel(CustomerComponentModel model) {
        if(this.component != null) {
            this.component.setData(model);
        }
    }

    public void selectInput(boolean selected) {
        if(this.component != null) {
            this.component.selectInput(selected);
        }
    }
}
