/*
 * Abstract base for nodes that form a tree through getChildren. Each node holds level and depth
 * integers, and subclasses supply their position, rotation, size and children.
 */
package unnamed;

import java.util.List;

public abstract class SpatialNode implements Renderable {
   protected int level;
   protected int depth;

   public abstract void setBounds2D(int x, int y);

   public abstract void setCoordinates3D(int x, int y, int z);

   public abstract void fillRegion(int x, int y, int z);

   public abstract void setRotation(int rotation);

   public int getLevel() {
      return this.level;
   }

   public void setLevel(int level) {
      this.level = level;
   }

   public int getDepth() {
      return this.depth;
   }

   public void setDepth(int depth) {
      this.depth = depth;
   }

   /**
    * Delegates the point test to drawUtil.contains, passing this node.
    */
   public boolean checkBounds(int x, int y) {
      return drawUtil.contains(x, y, this);
   }

   public abstract int getWidth();

   public abstract int getHeight();

   public abstract List<SpatialNode> getChildren();
}
