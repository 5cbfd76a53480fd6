/*
 * Sets rain and thunder state on the first world: one mode clears both and resets both time values
 * to 0, a second starts rain alone, and a third starts rain with thunder. The first argument picks
 * the mode, ignoring case, and an optional second argument sets the duration. Any other input
 * raises the usage error.
 */
package unnamed;

import java.util.List;
import java.util.Random;

public class TimeCommand extends CommandBase
{
	@Override
	public String getName()
	{
		return TimeCommand.MESSAGES[7];
	}

	@Override
	public int getRequiredPermissionLevel()
	{
		return 2;
	}

	@Override
	public String getUsage(CommandSender sender)
	{
		return TimeCommand.MESSAGES[5];
	}

	@Override
	public void execute(CommandSender sender, String[] args)
	{
		boolean flag = LivingEntity2.loopBreakFlag;
		if (args.length >= 1 && args.length <= 2)
		{
			// Default duration: nextInt(600) gives 0..599, so i falls between 300*20 = 6000 and
			// 899*20 = 17980.
			int i = (300 + new Random().nextInt(600)) * 20;
			if (args.length >= 2)
			{
				// An explicit value of 1..1000000 is also multiplied by 20, so 5 gives 100 and the
				// maximum gives 20000000, which still fits in an int.
				i = parseInt(sender, args[1], 1, 1000000) * 20;
			}

			// Only worlds[0] is changed, whichever world the sender is in.
			GameTimeData worldinfo = GameServer.getServer().worlds[0].getWorldInfo();

			if (TimeCommand.MESSAGES[4].equalsIgnoreCase(args[0]))
			{
				worldinfo.setTime(0);
				worldinfo.setDayTime(0);
				worldinfo.setRaining(false);
				worldinfo.setThundering(false);
				notifyAdmins(sender, TimeCommand.MESSAGES[3], new Object[0]);
			}
			else if (TimeCommand.MESSAGES[6].equalsIgnoreCase(args[0]))
			{
				// This mode sets only the time value, leaving the day-time value unchanged, unlike
				// the thunder mode.
				worldinfo.setTime(i);
				worldinfo.setRaining(true);
				worldinfo.setThundering(false);
				notifyAdmins(sender, TimeCommand.MESSAGES[0], new Object[0]);
			}
			else if (TimeCommand.MESSAGES[1].equalsIgnoreCase(args[0]))
			{
				worldinfo.setTime(i);
				worldinfo.setDayTime(i);
				worldinfo.setRaining(true);
				worldinfo.setThundering(true);
				notifyAdmins(sender, TimeCommand.MESSAGES[2], new Object[0]);
			}
			else
			{
				throw new CommandException2(TimeCommand.MESSAGES[5]);
			}
		}
		else
		{
			// A wrong argument count and an unknown mode name both end in the same usage error.
			throw new CommandException2(TimeCommand.MESSAGES[5]);
		}
	}

	@Override
	public List tabComplete(CommandSender sender, String[] args)
	{
		// The three mode names are offered only for the first argument.
		return args.length == 1 ? getListOfStringsMatchingLastWord(args, TimeCommand.MESSAGES[4], TimeCommand.MESSAGES[6],
				TimeCommand.MESSAGES[1]) : null;
	}

	private static final String NAME;
	private static final String[] MESSAGES;

	static
	{
		NAME = decode("");
		MESSAGES = new String[8];
		for (int j = 0; j < TimeCommand.MESSAGES.length; ++j)
		{
			TimeCommand.MESSAGES[j] = decode("");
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
			cp[i] ^= ((i % 5) == 0) ? 'K' : ((i % 5) == 1) ? 27 : ((i % 5) == 2) ? '=' : ((i % 5) == 3) ? 'Q'
					: 'M';
			i++;
		}
		return new String(cp).intern();
	}
}
