/*
 * Supplies ViewPager pages, one per URL string. instantiateItem inflates the page layout, starts
 * Universal Image Loader on the URL into it and adds it to the container. The ImageView itself is
 * the page key, so isViewFromObject compares identity and destroyItem removes that same view.
 */
package com.torvanix.earhmony.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.torvanix.earhmony.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 全屏查看图片：每个url一整页图片。
 */
public class PicsAdapter extends PagerAdapter {
	protected Context context;
	protected List<String> urls;
	private int itemLayout;
	private DisplayImageOptions options;

	public PicsAdapter(Context context, List<String> urls) {
		this(context, urls, R.layout.pics_item_layout);
	}

	/**
	 * Lets subclasses supply their own page layout; its root must be an ImageView, because
	 * instantiateItem casts it.
	 */
	protected PicsAdapter(Context context, List<String> urls, int itemLayout) {
		this.context = context;
		this.urls = urls;
		this.itemLayout = itemLayout;
		// Shows a placeholder while loading, caches in memory and on disk, and decodes as RGB_565
		// at 2 bytes per pixel, so a 1000x1000 picture takes about 2 MB instead of the 4 MB of
		// ARGB_8888.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.img_loading_bg).cacheInMemory(true)
				.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	@Override
	public int getCount() {
		return urls == null ? 0 : urls.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// The container is passed only for layout params; the view is attached once, by addView
		// below.
		ImageView view = (ImageView) LayoutInflater.from(context).inflate(itemLayout, container, false);
		ImageLoader.getInstance().displayImage(urls.get(position), view, options);
		container.addView(view);
		return view;
	}
}
