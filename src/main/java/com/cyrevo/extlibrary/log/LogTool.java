/*
 * Appends text to a file under /sdcard/xd/log named Resource.currentTime plus ".txt". It does
 * nothing when external storage is not mounted or that time is null.
 */
package com.cyrevo.extlibrary.log;

import android.os.Environment;

import com.cyrevo.extlibrary.res.Resource;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class LogTool {

	/**
	 * 写log到文件.
	 * 
	 * @param content
	 *            信息
	 */
	public static void writeLogToFile(String content) {
		String state = Environment.getExternalStorageState();
		if (!state.equals(Environment.MEDIA_MOUNTED)) {
			return;
		}
		if (Resource.currentTime == null) {
			return;
		}
		// The result of mkdirs is not checked. If creation fails, opening the file throws and the
		// catch below prints it.
		File dirFile = new File("/sdcard/xd/log");
		if (!dirFile.exists()) {
			dirFile.mkdirs();
		}
		RandomAccessFile file = null;
		try {
			file = new RandomAccessFile(new File("/sdcard/xd/log/"
					+ Resource.currentTime + ".txt"), "rw");
			long length = file.length();
			file.seek(0);
			// Seeking to the current length makes each write append instead of overwrite, so new
			// bytes in a 120-byte file start at offset 120.
			file.seek(length);
			file.write(content.getBytes("UTF-8"));
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (file != null) {
				try {
					file.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

}
