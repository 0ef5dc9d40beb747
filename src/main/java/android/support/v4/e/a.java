/*
 * Gives callers one edge-effect API at every platform level by holding an opaque object and
 * forwarding each call to an Impl chosen once in the static block. On ICE_CREAM_SANDWICH and
 * later, that Impl forwards to the static helpers in b, which act on a platform EdgeEffect.
 * Earlier levels get NoOpImpl, which creates nothing and answers with fixed values. Api21Impl adds
 * no methods, so Lollipop and later behave exactly as Api14Impl.
 */
package android.support.v4.e;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;

public final class a {
   private static Impl impl;
   /**
    * Object made by impl.a(Context) and handed back to the same Impl on every call; null under
    * NoOpImpl.
    */
   private Object edgeEffect;

   static {
      if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
         impl = new Api21Impl();
      } else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
         impl = new Api14Impl();
      } else {
         impl = new NoOpImpl();
      }

   }

   public a(Context context) {
      // May be null on the no-op path; every NoOpImpl method ignores it.
      this.edgeEffect = impl.a(context);
   }

   public void b() {
      impl.b(this.edgeEffect);
   }

   public boolean a() {
      return impl.a(this.edgeEffect);
   }

   /**
    * Forwards a pull of the given distance; Api14Impl always answers true and NoOpImpl always
    * false.
    */
   @Deprecated
   public boolean a(float deltaDistance) {
      return impl.a(this.edgeEffect, deltaDistance);
   }

   public void a(int width, int height) {
      impl.a(this.edgeEffect, width, height);
   }

   public boolean c() {
      return impl.c(this.edgeEffect);
   }

   /**
    * Returns what the Impl reports after drawing on canvas; NoOpImpl never draws and returns
    * false.
    */
   public boolean a(Canvas canvas) {
      return impl.a(this.edgeEffect, canvas);
   }

   static class NoOpImpl implements Impl {
      public boolean a(Object effect, Canvas canvas) {
         return false;
      }

      public void b(Object effect) {
      }

      public Object a(Context context) {
         return null;
      }

      /**
       * Reports finished, so callers find nothing left to animate or release.
       */
      public boolean a(Object effect) {
         return true;
      }

      public boolean a(Object effect, float deltaDistance) {
         return false;
      }

      public boolean c(Object effect) {
         return false;
      }

      public void a(Object effect, int width, int height) {
      }
   }

   static class Api14Impl implements Impl {
      public boolean a(Object effect, Canvas canvas) {
         return android.support.v4.e.b.a(effect, canvas);
      }

      public void b(Object effect) {
         android.support.v4.e.b.b(effect);
      }

      public Object a(Context context) {
         return android.support.v4.e.b.a(context);
      }

      public boolean a(Object effect) {
         return android.support.v4.e.b.a(effect);
      }

      public boolean a(Object effect, float deltaDistance) {
         return android.support.v4.e.b.a(effect, deltaDistance);
      }

      public boolean c(Object effect) {
         return android.support.v4.e.b.c(effect);
      }

      public void a(Object effect, int width, int height) {
         android.support.v4.e.b.a(effect, width, height);
      }
   }

   static class Api21Impl extends Api14Impl {
   }

   interface Impl {
      Object a(Context context);

      boolean a(Object effect, Canvas canvas);

      void b(Object effect);

      boolean a(Object effect);

      boolean a(Object effect, float deltaDistance);

      boolean c(Object effect);

      void a(Object effect, int width, int height);
   }
}
