package unnamed;

/**
 * A named place in the world with the colour it is marked in
 */
public class Waypoint {
   public final String name;
   public final double x;
   public final double y;
   public final double z;
   public final float red;
   public final float green;
   public final float blue;

   public Waypoint(String name, double x, double y, double z, float red, float green, float blue) {
      this.name = name;
      this.x = x;
      this.y = y;
      this.z = z;
      this.red = red;
      this.green = green;
      this.blue = blue;
   }
}
