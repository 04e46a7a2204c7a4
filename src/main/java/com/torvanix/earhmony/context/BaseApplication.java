package com.torvanix.earhmony.context;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.torvanix.earhmony.utils.AndroidUtils;
import com.torvanix.earhmony.utils.Utility;

/**
 * Initialises the image loader and keeps the API root under base_url, where CustomHttpClient
 * reads it.
 */
public class BaseApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		if (Utility.isEmpty(AndroidUtils.getStringByKey(this, Constant.BASE_URL))) {
			AndroidUtils.saveStringByKey(this, Constant.BASE_URL, Constant.URL.BaseURL);
		}
	}
}
