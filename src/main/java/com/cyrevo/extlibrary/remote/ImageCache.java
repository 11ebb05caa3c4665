/*
 * Stores downloaded images as files on external storage and decodes them back into bitmaps,
 * optionally subsampled. Each URL maps to a file whose name FileOp derives from the URL, inside
 * the AsyncImg cache folder. Reads get the bytes through FileOp, decode them with BitmapFactory
 * and delete the file whenever no bitmap results. Writes turn a stream into bytes and hand them to
 * FileOp. computeSampleSize turns a pixel budget or a minimum side length into the inSampleSize
 * the decoders use.
 */
package com.cyrevo.extlibrary.remote;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.IOException;
import java.io.InputStream;

public class ImageCache {
	/**
	 * Computed once when the class loads, and cachePath is built from it at that moment, so
	 * reassigning rootPath later does not move cachePath.
	 */
	public static String rootPath = Environment.getExternalStorageDirectory()
			+ "/Ubunta/";

	public static String cachePath = rootPath + "Cache/";
	
	public static String AsyncImageCache = "AsyncImg";

	/**
	 * lowerBound is the smallest factor that keeps w*h/factor² within maxNumOfPixels, and
	 * upperBound is the largest that keeps both sides at least minSideLength; -1 disables either
	 * limit. A 1000x800 image with minSideLength 100 gives upperBound min(10, 8) = 8.
	 */
	private int computeInitialSampleSize(BitmapFactory.Options options,
			int minSideLength, int maxNumOfPixels) {
		double w = options.outWidth;
		double h = options.outHeight;
		int lowerBound = (maxNumOfPixels == -1) ? 1 : (int) Math.ceil(Math
				.sqrt(w * h / maxNumOfPixels));
		int upperBound = (minSideLength == -1) ? 128 : (int) Math.min(Math
				.floor(w / minSideLength), Math.floor(h / minSideLength));

		if (upperBound < lowerBound) {
			// return the larger one when there is no overlapping zone.
			return lowerBound;
		}

		if ((maxNumOfPixels == -1) && (minSideLength == -1)) {
			return 1;
		} else if (minSideLength == -1) {
			return lowerBound;
		} else {
			return upperBound;
		}
	}

	/**
	 * Rounds the factor up to a power of two while it is 8 or less, and up to a multiple of 8
	 * above that: 3 becomes 4, 6 becomes 8, 10 becomes 16.
	 */
	public int computeSampleSize(BitmapFactory.Options options,
			int minSideLength, int maxNumOfPixels) {
		int initialSize = computeInitialSampleSize(options, minSideLength,
				maxNumOfPixels);

		int roundedSize;
		if (initialSize <= 8) {
			roundedSize = 1;
			while (roundedSize < initialSize) {
				roundedSize <<= 1;
			}
		} else {
			roundedSize = (initialSize + 7) / 8 * 8;
		}

		return roundedSize;
	}

	/**
	 * 获取图片缓存路径
	 * 
	 * @return 图片缓存路径
	 */
	private String getImageCachePath() {
		return cachePath + AsyncImageCache + "/";
	}

	/**
	 * 根据缓存获取图片
	 * 
	 * @param url
	 *          图片服务器URL
	 * 
	 * @return 返回图片
	 */
	public Bitmap getImageFromCache(String url) {
			
		Bitmap bmp = null;	
		String name = FileOp.getInstance().getLastPathFromUrl(url);
		
		byte[] data = FileOp.getInstance().getDataFromDisk(
				getImageCachePath() + name);
		// A missing file gives null data and undecodable bytes give a null bitmap; both cases
		// reach the delete below.
		if (data != null) {
			bmp = BitmapFactory.decodeByteArray(data, 0, data.length);
		}

		if (bmp == null) {
			FileOp.getInstance().delFile(getImageCachePath() + name);
		}

		return bmp;
	}

	/**
	 * 根据缓存获取按可用尺寸缩小的图片
	 */
	public Bitmap getImageFromCache(String url, int availWidth, int availHeight) {
		
		Bitmap bmp = null;	
		String name = FileOp.getInstance().getLastPathFromUrl(url);
		
		byte[] data = FileOp.getInstance().getDataFromDisk(
				getImageCachePath() + name);
		if (data != null) {
			BitmapFactory.Options nativeOpts = new BitmapFactory.Options();
			nativeOpts.inJustDecodeBounds = true;
			BitmapFactory.decodeByteArray(data, 0, data.length, nativeOpts);
			// Only the pixel budget applies here, on the image's own bounds. A 1600x1200 image with
			// 400x300 available gives sqrt(1920000/120000) = 4, so every fourth pixel is kept.
			nativeOpts.inSampleSize = computeSampleSize(nativeOpts, -1, availWidth * availHeight);
			// Both ratios come from int division before widening, so 500 over 300 gives 1.0. A
			// zero available width or height throws ArithmeticException here.
			float heightRatio = nativeOpts.outHeight / availHeight ;
			float widthRatio = nativeOpts.outWidth / availWidth;

			if(heightRatio > 1 || widthRatio > 1)
			{
				float ratio = Math.max(heightRatio, widthRatio);
				nativeOpts.outHeight /= ratio;
				nativeOpts.outWidth /= ratio;
			}
			
			// Switched off so the second decode produces pixels instead of only bounds.
			nativeOpts.inJustDecodeBounds = false;

			// Purgeable bitmaps let the system free their pixels under memory pressure and decode
			// them again from data when needed.
			nativeOpts.inPurgeable = true;
			nativeOpts.inInputShareable = true;			
			bmp = BitmapFactory.decodeByteArray(data, 0, data.length, nativeOpts);
		}

		if (bmp == null) {
			FileOp.getInstance().delFile(getImageCachePath() + name);
		}
		

		return bmp;
	}

	public Bitmap getImageFromCacheNew(String url) {
			Bitmap bmp = null;	
	String name = FileOp.getInstance().getLastPathFromUrl(url);
	
	byte[] data = FileOp.getInstance().getDataFromDisk(
			getImageCachePath() + name);
	if (data != null) {
		
			BitmapFactory.Options nativeOpts = new BitmapFactory.Options();
			nativeOpts.inJustDecodeBounds = true;			
			BitmapFactory.decodeByteArray(data, 0, data.length, nativeOpts);				
			nativeOpts.inJustDecodeBounds = false;
			// Using the image's own pixel count as the budget makes lowerBound ceil(sqrt(1)) = 1,
			// so this decodes at full resolution. For example, 1600x1200 gives a budget of 1920000
			// and a sample size of 1.
			nativeOpts.inSampleSize = computeSampleSize(nativeOpts, -1, nativeOpts.outHeight * nativeOpts.outWidth);					
			nativeOpts.inPurgeable = true;
			nativeOpts.inInputShareable = true;
			bmp = BitmapFactory.decodeByteArray(data, 0, data.length, nativeOpts);
				
	}

	if (bmp == null) {
		FileOp.getInstance().delFile(getImageCachePath() + name);
	}

	return bmp;
	}
	
	/**
	 * 存储图片到缓存
	 * 
	 * @param url
	 *          图片服务器URL
	 * @param is
	 *          图片文件流
	 */
	public void saveImageToCache(String url, InputStream is) {
		try {
			FileOp fileOp = FileOp.getInstance();
			// Only this stream variant checks for a null FileOp; a read failure is printed and
			// nothing is saved.
			if (fileOp != null) {
				byte[] data = fileOp.input2byte(is);
				saveImageToCache(url, data);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Writes to the same path the getters read, so an image saved here is found again by the same
	 * URL.
	 */
	public void saveImageToCache(String url, byte[] data) {
		String name = FileOp.getInstance().getLastPathFromUrl(url);
		FileOp.getInstance().saveDataToDisk(getImageCachePath() + name, data);
	}
}
