/*
 * Turns any object's string form into a BigDecimal rounded half up to the given scale, with null
 * treated as zero.
 */
package com.dorbeza.platform.core.pattern.common.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Objects;

public class FormatUtil {

    public static String formatObjToDecimalStr(Object obj, int scale) {
        if (obj == null) {
            // Null returns "0" with no decimal places whatever the scale asks; by contrast "2.345"
            // at scale 2 gives "2.35".
            return BigDecimal.ZERO.toString();
        }
        return new BigDecimal(Objects.toString(obj)).setScale(scale, RoundingMode.HALF_UP).toString();
    }

    public static BigDecimal formatObjToDecimal(Object obj, int scale) {
        if (obj == null) {
            return BigDecimal.ZERO;
        }
        return new BigDecimal(Objects.toString(obj)).setScale(scale, RoundingMode.HALF_UP);
    }
}
