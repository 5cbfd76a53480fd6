package unnamed;

import java.util.List;

public class ConfigSetCommand extends CommandBase 
{

    private static final String SPARE_TEXT;
    private static final String[] MESSAGES;

    static
    {
        SPARE_TEXT = decode("");
        String[] messages = new String[7];
        messages[0] = decode("");
        messages[1] = decode("");
        messages[2] = decode("");
        messages[3] = decode("");
        messages[4] = decode("");
        messages[5] = decode("");
        messages[6] = decode("");
        MESSAGES = messages;
    }

    // Strings are stored XOR-masked with a five-value rolling key.
    private static String decode(String text)
    {
        char[] chars = text.toCharArray();

        for (int i = 0; i < chars.length; ++i)
        {
            int key;

            switch (i % 5)
            {
                case 0:
                    key = 93;
                    break;
                case 1:
                    key = 38;
                    break;
                case 2:
                    key = 70;
                    break;
                case 3:
                    key = 49;
                    break;
                default:
                    key = 54;
                    break;
            }

            chars[i] = (char)(chars[i] ^ key);
        }

        return new String(chars).intern();
    }

    @Override
    public String getUsage()
    {
        return ConfigSetCommand.MESSAGES[0];
    }

    @Override
    public int getPermissionLevel()
    {
        return 2;
    }

    @Override
    public String getDescription(CommandSender sender)
    {
        return ConfigSetCommand.MESSAGES[3];
    }

    @Override
    public void execute(CommandSender sender, String[] args)
    {
        if (args.length == 2)
        {
            String key = args[0];
            String value = args[1];
            Config settings = this.getSettings();

            if (settings.hasKey(key))
            {
                settings.setValue(key, value);
                this.notifyResult(sender, ConfigSetCommand.MESSAGES[2], new Object[0]);
            }
            else
            {
                this.notifyResult(sender, ConfigSetCommand.MESSAGES[1], new Object[] {key});
            }
        }
        else if (args.length == 1)
        {
            String key = args[0];
            Config settings = this.getSettings();

            if (settings.hasKey(key))
            {
                String value = settings.getValue(key);
                sender.sendMessage((new LabelledNode(key)).append(ConfigSetCommand.MESSAGES[4]).append(value));
            }
            else
            {
                this.notifyResult(sender, ConfigSetCommand.MESSAGES[1], new Object[] {key});
            }
        }
        else
        {
            if (args.length != 0)
            {
                throw new CommandException(ConfigSetCommand.MESSAGES[3]);
            }

            Config settings = this.getSettings();
            sender.sendMessage(new LabelledNode(this.joinNames(settings.getKeys())));
        }
    }

    @Override
    public List tabComplete(CommandSender sender, String[] args)
    {
        if (args.length == 1)
        {
            return this.matchLastArgument(args, this.getSettings().getKeys());
        }
        else
        {
            return args.length == 2 ? this.matchLastArgument(args, ConfigSetCommand.MESSAGES[5], ConfigSetCommand.MESSAGES[6]) : null;
        }
    }

    private Config getSettings()
    {
        return GameServer.getServer().getWorld(0).getConfig();
    }

}
