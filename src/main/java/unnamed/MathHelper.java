/*
 * Collects static math helpers: table-based sine and cosine, floor and ceiling that round toward
 * negative or positive infinity, clamping, range-limited random numbers, degree wrapping, lenient
 * number parsing and power-of-two logarithms. The static initializer fills both sine tables and
 * the de Bruijn table when the class loads. The public fastTableEnabled flag is shared by every
 * caller and picks the table that sin and cos read; it is false by default, so the 65536-entry
 * table is used.
 */
package unnamed;

import java.util.Random;

public class MathHelper {
   private static final int SIN_BITS = 12;
   private static final int SIN_MASK = 4095;
   private static final int SIN_COUNT = 4096;
   public static final float PI = 3.1415927F;
   public static final float TWO_PI = 6.2831855F;
   public static final float HALF_PI = 1.5707964F;
   private static final float FULL_TURN = 6.2831855F;
   private static final float DEGREES_PER_TURN = 360.0F;
   private static final float SIN_SCALE = 651.8986F;
   private static final float DEGREE_TABLE_SCALE = 11.377778F;
   public static final float DEG_TO_RAD = 0.017453292F;
   private static final float[] sinTable = new float[4096];
   public static boolean fastTableEnabled = false;
   private static float[] fullSinTable;
   private static final int[] deBruijnTable;
   private static final String marker;

   public static final float sin(float theta) {
      // The angle is scaled to table steps and masked, so any angle, negative included, wraps into
      // the table: 651.8986 is 4096 / 2π and 10430.378 is 65536 / 2π, so π/2 gives index 1024 or
      // 16384.
      return fastTableEnabled ? sinTable[(int)(theta * 651.8986F) & 4095] : fullSinTable[(int)(theta * 10430.378F) & '\uffff'];
   }

   public static final float cos(float theta) {
      // Cosine reads the sine table a quarter turn ahead: π/2 is added before scaling for the
      // small table, and 16384, a quarter of 65536, after scaling for the large one.
      return fastTableEnabled ? sinTable[(int)((theta + 1.5707964F) * 651.8986F) & 4095] : fullSinTable[(int)(theta * 10430.378F + 16384.0F) & '\uffff'];
   }

   public static final float sqrt(float value) {
      return (float)Math.sqrt((double)value);
   }

   public static final float sqrt(double value) {
      return (float)Math.sqrt(value);
   }

   public static int floor(float value) {
      // Casting truncates toward zero, so a negative non-integer needs one less: -1.5 casts to -1,
      // and since -1.5 < -1 the result is -2.
      int i = (int)value;
      return value < (float)i ? i - 1 : i;
   }

   public static int fastFloor(double value) {
      // The 1024 offset keeps the cast argument positive, where truncation equals floor: -1.5
      // becomes 1022.5, then 1022, then -2. This holds only for values above -1024.
      return (int)(value + 1024.0D) - 1024;
   }

   public static int floor(double value) {
      int i = (int)value;
      return value < (double)i ? i - 1 : i;
   }

   public static long floorLong(double value) {
      long l = (long)value;
      return value < (double)l ? l - 1L : l;
   }

   public static float abs(float value) {
      return value >= 0.0F ? value : -value;
   }

   public static int abs(int value) {
      return value >= 0 ? value : -value;
   }

   public static int ceiling(float value) {
      int i = (int)value;
      return value > (float)i ? i + 1 : i;
   }

   public static int ceiling(double value) {
      int i = (int)value;
      return value > (double)i ? i + 1 : i;
   }

   public static int clamp(int num, int min, int max) {
      return num < min ? min : (num > max ? max : num);
   }

   public static float clamp(float num, float min, float max) {
      return num < min ? min : (num > max ? max : num);
   }

   public static double clamp(double num, double min, double max) {
      return num < min ? min : (num > max ? max : num);
   }

   public static double lerp(double start, double end, double rate) {
      return rate < 0.0D ? start : (rate > 1.0D ? end : start + (end - start) * rate);
   }

   /**
    * Compares magnitudes rather than signed values and returns the larger as a non-negative
    * number: max(-5, 3) gives 5.
    */
   public static double max(double d, double e) {
      if (d < 0.0D) {
         d = -d;
      }

      if (e < 0.0D) {
         e = -e;
      }

      return d > e ? d : e;
   }

   public static int floorDiv(int numerator, int denominator) {
      // For a positive denominator this rounds toward negative infinity: -7 / 2 gives -((7 - 1) /
      // 2) - 1 = -4.
      return numerator < 0 ? -((-numerator - 1) / denominator) - 1 : numerator / denominator;
   }

   public static boolean isNullOrEmpty(String string) {
      return string == null || string.length() == 0;
   }

   public static int randomInt(Random random, int min, int max) {
      // Both bounds are inclusive: min 2 and max 5 draw nextInt(4) + 2, giving 2 to 5. If min is
      // not below max, min is returned without drawing.
      return min >= max ? min : random.nextInt(max - min + 1) + min;
   }

   public static float randomFloat(Random random, float min, float max) {
      return min >= max ? min : random.nextFloat() * (max - min) + min;
   }

   public static double randomDouble(Random random, double min, double max) {
      return min >= max ? min : random.nextDouble() * (max - min) + min;
   }

   public static double average(long[] values) {
      boolean loopBreak = LivingEntity2.loopBreakFlag;
      long sum = 0L;
      long[] items = values;
      int count = values.length;
      int index = 0;

      while(index < count) {
         sum += items[index];
         ++index;
         if (loopBreak) {
            break;
         }
      }

      // The division is done in double, so an empty array gives 0.0 / 0 = NaN instead of throwing.
      return (double)sum / values.length;
   }

   public static float wrapDegrees(float value) {
      // The remainder keeps the dividend's sign, so the value lies in -360..360 before the two
      // steps bring it into [-180, 180): 540 becomes 180, then -180; -190 becomes 170.
      value %= 360.0F;
      if (value >= 180.0F) {
         value -= 360.0F;
      }

      if (value < -180.0F) {
         value += 360.0F;
      }

      return value;
   }

   public static double wrapDegrees(double value) {
      value %= 360.0D;
      if (value >= 180.0D) {
         value -= 360.0D;
      }

      if (value < -180.0D) {
         value += 360.0D;
      }

      return value;
   }

   public static int parseIntOr(String value, int defaultValue) {
      int i = defaultValue;

      try {
         // Catching Throwable covers both unparsable text and a null string, which parseInt
         // rejects with NumberFormatException.
         i = Integer.parseInt(value);
      } catch (Throwable ignored) {
      }

      return i;
   }

   public static int parseIntOrMin(String value, int defaultValue, int min) {
      int i = defaultValue;

      try {
         i = Integer.parseInt(value);
      } catch (Throwable ignored) {
      }

      if (i < min) {
         i = min;
      }

      return i;
   }

   public static double parseDoubleOr(String value, double defaultValue) {
      double d = defaultValue;

      try {
         d = Double.parseDouble(value);
      } catch (Throwable ignored) {
      }

      return d;
   }

   public static double parseDoubleOrMin(String value, double defaultValue, double min) {
      double d = defaultValue;

      try {
         d = Double.parseDouble(value);
      } catch (Throwable ignored) {
      }

      if (d < min) {
         d = min;
      }

      return d;
   }

   public static int nextPowerOfTwo(int value) {
      // Subtracting one first keeps exact powers unchanged; the shifts copy the highest set bit
      // into every lower bit. So 5 becomes 4, then 7, and returns 8; 8 returns 8; 0 returns 0.
      int v = value - 1;
      v |= v >> 1;
      v |= v >> 2;
      v |= v >> 4;
      v |= v >> 8;
      v |= v >> 16;
      return v + 1;
   }

   private static boolean isPowerOfTwo(int n) {
      return n != 0 && (n & n - 1) == 0;
   }

   private static int log2Lookup(int value) {
      int v = isPowerOfTwo(value) ? value : nextPowerOfTwo(value);
      // Multiplying a power of two by this de Bruijn constant leaves a distinct 5-bit pattern in
      // bits 27 to 31, which the table maps back to the exponent: 8 selects entry 7, which holds
      // 3.
      return deBruijnTable[(int)((long)v * 125613361L >> 27) & 31];
   }

   public static int log2(int value) {
      // Non-powers were rounded up in log2Lookup, so one is taken off to give the floor: 5 looks
      // up 8, gets 3 and returns 2.
      int log2Value = log2Lookup(value) - (isPowerOfTwo(value) ? 0 : 1);
      return log2Value;
   }

   static {
      char[] chars = "".toCharArray();

      for(int i = 0; i < chars.length; ++i) {
         int key;
         switch (i % 5) {
            case 0:
               key = 62;
               break;
            case 1:
               key = 52;
               break;
            case 2:
               key = 55;
               break;
            case 3:
               key = 36;
               break;
            default:
               key = 81;
               break;
         }

         chars[i] = (char)(chars[i] ^ key);
      }

      marker = (new String(chars)).intern();
      fullSinTable = new float[65536];

      for(int i = 0; i < 65536; ++i) {
         fullSinTable[i] = (float)Math.sin((double)i * Math.PI * 2.0D / 65536.0D);
      }

      deBruijnTable = new int[]{0, 1, 28, 2, 29, 14, 24, 3, 30, 22, 20, 15, 25, 17, 4, 8, 31, 27, 13, 23, 21, 19, 16, 7, 26, 12, 18, 6, 11, 5, 10, 9};

      for(int i = 0; i < 4096; ++i) {
         sinTable[i] = (float)Math.sin(((float)i + 0.5F) / 4096.0F * 6.2831855F);
      }

      // Overwrites the entries for 0, 90, 180 and 270 degrees with sines computed directly.
      // 11.377778 is 4096 / 360, so 90 degrees lands on index 1024.
      for(int i = 0; i < 360; i += 90) {
         sinTable[(int)((float)i * 11.377778F) & 4095] = (float)Math.sin((float)i * 0.017453292F);
      }

   }
}
