/*
 * Feeds a ViewPager a banner of remote images that can be swiped in either direction almost
 * without end, and opens a banner's link in a web view when tapped. getCount reports
 * Integer.MAX_VALUE pages. instantiateItem maps any page position onto the list with position
 * modulo size and stores that index as the image view's id. onClick then reads the id back to find
 * the matching ImageModel.
 */
package com.torvanix.earhmony.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.torvanix.earhmony.R;
import com.torvanix.earhmony.model.home.ImageModel;
import com.torvanix.earhmony.ui.activity.home.MainActivity;
import com.torvanix.earhmony.ui.activity.web.WebViewAct;
import com.torvanix.earhmony.utils.Utility;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class HomeBannerAdapter extends PagerAdapter implements View.OnClickListener {
	private List<ImageModel> bannerList;
	private Context context;
	private DisplayImageOptions options;

	public HomeBannerAdapter(List<ImageModel> bannerList, Context context) {
		this.bannerList = bannerList;
		this.context = context;

		// Images show a loading drawable until fetched and are cached in memory and on disk. They
		// decode as RGB_565, two bytes per pixel instead of four.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.img_loading_bg).cacheInMemory(true)
				.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	@Override
	public int getCount() {
		// Any non-null list, even an empty one, reports Integer.MAX_VALUE pages.
		return bannerList == null ? 0 : Integer.MAX_VALUE;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {

		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				 ViewGroup.LayoutParams.MATCH_PARENT);
		ImageView view = (ImageView) LayoutInflater.from(context).inflate(
				R.layout.home_banner_img_layout, null);
		view.setLayoutParams(params);
		// With an empty list no image is loaded and the id is left unset, avoiding a modulo by
		// zero.
		if (bannerList.size() != 0) {
			// E.g. with 3 banners, page 7 uses banner 7 % 3 = 1 and gets id 1.
			view.setId(position % bannerList.size());
			ImageLoader
					.getInstance()
					.displayImage(
							"https://www.app-host.example"
									+ bannerList.get(position
											% bannerList.size()).getImage(),
							view, options);
		}
		view.setOnClickListener(this);
		((ViewPager) container).addView(view);
		return view;
	}

	@Override
	public void onClick(View v) {
		if (bannerList != null && bannerList.size() != 0) {
			String url = bannerList.get(v.getId()).getUrl();
			// A banner with an empty url does nothing when tapped.
			if (Utility.isEmpty(url)) {
				return;
			}
			Intent intent = new Intent(context, WebViewAct.class);
			intent.putExtra("WEBVIEW_URL", url);
			// The transition call after this casts context to MainActivity, so the adapter must be
			// built with that activity as its context.
			context.startActivity(intent);
			((MainActivity) context).overridePendingTransition(
					R.anim.enter_right_in, R.anim.exit_left_out);
		}
	}
}
