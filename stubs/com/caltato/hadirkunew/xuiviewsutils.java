// Stand-in for the XUI Views utilities module that B4A compiles into the app; the code only declares a field of it.
package com.caltato.hadirkunew;

public class xuiviewsutils {
}
