/*
 * Holds a user's identity fields and extended profile.
 */
package com.cyrevo.extlibrary.model;

public class UserInfoModel extends IdModel {
	private static final long serialVersionUID = 4097092529767034447L;
	/**
	 * Defaults make userId, nickName, email and userExt non-null on a new object, while uuid and
	 * userName start null.
	 */
	public String userId = "";
	public String nickName = "";
	public String uuid;
	public UserInfoUserExtModel userExt = new UserInfoUserExtModel();
	public String email = "";
	public String userName ;
}
