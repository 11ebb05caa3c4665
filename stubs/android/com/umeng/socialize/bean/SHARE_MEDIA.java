// Stand-in for the Umeng share SDK (not served); see the class comment.
package com.umeng.socialize.bean;

/**
 * Stand-in for the Umeng social share SDK's platform list (not served): the platforms the app
 * offers, each with the word its share board shows.
 */
public enum SHARE_MEDIA {
    WEIXIN("微信"),
    WEIXIN_CIRCLE("微信朋友圈"),
    SINA("新浪微博");

    private final String showWord;

    SHARE_MEDIA(String showWord) {
        this.showWord = showWord;
    }

    public String toSnsPlatformWord() {
        return showWord;
    }
}
