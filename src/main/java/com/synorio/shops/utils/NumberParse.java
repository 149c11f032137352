/*
 * parseInt retries through Double, so "12.7" gives 12 and "-3.9" gives -3 by truncation; both
 * methods trim first, so " 5 " gives 5.
 */
package com.synorio.shops.utils;

/**
 * Number parsing of server strings that never throws: bad, empty or null input gives 0.
 */
public class NumberParse {

    public static int parseInt(String value) {
        if (value == null) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            try {
                // Out-of-range values clamp in the cast: "1e10" gives Integer.MAX_VALUE.
                return (int) Double.parseDouble(value.trim());
            } catch (NumberFormatException e1) {
                return 0;
            }
        }
    }

    public static double parseDouble(String value) {
        if (value == null) {
            return 0;
        }
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
