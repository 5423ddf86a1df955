/*
 * Full-screen viewer for one image read from SQLite cache slot 16 under the current user id; the
 * cached value is turned back into a Bitmap through its string form. Tapping the back icon or the
 * image closes it.
 */
package com.dorlarix.yangjiang.imagepager;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.google.gson.reflect.TypeToken;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.base.UserCacheManager;
import com.dorlarix.yangjiang.utils.ImageUtil;
import com.dorlarix.yangjiang.utils.SQLiteUtils;

public class ChapterImageActivity extends Activity {

    private Bitmap bitmap;
    private ImageView call_back;
    private ImageView image;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chapter);
        initView();
    }

    public void initView() {
        call_back = findViewById(R.id.call_back);
        image = findViewById(R.id.image);
        call_back.setOnClickListener(view -> {
            finish();
        });
        // With a TypeToken of Object, the cache returns whatever Gson produces, and toString below
        // gives the string that ImageUtil decodes.
        Object cached = SQLiteUtils.getInstance().getCache(16, UserCacheManager.getUserId(), new TypeToken<Object>() {
        }.getType());
        if (cached != null) {
            bitmap = ImageUtil.
                    string2Bitmap(cached.toString());
        }
        // With no cache entry, bitmap is still null and the ImageView shows nothing.
        image.setImageBitmap(bitmap);
        image.setOnClickListener(view -> {
            finish();
        });
    }
}
