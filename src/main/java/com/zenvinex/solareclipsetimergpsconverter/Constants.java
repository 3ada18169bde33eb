/*
 * Holds the app's package name as one shared string constant.
 */
package com.zenvinex.solareclipsetimergpsconverter;

public class Constants {

    public static final String PACKAGE_NAME = "com.zenvinex.solareclipsetimergpsconverter";
}
