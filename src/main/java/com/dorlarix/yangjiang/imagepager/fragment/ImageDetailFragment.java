/*
 * Shows one picture in the image viewer. newInstance puts the full URL and the thumbnail URL into
 * the fragment's arguments. onCreateView reads them back and starts a Glide load into a PhotoView,
 * with the thumbnail as a quick first image. A listener hides the spinner once the load succeeds
 * or fails, and a tap on the picture closes the host activity.
 */
package com.dorlarix.yangjiang.imagepager.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.dorlarix.yangjiang.R;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * One page of the image viewer: a zoomable picture loaded from its URL, with the thumbnail shown
 * while it loads. Tapping the picture closes the viewer.
 */
public class ImageDetailFragment extends Fragment {

    /**
     * Bundle keys shared by newInstance, which writes them, and onCreateView, which reads them.
     */
    private static final String ARG_URL = "url";
    private static final String ARG_THUMB = "thumb";

    /**
     * Sets the URLs as fragment arguments instead of constructor fields, because the system
     * re-creates fragments with their arguments but not with constructor values.
     */
    public static ImageDetailFragment newInstance(String url, String thumb) {
        ImageDetailFragment fragment = new ImageDetailFragment();
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        args.putString(ARG_THUMB, thumb);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_image_detail, container, false);
        PhotoView image = view.findViewById(R.id.image);
        final ProgressBar loading = view.findViewById(R.id.loading);
        image.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                getActivity().finish();
            }
        });
        // Depends on newInstance having set the arguments; a fragment made another way has no
        // arguments, and this line then throws.
        String url = getArguments().getString(ARG_URL);
        String thumb = getArguments().getString(ARG_THUMB);
        // Glide.with(this) ties the request to the fragment's lifecycle, so it is cancelled when
        // the fragment goes away.
        Glide.with(this)
                .load(url)
                .thumbnail(Glide.with(this).load(thumb))
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        loading.setVisibility(View.GONE);
                        // Returning false lets Glide go on with its normal failure handling on the
                        // target.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        loading.setVisibility(View.GONE);
                        // Returning false lets Glide still put the drawable into the PhotoView;
                        // returning true would leave it empty.
                        return false;
                    }
                })
                .into(image);
        return view;
    }
}
