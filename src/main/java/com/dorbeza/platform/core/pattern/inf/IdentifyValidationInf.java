/*
 * Declares a single no-argument check, doIdentifyValidation, returning a boolean.
 */
package com.dorbeza.platform.core.pattern.inf;

public interface IdentifyValidationInf<T> {
	public boolean doIdentifyValidation();
}
