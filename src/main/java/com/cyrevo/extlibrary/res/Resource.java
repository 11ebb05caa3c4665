/*
 * Holds app-wide values in static fields: final constants for formats, timeouts and endpoints sit
 * next to non-final static fields such as userInfoResponse, foodModelList, uuid and the screen
 * size, which any code can reassign and every user of the class shares. The cache lifetime
 * 30*24*60*1000*60L is computed as int up to 43,200,000 and only then widened to long, giving
 * 2,592,000,000 ms, which is thirty days.
 */
package com.cyrevo.extlibrary.res;

import com.cyrevo.extlibrary.api.response.HomeResponse;
import com.cyrevo.extlibrary.api.response.UserInfoResponse;
import com.cyrevo.extlibrary.model.FoodListModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 常量类
 * 
 * 
 */
public class Resource {
	public static final String DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
	public static final String DATE_TIMEZONE = "GMT+8";
	public static final String CHARSET_UTF8 = "UTF-8";
	/**
	 * One comma-separated list with no spaces, joined at compile time from the string pieces.
	 */
	public static final String SCOPE = "email,direct_messages_read,direct_messages_write," +
					"friendships_groups_read,friendships_groups_write,statuses_to_me_read," +
					"follow_app_official_microblog," + "invitation_write";
	/**微信**/
	public static final String WX_APP_ID = "YOUR_WX_APP_ID";
	/**QQ**/
	public static final String TENCENT_APP_ID = "YOUR_TENCENT_APP_ID";
	/**微博**/
	public static final String CONSUMER_KEY = "YOUR_WEIBO_CONSUMER_KEY";
	/**手环**/
	public static String SMS = "手环";
	/**连接超时**/
	public static final int DEFAULT_CONNECTTIMEOUT = 60 * 1000;
	/**读取超时**/
	public static final int DEFAULT_READTIMEOUT = 60 * 1000;
	/**缓存失效**/
	public static final long DEFAULT_REQUEST_CACHE_AVAILABLE_TIME = 30 * 24 * 60 * 1000 * 60L;
	/**服务器地址**/
	public static final String JAVA_URL = "http://api.example/ext";
	public static final String SERVER_PHP = "php_server";
	/**图片存放**/
	public static final String FILE_SAVE_ROOT = "/sdcard/xd";
	/**系统时间**/
	public static String currentTime = null;
	public static UserInfoResponse userInfoResponse;//用户信息
	public static HomeResponse homeResponse;//主页面infos
	/**
	 * Created once at class load; every caller reads and changes this same list.
	 */
	public static List<FoodListModel> foodModelList = new ArrayList<FoodListModel>();
	
	public static String uuid = "";//设备id
	public static boolean isProxy = false;//是否代理
	public static final boolean printInf = false;
	public static final boolean printToFile = false;
	public static List<String> urls = new ArrayList<String>();
	/**屏幕宽**/
	public static int screenWidth ;
	/**屏幕高**/
	public static int screenHeight;
	/**图片存储大小**/
	public static int MAX_BITMAP_SIZE = 1024 * 1024 * 2;
	/**
	 * Not final, so a new value set at run time is seen by every reader.
	 */
	public static int IMAGE_CACHE_SIZE = 1800000;
	public static final String REDIRECT_URL = "http://www.app.example";
}
