/*
 * Holds one process-wide AsyncHttpClient and exposes static get and post methods that forward to
 * it. Every request made through them therefore shares one timeout, connection limit and redirect
 * setting. The client is built when the class loads and then tuned in the static block.
 */
package com.torvanix.earhmony.net;

import com.torvanix.earhmony.utils.Logs;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;

public class HttpManager {
	/**
	 * Static initializers run in textual order, so this field is built before the static block
	 * below configures it.
	 */
	private static AsyncHttpClient client = getNewHttpClient();

	static {
		Logs.v("netlog", "-----HttpManager-------");
		// 30 * 1000 = 30000 milliseconds.
		client.setTimeout(30 * 1000); // 设置链接超时
		client.setMaxConnections(20);
		client.setEnableRedirects(true);
	}

	/**
	 * Returns the shared instance itself, so settings changed through it affect every request.
	 */
	public static AsyncHttpClient getClient() {
		return client;
	}

	/** 
	 * 获得 AsyncHttpClient对象
	 * @return AsyncHttpClient 
	 */
	public static AsyncHttpClient getNewHttpClient() {
		AsyncHttpClient client = null;
		try {
			// Registers plain http on port 80 and https on 443 with browser-compatible hostname
			// checking. If building this throws, the catch falls back to a default
			// AsyncHttpClient, so a client is returned either way.
			SSLSocketFactory sf = SSLSocketFactory.getSocketFactory();
			sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
			SchemeRegistry registry = new SchemeRegistry();
			registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
			registry.register(new Scheme("https", sf, 443));
			client =  new AsyncHttpClient(registry);
		} catch (Exception e) {
			Logs.v("netlog", "getNewHttpClient--e:"+e.toString());
			client = new AsyncHttpClient();
		}
		return client;
	}

	public static void get(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
		// request parameters carry auth tokens, so only the url is logged
		Logs.v("netlog", "get--url=" + url);
		client.get(url, params, responseHandler);
	}

	public static void post(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
		// request parameters carry auth tokens, so only the url is logged
		Logs.v("netlog", "post--url=" + url);
		client.post(url, params, responseHandler);
	}

}
