/*
 * Pages through images with Glide. instantiateItem inflates an ImageView per page, loads url plus
 * filename, and adds the view to the container. The same view is the page's key for
 * isViewFromObject and destroyItem. A tap reports the page's position to the listener.
 */
package com.telravia.vesti.component.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.telravia.vesti.R;
import com.telravia.vesti.rest.models.api.Image;

import java.util.ArrayList;

/**
 * Pages through a product's images, loaded with Glide from url + filename. A tap on a page calls
 * the listener's onItemClick with that page's position.
 */
public class SlideImagesAdapter extends PagerAdapter {

    private Context context;
    private ArrayList<Image> images;
    private CustomItemClickListener listener;

    public SlideImagesAdapter(Context context, ArrayList<Image> images, CustomItemClickListener listener) {
        this.context = context;
        this.images = images;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // The image list must not be null.
        return images.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The page's key object is its ImageView.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        // The layout's root must be an ImageView, or the cast fails.
        ImageView imageView = (ImageView) LayoutInflater.from(context).inflate(R.layout.item_slide_image, container, false);
        Image image = images.get(position);
        // The address is url followed directly by filename, with nothing added between them.
        Glide.with(context).load(image.getUrl() + image.getFilename()).into(imageView);
        // With a null listener, the pages take no taps.
        if (listener != null) {
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the position the page was created for.
                    listener.onItemClick(v, position);
                }
            });
        }
        // The page must be added to the container here; the pager does not add it.
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removes the ImageView that instantiateItem returned for this page.
        container.removeView((View) object);
    }
}
