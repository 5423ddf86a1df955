/*
 * Adds a cover image to the plain player: the thumb extra is loaded with Glide over the video, and
 * the prepared callback hides it once the player is ready.
 */
package com.dorlarix.yangjiang.activity.moment;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.Glide;

/**
 * Plays a moment's or snapshot's video (extra file) and shows its thumbnail (extra thumb) until
 * playback starts.
 */
public class PLVideoViewTwoActivity extends PLVideoViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String thumb = getIntent().getStringExtra("thumb");
        // With no thumb, or an empty one, imgThumb keeps the visibility the layout gives it.
        if (!TextUtils.isEmpty(thumb)) {
            imgThumb.setVisibility(View.VISIBLE);
            Glide.with(this).load(thumb).into(imgThumb);
        }
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                imgThumb.setVisibility(View.GONE);
            }
        });
    }
}
