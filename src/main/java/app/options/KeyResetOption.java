package app.options;

import java.util.List;

/**
 * Option of KeyOptions: releases every key it holds and clears the client's key buffer
 */
class KeyResetOption extends Command {

	final KeyOptions owner;

	KeyResetOption(KeyOptions owner, String command, String description) {
		super(command, description);
		this.owner = owner;
	}

	@Override
	public void execute(String key, List<String> args) {
		this.owner.resetKeyStates();
		this.owner.clearKeyBuffer();
	}
}
