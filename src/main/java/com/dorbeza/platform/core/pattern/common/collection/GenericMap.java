/*
 * A String-keyed HashMap under its own named type, holding values of any kind.
 */
package com.dorbeza.platform.core.pattern.common.collection;

import java.util.HashMap;

/**
 * 回呼時傳遞的資料集合
 */
public class GenericMap extends HashMap<String, Object> {

	private static final long serialVersionUID = 1L;
}
