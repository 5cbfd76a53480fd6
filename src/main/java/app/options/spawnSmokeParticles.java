package app.options;

/**
 * The module base that KeyOptions names
 */
public class spawnSmokeParticles extends Module {

	public spawnSmokeParticles(String command, String description, int keyCode, int color) {
		super(command, description, keyCode, color);
	}
}
