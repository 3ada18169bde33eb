/*
 * Declares a public class with no fields or methods, so it holds no state or behavior.
 */
package com.zenvinex.solareclipsetimergpsconverter.helpers;

public class SETHelpers {
}
