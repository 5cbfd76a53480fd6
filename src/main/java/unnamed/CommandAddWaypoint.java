/*
 * Bans a player by name when the server's user ban list is enabled. It records a ban entry with
 * the caller's display name and an optional reason taken from the remaining arguments, kicks the
 * player if online, and tells admins. Tab completion offers online player names.
 */
package unnamed;

import java.util.List;

public class CommandAddWaypoint extends CommandBase {
	/**
	 * Filled once by the static block below: name gets the first decoded value, strings gets the
	 * next four.
	 */
	private static final String strings[], name;

	// Decodes the XOR-obfuscated string table: the first entry goes to name, the rest to strings
	static{
		String table[] = new String[4];
		String decodedName = null;
		int index = 0;
		String encoded = "";
		int state = 3;
		while(true)
		{
			char chars[] = encoded.toCharArray();
			int position = 0;
			while(position < chars.length)
			{
				int key;
				switch(position % 5)
				{
				case 0:
					key = 70;
					break;

				case 1:
					key = 119;
					break;

				case 2:
					key = 86;
					break;

				case 3:
					key = 68;
					break;

				default:
					key = 59;
					break;
				}
				chars[position] = (char)(chars[position] ^ key);
				position++;
			}
			String value = new String(chars).intern();
			// The first pass fills decodedName and sets state to -1, so the later passes fill
			// table[0] to table[3], stopping when state reaches 2.
			if(state == 3)
			{
				decodedName = value;
				encoded = "";
				state = -1;
				continue;
			}
			table[index] = value;
			if(state == 2)
				break;
			index++;
			encoded = "";
			state++;
		}
		name = decodedName;
		strings = table;
	}
	
	@Override
	public String getName() {
		
		return strings[3];
	}

	@Override
	public int getRequiredPermissionLevel() {

		return 3;
	}

	@Override
	public String getUsage(CommandSender comSender) {

		return strings[0];
	}
	
	@Override
	public boolean canUse(CommandSender comSender)
	{
		// When the ban list is disabled, the command is refused before the base permission check
		// runs.
		boolean enabled = GameServer.getServer().getPlayerManager().getUserBanList().isEnabled();
		if(enabled==false){
			return false;
		}
		else{
			return super.canUse(comSender);
		}
	}
	
	@Override
	public void execute(CommandSender caller, String args[])
	{
		if(args.length < 1 || args[0].length() <= 0)
		throw new CommandException2(strings[0]);
		// The player is looked up before the ban is added, so a null result only means nobody by
		// that name is online.
		Entity3 entityplayermp = GameServer.getServer().getPlayerManager().getPlayerByName(args[0]);
		BanEntry user = new BanEntry(args[0]);
		user.setStatus(caller.getDisplayName());
		if(args.length >= 2)
		{
			// Everything from args[1] on is joined into the reason.
			String comment = joinArguments(caller, args, 1).getName();
			user.setComment(comment);
		}
		GameServer.getServer().getPlayerManager().getUserBanList().add(user);
		if(entityplayermp != null)
		{
			entityplayermp.connection.disconnect(strings[1]);

		}
		notifyAdmins(caller,strings[2], new Object[] {
					args[0]
		});
		if(LivingEntity2.loopBreakFlag)
		throw new CommandException2(strings[0]);
	}
	
	@Override
	public List tabComplete(CommandSender caller, String args[])
	{
		// With no arguments this returns null rather than a list.
		return args.length >= 1 ? getListOfStringsMatchingLastWord(args, GameServer.getServer().getPlayerNames()) : null;
	}
    
}
