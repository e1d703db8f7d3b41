/*
 * Declares an empty utility class with no fields or methods.
 */
package com.rensavio.obdario.commonlibrary.utils;

public class LocationUtils {
}
