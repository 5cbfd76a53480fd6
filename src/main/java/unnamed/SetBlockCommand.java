/*
 * Tests, rather than changes, the block at given coordinates. It throws a command exception if the
 * block type, the optional metadata or the optional tile-entity data differ from what the
 * arguments ask for, and it reports success to the sender otherwise. execute parses the arguments
 * and runs the checks in order, and tagsEqual does the recursive data comparison. Tab completion
 * offers block names for the fourth argument.
 */
package unnamed;

import java.util.List;

public class SetBlockCommand extends CommandBase
{
	@Override
	public String getName()
	{
		return SetBlockCommand.MESSAGES[10];
	}

	@Override
	public int getRequiredPermissionLevel()
	{
		return 2;
	}

	@Override
	public String getUsage(CommandSender sender)
	{
		return SetBlockCommand.MESSAGES[0];
	}

	@Override
	public void execute(CommandSender sender, String[] args)
	{
		// x, y, z and a block name are required; a metadata value and then data text may follow.
		if (args.length < 4)
		{
			throw new CommandException2(SetBlockCommand.MESSAGES[0]);
		}
		ChunkPosition blockpos = sender.getPosition();
		int i = blockpos.x;
		int j = blockpos.y;
		int k = blockpos.z;
		// Each coordinate is parsed with the sender's own coordinate as its base, then floored to
		// a whole block.
		int l = MathHelper.floor(parseCoordinate(sender, i, args[0]));
		int i1 = MathHelper.floor(parseCoordinate(sender, j, args[1]));
		int j1 = MathHelper.floor(parseCoordinate(sender, k, args[2]));
		Block block = Block.get(args[3]);

		if (block == null)
		{
			throw new NumberInvalidException(SetBlockCommand.MESSAGES[9], args[3]);
		}
		else
		{
			// -1 means no metadata check; an explicit value is limited to -1..15, so giving -1
			// also skips the check.
			int k1 = -1;

			if (args.length >= 5)
			{
				k1 = parseInt(sender, args[4], -1, 15);
			}

			World3 world = sender.getWorld();

			if (!world.blockExists(l, i1, j1))
			{
				throw new CommandException3(SetBlockCommand.MESSAGES[6]);
			}
			else
			{
				NBTTagCompound nbttagcompound = new NBTTagCompound();
				boolean flag1 = false;

				// Data text is read only when the expected block can hold a tile entity; otherwise
				// it is ignored and flag1 stays false.
				if (args.length >= 6 && block.hasTileEntity())
				{
					String s = joinArguments(sender, args, 5).getName();

					try
					{
						NbtBase nbtbase = JsonToNBT.parse(s);

						// Parsed data that is not a compound is rejected, because the comparison
						// below walks compound keys.
						if (!(nbtbase instanceof NBTTagCompound))
						{
							throw new CommandException3(SetBlockCommand.MESSAGES[4],
									SetBlockCommand.MESSAGES[7]);
						}

						nbttagcompound = (NBTTagCompound) nbtbase;
						flag1 = true;
					}
					catch (ConfigException nbtexception)
					{
						throw new CommandException3(SetBlockCommand.MESSAGES[4], nbtexception.getMessage());
					}
				}

				Block block1 = world.getBlock(l, i1, j1);

				// Blocks are compared by reference; on a mismatch the message names both the found
				// block and the expected one.
				if (block1 != block)
				{
					throw new CommandException3(SetBlockCommand.MESSAGES[5], l, i1, j1, block1.getName(),
							block.getName());
				}
				else
				{
					if (k1 > -1)
					{
						int l1 = world.getBlockMetadata(l, i1, j1);

						if (l1 != k1)
						{
							throw new CommandException3(SetBlockCommand.MESSAGES[3], l, i1, j1, l1, k1);
						}
					}

					if (flag1)
					{
						TileEntity tileentity = world.getTileEntity(l, i1, j1);

						if (tileentity == null)
						{
							throw new CommandException3(SetBlockCommand.MESSAGES[8], l, i1, j1);
						}

						// Loop through this and all sub tags. If the tag doesn't exist in the found tile entity
						// data, bail.
						NBTTagCompound nbttagcompound1 = new NBTTagCompound();
						// The tile entity writes its current data into a fresh compound, which is
						// then used as the stored side of the comparison.
						tileentity.writeToTag(nbttagcompound1);
						if (!tagsEqual(nbttagcompound, nbttagcompound1))
						{
							throw new CommandException3(SetBlockCommand.MESSAGES[1], l, i1, j1);
						}
					}

					// Reached only when every requested check has passed.
					sender.sendMessage(
							new TranslatableText(SetBlockCommand.MESSAGES[2], Integer.valueOf(l), Integer.valueOf(i1),
									Integer.valueOf(j1)));
				}
			}
		}
	}

	/*
	 * Read through tag1 and tag2 and check if tag2 is a superset of tag1.
	 */
	public boolean tagsEqual(NbtBase tag1, NbtBase tag2)
	{
		if (tag1 == tag2)
		{
			return true;
		}

		// A null expectation matches anything, so a key whose expected value is null never fails.
		if (tag1 == null)
		{
			return true;
		}

		if (tag2 == null)
		{
			return false;
		}

		// Tags of different classes never match, so a type difference fails before any value is
		// compared.
		if (!tag1.getClass().equals(tag2.getClass()))
		{
			return false;
		}

		if (tag1 instanceof NBTTagCompound)
		{
			NBTTagCompound tagc1 = (NBTTagCompound) tag1;
			NBTTagCompound tagc2 = (NBTTagCompound) tag2;
			// Only the expected compound's keys are visited, so extra stored keys are allowed:
			// expected {a:1} against stored {a:1,b:2} is true because b is never looked at.
			for (String key : tagc1.getKeySet())
			{
				NbtBase tagc1Child = tagc1.getTag(key);
				NbtBase tagc2Child = tagc2.getTag(key);

				if (!tagsEqual(tagc1Child, tagc2Child))
				{
					return false;
				}
			}
			return true;
		}
		else
		{
			// Any other tag kind falls back to its own equals, so only compounds get the subset
			// treatment.
			return tag1.equals(tag2);
		}
	}

	@Override
	public List tabComplete(CommandSender sender, String[] args)
	{
		// Block names are offered only while the fourth argument is typed; other positions get
		// null.
		return args.length == 4 ? getListOfStringsMatchingLastWord(args, Block.getNames()) : null;
	}

	private static final String NAME;
	private static final String[] MESSAGES;

	static
	{
		NAME = decode("");
		MESSAGES = new String[11];
		// The table is filled when the class loads, before any command method reads an index from
		// it.
		for (int j = 0; j < SetBlockCommand.MESSAGES.length; ++j)
		{
			SetBlockCommand.MESSAGES[j] = decode("");
		}
	}

	/**
	 * Decodes an XOR-obfuscated string literal.
	 */
	private static String decode(String s)
	{
		char[] cp = s.toCharArray();
		int i = 0;
		while (i < cp.length)
		{
			cp[i] ^= ((i % 5) == 0) ? 5 : ((i % 5) == 1) ? '5' : ((i % 5) == 2) ? 'U' : ((i % 5) == 3) ? 'a'
					: '1';
			i++;
		}
		return new String(cp).intern();
	}
}
