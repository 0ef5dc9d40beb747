/*
 * Maps int keys to values through two parallel arrays, with slots placed at the insertion point
 * that c.a returns for the first e keys (a negative result is the complement of that point).
 * Removal only writes the sentinel a into a value slot and sets b, and the private d() later packs
 * the live entries to the front. Size and every index-based read compact first, so positions given
 * to d(int) and e(int) count live entries only, while key lookups skip sentinel slots without
 * compacting.
 */
package android.support.v4.d;

public class i<E> implements Cloneable {
   /**
    * Marker put in the value slot of a removed entry and compared by identity; it is private, so
    * callers cannot store it.
    */
   private static final Object a = new Object();
   /**
    * True while some slot among the first e holds the sentinel, meaning a compaction is pending.
    */
   private boolean b = false;
   private int[] keys;
   /**
    * Count of used slots, removed ones included, until the next compaction.
    */
   private int e;
   private Object[] d;

   public i() {
      this(10);
   }

   public i(int capacity) {
      // A zero capacity reuses the arrays held by c instead of allocating, and the first insert
      // that finds no room grows them.
      if(capacity == 0) {
         this.keys = c.a;
         this.d = c.c;
      } else {
         capacity = c.a(capacity);
         this.keys = new int[capacity];
         this.d = new Object[capacity];
      }

      this.e = 0;
   }

   @Override
   public Object clone() {
      return this.a();
   }

   // Compacts the arrays by dropping entries marked as deleted.
   private void d() {
      int count = this.e;
      int[] keys = this.keys;
      Object[] values = this.d;
      int target = 0;

      // Moves each live entry down to target and keeps the key order. For keys [1,3,5] with 3
      // removed, 5 moves to slot 1 and e becomes 2.
      for(int index = 0; index < count; ++index) {
         Object value = values[index];
         if(value != a) {
            if(index != target) {
               keys[target] = keys[index];
               values[target] = value;
               // Clears the vacated slot so the moved value is not referenced again past the new
               // end.
               values[index] = null;
            }

            ++target;
         }
      }

      this.b = false;
      this.e = target;
   }

   /**
    * Empties the map but keeps the capacity; only the values are nulled, and keys beyond e are
    * ignored.
    */
   public void c() {
      int count = this.e;
      Object[] values = this.d;

      for(int index = 0; index < count; ++index) {
         values[index] = null;
      }

      this.e = 0;
      this.b = false;
   }

   /**
    * Copies both arrays so the clone can change on its own, while the stored values stay shared.
    * The pending-deletion flag carries over, so the clone compacts itself when needed.
    */
   public i<E> a() {
      i cloned;
      try {
         cloned = (i)super.clone();
      } catch (CloneNotSupportedException ex) {
         return null;
      }

      cloned.keys = this.keys.clone();
      cloned.d = this.d.clone();
      return cloned;
   }

   /**
    * Marks the entry removed without shifting anything; an absent or already removed key changes
    * nothing.
    */
   public void b(int key) {
      key = c.a(this.keys, this.e, key);
      if(key >= 0 && this.d[key] != a) {
         this.d[key] = a;
         this.b = true;
      }

   }

   public E a(int key) {
      return this.a(key, null);
   }

   /**
    * Returns fallback both for an absent key and for a slot that holds the sentinel.
    */
   public E a(int key, E fallback) {
      key = c.a(this.keys, this.e, key);
      return key >= 0 && this.d[key] != a?(E)this.d[key]:fallback;
   }

   public int d(int index) {
      if(this.b) {
         this.d();
      }

      return this.keys[index];
   }

   public void b(int key, E value) {
      int count = this.e;
      int index = c.a(this.keys, this.e, key);
      // The key is present, even if removed, so the slot is overwritten, which also revives a
      // removed entry.
      if(index >= 0) {
         this.d[index] = value;
      } else {
         index = ~index;
         // The slot where the key belongs holds a removed entry, so it is reused without shifting.
         if(index < count && this.d[index] == a) {
            this.keys[index] = key;
            this.d[index] = value;
         } else {
            int result;
            // The arrays are full but hold removed slots, so they are compacted first and the
            // insertion point is recomputed, since positions moved.
            if(this.b && this.e >= this.keys.length) {
               this.d();
               result = c.a(this.keys, this.e, key);
               index = ~result;
            }

            int position = index;
            // Still full, so the arrays grow to c.a(e + 1); copying keeps the positions, so the
            // insertion point stays valid.
            if(this.e >= this.keys.length) {
               result = c.a(this.e + 1);
               int[] newKeys = new int[result];
               Object[] newValues = new Object[result];
               System.arraycopy(this.keys, 0, newKeys, 0, this.keys.length);
               System.arraycopy(this.d, 0, newValues, 0, this.d.length);
               this.keys = newKeys;
               this.d = newValues;
               position = index;
            }

            // Shifts the tail right by one. With keys [2,8] and key 5, position is 1, 8 moves to
            // slot 2, and the result is [2,5,8] with e = 3.
            if(this.e - position != 0) {
               System.arraycopy(this.keys, position, this.keys, position + 1, this.e - position);
               System.arraycopy(this.d, position, this.d, position + 1, this.e - position);
            }

            this.keys[position] = key;
            this.d[position] = value;
            ++this.e;
         }
      }

   }

   public void c(int key) {
      this.b(key);
   }

   public int b() {
      if(this.b) {
         this.d();
      }

      return this.e;
   }

   public String toString() {
      String text;
      // b() compacts here, so the loop over e and the d(int) and e(int) calls below find nothing
      // left to compact.
      if(this.b() <= 0) {
         text = "{}";
      } else {
         StringBuilder builder = new StringBuilder(this.e * 28);
         builder.append('{');

         for(int index = 0; index < this.e; ++index) {
            if(index > 0) {
               builder.append(", ");
            }

            int key = this.d(index);
            builder.append(key);
            builder.append('=');
            Object value = this.e(index);
            // A map holding itself prints a label instead of recursing into its own toString.
            if(value != this) {
               builder.append(value);
            } else {
               builder.append("(this Map)");
            }
         }

         builder.append('}');
         text = builder.toString();
      }

      return text;
   }

   public E e(int index) {
      if(this.b) {
         this.d();
      }

      return (E)this.d[index];
   }
}
