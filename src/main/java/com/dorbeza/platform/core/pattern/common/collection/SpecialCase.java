package com.dorbeza.platform.core.pattern.common.collection;

import java.lang.reflect.Method;
import java.util.Map;

/**
 * Subclasses pair isSpaceial, which flags a method as a special case, with mapToObject, which
 * copies map data into the entity.
 */
public abstract class SpecialCase {
	/**
	 * About parsing map key and value to entity value otherwise according map
	 * key to design code.
	 * 
	 * @param entity	entity object.
	 * @param data		data input.
	 * @throws Exception
	 */
	public abstract void mapToObject(Object entity, Map data) throws Exception;

	/**
	 * check current case is spacial case.
	 * @param method
	 * @return
	 * @throws Exception
	 */
	public abstract boolean isSpaceial(Method method) throws Exception;
}
