/*
 * Sends JSON GET and POST requests and image downloads through the shared HttpManager client, and
 * routes each reply to an OnResponseListener. Each reply is tagged with the caller's integer flag,
 * so one listener can tell several requests apart. Public doGet and doPost overloads default
 * showProgress to true and lead into one of two private doHttpRequest variants. These check
 * connectivity, show the shared progress dialog, add auth_key when logged in, prefix the stored
 * base_url and pick the HTTP verb. Replies are sorted by the JSON "code" field: "1" is success,
 * "-104" clears login state and opens LoginAct, and any other value goes to onFail; image requests
 * follow doLoadImageRequest and deliver a Drawable.
 */
package com.torvanix.earhmony.net;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.torvanix.earhmony.ui.activity.login.LoginAct;
import com.torvanix.earhmony.utils.AndroidUtils;
import com.torvanix.earhmony.utils.Logs;
import com.torvanix.earhmony.utils.Utility;
import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;

import org.apache.http.Header;
import org.json.JSONObject;

public class CustomHttpClient {
	private final String TAG = "CustomHttpClient";
	/**
	 * Used for connectivity checks, stored preferences (loginState, auth_key, session_key,
	 * base_url), image resources, the logout broadcast and starting LoginAct.
	 */
	private Context context;
	/**
	 * May be null: every callback checks it first, so requests, dialog handling and the login
	 * redirect still run without a listener.
	 */
	private OnResponseListener onResponseListener;
	/**
	 * One dialog per client instance, shared by all its requests. It is shown only if not already
	 * visible, and any finishing request dismisses it, so with two overlapping requests the first
	 * reply hides it while the second is still pending.
	 */
	private CustomDialog progressDialog;

	/**
	 * Every callback receives the flag passed with its request. The three-argument onSuccess is
	 * used only by the bundle-carrying doPost path, and onImageSuccess only by image requests.
	 * onNetError gets a short Chinese message instead of a response body.
	 */
	public interface OnResponseListener {
		public void onSuccess(int flag,JSONObject response);
		public void onFail(int flag,JSONObject response);
		public void onSuccess(int flag,JSONObject response,Bundle bundle);
		public void onNetError(int flag,String error);
		public void onImageSuccess(int flag,Drawable drawable);
	}

	/**
	 * 网络请求类
	 * @param context -当前上下文
	 * @param onResponseListener -结果监听器
	 */
	public CustomHttpClient(Context context,OnResponseListener onResponseListener){
		this.context = context;
		this.onResponseListener = onResponseListener;
		// Cancelable with the back key but not by touching outside, so a stray tap does not hide
		// the wait indicator mid-request.
		progressDialog =  new CustomDialog.Builder(context).create();
		progressDialog.setCancelable(true);
		progressDialog.setCanceledOnTouchOutside(false);
	}

	/**
	 * doGet 请求
	 * @param flag -动作标识符
	 * @param url -接口 地址
	 * @param params -请求参数
	 * @param showProgress -是否显示等待效果
	 */
	public void doGet(int flag,String url,HashMap<String, String> params,boolean showProgress){
		// The method string must be exactly "get" or "post": doHttpRequest compares it with
		// equals, and any other string sends no request.
		doHttpRequest(flag, url, "get", params, showProgress);
	}

	/**
	 * doGet 请求
	 * @param flag -动作标识符
	 * @param url -接口 地址
	 * @param params -请求参数
	 */
	public void doGet(int flag,String url,HashMap<String, String> params){
		// Shows the progress dialog by default.
		doGet(flag, url, params, true);
	}

	/**
	 * doPost 请求
	 * @param flag -动作标识符
	 * @param url -接口 地址
	 * @param params -请求参数
	 * @param showProgress -是否显示等待效果
	 */
	public void doPost(int flag,String url,HashMap<String, String> params,boolean showProgress){
		doHttpRequest(flag, url, "post", params, showProgress);
	}

	/**
	 * doPost 请求
	 * @param flag -动作标识符
	 * @param url -接口 地址
	 * @param params -请求参数
	 */
	public void doPost(int flag,String url,HashMap<String, String> params){
		doPost(flag, url, params,true);
	}

	/**
	 * doPost 请求
	 * @param flag -动作标识符
	 * @param url -接口 地址
	 * @param params -请求参数
	 * @param bundle -附带参数
	 * @param showProgress -是否显示等待效果
	 */
	public void doPost(int flag,String url,HashMap<String, String> params,Bundle bundle,boolean showProgress){
		// Leads into the bundle-carrying doHttpRequest, whose success callback hands the same
		// bundle back, so the caller can recover data tied to this particular request.
		doHttpRequest(flag, url, "post", params,bundle,showProgress);
	}

	/**
	 * doPost 请求
	 * @param flag -动作标识符
	 * @param url -接口 地址
	 * @param params -请求参数
	 * @param bundle -附带参数
	 */
	public void doPost(int flag,String url,HashMap<String, String> params,Bundle bundle){
		doPost(flag, url, params,bundle,true);
	}

	/**
	 * 具体的网络请求逻辑
	 * --请求不需要bundle传递数据时
	 * @param url
	 * @param requestMethod
	 * @param params
	 */
	private void doHttpRequest(final int flag,String url,String requestMethod,HashMap<String, String> params,boolean showProgress){
		// With no connection nothing is shown or sent; the listener only receives onNetError with
		// "请检查网络".
		if(Utility.checkConnection(context)){
			// Skipping show when the dialog is already visible lets several requests share it.
			if(!progressDialog.isShowing() && showProgress)
				progressDialog.show();
			// A null map is replaced so that auth_key can be added. A non-null map is the caller's
			// own and is changed in place, so auth_key stays in it after the call.
			if(params==null){
				params = new HashMap<String, String>();
			}
			// auth_key is sent only while loginState is true; clearLoginInfo resets both together.
			if(AndroidUtils.getBooleanByKey(context, "loginState")){
				params.put("auth_key", AndroidUtils.getStringByKey(context, "auth_key"));
			}
			StringBuffer sb = new StringBuffer(AndroidUtils.getStringByKey(context, "base_url")).append(url);
			if(requestMethod.equals("get")){
				HttpManager.get(sb.toString(), new RequestParams(params), new JsonHttpResponseHandler(){
					// Failure delivered with a JSON error body: dismisses the dialog and reports
					// onNetError with "网络请求失败".
					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, JSONObject errorResponse) {
						super.onFailure(statusCode, headers, throwable, errorResponse);
						Logs.v("netlog", "onFailure---"+throwable.toString());
						if(progressDialog!=null && progressDialog.isShowing())
							progressDialog.dismiss();
						if(onResponseListener!=null)
							onResponseListener.onNetError(flag, "网络请求失败");
					}
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						super.onSuccess(statusCode, headers, response);
						Logs.v("netlog", "onSuccess--response="+response.toString());
						if(progressDialog!=null && progressDialog.isShowing())
							progressDialog.dismiss();
						// optString with default "" sends a missing code to the final else branch.
						// A numeric code is turned into its string form, so a JSON 1 still matches
						// "1".
						String returnVal = response.optString("code","");
						if(returnVal.equals("1")){
							if(onResponseListener!=null)
								onResponseListener.onSuccess(flag,response);
						}else if(returnVal.equals("-104")){
							// In this GET handler a -104 code only triggers the login redirect and
							// the listener gets no callback, whereas the other three JSON handlers
							// also call onFail.
							goForwardLoginAct();
						}else{
							if(onResponseListener!=null)
								onResponseListener.onFail(flag,response);
						}
					}
					// Failure whose body is not JSON: this overload only logs and dismisses the
					// dialog, and the listener is not called.
					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						super.onFailure(statusCode, headers, responseString, throwable);
						Logs.v("netlog", "onFailure---responseString:"+responseString+"--msg:"+throwable.getMessage());
						if(progressDialog!=null && progressDialog.isShowing())
							progressDialog.dismiss();
					}
				});
			}else if(requestMethod.equals("post")){
				HttpManager.post(sb.toString(), new RequestParams(params), new JsonHttpResponseHandler(){
					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, JSONObject errorResponse) {
						super.onFailure(statusCode, headers, throwable, errorResponse);
						Logs.v("netlog", "onFailure---"+throwable.toString());
						if(progressDialog!=null && progressDialog.isShowing())
							progressDialog.dismiss();
						if(onResponseListener!=null)
							onResponseListener.onNetError(flag, "网络请求失败");
					}
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						super.onSuccess(statusCode, headers, response);
						Logs.v("netlog", "onSuccess--response="+response.toString());
						if(progressDialog!=null && progressDialog.isShowing())
							progressDialog.dismiss();
						String returnVal = response.optString("code","");
						if(returnVal.equals("1")){
							if(onResponseListener!=null)
								onResponseListener.onSuccess(flag, response);
						}else{
							// A -104 code clears the login data and opens LoginAct, and onFail is
							// then still delivered with the same response.
							if(returnVal.equals("-104")){
								goForwardLoginAct();
							}
							if(onResponseListener!=null)
								onResponseListener.onFail(flag, response);
						}
					}
					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						super.onFailure(statusCode, headers, responseString, throwable);
						Logs.v("netlog", "onFailure---responseString:"+responseString+"--msg:"+throwable.getMessage());
						if(progressDialog!=null && progressDialog.isShowing())
							progressDialog.dismiss();
					}
				});
			}
		}else{
			if(onResponseListener!=null)
				onResponseListener.onNetError(flag, "请检查网络");
		}
	}

	/**
	 * 退到登录页面
	 */
	private void goForwardLoginAct(){
		// Clearing first means any request issued while LoginAct starts no longer carries
		// auth_key, because loginState is already false.
		clearLoginInfo();
		Intent intent = new Intent(context,LoginAct.class);
		context.startActivity(intent);
	}

	/**
	 * 清除登录信息
	 */
	private void clearLoginInfo(){
		// Resets the flag and the token read by doHttpRequest; the "login_out" broadcast lets
		// registered receivers react to the logout.
		AndroidUtils.saveBooleanByKey(context, "loginState", false);
		AndroidUtils.deleteStringByKey(context, "auth_key");
		context.sendBroadcast(new Intent("login_out"));
	}

	/**
	 * 具体的网络请求逻辑
	 * --请求需要bundle传递数据时
	 * @param url
	 * @param requestMethod
	 * @param params
	 */
	private void doHttpRequest(final int flag,String url,String requestMethod,HashMap<String, String> params,final Bundle bundle,boolean showProgress){
		// Same steps as the bundle-less variant. Only successful replies differ: they go to the
		// three-argument onSuccess together with the bundle.
		if(Utility.checkConnection(context)){
			if(!progressDialog.isShowing() && showProgress)
				progressDialog.show();
			if(params==null){
				params = new HashMap<String, String>();
			}
			if(AndroidUtils.getBooleanByKey(context, "loginState")){
				params.put("auth_key", AndroidUtils.getStringByKey(context, "auth_key"));
			}
			StringBuffer sb = new StringBuffer(AndroidUtils.getStringByKey(context, "base_url")).append(url);
			if(requestMethod.equals("get")){
				HttpManager.get(sb.toString(), new RequestParams(params), new JsonHttpResponseHandler(){
					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, JSONObject errorResponse) {
						super.onFailure(statusCode, headers, throwable, errorResponse);
						Logs.v("netlog", "onFailure---"+throwable.toString());
						if(progressDialog!=null && progressDialog.isShowing())
							progressDialog.dismiss();
						if(onResponseListener!=null)
							onResponseListener.onNetError(flag, "网络请求失败");
					}
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						super.onSuccess(statusCode, headers, response);
						Logs.v("netlog", "onSuccess--response="+response.toString());
						if(progressDialog!=null && progressDialog.isShowing())
							progressDialog.dismiss();
						String returnVal = response.optString("code","");
						// Failures never carry the bundle: onFail and onNetError take only the
						// flag.
						if(returnVal.equals("1")){
							if(onResponseListener!=null)
								onResponseListener.onSuccess(flag, response,bundle);
						}else{
							if(returnVal.equals("-104")){
								goForwardLoginAct();
							}
							if(onResponseListener!=null)
								onResponseListener.onFail(flag, response);
						}
					}
					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						super.onFailure(statusCode, headers, responseString, throwable);
						Logs.v("netlog", "onFailure---responseString:"+responseString+"--msg:"+throwable.getMessage());
						if(progressDialog!=null && progressDialog.isShowing())
							progressDialog.dismiss();
					}
				});
			}else if(requestMethod.equals("post")){
				HttpManager.post(sb.toString(), new RequestParams(params), new JsonHttpResponseHandler(){
					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, JSONObject errorResponse) {
						super.onFailure(statusCode, headers, throwable, errorResponse);
						Logs.v("netlog", "onFailure---"+throwable.toString());
						if(progressDialog!=null && progressDialog.isShowing())
							progressDialog.dismiss();
						if(onResponseListener!=null)
							onResponseListener.onNetError(flag, "网络请求失败");
					}
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						super.onSuccess(statusCode, headers, response);
						Logs.v("netlog", "onSuccess--response="+response.toString());
						if(progressDialog!=null && progressDialog.isShowing())
							progressDialog.dismiss();
						String returnVal = response.optString("code","");
						if(returnVal.equals("1")){
							if(onResponseListener!=null)
								onResponseListener.onSuccess(flag, response,bundle);
						}else{
							if(returnVal.equals("-104")){
								goForwardLoginAct();
							}
							if(onResponseListener!=null)
								onResponseListener.onFail(flag, response);
						}
					}
					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						super.onFailure(statusCode, headers, responseString, throwable);
						Logs.v("netlog", "onFailure---responseString:"+responseString+"--msg:"+throwable.getMessage());
						if(progressDialog!=null && progressDialog.isShowing())
							progressDialog.dismiss();
					}
				});
			}
		}else{
			if(onResponseListener!=null)
				onResponseListener.onNetError(flag, "请检查网络");
		}
	}

	/**
	 * Post方式请求图片加载
	 * @param flag
	 * @param url
	 * @param params
	 */
	public void doPostImgageRequest(int flag,String url,HashMap<String, String> params){
		doLoadImageRequest(flag, url, "post", params);
	}

	/**
	 * Get方式请求图片加载
	 * @param flag
	 * @param url
	 * @param params
	 */
	public void doGetImageRequest(int flag,String url,HashMap<String, String> params){
		doLoadImageRequest(flag, url, "get", params);
	}

	/**
	 * 请求图片加载
	 * @param flag
	 * @param url
	 * @param params
	 * @param requestMethod
	 */
	public void doLoadImageRequest(final int flag,String url,String requestMethod,HashMap<String, String> params){
		// Image requests show no progress dialog and build the URL from the stored base_url, like
		// the JSON requests. They always send session_key, never auth_key, regardless of
		// loginState.
		if(Utility.checkConnection(context)){
			// Image requests also change a caller-supplied map in place, adding session_key to it.
			if(params==null){
				params = new HashMap<String, String>();
			}
			StringBuffer sb = new StringBuffer(AndroidUtils.getStringByKey(context, "base_url")).append(url);
			if(requestMethod.equals("get")){
				// session_key is added separately in each verb branch, so an unknown method string
				// adds nothing and sends nothing.
				params.put("session_key", AndroidUtils.getStringByKey(context, "session_key"));
				HttpManager.get(sb.toString(), new RequestParams(params), new FileAsyncHttpResponseHandler(context){
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							File file) {
						FileInputStream fis;
						try {
							// By this point FileAsyncHttpResponseHandler has written the body to a
							// file, and that file is decoded here into a Bitmap.
							fis = new FileInputStream(file); 
							
							// If the data cannot be decoded, decodeStream returns null, and a
							// Drawable wrapping no bitmap is still passed to onImageSuccess.
							Drawable drawable = new BitmapDrawable(context.getResources(),BitmapFactory.decodeStream(fis));
							if(onResponseListener!=null)
								onResponseListener.onImageSuccess(flag, drawable);
							fis.close();
						} catch (FileNotFoundException e) {
							// FileNotFoundException is a subclass of IOException, so it must be
							// caught first. This branch only prints the trace and gives the
							// listener no callback.
							e.printStackTrace();
						} catch (IOException e) {
							// Any other I/O error reports onNetError with "获取图片失败".
							e.printStackTrace();
							if(onResponseListener!=null)
								onResponseListener.onNetError(flag, "获取图片失败");
						}
					}
					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, File file) {
						// Every download failure is reported as the same network error, whatever
						// the status code.
						if(onResponseListener!=null)
							onResponseListener.onNetError(flag, "网络请求失败");
					}
				});
			}else if(requestMethod.equals("post")){
				params.put("session_key", AndroidUtils.getStringByKey(context, "session_key"));
				// Only the POST image path logs the URL here, and HttpManager.post logs it again.
				Logs.v("netlog", "doLoadImageRequest---url:"+sb.toString());
				HttpManager.post(sb.toString(), new RequestParams(params), new FileAsyncHttpResponseHandler(context){
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							File file) {
						FileInputStream fis;
						try {
							fis = new FileInputStream(file); 
							// Decodes the same way as the GET path: an undecodable body still
							// yields a Drawable with no bitmap.
							Drawable drawable = new BitmapDrawable(context.getResources(),BitmapFactory.decodeStream(fis));
							if(onResponseListener!=null)
								onResponseListener.onImageSuccess(flag, drawable);
							fis.close();
						} catch (FileNotFoundException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
							if(onResponseListener!=null)
								onResponseListener.onNetError(flag, "获取图片失败");
						}
					}
					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, File file) {
						// As in the GET path, the status code is not passed on.
						if(onResponseListener!=null)
							onResponseListener.onNetError(flag, "网络请求失败");
					}
					
				});
			}
		}else{
			// Offline image requests send nothing and report "请检查网络".
			if(onResponseListener!=null)
				onResponseListener.onNetError(flag, "请检查网络");
		}
	}

}
