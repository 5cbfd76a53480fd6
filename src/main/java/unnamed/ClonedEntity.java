package unnamed;

public class ClonedEntity extends World4 {

	private static final String leashData;

	public ClonedEntity(GameServer server, WorldStorage saveHandler, String name, int dimension,
			LevelSettings settings, World4 parentWorld, Profiler profiler) {
		super(server, saveHandler, name, dimension, settings, profiler);
		this.initDataWatcher = parentWorld.initDataWatcher;
		this.sharedData = parentWorld.getSharedData();
		this.stats = new ForwardingPlayerStats(parentWorld.getStats());
	}

	@Override
	protected void prepare() throws WorldException {
	}

	static {
		char[] toCharArray;
        for (int length = (toCharArray = "".toCharArray()).length, numfunction = 0; numfunction < length; ++numfunction) {
            char c = '\0';
            switch (numfunction % 5) {
                case 0: {
                    c = '\u000b';
                    break;
                }
                case 1: {
                    c = 'V';
                    break;
                }
                case 2: {
                    c = '$';
                    break;
                }
                case 3: {
                    c = '\\';
                    break;
                }
                default: {
                    c = 'O';
                    break;
                }
            }
            final char c2 = c;
            final int n = numfunction;
            toCharArray[n] ^= (char) c2;
        }
        leashData = new String(toCharArray).intern();
    }
}
