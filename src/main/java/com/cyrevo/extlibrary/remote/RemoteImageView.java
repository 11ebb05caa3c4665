/*
 * Shows a bitmap fetched by URL, reading an ImageCache first and otherwise downloading on an
 * AsyncTask that writes the response body into that cache. setImageUrl stores the URL in mUrl and
 * starts a DownloadTask only when isCached misses; onPostExecute reads the cache again on the UI
 * thread and uses the result only if its URL still equals mUrl. Both paths deliver the same way:
 * the bitmap, rounded when isRound, is set on the view when isShow is true, or handed to the
 * listener when it is false.
 */
package com.cyrevo.extlibrary.remote;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.cyrevo.extlibrary.listener.OnRemoteImageLoadFinishListener;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;

public class RemoteImageView extends ImageView{
	private ImageCache imageCache = new ImageCache();//图片缓存机制
	private boolean isTouch = false;//图片是否要缩放
	Matrix matrix = new Matrix();
	Matrix oldMatrix = null;   
	Matrix lastMatrix = new Matrix();   
	PointF downP = new PointF();   
	PointF midP = new PointF();   
	int mode = 0;//移动，放大
	static final int NONE = 0;   
	static final int DRAG = 1;   
	static final int ZOOM = 2; 
	/**
	 * Latest URL given to setImageUrl; onPostExecute ignores a download whose URL differs, so an
	 * older, slower task cannot replace a newer image.
	 */
	private String mUrl; // 避免重复加载的url
	float downDistance = 0;//触控起始距离
	float curScale = 1;//当前放大倍数
	private boolean isRound = false;//是否圆角
	private int round = 5;//圆角大小
	/**
	 * True from the layout constructors, which decode at 300 by 300 and show the bitmap; the
	 * listener constructor sets it false, so results decode at imageSize and go to the listener
	 * instead.
	 */
	private boolean isShow = true;//是否显示图片
	private OnRemoteImageLoadFinishListener mOnRemoteImageLoadFinishListener = null;//图片从服务器下载结束
	private int imageSize = 300;//用来计算图片显示大小
	
	public RemoteImageView(Context context) {
		super(context);
		initControls();
	}
	public RemoteImageView(Context context,AttributeSet attrs) {
		super(context,attrs);
		initControls();
	}
	public RemoteImageView(Context context, AttributeSet attrs, int defStyle) {   
		super(context, attrs, defStyle);   
		initControls();   
	}  
	/**
	 * Fields are set before setImageUrl because a cache hit is handled synchronously: the lookup
	 * needs imageSize and isShow false, and onRemoteImageLoadFinish can fire before this
	 * constructor returns.
	 */
	public RemoteImageView(Context context, String imageUrl,int imageSize,OnRemoteImageLoadFinishListener mOnRemoteImageLoadFinishListener) {
		super(context);
		initControls();
		this.isShow = false;
		this.mOnRemoteImageLoadFinishListener = mOnRemoteImageLoadFinishListener;
		this.imageSize = imageSize;
		setImageUrl(imageUrl);
	}
	/**
	 * 获取系统sdk版本
	 * 
	 * @return sdk版本
	 */
	private int getAndroidSDKVersion() {
		// Stays 0 if Build.VERSION.SDK does not parse, which sends startDownload down the plain
		// execute path.
		int version = 0;
		try {
			version = Integer.valueOf(Build.VERSION.SDK);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return version;
	}  
	private void initControls() {
	}  
	
	private void midPoint(PointF point, MotionEvent event) {   
		float x = event.getX(0) + event.getX(1);   
		float y = event.getY(0) + event.getY(1);   
		point.set(x / 2, y / 2);   
	}   
	private float spacing(MotionEvent event) {   
		float x = event.getX(0) - event.getX(1);   
		float y = event.getY(0) - event.getY(1);   
		return (float)Math.sqrt(x * x + y * y);   
	}   
	/**
	 * 开始加载图片
	 * 
	 * @param imageUrl
	 */
	@SuppressLint("InlinedApi")
	private void startDownload(String imageUrl) { 
		try {
			DownloadTask task = new DownloadTask();
			// Above API 10 each download gets a new cached thread pool, so tasks run in parallel;
			// otherwise execute() is used. A RejectedExecutionException is only printed, and no
			// listener call follows.
			if(getAndroidSDKVersion() > 10){
				task.executeOnExecutor(Executors.newCachedThreadPool(), imageUrl);
			}else{
				task.execute(imageUrl);
			}
		}catch (RejectedExecutionException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Paints an opaque rounded rectangle on a transparent canvas of the same size, then draws the
	 * source with SRC_IN so only pixels inside it remain and the corners turn transparent. A 100
	 * by 80 input with roundPx 5 gives a 100 by 80 output with 5-pixel corner radii.
	 */
	public Bitmap getRoundedCornerBitmap(Bitmap bitmap, float roundPx) {
	    Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),Bitmap.Config.ARGB_8888);
	    Canvas canvas = new Canvas(output);
	    final Paint paint = new Paint();
	    final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
	    final RectF rectF = new RectF(rect);
	    paint.setAntiAlias(true);
	    canvas.drawARGB(0, 0, 0, 0);
	    paint.setColor(0xff424242);
	    canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
	    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
	    canvas.drawBitmap(bitmap, rect, rect, paint);
	    return output;
	}
	
	/**
	 * 从缓存中读取文件
	 * 
	 * @param imageUrl
	 */
	public boolean isCached(String imageUrl) {
		boolean isCached = false;//缓存中有图片返回
		Bitmap bitmap = null;
		if(isShow){
			bitmap = imageCache.getImageFromCache(imageUrl, 300, 300);
		}else{
			bitmap = imageCache.getImageFromCache(imageUrl, imageSize, imageSize);
		}
		if (bitmap != null) {
			isCached = true;
			if(isRound){
				bitmap = getRoundedCornerBitmap(bitmap, round);
			}
			if(isShow){
				setImageBitmap(bitmap);
			}
			if(!isShow){
				if(mOnRemoteImageLoadFinishListener != null){
					mOnRemoteImageLoadFinishListener.onRemoteImageLoadFinish(bitmap);
				}
			}
		}
		return isCached;
	}
	public void reset() {
		setScaleType(ScaleType.FIT_CENTER);
		invalidate();
	}
	
	public void setDefaultImage(int resource) {
		this.setImageResource(resource);
	}
	/**
	 * 优先从缓存中获取然后从服务器获取
	 * @param imageUrl
	 */
	public void setImageUrl(String imageUrl) { 
		if (imageUrl != null) {
			mUrl = imageUrl;
			if(!isCached(imageUrl)){
				//缓存中没有
				startDownload(imageUrl);
			}
		}
	}
	
	public void setIsTouch(boolean isTouch){
		this.isTouch = isTouch;
	}
	
	public void setRound(boolean isRound,int round){
		this.isRound = isRound;
		this.round = round;
	}
	
	/**
	 * failed is set in doInBackground and read in onPostExecute, which AsyncTask runs afterwards
	 * on the UI thread.
	 */
	class DownloadTask extends AsyncTask<String, Void, String> {
		private String imageUrl;
		private boolean failed = false;
		@Override
		protected String doInBackground(String... params) {
			InputStream inputStream = null;
			HttpClient httpClient = null;
			imageUrl = params[0];
			try {
				if(imageUrl.contains("https://")){
					BasicHttpParams basicHttpParams = new BasicHttpParams();
					SchemeRegistry schemeRegistry = new SchemeRegistry();
					schemeRegistry.register(new Scheme("https",SSLSocketFactory.getSocketFactory(),443));
					ThreadSafeClientConnManager conn = new ThreadSafeClientConnManager(basicHttpParams,schemeRegistry);
					httpClient = new DefaultHttpClient(conn, basicHttpParams);
				}else{
					httpClient = new DefaultHttpClient();
				}
				HttpGet httpGet = new HttpGet(imageUrl);
				HttpResponse response = httpClient.execute(httpGet);
				HttpEntity entity = response.getEntity();
				inputStream = entity.getContent();
				if (inputStream != null) {
					// The finally block closes this stream, so saveImageToCache has to read what
					// it needs before returning.
					imageCache.saveImageToCache(imageUrl, inputStream);
				}
			} catch (Exception ex) {
				// This runs on the background thread, so the failure is only recorded here and
				// onRemoteImageLoadFailure is called from onPostExecute on the UI thread. A null
				// entity also ends up here.
				failed = true;
				ex.printStackTrace();
			} finally {
				if (inputStream != null) {
					try {
						inputStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (httpClient != null) {
					httpClient.getConnectionManager().shutdown();
				}
			}
			// The URL is returned even after a failure. onPostExecute then reports the failure
			// and finds no cached bitmap.
			return imageUrl;
		}
		@Override
		protected void onPostExecute(String imageUrl) {
			// Failure reaches the listener only when isShow is false; a shown view keeps its
			// current image with no notice.
			if(failed && !isShow){
				if(mOnRemoteImageLoadFinishListener != null){
					mOnRemoteImageLoadFinishListener.onRemoteImageLoadFailure();
				}
			}
			Bitmap bitmap = null;
			if(isShow){
				bitmap = imageCache.getImageFromCache(imageUrl, 300, 300);
			}else{
				bitmap = imageCache.getImageFromCache(imageUrl, imageSize, imageSize);
			}
			if (bitmap != null) {
				// Skipped when setImageUrl has since replaced mUrl with another URL.
				if (imageUrl.equals(mUrl)) {
					if(isRound){
						bitmap = getRoundedCornerBitmap(bitmap, round);
					}
					if(isShow){
						setImageBitmap(bitmap);
					}
					if(!isShow){
						if(mOnRemoteImageLoadFinishListener != null){
							mOnRemoteImageLoadFinishListener.onRemoteImageLoadFinish(bitmap);
						}
					}
				}
			}
			super.onPostExecute(imageUrl);
		}
	}
}
