/*
 * Declares a single contract method that returns the JWT secret as a string.
 */
package com.dorbeza.platform.core.pattern.inf;

import org.springframework.stereotype.Component;

@Component
public interface AfterRunGetInf<T> {

    String getJwtSecret();
}
