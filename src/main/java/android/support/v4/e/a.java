package android.support.v4.e;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;

public final class a {
   private static c b_3;
   private Object a;

   static {
      if(Build.VERSION.SDK_INT >= 21) {
         b_3 = new d();
      } else if(Build.VERSION.SDK_INT >= 14) {
         b_3 = new b();
      } else {
         // Below API 14 every call is a no-op. The effect object is then null.
         b_3 = new a_2();
      }

   }

   public a(Context context) {
      // May be null on the no-op path; every a_2 method ignores it.
      this.a = b_3.a(context);
   }

   public void b() {
      b_3.b(this.a);
   }

   public boolean a() {
      return b_3.a(this.a);
   }

   /**
    * The pull result comes straight from the chosen implementation. On the no-op path it is always
    * false.
    */
   @Deprecated
   public boolean a(float deltaDistance) {
      return b_3.a(this.a, deltaDistance);
   }

   public void a(int width, int height) {
      b_3.a(this.a, width, height);
   }

   public boolean c() {
      return b_3.c(this.a);
   }

   public boolean a(Canvas canvas) {
      return b_3.a(this.a, canvas);
   }

   static class a_2 implements c {
      public boolean a(Object effect, Canvas canvas) {
         return false;
      }

      public void b(Object effect) {
      }

      public Object a(Context context) {
         return null;
      }

      /**
       * Reports finished so callers never wait on an effect that doesn't exist.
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

   static class b implements c {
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

   static class d extends b {
   }

   interface c {
      Object a(Context context);

      boolean a(Object effect, Canvas canvas);

      void b(Object effect);

      boolean a(Object effect);

      boolean a(Object effect, float deltaDistance);

      boolean c(Object effect);

      void a(Object effect, int width, int height);
   }
}
