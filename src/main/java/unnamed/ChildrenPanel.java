/*
 * Draws a 5-pixel bar under a module's row and, while it is open, stacks the option rows below it;
 * mouse and key events pass to the children only while it is open. A click on the bar flips the
 * open state and asks the parent ExpandablePanel to recompute its height, which reads getHeight
 * here. level and depth act as the x and y of the node's top-left corner.
 */
package unnamed;

import java.util.List;

import org.lwjgl.opengl.GL11;

/**
 * A module's options under its row in a panel: a thin bar that a click opens and closes; open, it shows the options'
 * rows below it and hands them the mouse and keys
 */
public class ChildrenPanel extends SpatialNode {
   private static final int BAR_HEIGHT = 5;
   private final ExpandablePanel parent;
   private final List<SpatialNode> children;
   private boolean open;

   public ChildrenPanel(ExpandablePanel parent, List<SpatialNode> children) {
      this.parent = parent;
      this.children = children;
   }

   public boolean isOpen() {
      return this.open;
   }

   @Override
   public void setBounds2D(int mouseX, int mouseY) {
      GL11.glDisable(GL11.GL_TEXTURE_2D);
      boolean hovered = this.isOverBar(mouseX, mouseY);
      // The bar gets one color when hovered and another otherwise, and is drawn from depth+1 to
      // depth+3.
      drawUtil.drawRect(7, this.level + 40, this.depth + 1, this.level + 70, this.depth + 3, hovered ? -7829368 : -12566464, hovered ? -7829368 : -12566464);
      if (this.open) {
         // Children are laid out top-down from just below the bar: with children 12 and 20 high,
         // they sit at depth+5 and depth+17.
         int offset = BAR_HEIGHT;
         for (SpatialNode child : this.children) {
            child.setLevel(this.level);
            child.setDepth(this.depth + offset);
            child.setBounds2D(mouseX, mouseY);
            offset += child.getHeight();
         }
      }
   }

   @Override
   public void setCoordinates3D(int mouseX, int mouseY, int button) {
      if (this.open) {
         for (SpatialNode child : this.children) {
            child.setCoordinates3D(mouseX, mouseY, button);
         }
      }
   }

   @Override
   public void fillRegion(int mouseX, int mouseY, int button) {
      // A click on the bar is used only to flip the state and never reaches the option rows.
      if (this.isOverBar(mouseX, mouseY)) {
         this.open = !this.open;
         this.parent.computeHeight();
      } else if (this.open) {
         for (SpatialNode child : this.children) {
            child.fillRegion(mouseX, mouseY, button);
         }
      }
   }

   private boolean isOverBar(int mouseX, int mouseY) {
      // The hit area is the full 110-pixel width by the bar height, measured from the node's
      // corner.
      return drawUtil.isInside(mouseX - this.level, mouseY - this.depth, 0, 0, this.getWidth(), BAR_HEIGHT);
   }

   @Override
   public void setRotation(int keyCode) {
      if (this.open) {
         for (SpatialNode child : this.children) {
            child.setRotation(keyCode);
         }
      }
   }

   @Override
   public int getWidth() {
      return 110;
   }

   @Override
   public int getHeight() {
      // When closed only the bar counts; when open the height is 5 plus every child's height,
      // matching the layout in setBounds2D.
      int height = BAR_HEIGHT;
      if (this.open) {
         for (SpatialNode child : this.children) {
            height += child.getHeight();
         }
      }
      return height;
   }

   @Override
   public List<SpatialNode> getChildren() {
      return this.children;
   }
}
