/* Stand-in for Chuck's HTTP inspector screen: the app uses only its class name (as a log tag); the served build
   is made on the old support library, which this build has not. */
package com.readystatesoftware.chuck.internal.ui;

import android.app.Activity;

public class MainActivity extends Activity {
}
