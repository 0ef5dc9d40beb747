/*
 * An empty Activity subclass; its behaviour is the platform Activity's own.
 */
package android.support.v4.a;

import android.app.Activity;

public class h extends Activity {
}
