package unnamed;

public interface Located extends Tagged {
   int getDimension();

   TileEntity getBiome();

   @Override
   double getX();

   @Override
   double getY();

   @Override
   double getZ();

   int getBlockX();

   int getBlockY();

   int getBlockZ();
}
