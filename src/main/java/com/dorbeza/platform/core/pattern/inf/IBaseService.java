/*
 * Contract for services to store and return user data, plus a test-only name setter and getter.
 */
package com.dorbeza.platform.core.pattern.inf;

import java.util.Map;

public interface IBaseService {
	// 設定使用者資料，所有Service必備方法
	void setUserInfo(Map<?, ?> userInfo);

	// 取得使用者資料
	Map<?, ?> getUserInfo();

	// 測試使用
	void setTest(String name);

	String getTest();
}
