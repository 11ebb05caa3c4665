package com.cyrevo.extlibrary.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.cyrevo.extlibrary.R;
import com.google.gson.Gson;

public class Tools {

	/** 保留两位小数 */
	public static float getFloat(float value) {
		return Math.round(value * 100) / 100f;
	}

	/** 自定义样式的提示 */
	public static void myToast(Context context, String text) {
		View view = LayoutInflater.from(context).inflate(R.layout.custom_toast, null);
		((TextView) view.findViewById(R.id.text)).setText(text);
		Toast toast = new Toast(context);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(view);
		toast.show();
	}

	public static void toast(Context context, String text, int duration) {
		Toast.makeText(context, text, duration).show();
	}

	public static void sendBroadcast(Context context, String action) {
		context.sendBroadcast(new Intent(action));
	}

	/** base64 字符串转图片 */
	public static Bitmap getBitmap(String base64) {
		byte[] data = Base64.decode(base64, Base64.DEFAULT);
		return BitmapFactory.decodeByteArray(data, 0, data.length);
	}

	public static String ObjectsToJson(Object objects) {
		return new Gson().toJson(objects);
	}
}
