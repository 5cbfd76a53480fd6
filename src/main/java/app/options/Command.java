package app.options;

import java.util.ArrayList;
import java.util.List;

import unnamed.GameInstance;

/**
 * A chat option: a name, a description and the options below it
 */
public class Command {

	public static boolean enabled;
	// GameInstance keeps its state in the class: any one serves, and this one needs no window yet
	protected static final GameInstance game = new GameInstance();
	protected static final GameInstance wrapper = game;
	protected static final GameInstance instance = game;

	protected final String command;
	protected final String name;
	private final String description;
	private final List<Command> commands = new ArrayList<Command>();

	public Command(String command, String description) {
		this.command = command;
		this.name = command;
		this.description = description;
	}

	public String getName() {
		return command;
	}

	public String getDescription() {
		return description;
	}

	public List<Command> getCommands() {
		return commands;
	}

	public void initOptions() {
		for (Command option : commands) {
			option.initOptions();
		}
	}

	/**
	 * Runs the option named by the first argument with the rest, the option itself without arguments
	 */
	public void execute(String key, List<String> args) {
		if (args.isEmpty()) {
			execute();
			return;
		}
		for (Command option : commands) {
			if (option.getName().equalsIgnoreCase(args.get(0))) {
				option.execute(key, new ArrayList<String>(args.subList(1, args.size())));
				return;
			}
		}
		StringBuilder builder = new StringBuilder();
		appendUsage(builder);
		game.printMessage(builder.toString());
	}

	public void execute() {
		printValue();
	}

	protected void appendUsage(StringBuilder builder) {
		for (Command option : commands) {
			builder.append(' ').append(option.getName().toLowerCase());
		}
	}

	public void printValue() {
		game.printMessage(description);
	}

	/**
	 * Appends the completion of the last argument among this option's options
	 */
	public void autoComplete(String input, List<String> args, StringBuilder builder) {
		builder.append(command.toLowerCase());
		if (args.isEmpty()) {
			return;
		}
		for (Command option : commands) {
			if (args.size() == 1 ? option.getName().toLowerCase().startsWith(args.get(0).toLowerCase())
					: option.getName().equalsIgnoreCase(args.get(0))) {
				builder.append(' ');
				option.autoComplete(input, new ArrayList<String>(args.subList(1, args.size())), builder);
				return;
			}
		}
		for (String arg : args) {
			builder.append(' ').append(arg);
		}
	}
}
