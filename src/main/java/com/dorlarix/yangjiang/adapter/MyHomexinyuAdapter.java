/*
 * Feeds a ViewPager with text cards for a looping carousel; each page shows an entry's text, and
 * shows its where and real-name lines only when they are non-empty. With two or more entries the
 * page count is fixed at 32767 and each position wraps onto an entry by modulo, so swiping keeps
 * cycling. addAllData loads the entries, rebuilds both lists and notifies the pager.
 */
package com.dorlarix.yangjiang.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.bean.HomeXinyuBean;

import java.util.ArrayList;
import java.util.List;

public class MyHomexinyuAdapter extends PagerAdapter {

    private List<HomeXinyuBean.DataBean> dataBeanList = new ArrayList<>();
    /**
     * Padded copy list; only its size is read, by getCount, while the pages themselves read
     * dataBeanList.
     */
    private List<HomeXinyuBean.DataBean> List = new ArrayList<>();
    private Context context;
    /**
     * These point to the views of the most recently instantiated page; each instantiateItem call
     * overwrites them.
     */
    private TextView home_xy_text;
    private TextView port_name;
    private TextView home_xy_name;

    public MyHomexinyuAdapter(Context context) {
        this.context = context;
    }

    public void addAllData(List<HomeXinyuBean.DataBean> list) {
        dataBeanList.clear();
        List.clear();
        dataBeanList.addAll(list);
        initDataViews(list);
        notifyDataSetChanged();
    }

    public void clearData() {
        List = new ArrayList<>();
        dataBeanList = new ArrayList<>();
    }

    /**
     * Appends a copy (text, photo URL, real name) of each entry in dataBeanList by index, then
     * repeats while the copy list holds two or three items. For example, two entries give 2 then 4
     * copies, three give 3 then 6, and one stays at 1.
     */
    private void initDataViews(List<HomeXinyuBean.DataBean> list) {
        for (int i = 0; i < list.size(); i++) {
            HomeXinyuBean.DataBean dataBean = new HomeXinyuBean.DataBean();
            dataBean.setContext(dataBeanList.get(i).getContext());
            dataBean.setPhoto_url(dataBeanList.get(i).getPhoto_url());
            dataBean.setReal_name(dataBeanList.get(i).getReal_name());
            List.add(dataBean);
        }
        if (List.size() > 1 && List.size() < 4) {
            initDataViews(dataBeanList);
        }
    }

    @Override
    public int getCount() {
        // Zero or one entry gives a real count of 0 or 1, with no looping; otherwise there are
        // 32767 positions.
        return List.size() <= 1 ? List.size() : 32767;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // instantiateItem returns the page view itself as its key, so an identity comparison is
        // enough.
        return arg0 == arg1;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = LinearLayout.inflate(context,R.layout.item_home_xinyu, null);
        home_xy_text = view.findViewById(R.id.home_xy_text);
        port_name = view.findViewById(R.id.port_name);
        home_xy_name = view.findViewById(R.id.home_xy_name);
        // The position wraps onto the real entries: with 3 entries, page 7 shows entry 7 % 3 = 1.
        home_xy_text.setText(dataBeanList.get(position % dataBeanList.size()).getContext());
        if(!TextUtils.isEmpty(dataBeanList.get(position % dataBeanList.size()).getWhere())){
            port_name.setText(dataBeanList.get(position % dataBeanList.size()).getWhere());
            port_name.setVisibility(View.VISIBLE);
        }else {
            port_name.setVisibility(View.GONE);
        }
        if(!TextUtils.isEmpty(dataBeanList.get(position % dataBeanList.size()).getReal_name())){
            home_xy_name.setText(dataBeanList.get(position % dataBeanList.size()).getReal_name());
            home_xy_name.setVisibility(View.VISIBLE);
        }else {
            home_xy_name.setVisibility(View.GONE);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
