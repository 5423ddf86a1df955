/*
 * Shows one ship's details, taken from a ShipDetailBean stored in the fragment arguments under
 * "arg". onCreateView inflates the layout, binds every view through initView and makes the seal
 * image open ImagePagerActivity. setArg must run after onCreateView, because it writes straight
 * into those views. It fills each text field with the bean value or the placeholder 无. It also
 * splits the certificate URLs into images and PDFs through the shared map and imgList, which it
 * hands to JobDetailListAdapter, and loads the seal image with Glide; setScrollTop scrolls the
 * page back to the top.
 */
package com.dorlarix.yangjiang.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.adapter.scheduling.JobDetailListAdapter;
import com.dorlarix.yangjiang.base.BaseFragment;
import com.dorlarix.yangjiang.bean.ShipDetailBean;
import com.dorlarix.yangjiang.imagepager.ImagePagerActivity;
import com.dorlarix.yangjiang.utils.BigDecimalUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * 进港申请-船信息-船舶信息界面
 */
public class ShipInformationFragment extends BaseFragment {

    private ScrollView ship_scroll;
    private RecyclerView ship_particular_rv;//船舶证照
    private ImageView ship_seal_iv;//船舶铅封
    /**
     * Maps a position in the certificate list to that entry's index in imgList, and holds keys
     * only for non-PDF entries. For example, ["a.jpg","b.pdf","c.png"] gives {0→0, 2→1}, and
     * position 1 has no key.
     */
    @SuppressLint("UseSparseArrays")
    private Map<Integer, Integer> map = new HashMap<>();//判断哪些是图片，哪些是pdf
    /**
     * Image URLs among the certificates, in list order, so that map's values index into it; it is
     * filled in setArg and passed to the adapter together with map.
     */
    private ArrayList<String> imgList = new ArrayList<>();//所有的图片集合
    /**
     * Set in setArg and read by the click listener, so the click does nothing until setArg has
     * stored a non-empty URL.
     */
    private String shipSeal;//船舶铅封
    private TextView ship_name, ship_en_name, ship_info_mmsi, ship_info_netTon, ship_info_callSign, ship_info_nationality,
            ship_info_shipLong, ship_info_grossTon, ship_info_loadTon, ship_info_isDangerous, ship_info_shipType, ship_info_buildTime,
            ship_info_owner, ship_info_speed, ship_info_mainPower, ship_info_backPower, ship_info_startTimes,
    ship_particular_rv_empty, ship_seal_empty;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ship_information, container, false);
        // Views must be bound before the listener below is attached to ship_seal_iv, which would
        // otherwise still be null.
        initView(view);
        //点击跳转查看大图
        ship_seal_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks before setArg, or when the bean has no seal URL, are ignored.
                if(TextUtils.isEmpty(shipSeal)){
                    return;
                }

                Intent intent = new Intent(getActivity(), ImagePagerActivity.class);
                ArrayList<String> list = new ArrayList<>();
                // The viewer gets a one-item list with start index 0, so it opens on the seal
                // image.
                list.add(shipSeal);
                intent.putStringArrayListExtra("image_urls", list);
                intent.putExtra("image_index", 0);
                intent.putExtra("image_save_path","/进港申请/" );
                // requireNonNull throws if the fragment is no longer attached to an activity when
                // the click arrives.
                Objects.requireNonNull(getActivity()).startActivity(intent);
            }
        });

        return view;
    }

    /**
     * 得到控件
     * @param view
     */
    private void initView(View view) {
        ship_particular_rv = view.findViewById(R.id.ship_particular_rv);
        ship_seal_iv = view.findViewById(R.id.ship_seal_iv);
        ship_name = view.findViewById(R.id.ship_name);
        ship_en_name = view.findViewById(R.id.ship_en_name);
        ship_info_mmsi = view.findViewById(R.id.ship_info_mmsi);
        ship_info_callSign = view.findViewById(R.id.ship_info_callSign);
        ship_info_nationality = view.findViewById(R.id.ship_info_nationality);
        ship_info_shipLong = view.findViewById(R.id.ship_info_shipLong);
        ship_info_netTon = view.findViewById(R.id.ship_info_netTon);
        ship_info_grossTon = view.findViewById(R.id.ship_info_grossTon);
        ship_info_loadTon = view.findViewById(R.id.ship_info_loadTon);
        ship_info_isDangerous = view.findViewById(R.id.ship_info_isDangerous);
        ship_info_shipType = view.findViewById(R.id.ship_info_shipType);
        ship_info_buildTime = view.findViewById(R.id.ship_info_buildTime);
        ship_info_owner = view.findViewById(R.id.ship_info_owner);
        ship_info_speed = view.findViewById(R.id.ship_info_speed);
        ship_info_mainPower = view.findViewById(R.id.ship_info_mainPower);
        ship_info_backPower = view.findViewById(R.id.ship_info_backPower);
        ship_info_startTimes = view.findViewById(R.id.ship_info_startTimes);
        ship_particular_rv_empty = view.findViewById(R.id.ship_particular_rv_empty);
        ship_seal_empty = view.findViewById(R.id.ship_seal_empty);

        // ship_scroll is the only field that setScrollTop reads; it stays null until this runs.
        ship_scroll = view.findViewById(R.id.ship_scroll);
    }


    /**
     * 设置界面的内容
     */
    public void setArg() {

        // getArguments() must be non-null here, and the bean must be stored as a Parcelable under
        // "arg"; if it is absent, the else branch blanks every field.
        ShipDetailBean shipDetailBean = getArguments().getParcelable("arg");
        if(shipDetailBean!=null){
            //长宽  净吨 总吨 都设置浮点数
            String chnName=shipDetailBean.getChnName();//中文名
            String engName=shipDetailBean.getEngName();//英文名
            String mmsi= shipDetailBean.getMmsi();//MMSI
            String callSign=shipDetailBean.getCallSign();//呼号
            String nationality=shipDetailBean.getNationality();//国籍
            // Length, width and the three tonnages go through String.valueOf before
            // BigDecimalUtils.BigFecimal, while speed and both power values are passed to it
            // directly.
            String shipLong=BigDecimalUtils.BigFecimal( String.valueOf(shipDetailBean.getShipLong()));//船长
            String shipWide=BigDecimalUtils.BigFecimal( String.valueOf(shipDetailBean.getShipWide()));//船宽
            String netTon=BigDecimalUtils.BigFecimal( String.valueOf(shipDetailBean.getNetTon()));//净吨
            String grossTon=BigDecimalUtils.BigFecimal( String.valueOf(shipDetailBean.getGrossTon()));//总吨
            String loadTon=BigDecimalUtils.BigFecimal( String.valueOf(shipDetailBean.getLoadTon()));//载重吨
            String isDangerous=shipDetailBean.getIsDangerous();//是否是危险品船舶
            String shipType=shipDetailBean.getShipType();//船舶类型
            String buildTime=shipDetailBean.getBuildTime();//建造日期
            String owner=shipDetailBean.getOwner();//船舶所有人
            String speed=BigDecimalUtils.BigFecimal(shipDetailBean.getSpeed());//速度
            String mainPower=BigDecimalUtils.BigFecimal(shipDetailBean.getMainPower());//主机功率
            String backPower=BigDecimalUtils.BigFecimal(shipDetailBean.getBackPower());//备机功率
            // startTimes is shown as received, without the number formatting applied above.
            String startTimes= shipDetailBean.getStartTimes();//启动时间

            //设置中文名
            if(TextUtils.isEmpty(chnName)){
                ship_name.setText("无");
            }else{
                ship_name.setText(chnName);
            }

            //设置英文名
            if(TextUtils.isEmpty(engName)){
                ship_en_name.setText("无");
            }else{
                ship_en_name.setText(engName);
            }

            //设置MMSI
            if(TextUtils.isEmpty(mmsi)){
                ship_info_mmsi.setText("无");
            }else{
                ship_info_mmsi.setText(mmsi);
            }

            //设置呼号
            if(TextUtils.isEmpty(callSign)){
                ship_info_callSign.setText("无");
            }else{
                ship_info_callSign.setText(callSign);
            }

            //设置国籍
            if(TextUtils.isEmpty(nationality)){
                ship_info_nationality.setText("无");
            }else{
                ship_info_nationality.setText(nationality);
            }

            //设置船长
            if(TextUtils.isEmpty(shipLong) && TextUtils.isEmpty(shipWide)){
                ship_info_shipLong.setText("无");
            }else{
                //将船长和船宽拼接在一起
                String s=(shipLong+"/"+shipWide).trim();
                ship_info_shipLong.setText(s);
            }


            //设置总吨
            if(TextUtils.isEmpty(grossTon)){
                ship_info_grossTon.setText("无");
            }else{
                ship_info_grossTon.setText(grossTon);
            }

            //设置净吨
            if(TextUtils.isEmpty(netTon)){
                ship_info_netTon.setText("无");
            }else{
                ship_info_netTon.setText(netTon);
            }

            //设置载重吨
            if(TextUtils.isEmpty(loadTon)){
                ship_info_loadTon.setText("无");
            }else{
                ship_info_loadTon.setText(loadTon);
            }

            //设置是否位危险品船舶
            if(TextUtils.isEmpty(isDangerous)){
                ship_info_isDangerous.setText("无");
            }else{
                ship_info_isDangerous.setText(isDangerous);
            }

            //设置船舶类型
            if(TextUtils.isEmpty(shipType)){
                ship_info_shipType.setText("无");
            }else{
                ship_info_shipType.setText(shipType);
            }

            //设置建造日期
            if(TextUtils.isEmpty(buildTime)){
                ship_info_buildTime.setText("无");
            }else{
                ship_info_buildTime.setText(buildTime);
            }

            //设置所有人
            if(TextUtils.isEmpty(owner)){
                ship_info_owner.setText("无");
            }else{
                ship_info_owner.setText(owner);
            }

            //设置航速
            if(TextUtils.isEmpty(speed)){
                ship_info_speed.setText( "无");
            }else{
                ship_info_speed.setText(speed);
            }

            //设置主机功率
            if(TextUtils.isEmpty(mainPower)){
                ship_info_mainPower.setText("无");
            }else{
                ship_info_mainPower.setText(mainPower);
            }

            //设置备机功率
            if(TextUtils.isEmpty(backPower)){
                ship_info_backPower.setText("无");
            }else{
                ship_info_backPower.setText(backPower);
            }

            //设置启动时间
            if(TextUtils.isEmpty(startTimes)){
                ship_info_startTimes.setText("无");
            }else{
                ship_info_startTimes.setText(startTimes);
            }

            //船舶证照
            List<String> strings = shipDetailBean.getCertificateList();
            // A null list and an empty list both take the else branch and show the empty-state
            // text.
            if(strings!=null && strings.size()>0){
                ship_particular_rv.setVisibility(View.VISIBLE);
                ship_particular_rv_empty.setVisibility(View.GONE);

                //循环判断哪些是图片，哪些是PDF
                for (int i = 0; i < strings.size(); i++) {
                    String url=strings.get(i);
                    // The check is case-sensitive: only URLs ending in lowercase ".pdf" stay out
                    // of imgList.
                    if(!url.endsWith(".pdf")){
                        imgList.add(url);
                        // imgList.size()-1 is the index of the URL that was just appended, which
                        // keeps map's values in step with imgList.
                        map.put(i,imgList.size()-1);
                    }
                }

                // The adapter receives the full list, PDFs included, plus map and imgList to tell
                // entry types apart.
                setShipParticularView(strings);

            }else{
                ship_particular_rv_empty.setVisibility(View.VISIBLE);
                ship_particular_rv.setVisibility(View.GONE);
            }
            //船舶铅封
            shipSeal =shipDetailBean.getShipSeal();
            if (TextUtils.isEmpty(shipSeal)){
                ship_seal_empty.setVisibility(View.VISIBLE);
                ship_seal_iv.setVisibility(View.GONE);
            }else{
                ship_seal_iv.setVisibility(View.VISIBLE);
                ship_seal_empty.setVisibility(View.GONE);
                // Glide is bound to the activity, and requireNonNull throws if the fragment is
                // detached when setArg runs.
                Glide.with(Objects.requireNonNull(getActivity())).load(shipSeal).into(ship_seal_iv);
            }

        }else{
            // With no bean, every text view shows the placeholder, and both media sections switch
            // to their empty views.
            ship_name.setText("无");
            ship_en_name.setText("无");
            ship_info_mmsi.setText("无");
            ship_info_netTon.setText("无");
            ship_info_callSign.setText("无");
            ship_info_nationality.setText("无");
            ship_info_shipLong.setText("无");
            ship_info_grossTon.setText("无");
            ship_info_loadTon.setText("无");
            ship_info_isDangerous.setText("无");
            ship_info_shipType.setText("无");
            ship_info_buildTime.setText("无");
            ship_info_owner.setText("无");
            ship_info_speed.setText("无");
            ship_info_mainPower.setText("无");
            ship_info_backPower.setText("无");
            ship_info_startTimes.setText("无");
            ship_particular_rv_empty.setVisibility(View.VISIBLE);
            ship_particular_rv.setVisibility(View.GONE);
            ship_seal_empty.setVisibility(View.VISIBLE);
            ship_seal_iv.setVisibility(View.GONE);
        }
    }

    /**
     * 设置页面的滚动视图的位置
     */
    public void setScrollTop(){
        // The null check makes the call harmless if it comes before onCreateView has bound the
        // scroll view.
        if(ship_scroll!=null){
            ship_scroll.scrollTo(0,0);
        }
    }

    /**
     * 设置船舶证照的RecyclerView
     * @param mList :证照路径集合
     */
    private void setShipParticularView(List<String> mList) {

        // The certificates scroll sideways in a single row.
        LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        ship_particular_rv.setLayoutManager(manager);
        //设置适配器
        JobDetailListAdapter adapter = new JobDetailListAdapter(getActivity(), mList,map,imgList);
        ship_particular_rv.setAdapter(adapter);
        //设置间距
        ship_particular_rv.addItemDecoration(new SpacesItemDecoration());
    }

    //设置RecyclerView的间距
    private class SpacesItemDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            // The first item touches the left edge, and each later item gets a left gap of 20 px;
            // getItemOffsets takes pixels.
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.left = 0;
            } else {
                outRect.left = 20;
            }
        }
    }
}
