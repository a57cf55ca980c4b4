/*
 * Contract that controllers implement to receive a request UUID, user data and API request data,
 * and to hand the user data back.
 */
package com.dorbeza.platform.core.pattern.inf;

import java.util.Map;

public interface IBaseController {
	// 設定UUID，所有Controller必備方法
	void setUUID(String UUID);

	// 設定使用者資料，所有Controller必備方法
	void setUserInfo(Map<?, ?> userInfo);

	// 設定API請求資料
	void setRequestData(Map<String, Object> requestData);

	// 取得使用者資料
	Map<?, ?> getUserInfo();

}
