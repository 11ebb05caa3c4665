package com.cyrevo.extlibrary.api;

import com.cyrevo.extlibrary.remote.FileOp;
import com.cyrevo.extlibrary.res.Resource;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 表单方式提交请求
 */
public class HttpUtil {

	public static String doPost(String url, Map<String, String> params, int connectTimeout,
			int readTimeout, boolean isZipped) throws IOException {
		StringBuilder query = new StringBuilder();
		if (params != null) {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				if (query.length() > 0) {
					query.append('&');
				}
				query.append(URLEncoder.encode(entry.getKey(), Resource.CHARSET_UTF8)).append('=')
						.append(URLEncoder.encode(entry.getValue(), Resource.CHARSET_UTF8));
			}
		}
		byte[] content = query.toString().getBytes(Resource.CHARSET_UTF8);
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(connectTimeout);
			conn.setReadTimeout(readTimeout);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded;charset=" + Resource.CHARSET_UTF8);
			OutputStream out = conn.getOutputStream();
			out.write(content);
			out.close();
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + conn.getResponseCode() + " " + url);
			}
			InputStream in = conn.getInputStream();
			try {
				return new String(FileOp.getInstance().input2byte(in), Resource.CHARSET_UTF8);
			} finally {
				in.close();
			}
		} finally {
			conn.disconnect();
		}
	}
}
