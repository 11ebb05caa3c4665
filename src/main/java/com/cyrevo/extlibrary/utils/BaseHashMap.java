/*
 * A String-to-String HashMap whose extra put overload turns values of several types into strings.
 * Any entry whose key or value ends up null or empty is dropped silently.
 */
package com.cyrevo.extlibrary.utils;

import android.text.TextUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

public class BaseHashMap extends HashMap<String, String>{
    private static final long serialVersionUID = 4573634797542074957L;

    public BaseHashMap() {
        super();
    }

    public BaseHashMap(Map<? extends String, ? extends String> map) {
        super(map);
    }
    
    /**
     * Converts by type: numbers and booleans through toString, and a Date as "yyyy-MM-dd HH:mm:ss"
     * in GMT+8, so epoch 0 becomes "1970-01-01 08:00:00". Anything else goes through toString, and
     * null stays null. The result passes through put(String, String), so null or "" is not stored.
     */
    public String put(String key, Object value) {
    	String url = null;
    	if (value == null) {
    		url = null;
    	} else if (value instanceof String) {
    		url = (String) value;
    	} else if (value instanceof Integer) {
    		url = ((Integer) value).toString();
    	} else if (value instanceof Long) {
    		url = ((Long) value).toString();
    	} else if (value instanceof Float) {
    		url = ((Float) value).toString();
    	} else if (value instanceof Double) {
    		url = ((Double) value).toString();
    	} else if (value instanceof Boolean) {
    		url = ((Boolean) value).toString();
    	} else if (value instanceof Date) {
    		DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    		formatter.setTimeZone(TimeZone.getTimeZone("GMT+8"));
    		url = formatter.format((Date) value);
    	} else {
    		url = value.toString();
    	}
    	
    	return this.put(key, url);
    }
    
    /**
     * Refuses a null or empty key or value by returning null without storing. Such a put therefore
     * neither adds nor removes an entry, and any earlier value for the key stays.
     */
    @Override
    public String put(String key, String value) {
    	return !TextUtils.isEmpty(key) && !TextUtils.isEmpty(value) ? super.put(key, value) : null;
    }
}
