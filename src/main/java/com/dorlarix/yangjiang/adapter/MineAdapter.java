/*
 * Builds the personal-menu list in the same way as the home adapter. Each key in the supplied list
 * becomes a newly inflated mine_item_layout row, and a switch on one of five known keys sets the
 * row's icon and label.
 */
package com.dorlarix.yangjiang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlarix.yangjiang.R;

import java.util.List;

public class MineAdapter extends BaseAdapter {
    Context context;
    List<String> mDataList;
    private LayoutInflater mInflater;

    public MineAdapter(Context context, List<String> data) {

        this.context = context;
        this.mDataList = data;
        this.mInflater = LayoutInflater.from(context);

    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = mInflater.inflate(R.layout.mine_item_layout, null);
        final ImageView titleImage = (ImageView) view.findViewById(R.id.img_item);
        final TextView titleText = (TextView) view.findViewById(R.id.tv_item);

        // Matches the key exactly and case-sensitively; a null entry in the list throws
        // NullPointerException.
        switch (mDataList.get(position)) {
            case "commRecord":
                titleImage.setImageResource(R.mipmap.icon_address_list);
                titleText.setText("通讯录");
                break;
            case "pilotRecord":
                titleImage.setImageResource(R.mipmap.icon_pilot_record);
                titleText.setText("个人引航记录");
                break;
            case "companyInfo":
                titleImage.setImageResource(R.mipmap.icon_enterprise_information);
                titleText.setText("企业信息");
                break;
            case "aboutMe":
                titleImage.setImageResource(R.mipmap.icon_about);
                titleText.setText("关于智慧引航");
                break;
            case "myConfig":
                titleImage.setImageResource(R.mipmap.icon_setting);
                titleText.setText("设置");
                break;

            // A key that matches none of the cases keeps the layout's own icon and text.
            default:
                break;
        }

        return view;
    }
}
