// Stand-in for the host game's server command manager: registers the project's commands.
package unnamed;

/**
 * Registers only these thirteen commands, fewer than the host game's built-in command set.
 */
public class ServerCommandManager extends CommandManager {
    public ServerCommandManager() {
        this.register(new SetBlockCommand());
        this.register(new SummonCommand());
        this.register(new TimeCommand());
        this.register(new ExperienceCommand());
        this.register(new WhitelistCommand2());
        this.register(new CommandAddWaypoint());
        this.register(new BanlistCommand());
        this.register(new WhitelistCommand());
        this.register(new WhitelistAddCommand());
        this.register(new CommandDataMerge());
        this.register(new ServerCommand());
        this.register(new CommandBlockState());
        this.register(new ConfigSetCommand());
    }
}
