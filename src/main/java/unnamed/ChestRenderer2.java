/*
 * Draws a chest block entity as a single or double chest model. renderChest refreshes the block's
 * connections and neighbor links, picks a model and texture from the neighbors, the chest type and
 * a date check made once at construction, then sets up an OpenGL transform, eases the lid angle
 * and renders. render only casts to TileChest and delegates. A chest with a north or west neighbor
 * draws nothing.
 */
package unnamed;

import java.util.Calendar;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL12;

public class ChestRenderer2 extends TileEntityRendererBase {

  private static final ResourceLocation textureAltSingle;
  private static final ResourceLocation textureAltDouble;
  private static final ResourceLocation textureAlt;
  private static final ResourceLocation textureSingle;
  private static final ResourceLocation textureDouble;
  private static final ResourceLocation textureDefault;
  private ModelChest singleModel = new ModelChest();
  private ModelChest doubleModel = new ModelLargeChest();
  private boolean christmas;
  private static final String tag;
  private static final String[] messages;

  public ChestRenderer2() {
    // Festive textures from December 24 to 26
    Calendar calendar = Calendar.getInstance();
    // Calendar field 2 is MONTH, counted from 0, hence the +1, and field 5 is DAY_OF_MONTH. The
    // check runs once per renderer instance, so a renderer built on the 23rd keeps christmas
    // false.
    if(calendar.get(2) + 1 == 12 && calendar.get(5) >= 24 && calendar.get(5) <= 26) {
      this.christmas = true;
    }

  }

  public void renderChest(TileChest chest, double x, double y, double z, float partialTicks) {
    boolean loopBreak = LivingEntity2.loopBreakFlag;
    int metadata = 0;
    if(chest.hasWorld()) {
      Block block = chest.getBlockType();
      metadata = chest.getBlockMetadata();
      // For a connecting block, metadata 0 counts as unset. updateConnections runs and the
      // metadata is read again, so the rotation below uses the fresh value.
      if(block instanceof ConnectingBlock && metadata == 0) {
        ((ConnectingBlock)block).updateConnections(chest.getWorld(), chest.xCoord, chest.yCoord, chest.zCoord);
        metadata = chest.getBlockMetadata();
      }

      chest.linkNeighbors();
    }

    if(chest.adjacentChestNorth == null && chest.adjacentChestWest == null) {
      ModelChest model;
      // When the flag read at entry is false, each break leaves the block right after the first
      // sendPacket call, so one texture is sent: type 1 first, then the festive one, then the
      // default. With no east or south neighbor the single model is kept; otherwise control
      // reaches the double model path.
      chooseModel: {
        if(chest.adjacentChestEast == null && chest.adjacentChestSouth == null) {
          model = this.singleModel;
          if(chest.getChestType() == 1) {
            this.sendPacket(textureSingle);
            if(!loopBreak) {
              break chooseModel;
            }
          }

          if(this.christmas) {
            this.sendPacket(textureDouble);
            if(!loopBreak) {
              break chooseModel;
            }
          }

          this.sendPacket(textureDefault);
          if(!loopBreak) {
            break chooseModel;
          }
        }

        model = this.doubleModel;
        if(chest.getChestType() == 1) {
          this.sendPacket(textureAltSingle);
          if(!loopBreak) {
            break chooseModel;
          }
        }

        if(this.christmas) {
          this.sendPacket(textureAltDouble);
          if(!loopBreak) {
            break chooseModel;
          }
        }

        this.sendPacket(textureAlt);
      }

      GL11.glPushMatrix();
      // GL_RESCALE_NORMAL keeps normals unit length under the scale below, which includes negative
      // factors. It is disabled again before the matrix is popped.
      GL11.glEnable(GL12.GL_RESCALE_NORMAL);
      GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
      // The +1 on y and z offsets the origin so that, after Y and Z are scaled by -1, the model's
      // unit cube still covers the block's cell.
      GL11.glTranslatef((float)x, (float)y + 1.0F, (float)z + 1.0F);
      GL11.glScalef(1.0F, -1.0F, -1.0F);
      // Moving to the cell center before glRotatef and back afterwards makes the chest turn about
      // its own vertical axis.
      GL11.glTranslatef(0.5F, 0.5F, 0.5F);
      // Metadata 2 to 5 give the facing about Y: 2 is 180, 3 is 0, 4 is 90 and 5 is -90 degrees.
      // Any other value leaves 0.
      int rotation = 0;
      if(metadata == 2) {
        rotation = 180;
      }

      if(metadata == 3) {
        rotation = 0;
      }

      if(metadata == 4) {
        rotation = 90;
      }

      if(metadata == 5) {
        rotation = -90;
      }

      // With an east neighbor at metadata 2, or a south neighbor at metadata 5, the double model
      // is shifted one block before the rotation is applied.
      if(metadata == 2 && chest.adjacentChestEast != null) {
        GL11.glTranslatef(1.0F, 0.0F, 0.0F);
      }

      if(metadata == 5 && chest.adjacentChestSouth != null) {
        GL11.glTranslatef(0.0F, 0.0F, -1.0F);
      }

      GL11.glRotatef((float)rotation, 0.0F, 1.0F, 0.0F);
      GL11.glTranslatef(-0.5F, -0.5F, -0.5F);
      // The lid value is interpolated between the previous and current tick by partialTicks, so it
      // moves smoothly between ticks.
      float lidAngle = chest.prevLidAngle + (chest.lidAngle - chest.prevLidAngle) * partialTicks;
      float neighborLidAngle;
      if(chest.adjacentChestNorth != null) {
        neighborLidAngle = chest.adjacentChestNorth.prevLidAngle + (chest.adjacentChestNorth.lidAngle - chest.adjacentChestNorth.prevLidAngle) * partialTicks;
        if(neighborLidAngle > lidAngle) {
          lidAngle = neighborLidAngle;
        }
      }

      if(chest.adjacentChestWest != null) {
        neighborLidAngle = chest.adjacentChestWest.prevLidAngle + (chest.adjacentChestWest.lidAngle - chest.adjacentChestWest.prevLidAngle) * partialTicks;
        if(neighborLidAngle > lidAngle) {
          lidAngle = neighborLidAngle;
        }
      }

      // Cubic ease-out: a value of 0.5 gives closed 0.5, cubed 0.125, so the lid becomes 0.875 and
      // rotateAngleX is -(0.875 × π/2) ≈ -1.37 rad. A value of 1 gives -π/2.
      float closed = 1.0F - lidAngle;
      lidAngle = 1.0F - closed * closed * closed;
      model.lid.rotateAngleX = -(lidAngle * 3.1415927F / 2.0F);
      model.render();
      GL11.glDisable(GL12.GL_RESCALE_NORMAL);
      GL11.glPopMatrix();
      // Color is reset after the pop because glColor is not saved on the matrix stack.
      GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
    }
  }

  @Override
  public void render(TileEntity tileEntity, double x, double y, double z, float partialTicks) {
    this.renderChest((TileChest)tileEntity, x, y, z, partialTicks);
  }

  static {
    tag = decode("");
    messages = new String[]{decode(""), decode(""), decode(""), decode(""), decode(""), decode("")};
    // The ResourceLocations take decoded strings in an index order that differs from the field
    // order, so changing the array means rechecking each index.
    textureAltSingle = new ResourceLocation(messages[2]);
    textureAltDouble = new ResourceLocation(messages[4]);
    textureAlt = new ResourceLocation(messages[1]);
    textureSingle = new ResourceLocation(messages[5]);
    textureDouble = new ResourceLocation(messages[0]);
    textureDefault = new ResourceLocation(messages[3]);
  }

  // Strings are stored XOR-masked with a five-value key and unmasked at class load
  private static String decode(String masked) {
    // XOR with the same key cycle is its own inverse, so masking then decoding restores the text.
    // intern returns the pooled instance.
    char[] chars = masked.toCharArray();
    int index = 0;

    while(index < chars.length) {
      int key;
      switch(index % 5) {
      case 0:
        key = 119;
        break;
      case 1:
        key = 53;
        break;
      case 2:
        key = 99;
        break;
      case 3:
        key = 34;
        break;
      default:
        key = 27;
      }

      chars[index] = (char)(chars[index] ^ key);
      ++index;
    }

    return (new String(chars)).intern();
  }
}
