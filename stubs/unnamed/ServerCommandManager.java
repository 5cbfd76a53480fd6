// Stand-in for the host game's server command manager: registers the project's commands.
package unnamed;

public class ServerCommandManager extends CommandManager {
    public ServerCommandManager() {
        this.register(new SetBlockCommand());
        this.register(new SummonCommand());
    }
}
