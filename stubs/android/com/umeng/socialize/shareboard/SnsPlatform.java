// Stand-in for the Umeng share SDK (not served); see the class comment.
package com.umeng.socialize.shareboard;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Stand-in for the Umeng social share SDK's board entry (not served): one platform as the share
 * board shows it.
 */
public class SnsPlatform {
    public SHARE_MEDIA mPlatform;
    public String mShowWord;

    public SnsPlatform(SHARE_MEDIA platform) {
        mPlatform = platform;
        mShowWord = platform.toSnsPlatformWord();
    }
}
