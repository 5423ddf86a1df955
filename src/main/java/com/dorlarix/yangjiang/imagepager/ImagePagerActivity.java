/*
 * Swipeable image viewer. The launching Intent supplies the URL list, optional thumbnail URLs, a
 * start index and a save-path prefix, and the inner adapter turns each URL into an
 * ImageDetailFragment. Dot indicators, built only for two or more URLs, follow the pager through
 * its page-change listener. The popup menu saves the current image or every image via ImageLoader
 * and SaveImageUtils, or copies the current URL to the clipboard. The shown page survives
 * recreation under STATE_POSITION.
 */
package com.dorlarix.yangjiang.imagepager;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.imagepager.fragment.ImageDetailFragment;
import com.dorlarix.yangjiang.imagepager.view.HackyViewPager;
import com.dorlarix.yangjiang.utils.SaveImageUtils;
import com.dorlarix.yangjiang.utils.StringUtil;
import com.dorlarix.yangjiang.utils.ToastUtils;

import java.util.ArrayList;

/**
 * 图片查看界面
 *
 */
public class ImagePagerActivity extends AppCompatActivity {

    /**
     * 图片的URL地址
     */
    public static final String EXTRA_IMAGE_URLS = "image_urls";
    /**
     * 图片的缩略图地址
     */
    public static final String EXTRA_IMAGE_THUMBS = "image_thumbs";
    /**
     * 图片的当前位置
     */
    public static final String EXTRA_IMAGE_INDEX = "image_index";
    /**
     * 图片保存的路径
     */
    public static final String EXTRA_PATH = "image_save_path";

    /**
     * Bundle key for the current page, written in onSaveInstanceState and read back in onCreate.
     */
    private static final String STATE_POSITION = "STATE_POSITION";
    private HackyViewPager mPager;
    private int pagerPosition;
    private ImageView call_back;
    private ImagePagerAdapter mAdapter;
    private ImageView image_menu;
    private LinearLayout ll_indicator;
    private String path;
    ArrayList<String> urls;
    /**
     * Holds one dot per URL in pager order, and stays empty when there is a single image.
     */
    ArrayList<ImageView> indicatorList = new ArrayList<ImageView>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imagepager);
        call_back = (ImageView) findViewById(R.id.call_back);
        call_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        image_menu = (ImageView) findViewById(R.id.image_menu);
        image_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPopupMenu(image_menu);
            }
        });
        pagerPosition = getIntent().getIntExtra(EXTRA_IMAGE_INDEX, 0);
        // The Intent must carry EXTRA_IMAGE_URLS, because urls.size() is read below without a null
        // check.
        urls = getIntent().getStringArrayListExtra(EXTRA_IMAGE_URLS);
        path = getIntent().getStringExtra(EXTRA_PATH);
        // A missing path becomes empty, so saved files are named by the URL file name alone.
        if (path == null) {
            path = "";
        }
        ArrayList<String> thumbs = getIntent().getStringArrayListExtra(EXTRA_IMAGE_THUMBS);
        mPager = (HackyViewPager) findViewById(R.id.pager);
        // The adapter holds the same urls list, so pager positions index directly into urls in the
        // menu handler.
        mAdapter = new ImagePagerAdapter(getSupportFragmentManager(), urls, thumbs);
        mPager.setAdapter(mAdapter);
        ll_indicator = (LinearLayout) findViewById(R.id.ll_indicator);
        // A single image gets no dots; setPointLight also ignores lists shorter than two.
        if (urls.size() > 1) {
            addIndicator(urls, ll_indicator);
        }
        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int i) {
                setImageBackground(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // 更新下标
        if (savedInstanceState != null) {
            // This runs after the Intent index is read, so a restored position wins over the
            // launch index.
            pagerPosition = savedInstanceState.getInt(STATE_POSITION);
        }
        // The adapter is already set at this point, so the pager can jump straight to the page.
        mPager.setCurrentItem(pagerPosition);
    }

    private void showPopupMenu(View v) {
        PopupMenu menu = new PopupMenu(this, v);
        menu.getMenuInflater().inflate(R.menu.moment_image_menu, menu.getMenu());
        menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // The pager position picks the URL, because the adapter was built from the same
                // list.
                int currentItem = mPager.getCurrentItem();
                if (item.getItemId() == R.id.moment_menu_save_item) { //存储
                    String imageUrl = urls.get(currentItem);
                    // Each image is loaded asynchronously and handed to a SaveImageUtils task.
                    // Save-all repeats this per URL, so N URLs mean N loads and N tasks.
                    saveImage(imageUrl);
                } else if (item.getItemId() == R.id.moment_menu_copy_item) { // 复制链接
                    ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setText(urls.get(currentItem));
                    ToastUtils.showLongToast("图片地址已复制到系统剪贴板。");
                } else if (item.getItemId() == R.id.moment_menu_save_all_item) {// 存储全部
                    for (int i = 0; i < urls.size(); i++) {
                        String imageUrl = urls.get(i);
                        saveImage(imageUrl);
                    }
                }
                return false;
            }
        });

        menu.setOnDismissListener(new PopupMenu.OnDismissListener() {
            @Override
            public void onDismiss(PopupMenu menu) {
            }
        });
        menu.show();
    }

    private void saveImage(final String imageUrl) {
        ImageLoader.getInstance().loadImage(imageUrl, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // path and the URL file name are joined directly, so any directory separator must
                // already end path. Nothing is saved if loading fails, since only
                // onLoadingComplete is handled.
                new SaveImageUtils(ImagePagerActivity.this, path + StringUtil.getUrlFilename(imageUrl)).execute(loadedImage);
            }
        });
    }

    private void addIndicator(ArrayList<String> fileList, LinearLayout indicater) {
        // These are 4 dp of side padding and a 10 dp square per dot; at density 2.0 that gives 8
        // px and 20 px.
        int pading_left = ImagePagerActivity.dip2px(ImagePagerActivity.this, 4);
        int size = ImagePagerActivity.dip2px(ImagePagerActivity.this, 10);
        for (int i = 0; i < fileList.size(); i++) {
            ImageView imgIndicator = new ImageView(ImagePagerActivity.this);
            imgIndicator.setImageResource(R.mipmap.point_grey);
            //宽.高
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(size, size);
            imgIndicator.setLayoutParams(layoutParams);
            //4个参数依次是：距左边距离，距顶边距离，距右边距离，距底边距离
            imgIndicator.setPadding(pading_left, 0, pading_left, 0);
            //存储指示器
            indicatorList.add(imgIndicator);
            //添加指示器到LinearLayout
            indicater.addView(imgIndicator);
        }
        // The first dot is lit after building, whatever page the pager later opens on.
        setPointLight(0);
    }

    /**
     * 单位转换  dp -> px
     */
    public static int dip2px(Context context, float dpValue) {
        // The product is truncated, not rounded: 10 dp at density 2.625 is 26.25, which becomes 26
        // px.
        final float scale = context.getResources()
                .getDisplayMetrics().density;
        return (int) (dpValue * scale);
    }

    /**
     * 设置点的变化  0  1  2  3  4
     */
    private void setPointLight(int index) {
        // index must be within indicatorList; the guard keeps a lone dot from being lit.
        if (indicatorList.size() < 2) return;
        for (ImageView img : indicatorList) {
            img.setImageResource(R.mipmap.point_grey);
        }
        indicatorList.get(index)
                .setImageResource(R.mipmap.point_white);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the shown page so onCreate can restore it instead of the Intent's start index.
        outState.putInt(STATE_POSITION, mPager.getCurrentItem());
    }

    private class ImagePagerAdapter extends FragmentStatePagerAdapter {

        public ArrayList<String> fileList;
        public ArrayList<String> thumbList;

        public ImagePagerAdapter(FragmentManager fm, ArrayList<String> fileList, ArrayList<String> thumbList) {
            super(fm);
            this.fileList = fileList;
            this.thumbList = thumbList;
        }

        @Override
        public int getCount() {
            // A null list gives zero pages rather than an exception.
            return fileList == null ? 0 : fileList.size();
        }

        @Override
        public Fragment getItem(int position) {
            String url = fileList.get(position);
            // A missing or too-short thumbnail list gives this page an empty thumbnail string.
            return ImageDetailFragment.newInstance(url, thumbList != null && thumbList.size() > position ? thumbList.get(position) : "");
        }

    }

    /**
     * Lights the dot at selectItems and greys the rest. With no dots, the loop does nothing, so
     * single-image pages are safe here.
     */
    private void setImageBackground(int selectItems) {
        for (int i = 0; i < indicatorList.size(); i++) {
            if (i == selectItems) {
                indicatorList.get(i).setImageResource(R.mipmap.point_white);
            } else {
                indicatorList.get(i).setImageResource(R.mipmap.point_grey);
            }
        }
    }
}
