/*
 * Works out how a rail block connects to its neighbours and writes the resulting shape into the
 * world's metadata. A node reads its shape from metadata and lists the positions that shape links
 * to. refreshConnections probes the four horizontal neighbours and chooses a straight, sloped or
 * corner shape. It then rebuilds the list and, if the stored value changed or an update is forced,
 * makes each linked neighbour drop stale links and connect back. Neighbour nodes are built fresh
 * from the world on each lookup, so lasting state lives only in metadata.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class RedstoneWireNode
{
    private World3 world;
    private int posX;
    private int posY;
    private int posZ;
    /**
     * True when the block's isPowered flag is set. Such blocks keep bit 8 of their metadata apart
     * from the shape and never take a corner shape from 6 to 9.
     */
    private boolean fixedShape;
    /**
     * Positions this node links to, normally zero to two. Lookups compare only x and z, and y may
     * be one block off for slopes.
     */
    private List nodes;
    final BlockRailBase grid;

    public RedstoneWireNode(BlockRailBase grid, World3 world, int x, int y, int z)
    {
        this.grid = grid;
        this.nodes = new ArrayList();
        this.world = world;
        this.posX = x;
        this.posY = y;
        this.posZ = z;
        Block block = world.getBlock(x, y, z);
        int metadata = world.getMetadata(x, y, z);

        // The cast is unchecked, so the block here must be a BlockRailBase. For fixed-shape blocks
        // bit 8 is cleared before the shape is read: metadata 9 gives shape 1, and the bit is
        // restored from the world when writing.
        if (((BlockRailBase)block).isPowered)
        {
            this.fixedShape = true;
            metadata &= -9;
        }
        else
        {
            this.fixedShape = false;
        }

        this.buildConnections(metadata);
    }

    /**
     * Maps a shape code to its two linked positions. 0 runs along z and 1 along x. 2 to 5 are
     * those runs with one end raised by a block on the +x, -x, -z or +z side. 6 to 9 are corners.
     * Any other code leaves the list empty.
     */
    private void buildConnections(int shape)
    {
        // Cleared first so the call replaces the previous links instead of adding to them.
        this.nodes.clear();

        if (shape == 0)
        {
            this.nodes.add(new BlockPos2(this.posX, this.posY, this.posZ - 1));
            this.nodes.add(new BlockPos2(this.posX, this.posY, this.posZ + 1));
        }

        if (shape == 1)
        {
            this.nodes.add(new BlockPos2(this.posX - 1, this.posY, this.posZ));
            this.nodes.add(new BlockPos2(this.posX + 1, this.posY, this.posZ));
        }
    
        if (shape == 2)
        {
            this.nodes.add(new BlockPos2(this.posX - 1, this.posY, this.posZ));
            this.nodes.add(new BlockPos2(this.posX + 1, this.posY + 1, this.posZ));
        }
        
        if (shape == 3)
        {
            this.nodes.add(new BlockPos2(this.posX - 1, this.posY + 1, this.posZ));
            this.nodes.add(new BlockPos2(this.posX + 1, this.posY, this.posZ));
        }

        if (shape == 4)
        {
            this.nodes.add(new BlockPos2(this.posX, this.posY + 1, this.posZ - 1));
            this.nodes.add(new BlockPos2(this.posX, this.posY, this.posZ + 1));
        }
        
        if (shape == 5)
        {
            this.nodes.add(new BlockPos2(this.posX, this.posY, this.posZ - 1));
            this.nodes.add(new BlockPos2(this.posX, this.posY + 1, this.posZ + 1));
        }

        if (shape == 6)
        {
            this.nodes.add(new BlockPos2(this.posX + 1, this.posY, this.posZ));
            this.nodes.add(new BlockPos2(this.posX, this.posY, this.posZ + 1));
        }

        if (shape == 7)
        {
            this.nodes.add(new BlockPos2(this.posX - 1, this.posY, this.posZ));
            this.nodes.add(new BlockPos2(this.posX, this.posY, this.posZ + 1));
        }

        if (shape == 8)
        {
            this.nodes.add(new BlockPos2(this.posX - 1, this.posY, this.posZ));
            this.nodes.add(new BlockPos2(this.posX, this.posY, this.posZ - 1));
        }

        if (shape == 9)
        {
            this.nodes.add(new BlockPos2(this.posX + 1, this.posY, this.posZ));
            this.nodes.add(new BlockPos2(this.posX, this.posY, this.posZ - 1));
        }
    }

    private void propagate()
    {
        // Keeps only links that point back: a neighbour stays when its own shape lists this node.
        // The stored position is swapped for the neighbour's actual one, which may sit a block
        // above or below the first guess.
        for (int i = 0; i < this.nodes.size(); ++i)
        {
            RedstoneWireNode node = this.getNodeAt((BlockPos2)this.nodes.get(i));

            if (node != null && node.containsNode(this))
            {
                this.nodes.set(i, new BlockPos2(node.posX, node.posY, node.posZ));
            }
            else
            {
                // Decrementing i after a removal makes the loop revisit the index that the next
                // element has shifted into.
                this.nodes.remove(i--);
            }
        }
    }

    private boolean hasWireAt(int x, int y, int z)
    {
        // A rail counts at the same height or one block up or down, the same three levels
        // getNodeAt searches.
        return BlockRailBase.isRailBlockAt(this.world, x, y, z) ? true : (BlockRailBase.isRailBlockAt(this.world, x, y + 1, z) ? true : BlockRailBase.isRailBlockAt(this.world, x, y - 1, z));
    }

    private RedstoneWireNode getNodeAt(BlockPos2 pos)
    {
        RedstoneWireNode node;

        // Tries the same level, then above, then below. The first rail found wins, and each call
        // builds a new node from the current world state.
        if (BlockRailBase.isRailBlockAt(this.world, pos.posX, pos.posY, pos.posZ))
        {
            node = new RedstoneWireNode(this.grid, this.world, pos.posX, pos.posY, pos.posZ);
        }
        else if (BlockRailBase.isRailBlockAt(this.world, pos.posX, pos.posY + 1, pos.posZ))
        {
            node = new RedstoneWireNode(this.grid, this.world, pos.posX, pos.posY + 1, pos.posZ);
        }
        else if (BlockRailBase.isRailBlockAt(this.world, pos.posX, pos.posY - 1, pos.posZ))
        {
            node = new RedstoneWireNode(this.grid, this.world, pos.posX, pos.posY - 1, pos.posZ);
        }
        else
        {
            node = null;
        }

        return node;
    }

    private boolean containsNode(RedstoneWireNode other)
    {
        for (int i = 0; i < this.nodes.size(); ++i)
        {
            BlockPos2 pos = (BlockPos2)this.nodes.get(i);

            // Only x and z are compared, so a neighbour on a slope one block higher or lower still
            // matches.
            if (pos.posX == other.posX && pos.posZ == other.posZ)
            {
                return true;
            }
        }

        return false;
    }

    private boolean containsPosition(int x, int y, int z)
    {
        for (int i = 0; i < this.nodes.size(); ++i)
        {
            BlockPos2 pos = (BlockPos2)this.nodes.get(i);

            if (pos.posX == x && pos.posZ == z)
            {
                return true;
            }
        }

        return false;
    }

    private boolean canConnectTo(RedstoneWireNode other)
    {
        // Returns false only when this node already has two links and neither of them is the other
        // node. A node with zero or one link always accepts.
        return this.containsNode(other) ? true : (this.nodes.size() == 2 ? false : (this.nodes.isEmpty() ? true : true));
    }

    private void connectTo(RedstoneWireNode other)
    {
        // The new link is appended to the current list before the shape is recomputed, so a node
        // with one link gains its second here.
        this.nodes.add(new BlockPos2(other.posX, other.posY, other.posZ));
        boolean north = this.containsPosition(this.posX, this.posY, this.posZ - 1);
        boolean south = this.containsPosition(this.posX, this.posY, this.posZ + 1);
        boolean west = this.containsPosition(this.posX - 1, this.posY, this.posZ);
        boolean east = this.containsPosition(this.posX + 1, this.posY, this.posZ);
        int shape = -1;

        // Any z-side link gives 0, then any x-side link overrides it with 1. The corner checks
        // below replace these only for exactly two perpendicular links on a block whose shape is
        // not fixed.
        if (north || south)
        {
            shape = 0;
        }

        if (west || east)
        {
            shape = 1;
        }

        if (!this.fixedShape)
        {
            if (south && east && !north && !west)
            {
                shape = 6;
            }

            if (south && west && !north && !east)
            {
                shape = 7;
            }

            if (north && west && !south && !east)
            {
                shape = 8;
            }

            if (north && east && !south && !west)
            {
                shape = 9;
            }
        }

        // A straight run becomes a slope when the rail past one end is a block higher. +z is
        // checked after -z, so if both are raised, shape 5 wins; likewise 3 wins over 2 on the x
        // axis.
        if (shape == 0)
        {
            if (BlockRailBase.isRailBlockAt(this.world, this.posX, this.posY + 1, this.posZ - 1))
            {
                shape = 4;
            }

            if (BlockRailBase.isRailBlockAt(this.world, this.posX, this.posY + 1, this.posZ + 1))
            {
                shape = 5;
            }
        }

        if (shape == 1)
        {
            if (BlockRailBase.isRailBlockAt(this.world, this.posX + 1, this.posY + 1, this.posZ))
            {
                shape = 2;
            }

            if (BlockRailBase.isRailBlockAt(this.world, this.posX - 1, this.posY + 1, this.posZ))
            {
                shape = 3;
            }
        }

        // If no link lies next to this block, shape 0 is used.
        if (shape < 0)
        {
            shape = 0;
        }
        int metadata = shape;

        if (this.fixedShape)
        {
            // Bit 8 is copied from the stored metadata, so a new shape keeps that flag; shape 2
            // with stored 9 gives 2 | 8 = 10.
            metadata = shape | this.world.getMetadata(this.posX, this.posY, this.posZ) & 8;
        }

        this.world.setMetadata(this.posX, this.posY, this.posZ, metadata, 3);
    }

    private boolean tryVisit(int x, int y, int z)
    {
        // Builds the neighbour, prunes its one-sided links, then asks whether it would accept this
        // node; a missing rail counts as no connection.
        RedstoneWireNode node = this.getNodeAt(new BlockPos2(x, y, z));

        if (node == null)
        {
            return false;
        }
        else
        {
            node.propagate();
            return node.canConnectTo(this);
        }
    }

    /**
     * Counts the horizontal sides that hold a rail at this level or one block up or down, giving a
     * value from 0 to 4.
     */
    protected int countConnections()
    {
        int count = 0;

        if (this.hasWireAt(this.posX, this.posY, this.posZ - 1))
        {
            ++count;
        }

        if (this.hasWireAt(this.posX, this.posY, this.posZ + 1))
        {
            ++count;
        }

        if (this.hasWireAt(this.posX - 1, this.posY, this.posZ))
        {
            ++count;
        }

        if (this.hasWireAt(this.posX + 1, this.posY, this.posZ))
        {
            ++count;
        }

        return count;
    }

    public void refreshConnections(boolean powered, boolean forceUpdate)
    {
        // Each probe changes only the neighbour's in-memory list; nothing is written to the world
        // until the end.
        boolean north = this.tryVisit(this.posX, this.posY, this.posZ - 1);
        boolean south = this.tryVisit(this.posX, this.posY, this.posZ + 1);
        boolean west = this.tryVisit(this.posX - 1, this.posY, this.posZ);
        boolean east = this.tryVisit(this.posX + 1, this.posY, this.posZ);
        int shape = -1;

        // The first pass picks a straight shape only when the links lie on one axis alone, and a
        // corner only for exactly two perpendicular links.
        if ((north || south) && !west && !east)
        {
            shape = 0;
        }

        if ((west || east) && !north && !south)
        {
            shape = 1;
        }

        if (!this.fixedShape)
        {
            if (south && east && !north && !west)
            {
                shape = 6;
            }

            if (south && west && !north && !east)
            {
                shape = 7;
            }

            if (north && west && !south && !east)
            {
                shape = 8;
            }

            if (north && east && !south && !west)
            {
                shape = 9;
            }
        }

        // Three or four links, or a corner pair on a fixed-shape block, reach here. The last
        // matching assignment wins, so powered gives the priority 8, 9, 7, 6 and unpowered gives
        // 6, 7, 9, 8. With all four neighbours, powered yields 8 and unpowered yields 6. A fixed
        // block with links on both axes ends as 1.
        if (shape == -1)
        {
            if (north || south)
            {
                shape = 0;
            }

            if (west || east)
            {
                shape = 1;
            }

            if (!this.fixedShape)
            {
                if (powered)
                {
                    if (south && east)
                    {
                        shape = 6;
                    }

                    if (west && south)
                    {
                        shape = 7;
                    }

                    if (east && north)
                    {
                        shape = 9;
                    }

                    if (north && west)
                    {
                        shape = 8;
                    }
                }
                else
                {
                    if (north && west)
                    {
                        shape = 8;
                    }

                    if (east && north)
                    {
                        shape = 9;
                    }

                    if (west && south)
                    {
                        shape = 7;
                    }

                    if (south && east)
                    {
                        shape = 6;
                    }
                }
            }
        }

        if (shape == 0)
        {
            if (BlockRailBase.isRailBlockAt(this.world, this.posX, this.posY + 1, this.posZ - 1))
            {
                shape = 4;
            }

            if (BlockRailBase.isRailBlockAt(this.world, this.posX, this.posY + 1, this.posZ + 1))
            {
                shape = 5;
            }
        }

        if (shape == 1)
        {
            if (BlockRailBase.isRailBlockAt(this.world, this.posX + 1, this.posY + 1, this.posZ))
            {
                shape = 2;
            }

            if (BlockRailBase.isRailBlockAt(this.world, this.posX - 1, this.posY + 1, this.posZ))
            {
                shape = 3;
            }
        }

        // With no accepting neighbour, the shape falls back to 0.
        if (shape < 0)
        {
            shape = 0;
        }

        // Rebuilds this node's links from the final shape before writing, so the loop below visits
        // the positions this shape points at.
        this.buildConnections(shape);
        int metadata = shape;

        if (this.fixedShape)
        {
            metadata = shape | this.world.getMetadata(this.posX, this.posY, this.posZ) & 8;
        }

        // Skips the write and the neighbour updates when the stored value already matches, unless
        // forceUpdate is set.
        if (forceUpdate || this.world.getMetadata(this.posX, this.posY, this.posZ) != metadata)
        {
            this.world.setMetadata(this.posX, this.posY, this.posZ, metadata, 3);

            for (int i = 0; i < this.nodes.size(); ++i)
            {
                RedstoneWireNode node = this.getNodeAt((BlockPos2)this.nodes.get(i));

                if (node != null)
                {
                    // Each linked neighbour drops links that no longer point back. If it still has
                    // a free slot, it connects to this node and writes its own new shape.
                    node.propagate();

                    if (node.canConnectTo(this))
                    {
                        node.connectTo(this);
                    }
                }
            }
        }
    }

    private static final String ENCODED_TEXT;

    static
    {
        // Builds ENCODED_TEXT at class load with the same one-character-per-pass XOR, with keys
        // cycling by index modulo 5.
        char[] chars = "".toCharArray();
        int length = chars.length;
        int index = 0;
        int limit = length;
        char[] buffer = chars;
        int mode;

        if (length == 1)
        {
            mode = 0;
        }
        else
        {
            mode = 1;
        }

        while (true)
        {
            if (mode == 0)
            {
                char[] target = buffer;
                int position = index;

                while (true)
                {
                    char current = target[position];
                    int key;

                    switch (index % 5)
                    {
                        case 0:
                            key = 87;
                            break;

                        case 1:
                            key = 65;
                            break;

                        case 2:
                            key = 76;
                            break;

                        case 3:
                            key = 108;
                            break;

                        default:
                            key = 73;
                    }

                    target[position] = (char)(current ^ key);
                    ++index;

                    if (limit != 0)
                    {
                        break;
                    }

                    target = buffer;
                    position = limit;
                }

                mode = 1;
            }
            else
            {
                if (limit <= index)
                {
                    ENCODED_TEXT = (new String(buffer)).intern();
                    break;
                }

                mode = 0;
            }
        }
    }
}
