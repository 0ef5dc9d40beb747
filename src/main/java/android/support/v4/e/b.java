/*
 * Static helpers that cast the opaque object from a to EdgeEffect and call it, reached only
 * through Api14Impl on ICE_CREAM_SANDWICH and later. Passing any other object throws
 * ClassCastException.
 */
package android.support.v4.e;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.widget.EdgeEffect;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
class b {
   public static Object a(Context context) {
      return new EdgeEffect(context);
   }

   public static boolean a(Object effect, Canvas canvas) {
      return ((EdgeEffect)effect).draw(canvas);
   }

   public static void b(Object effect) {
      ((EdgeEffect)effect).finish();
   }

   public static boolean a(Object effect) {
      return ((EdgeEffect)effect).isFinished();
   }

   /**
    * Always true, because onPull returns nothing to pass on.
    */
   public static boolean a(Object effect, float deltaDistance) {
      ((EdgeEffect)effect).onPull(deltaDistance);
      return true;
   }

   /**
    * Releases first, then reports whether the effect has already finished.
    */
   public static boolean c(Object effect) {
      EdgeEffect edgeEffect = (EdgeEffect)effect;
      edgeEffect.onRelease();
      return edgeEffect.isFinished();
   }

   public static void a(Object effect, int width, int height) {
      ((EdgeEffect)effect).setSize(width, height);
   }
}
