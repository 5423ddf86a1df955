/*
 * Holds a list of ImWeek values handed over through addAll and inflates rows from
 * im_job_item_layout. Its bind step sets nothing, and getItemCount reports zero.
 */
package com.dorlarix.yangjiang.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.httpinterface.im.ImWeek;

import java.util.ArrayList;
import java.util.List;

public class IMFragmentAdapter extends RecyclerView.Adapter<IMFragmentAdapter.ViewHolder> {
    private List<ImWeek> weekStatus=new ArrayList<>();
    private Context context;
    public IMFragmentAdapter(Context context){
        this.context = context;
    }

    @Override
    public IMFragmentAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the root's layout_width and layout_height attributes are
        // not resolved against the RecyclerView.
        View rootView = View.inflate(context, R.layout.im_job_item_layout,null);
        return new ViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(IMFragmentAdapter.ViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return 0;
    }
    public void addAll(List<ImWeek> weekStatus) {
        // Keeps the caller's list reference instead of copying it, so later changes made by the
        // caller show up here.
        this.weekStatus=weekStatus;
    }
    class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

}
