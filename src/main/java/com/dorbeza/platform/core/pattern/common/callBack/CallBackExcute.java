/*
 * Callback contract: callBack receives a GenericMap and returns a caller-chosen type.
 */
package com.dorbeza.platform.core.pattern.common.callBack;

import com.dorbeza.platform.core.pattern.common.collection.GenericMap;

public interface CallBackExcute {
	
	public <T> T callBack(GenericMap gmap);
}
