/*
 * Inherits all behavior from the Umeng WeChat callback activity and adds nothing.
 */
package com.cyrevo.smartscale.wxapi;

import com.umeng.weixin.callback.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {

}
