/*
 * Declares a one-method interface, implementable by a lambda, that receives an int tab index and
 * returns nothing.
 */
package com.zenvinex.solareclipsetimergpsconverter.helpers;

public interface SETOnNavigateToTabListener {
    public void onNavigateToTab(int tabIndex);
}
