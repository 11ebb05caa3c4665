/*
 * Holds only public static final constants: int codes from 10001 to 10086, a negative FAIL code
 * and one String key, with no methods. Most codes rise by one in declaration order, but a few do
 * not; for example FIND_FOOD_HISTORY is 10035 while FINDFOOD_REFRESH below it is 10033. The values
 * are not all distinct: INQUIRY and THIRDLOGIN are both 10015, and THIRDBIND and SET are both
 * 10016. An equality test cannot tell either pair apart, and a switch with cases for both members
 * of a pair does not compile.
 */
package com.cyrevo.extlibrary.res;

/**
 * activity数据常量类
 * @ClassName ActConstant
 */
public class ActConstant {
	
	//----------------基数系列-----------------
	
	/**登陆**/
	public static final int LOGIN = 10001;
	/**注册**/
	public static final int REGIST = 10002;
	/**发现固话**/
	public static final int FIND = 10003;
	/**添加好友**/
	public static final int ADDFRIEND = 10004;
	/**判断好友**/
	public static final int CHECKFRIEND = 10005;
	/**获取可用好友**/
	public static final int GETFRIENDLIST = 10006;
	/**查询好友列表**/
	public static final int CHECKFRIENDLIST = 10007;
	/**设置**/
	public static final int MODIFICATION = 10008;
	/**删除好友**/
	public static final int DELETEFRIEND = 10009;
	/**上传客户端**/
	public static final int CLIENTDATA = 10010;
	/**获取食物信息**/
	public static final int FOODDATA = 10011;
	/**获取食谱计划**/
	public static final int PLAN = 10012;
	/**获取食物类型列表**/
	public static final int FOODTYPE = 10013;
	/**获取食物列表**/
	public static final int FOODLIST = 10014;
	/**查询是否有关联**/
	public static final int INQUIRY = 10015;
	/**第三方绑定**/
	public static final int THIRDBIND = 10016;
	/**登陆**/
	public static final int THIRDLOGIN = 10015;
	/**设置**/
	public static final int SET = 10016;
	/**全部动态**/
	public static final int ALLDYNAMIC = 10017;
	/**动态信息流**/
	public static final int DYNAMIC = 10018;
	/**动态详情**/
	public static final int DYNAMICDETAIL = 10019;
	/**运动列表**/
	public static final int SPORTLIST = 10020;
	/**睡眠列表**/
	public static final int SLEEPLIST = 10021;
	/**饮食列表**/
	public static final int DIETLIST = 10022;
	/**广播列表**/
	public static final int RADIOLIST = 10023;
	/**上传位置和心率**/
	public static final int UPDATA = 10024;
	/**黑名单列表**/
	public static final int BLOCKLIST = 10025;
	/**设置备注**/
	public static final int REMARK = 10026;
	/**添加睡眠记录**/
	public static final int ADDSLEEP = 10027;
	/**添加运动记录**/
	public static final int ADDSPORT = 10028;
	/**添加食谱**/
	public static final int FOODLIST_REFRESH = 10029;
	/**获取用户信息**/
	public static final int USERINFO = 10030;
	/**获取首页接口**/
	public static final int HOME = 10031;
	/**查找食物接口**/
	public static final int FINDFOOD = 10032;
	/**获取历史记录**/
	public static final int FIND_FOOD_HISTORY = 10035;
	/**更新首页**/
	public static final int FINDFOOD_REFRESH = 10033;
	/**添加历史记录**/
	public static final int FIND_FOOD_HISTORY_REFRESH = 10036;
	/**获取获取快餐列表**/
	public static final int SUBMIT_EAT = 10034;
	/**保存菜谱评论**/
	public static final int SAVECOMMENT = 10037;
	/**咨询筛选**/
	public static final int FRIENDFILTER = 10038;
	/**添加家庭成员**/
	public static final int ADDFAMILY = 10039;
	/**拒绝咨询**/
	public static final int REFUSE = 10040;
	/**数据同步**/
	public static final int SUBMIT_SYNC_DATA = 10041;
	/**重设密码**/
	public static final int RESETPASSWORD = 10042;
	/**营养筛选**/
	public static final int DATAFILTER = 10043;
	/**城市列表**/
	public static final int CITYLIST = 10044;
	/**营养排行**/
	public static final int HEALTHRANK = 10045;
	/**消息列表**/
	public static final int MESSAGE_LIST = 10046;
	/**消息刷新列表**/
	public static final int MESSAGE_LIST_REFRESH = 10047;
	/**新消息**/
	public static final int NEW_MESSAGE_COUNT = 10048;
	/**天气**/
	public static final int WEATHER = 10049;
	/**绑定手环**/
	public static final int BIND = 10050;
		//----------------手环系列-----------------
	/**手环提醒**/
	public static final int CLOCK = 10051;
	/**解除绑定**/
	public static final int UNBIND = 10052;
	/**删除手环食谱**/
	public static final int DELDIET = 10053;
	/**手环连接中**/
	public static final int SCALELINKCONNECTING = 10054;
	/**连接成功**/
	public static final int SCALECONNECTSUCCESS = 10055;
	/**连接失败**/
	public static final int SCALECONNECTFAILED = 10056;
	/**手环未链接**/
	public static final int SCALEUNLINKED = 10057;
	/**手环链接结束**/
	public static final int SCALELINKEDEND = 10058;
	/**手环扫描超时**/
	public static final int SCALESCANTIMEOUT = 10059;
	/**手环体重模块**/
	public static final int SCALEWEIGHT = 10060;
	/**数据模块**/
	public static final int SCALEDATA = 10061;
	/**开发模式数据**/
	public static final int JSENSOR = 10062;
	/**开屏首页**/
	public static final int REWARD = 10063;
	/**广告横幅**/
	public static final int Launchadvert = 10064;
	/**家庭成员**/
	public static final int MEMBERLIST = 10065;
	/**添加秤的用户**/
	public static final int ADDSCALEMEMBER = 10066;
	/**删除秤的用户**/
	public static final int DELSCALEMEMBER = 10067;
	/**读取秤的历史数据**/
	public static final int SCALEHISTORYDATA = 10068;
	/**添加秤的历史数据**/
	public static final int ADDSCALEHISTORYDATA = 10069;
	/**上传秤的数据**/
	public static final int ADDSCALEIMG = 10070;
	/**睡眠带获取成员列表**/
	public static final int SLEEPACEMEMBERLIST = 10071;
	/**睡眠带获取解除配对成功后返回到成员列表界面**/
	public static final int SLEEPBELTBLESEARCHRESULT = 10072;
	/**睡眠带获取解除配对成功后返回到请求TOKEN界面**/
	public static final int SLEEPBELTBLESEARCHTOMAIN = 10073;
	/**睡眠带获取TOKEN成功后返回到成员列表界面**/
	public static final int SLEEPACETOKEN = 10074;
	/**睡眠带获取TOKEN成功后回到未绑手环界面**/
	public static final int SLEEPACETOKENONBINGIND = 10075;
	/**睡眠带扫描成功后返回到为绑手环界面**/
	public static final int SLEEPACETOKENONUNBINGIND = 10076;
	/**睡眠带掉更新睡眠接口**/
	public static final int UPLOADSLEEPACEDATA = 10077;
	/**睡眠带获取睡眠时间数据**/
	public static final int GETSLEEPACEDATA = 10078;
	/**睡眠带扫描列表**/
	public static final int SCANSLEEPACE = 10079;
	/**睡眠带扫描匹配成功列表**/
	public static final int SCANSLEEPACEFORMAIN = 10080;
	/**上传gspSport数据**/
	public static final int ADDGPSSPORTDATA = 10081;
	/**获取gspSport列表**/
	public static final int GPSSPORTLIST = 10082;
	/**获取gspSport详情**/
	public static final int GPSSPORTDETIAL = 10083;
	/**读取gspSport数据**/
	public static final int READDGPSSPORTDATA = 10084;
	/**删除gspSport数据**/
	public static final int DELETEGSPSPORTDATA = 10085;
	/**删除秤本地历史数据**/
	public static final int DELETESCALEHISTORYDATA = 10086;
	
	/**
	 * The only negative code; every other int here lies between 10001 and 10086, so a sign check
	 * separates it from all of them. Since every value from 10001 to 10086 is already taken by at
	 * least one name, a new code that has to differ from all existing ones must lie outside that
	 * range, for example 10087, and must not be -10001.
	 */
	public static final int FAIL = -10001;
	
	/**
	 * The only String constant in the class; all other members are int codes. Code that stores a
	 * value under this key and code that reads it back must both use this constant, or the exact
	 * same lowercase spelling, for the lookup to match.
	 */
	public static final String ID = "id";
}
