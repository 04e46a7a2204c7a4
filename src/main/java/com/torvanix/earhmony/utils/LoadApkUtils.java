/*
 * Offers an update prompt whose confirm button starts a background download of the package at url
 * into a cache file, then opens that file with the system installer. The download runs on a new
 * plain thread, and the result returns through a Handler on the main looper, which posts either a
 * failure toast or the install intent.
 */
package com.torvanix.earhmony.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The update dialog: shows what the new version brings; its confirm button downloads the package
 * and hands it to the installer.
 */
public class LoadApkUtils {

	public static void showUpdateDialog(final Context context, final String url, String feature) {
		new AlertDialog.Builder(context)
				.setTitle("发现新版本")
				.setMessage(feature)
				.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						AndroidUtils.Toast(context, "正在下载新版本");
						download(context, url);
					}
				})
				.setNegativeButton("以后再说", null)
				.show();
	}

	/** Downloads the file at url in the background, then opens it with the package installer. */
	private static void download(final Context context, final String url) {
		// Bound to the main looper, so the posted toast and startActivity run on the UI thread
		// whichever thread created it.
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Uses the external cache when it is available and the internal cache otherwise;
				// the fixed name means each download overwrites the previous file.
				final File apk = new File(context.getExternalCacheDir() != null
						? context.getExternalCacheDir() : context.getCacheDir(), "update.apk");
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					InputStream in = conn.getInputStream();
					OutputStream out = new FileOutputStream(apk);
					byte[] buf = new byte[8192];
					// Copies in 8 KB chunks until read returns -1 at the end of the stream.
					for (int n; (n = in.read(buf)) > 0;) {
						out.write(buf, 0, n);
					}
					out.close();
					in.close();
				} catch (Exception e) {
					handler.post(new Runnable() {
						@Override
						public void run() {
							AndroidUtils.Toast(context, "下载失败");
						}
					});
					return;
				}
				handler.post(new Runnable() {
					@Override
					public void run() {
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
						// Needed to start an activity from a context that may not be an activity.
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intent);
					}
				});
			}
		}).start();
	}
}
