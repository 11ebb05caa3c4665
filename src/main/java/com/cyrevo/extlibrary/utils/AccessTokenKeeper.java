/*
 * Persists app settings and cached objects in several named SharedPreferences files through static
 * getter and setter pairs. Each call opens its file by name and keeps no state of its own.
 * Credentials, food keys and the push-tag flag live in user_db; most device and cache values live
 * in uuid_db; first-run flags and the account live in guide and weightscale; sleep-device values
 * live in sleepace. Setters write with commit(), and getters fall back to fixed defaults. User
 * info and GPS data are stored as Base64 text of Java serialization, and clear() and clearUuid()
 * each wipe a whole file.
 */
package com.cyrevo.extlibrary.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.util.Log;

import com.cyrevo.extlibrary.api.response.UserInfoResponse;
import com.cyrevo.extlibrary.model.GpsSportModel;
import com.cyrevo.extlibrary.res.Resource;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.apache.commons.codec.binary.Base64;

public class AccessTokenKeeper {
    /**
     * Name of the file holding the credential keys, the food keys and the push-tag flag; clear()
     * removes everything in it at once.
     */
    private static final String PREFERENCES_NAME = "user_db";
    private static final String KEY_ACCESS_TOKEN = "access_token";
    private static final String KEY_EXPIRES_IN = "expires_in_sina";
    private static final String KEY_UID = "uid";
    private static final String KEY_UUID = "uuid";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_OPENID = "open_id";
    private static final String KEY_OPENKEY = "open_key";
    private static final String KEY_EXPIRES = "expires_in";


    private static final String ALARWEEK="alarweek";

    private static final String ALARMHOUR="alarmHour";

    private static final String ALARMMIN="alarmMin";

    private static final String TEMPERATURE = "temperature";

    private static final String ALTITUDE = "altitude";

    private static final String PRESSURE = "pressure";
    
    private static final String BLUETOOTH_ADDRESS = "bluetooth_address";

    /**
     * Name of the file most device and cache values go to; clearUuid() wipes it, while user_db,
     * guide, weightscale and sleepace are left alone.
     */
    private static final String UUID_NAME = "uuid_db";

    private static final String IS_SET_PUSH_TAGS = "isSetPushTags";

    private static final String HOME = "home";
    
    /**
     * Key for the Base64 text of a serialized UserInfoResponse, written by putUserInfoKey and read
     * back by getUserInfoKey.
     */
    private static final String USERINFO = "userinfo";

    private static final String RADIO = "radio";

    private static final String CITY = "city";
    
    public static final String LAST_SYNC_DATE = "last_sync_date";
    
    private static final String SYNC_DATA = "sync_data";
    
    private static final String DIET_PHOTO_URI_TEMP = "diet_photo_uri_temp";
    
    private static final String DIET_SELECTED_LIST_TEMP = "diet_selected_list_temp";

    private static final String FOODTYPE = "food_type";
    
    private static final String FOODHISTORY = "food_history";
    
    /**
     * Key for the Base64 text of a serialized GpsSportModel, or "" after putGpsSportData was given
     * null.
     */
    public static final String GPSSPORTDATA = "gpsSportData";

    public static final String PEDOMETER_VERSION = "pedometer_version";

    /**
     * Used as a file name, not a key: the first-run flag and the account sit in their own file, so
     * neither clear() nor clearUuid() removes them.
     */
    public static final String GUIDE = "guide";

    public static final String ISFIRST = "isfirst";

    public static final String ACCOUNT = "account";

    /**
     * Also a file name, holding only the weight-scale first-run flag.
     */
    public static final String WEIGHTSCALE = "weightscale";

    public static final String ISWEIGHTSCALEFIRST = "isweightscalefirst";

    public static final String SLEEPACEMEMBERID="sleepaceMemberId";
    
    public static final String SLEEPACEDEVICEID="sleepaceDeviceId";
    
    public static final String SLEEPACETOKEN="sleepaceToken";
    
    public static final String SLEEPACESTARTTIME="sleepaceStartTime";
    
    /**
     * File name for the sleep-device values, which no clear method in this class touches.
     */
    public static final String SLEEPACE="sleepace";
    
    public static final String CURRENT_SCALE_MEMBER="current_scale_member";
    
    /**
     * Writes empty strings instead of removing keys; because each matching getter defaults to "",
     * a cleared value cannot be told from one never set. Other user_db keys, such as the push-tag
     * flag and the food keys, keep their values.
     */
    public static void clearAll(Context context) {
        putToken(context, "");
        putExpires(context, "");
        putOpenID(context, "");
        putOpenKey(context, "");
        putUid(context, "");
    }
    
    /**
     * Removes every key in user_db in one commit, including the push-tag flag and food keys that
     * clearAll leaves in place; the commit result is dropped, so callers get no success signal.
     */
    public static void clear(Context context) {

        SharedPreferences pref = context.getSharedPreferences(
                PREFERENCES_NAME,
                Context.MODE_APPEND);
        Editor editor = pref.edit();
        editor.clear();
        editor.commit();

    }

    /**
     * Like every setter here, writes one key and calls commit(), which writes synchronously before
     * returning and yields false if the write failed.
     */
    public static boolean putToken(Context context, String token) {

        SharedPreferences pref = context.getSharedPreferences(
                PREFERENCES_NAME,
                Context.MODE_PRIVATE);
        Editor editor = pref.edit();
        editor.putString(KEY_TOKEN, token);
        return editor.commit();
    }

    /**
     * Returns "" when no token was ever stored or after clearAll has run.
     */
    public static String getToken(Context context) {

        SharedPreferences pref = context.getSharedPreferences(
                PREFERENCES_NAME, Context.MODE_PRIVATE);
        return pref.getString(KEY_TOKEN, "");
    }

    public static boolean putOpenID(Context context, String openid) {
        SharedPreferences pref = context.getSharedPreferences(
                PREFERENCES_NAME,
                Context.MODE_PRIVATE);
        Editor editor = pref.edit();
        editor.putString(KEY_OPENID, openid);
        return editor.commit();
    }

    public static String getOpenID(Context context) {
        SharedPreferences pref = context.getSharedPreferences(
                PREFERENCES_NAME, Context.MODE_PRIVATE);
        return pref.getString(KEY_OPENID, "");
    }

    public static boolean putOpenKey(Context context, String openkey) {
        SharedPreferences pref = context.getSharedPreferences(
                PREFERENCES_NAME,
                Context.MODE_PRIVATE);
        Editor editor = pref.edit();
        editor.putString(KEY_OPENKEY, openkey);
        return editor.commit();
    }

    public static String getOpenKey(Context context) {
        SharedPreferences pref = context.getSharedPreferences(
                PREFERENCES_NAME, Context.MODE_PRIVATE);
        return pref.getString(KEY_OPENKEY, "");
    }

    public static boolean putExpires(Context context, String expiresin) {

        SharedPreferences pref = context.getSharedPreferences(
                PREFERENCES_NAME,
                Context.MODE_PRIVATE);
        Editor editor = pref.edit();
        editor.putString(KEY_EXPIRES, expiresin);
        return editor.commit();
    }

    public static String getExpires(Context context) {

        SharedPreferences pref = context.getSharedPreferences(
                PREFERENCES_NAME, Context.MODE_PRIVATE);
        return pref.getString(KEY_EXPIRES, "");
    }

    public static boolean putUid(Context context, String uid) {
        SharedPreferences pref = context.getSharedPreferences(
                PREFERENCES_NAME,
                Context.MODE_PRIVATE);
        Editor editor = pref.edit();
        editor.putString(KEY_UID, uid);
        return editor.commit();
    }

    public static String getUid(Context context) {
        SharedPreferences pref = context.getSharedPreferences(
                PREFERENCES_NAME, Context.MODE_PRIVATE);
        return pref.getString(KEY_UID, "");
    }

    /**
     * The alarm values use uuid_db with mode 0, the numeric value of Context.MODE_PRIVATE, so they
     * are wiped by clearUuid(), not clear(). The week is kept as an opaque string and defaults to
     * "".
     */
    public static String getAlamrWeek(Context context){
        SharedPreferences pref = context.getSharedPreferences(
                UUID_NAME, 0);
        return pref.getString(ALARWEEK, "");
    }

    public static boolean putAlarmWeek(Context context, final String week){
        SharedPreferences pref = context.getSharedPreferences(
                UUID_NAME, 0);
        Editor editor = pref.edit();
        editor.putString(ALARWEEK, week);
        return editor.commit();
    }

    /**
     * Hour and minute both default to 0, so an unset alarm reads as 0:00, the same as one set to
     * midnight.
     */
    public static int getAlarmHour(Context context){
        SharedPreferences pref = context.getSharedPreferences(
                UUID_NAME, 0);
        return pref.getInt(ALARMHOUR, 0);
    }

    public static boolean putAlarmHour(Context context, final int hour){
        SharedPreferences pref = context.getSharedPreferences(
                UUID_NAME, 0);
        Editor editor = pref.edit();
        editor.putInt(ALARMHOUR, hour);
        return editor.commit();
    }

    public static int getAlarmMin(Context context){
        SharedPreferences pref = context.getSharedPreferences(
                UUID_NAME, 0);
        return pref.getInt(ALARMMIN, 0);
    }

    public static boolean putAlarmMin(Context context, final int min){
        SharedPreferences pref = context.getSharedPreferences(
                UUID_NAME, 0);
        Editor editor = pref.edit();
        editor.putInt(ALARMMIN, min);
        return editor.commit();
    }

    /**
     * Puts the three alarm keys back to the same defaults their getters use, in a single commit so
     * they change together.
     */
    public static boolean clearAlarm(Context context){
        SharedPreferences pref = context.getSharedPreferences(
                UUID_NAME, 0);
        Editor editor = pref.edit();
        editor.putString(ALARWEEK, "");
        editor.putInt(ALARMHOUR, 0);
        editor.putInt(ALARMMIN, 0);
        return editor.commit();
    }

    /**
     * Wipes every key in uuid_db: alarm, sensor readings, Bluetooth address, home, user info,
     * radio, sync and diet temporaries, GPS data and pedometer version. It then nulls the
     * in-memory user info and home objects in Resource, so code reading Resource also sees them as
     * gone.
     */
    public static void clearUuid(Context context) {

        SharedPreferences pref = context.getSharedPreferences(
                UUID_NAME, Context.MODE_APPEND);
        Editor editor = pref.edit();
        editor.clear();
        editor.commit();
        Resource.userInfoResponse = null;
        Resource.homeResponse = null;

    }

    /**
     * Reads under the literal key "uuid", the same string putUuidKey writes.
     */
    public static String getUuidKey(Context context) {

        SharedPreferences pref = context.getSharedPreferences(
                UUID_NAME, 0);
        return pref.getString("uuid", "");
    }

    public static boolean putUuidKey(Context context, final String uuid) {

        SharedPreferences pref = context.getSharedPreferences(
                UUID_NAME, 0);
        Editor editor = pref.edit();
        editor.putString("uuid", uuid);
        return editor.commit();
    }

    /**
     * Food type and history are stored in user_db rather than uuid_db, so clear() removes them
     * while clearUuid() keeps them.
     */
    public static boolean putFoodTypeKey(Context context, final String uuid) {

        SharedPreferences pref = context.getSharedPreferences(
                PREFERENCES_NAME, 0);
        Editor editor = pref.edit();
        editor.putString(FOODTYPE, uuid);
        return editor.commit();
    }

    public static String getFoodTypeKey(Context context) {

        SharedPreferences pref = context.getSharedPreferences(
                PREFERENCES_NAME, 0);
        return pref.getString(FOODTYPE, "");
    }

    public static boolean putFoodHistoryKey(Context context, final String uuid) {

        SharedPreferences pref = context.getSharedPreferences(
                PREFERENCES_NAME, 0);
        Editor editor = pref.edit();
        editor.putString(FOODHISTORY, uuid);
        return editor.commit();
    }

    public static String getFoodHistoryKey(Context context) {

        SharedPreferences pref = context.getSharedPreferences(
                PREFERENCES_NAME, 0);
        return pref.getString(FOODHISTORY, "");
    }

    /**
     * The temperature, altitude and pressure getters default to -1, so -1 marks a value never
     * stored; a stored reading of -1 reads the same.
     */
    public static boolean putTemperature(Context context,float temp){
        SharedPreferences pref = context.getSharedPreferences(
                UUID_NAME, 0);
        Editor editor = pref.edit();
        editor.putFloat(TEMPERATURE, temp);
        return editor.commit();
    }

    public static float getTemperature(Context context){

        SharedPreferences pref = context.getSharedPreferences(
                UUID_NAME, 0);
        return pref.getFloat(TEMPERATURE, -1);
    }

    public static boolean putAltitude(Context context, int altitude){

        SharedPreferences pref = context.getSharedPreferences(
                UUID_NAME, 0);
        Editor editor = pref.edit();
        editor.putInt(ALTITUDE, altitude);
        return editor.commit();

    }

    public static int getAltitude(Context context){

        SharedPreferences pref = context.getSharedPreferences(
                UUID_NAME, 0);
        return pref.getInt(ALTITUDE, -1);

    }

    public static boolean putPressure(Context context, int pressure){

        SharedPreferences pref = context.getSharedPreferences(
                UUID_NAME, 0);
        Editor editor = pref.edit();
        editor.putInt(PRESSURE, pressure);
        return editor.commit();

    }

    public static int getPressure(Context context){

        SharedPreferences pref = context.getSharedPreferences(
                UUID_NAME, 0);
        return pref.getInt(PRESSURE, -1);

    }
    
    public static boolean putBluetoothAddress(Context context, String address) {
        SharedPreferences pref = context.getSharedPreferences(
                UUID_NAME, 0);
        Editor editor = pref.edit();
        editor.putString(BLUETOOTH_ADDRESS, address);
        return editor.commit();
    }
    
    public static String getBluetoothAddress(Context context) {

        SharedPreferences pref = context.getSharedPreferences(
                UUID_NAME, 0);
        return pref.getString(BLUETOOTH_ADDRESS, "");
    }
    
    /**
     * Stores "" rather than removing the key; getBluetoothAddress then returns "" just as for an
     * address never set.
     */
    public static boolean clearBluetoothAddress(Context context) {
        SharedPreferences pref = context.getSharedPreferences(
                UUID_NAME, 0);
        Editor editor = pref.edit();
        editor.putString(BLUETOOTH_ADDRESS, "");
        return editor.commit();
    }

    /**
     * Defaults to false; since the flag lives in user_db, clear() also resets it to false.
     */
    public static boolean isPushTags(Context context) {
        boolean flag = false;

        SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, 0);
        flag = pref.getBoolean(IS_SET_PUSH_TAGS, false);

        return flag;
    }

    public static boolean putPushTagsKey(Context context,boolean isSetPushTags) {

        SharedPreferences pref = context.getSharedPreferences(
                PREFERENCES_NAME, 0);
        Editor editor = pref.edit();
        editor.putBoolean(IS_SET_PUSH_TAGS, isSetPushTags);
        return editor.commit();
    }

    /**
     * Home data is a plain string in uuid_db, so clearUuid() removes it at the same time it nulls
     * Resource.homeResponse.
     */
    public static String getHomeKey(Context context) {

        SharedPreferences pref = context.getSharedPreferences(
                UUID_NAME, 0);
        return pref.getString(HOME, "");
    }

    public static boolean putHomeKey(Context context, final String home) {

        SharedPreferences pref = context.getSharedPreferences(
                UUID_NAME, 0);
        Editor editor = pref.edit();
        editor.putString(HOME, home);
        return editor.commit();
    }

    /**
     * Reverses putUserInfoKey by decoding the Base64 text and deserializing it. With nothing
     * stored the string is "", which decodes to no bytes, so the ObjectInputStream constructor
     * hits end of stream reading the header. The catch then returns null. Corrupt text, a class
     * that cannot be loaded, or a stored object of another type all end in null the same way.
     */
    public static UserInfoResponse getUserInfoKey(Context context) {

        UserInfoResponse userInfoResponse;
       try {
            SharedPreferences pref = context.getSharedPreferences(
                    UUID_NAME, 0);
        
        // Undoes the Base64.encodeBase64 step in putUserInfoKey. Both sides convert between String and bytes
        // with the platform default charset, so the two conversions must stay matched.
        byte[] base64 = Base64.decodeBase64(pref.getString(USERINFO, "").getBytes());


        ByteArrayInputStream bais = new ByteArrayInputStream(base64);
    
        ObjectInputStream ois = new ObjectInputStream(bais);
    
        userInfoResponse = (UserInfoResponse) ois.readObject();
        } catch (Exception e) {
             userInfoResponse = null;
             e.printStackTrace();
         }
         return userInfoResponse;
    }

    /**
     * Serializes the object and keeps the bytes as Base64 text, since SharedPreferences stores
     * only strings and primitives. UserInfoResponse and its non-transient fields must be
     * serializable, or writeObject throws NotSerializableException, an IOException, and false is
     * returned with nothing written. A null argument is written as a serialized null, which the
     * getter reads back as null.
     */
    public static boolean putUserInfoKey(Context context, final UserInfoResponse userInfoResponse) {
    	
    	try { 
    		ByteArrayOutputStream baos = new ByteArrayOutputStream();
    		
    		ObjectOutputStream oos = new ObjectOutputStream(baos);
    		
    		oos.writeObject(userInfoResponse);
    		
    		// Base64 output holds only ASCII characters, so turning it into a String does not
    		// change the text.
    		String test= new String(Base64.encodeBase64(baos.toByteArray()));
    	
            SharedPreferences pref = context.getSharedPreferences(
                    UUID_NAME, 0);
            Editor editor = pref.edit();
            editor.putString(USERINFO, test);
            return editor.commit();
    	} catch (IOException e) {  
            e.printStackTrace();
       } 
    	// Reached only when serialization threw, in which case nothing was committed.
    	return false;
    }

    /**
     * The radio key and city are plain strings in uuid_db, both "" when unset.
     */
    public static String getRadioKey(Context context){
        SharedPreferences pref = context.getSharedPreferences(
                UUID_NAME, 0);
        return pref.getString(RADIO, "");
    }

    public static boolean putRadioKey(Context context,final String radio){
        SharedPreferences pref = context.getSharedPreferences(
                UUID_NAME, 0);
        Editor editor = pref.edit();
        editor.putString(RADIO, radio);
        return editor.commit();
    }

    public static String getRadioCity(Context context){
        SharedPreferences pref = context.getSharedPreferences(
                UUID_NAME, 0);
        return pref.getString(CITY, "");
    }

    public static boolean putRadioCity(Context context,final String city){
        SharedPreferences pref = context.getSharedPreferences(
                UUID_NAME, 0);
        Editor editor = pref.edit();
        editor.putString(CITY, city);
        return editor.commit();
    }

    /**
     * The date comes back exactly as stored; this class neither parses nor checks its format.
     */
    public static String getLastSyncDate(Context context) {
        SharedPreferences pref = context.getSharedPreferences(
                UUID_NAME, 0);
        return pref.getString(LAST_SYNC_DATE, "");
    }

    public static boolean putLastSyncDate(Context context,final String date) {
        SharedPreferences pref = context.getSharedPreferences(
                UUID_NAME, 0);
        Editor editor = pref.edit();
        editor.putString(LAST_SYNC_DATE, date);
        return editor.commit();
    }
    
    public static String getSyncData(Context context) {
        SharedPreferences pref = context.getSharedPreferences(
                UUID_NAME, 0);
        return pref.getString(SYNC_DATA, "");
    }

    /**
     * Logs each call at verbose level before writing. The sync payload is a single string in
     * uuid_db, and clearSyncData sets it back to "".
     */
    public static boolean putSyncData(Context context,final String syncData) {
    	Log.v("putSyncData", "putSyncData");
        SharedPreferences pref = context.getSharedPreferences(
                UUID_NAME, 0);
        Editor editor = pref.edit();
        editor.putString(SYNC_DATA, syncData);
        return editor.commit();
    }
    
    public static boolean clearSyncData(Context context) {
    	Log.v("clearSyncData", "clearSyncData");
        SharedPreferences pref = context.getSharedPreferences(
                UUID_NAME, 0);
        Editor editor = pref.edit();
        editor.putString(SYNC_DATA, "");
        return editor.commit();
    }
    
    /**
     * The diet photo URI and selected list are temporary strings; their clear methods write "", so
     * the getters then read as if nothing was saved.
     */
    public static String getTempPhotoUri(Context context) {
        SharedPreferences pref = context.getSharedPreferences(
                UUID_NAME, 0);
        return pref.getString(DIET_PHOTO_URI_TEMP, "");
    }

    public static boolean putTempPhotoUri(Context context,final String uri) {
        SharedPreferences pref = context.getSharedPreferences(
                UUID_NAME, 0);
        Editor editor = pref.edit();
        editor.putString(DIET_PHOTO_URI_TEMP, uri);
        return editor.commit();
    }
    
    public static boolean clearTempPhotoUri(Context context) {
        SharedPreferences pref = context.getSharedPreferences(
                UUID_NAME, 0);
        Editor editor = pref.edit();
        editor.putString(DIET_PHOTO_URI_TEMP, "");
        return editor.commit();
    }
    
    public static String getTempSelectedList(Context context) {
        SharedPreferences pref = context.getSharedPreferences(
                UUID_NAME, 0);
        return pref.getString(DIET_SELECTED_LIST_TEMP, "");
    }

    public static boolean putTempSelectedList(Context context,final String list) {
        SharedPreferences pref = context.getSharedPreferences(
                UUID_NAME, 0);
        Editor editor = pref.edit();
        editor.putString(DIET_SELECTED_LIST_TEMP, list);
        return editor.commit();
    }
    
    public static boolean clearTempSelectedList(Context context) {
        SharedPreferences pref = context.getSharedPreferences(
                UUID_NAME, 0);
        Editor editor = pref.edit();
        editor.putString(DIET_SELECTED_LIST_TEMP, "");
        return editor.commit();
    }
    
	/**
	 * A null model stores "" instead of a serialized null; getGpsSportData decodes that to an
	 * empty array and returns null without an exception. Otherwise the model is serialized to
	 * Base64 text, as with user info. Any exception, a non-serializable model included, leaves
	 * result false with nothing committed.
	 */
	public static boolean putGpsSportData(Context context,final GpsSportModel model) {
        boolean result = false;
        
        try {
        SharedPreferences  pref=context.getSharedPreferences(UUID_NAME, 0);
        Editor editor = pref.edit();
        if (model == null) {
        	editor.putString(GPSSPORTDATA, "");
        } else {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos = new ObjectOutputStream(baos);
        oos.writeObject(model);
        
        String base64 = new String(Base64.encodeBase64(baos.toByteArray()));
        editor.putString(GPSSPORTDATA, base64);
        }
        result = editor.commit();
        } catch (Exception e) {
        	
        	e.printStackTrace();
        }
        return result;
	}
	
	public static GpsSportModel getGpsSportData(Context context) {
		GpsSportModel model = null;
        try {
        	SharedPreferences pref=context.getSharedPreferences(UUID_NAME, 0);
        	String base64Str = pref.getString(GPSSPORTDATA, "");

            byte[] rawData = Base64.decodeBase64(base64Str.getBytes());
            // Skips deserialization when "" is stored, because an empty stream would make the
            // ObjectInputStream constructor throw; in that case model stays null.
            if (rawData != null && rawData.length != 0) {

        ByteArrayInputStream bais = new ByteArrayInputStream(rawData) ;
        ObjectInputStream ois = new ObjectInputStream(bais);
        
        model = (GpsSportModel) ois.readObject();
            }
	} catch (Exception e) {
		e.printStackTrace();
	}
	return model;
	}

	/**
	 * Stored as text in uuid_db and defaults to "", so clearUuid() resets it.
	 */
	public static String getPedometerVersion(Context context) {
		SharedPreferences pref= context.getSharedPreferences(UUID_NAME, 0);
		return pref.getString(PEDOMETER_VERSION, "");
	}
    
    public static boolean putPedometerVersion(Context context, final String version) {
        SharedPreferences pref= context.getSharedPreferences(UUID_NAME, 0);
        Editor editor = pref.edit();
        editor.putString(PEDOMETER_VERSION, version);
        return editor.commit();
        
    }

	/**
	 * Only ever sets the first-run flag to false. getFirst defaults to true, so it reads true
	 * until putFirst has run, and no method here sets it back. The flag sits in the guide file,
	 * outside both clear methods.
	 */
	public static boolean putFirst(Context context) {
		SharedPreferences pref= context.getSharedPreferences(GUIDE, 0);
		Editor editor = pref.edit();
        editor.putBoolean(ISFIRST, false);
        return editor.commit();
	}

	public static boolean getFirst(Context context) {
		SharedPreferences pref= context.getSharedPreferences(GUIDE, 0);
		return pref.getBoolean(ISFIRST, true);
	}

	/**
	 * The account lives in the guide file, so it outlasts both clear() and clearUuid().
	 */
	public static boolean putAccount(Context context, String account) {	
		SharedPreferences pref= context.getSharedPreferences(GUIDE, 0);
		Editor editor = pref.edit();
        editor.putString(ACCOUNT, account);
        return editor.commit();
	}

	public static String getAccount(Context context) {
		SharedPreferences pref= context.getSharedPreferences(GUIDE, 0);
		return pref.getString(ACCOUNT, "");
	}

	/**
	 * Same one-way pattern as putFirst: getWeightScaleFirst reads true until this has run once.
	 */
	public static boolean putWeightScaleFirst(Context context) {
		SharedPreferences pref= context.getSharedPreferences(WEIGHTSCALE, 0);
		Editor editor = pref.edit();
        editor.putBoolean(ISWEIGHTSCALEFIRST, false);
        return editor.commit();
	}

	public static boolean getWeightScaleFirst(Context context) {
		SharedPreferences pref= context.getSharedPreferences(WEIGHTSCALE, 0);
		return pref.getBoolean(ISWEIGHTSCALEFIRST, true);
	}
	
    /**
     * Sleep-device values live in the sleepace file. Their getters default to 0 for the member id
     * and start time, and to "" for the token and device id.
     */
    public static boolean putSleepaceMemberId(Context context, int memberId) {

        SharedPreferences pref = context.getSharedPreferences(
                SLEEPACE,
                Context.MODE_PRIVATE);
        Editor editor = pref.edit();
        editor.putInt(SLEEPACEMEMBERID, memberId);
        return editor.commit();
    }

    public static boolean putSleepaceToken(Context context, String token) {

        SharedPreferences pref = context.getSharedPreferences(
                SLEEPACE,
                Context.MODE_PRIVATE);
        Editor editor = pref.edit();
        editor.putString(SLEEPACETOKEN, token);
        return editor.commit();
    }
    
    public static boolean putSleepaceDeviceId(Context context, String deviceId) {

        SharedPreferences pref = context.getSharedPreferences(
                SLEEPACE,
                Context.MODE_PRIVATE);
        Editor editor = pref.edit();
        editor.putString(SLEEPACEDEVICEID, deviceId);
        return editor.commit();
    }
    
    /**
     * Stored as a long exactly as passed; this class applies no unit conversion.
     */
    public static boolean putSleepaceStarttime(Context context, final long startTime) {
        SharedPreferences pref = context.getSharedPreferences(
        		SLEEPACE,
                Context.MODE_PRIVATE);
        Editor editor = pref.edit();
        editor.putLong(SLEEPACESTARTTIME, startTime);
        return editor.commit();
    }
    
    public static String getSleepaceToken(Context context) {
        SharedPreferences pref = context.getSharedPreferences(
                SLEEPACE, Context.MODE_PRIVATE);
        return pref.getString(SLEEPACETOKEN, "");
    }
    
    public static String getSleepaceDeviceId(Context context) {
        SharedPreferences pref = context.getSharedPreferences(
                SLEEPACE, Context.MODE_PRIVATE);
        return pref.getString(SLEEPACEDEVICEID, "");
    }
    
    public static int getSleepaceMemberId(Context context) {
        SharedPreferences pref = context.getSharedPreferences(
                SLEEPACE, Context.MODE_PRIVATE);
        return pref.getInt(SLEEPACEMEMBERID, 0);
    }
    
    public static long getSleepaceStarttime(Context context) {
        SharedPreferences pref = context.getSharedPreferences(
        		SLEEPACE, Context.MODE_PRIVATE);
        return pref.getLong(SLEEPACESTARTTIME, 0);
    }
}
