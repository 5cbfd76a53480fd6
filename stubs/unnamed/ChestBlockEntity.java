// Stand-in for the host game's mob spawner block entity: its logic keeps the kind of creature it spawns.
package unnamed;

public class ChestBlockEntity extends TileEntity {
    private final Logic logic = new Logic();

    public Logic getLogic() {
        return this.logic;
    }

    // Stand-in for the host game's spawner logic.
    public static class Logic {
        private String variant;

        public void setVariant(String variant) {
            this.variant = variant;
        }
    }
}
