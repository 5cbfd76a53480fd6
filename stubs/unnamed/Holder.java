// Stand-in for the host game's game mode.
package unnamed;

public enum Holder {
    NOT_SET(-1), ANY(-1), SURVIVAL(0), CREATIVE(1), ADVENTURE(2);

    private final int id;

    Holder(int id) {
        this.id = id;
    }

    public static Holder byId(int id) {
        for (Holder mode : values()) {
            if (mode.id == id && mode != NOT_SET) {
                return mode;
            }
        }
        return SURVIVAL;
    }

    // What the mode lets a player do: fly and take no harm in creative.
    public void applyTo(PlayerAbilities abilities) {
        abilities.allowFlying = this == CREATIVE;
        abilities.isCreativeMode = this == CREATIVE;
        abilities.invulnerable = this == CREATIVE;
        if (this != CREATIVE) {
            abilities.flying = false;
        }
    }

    public boolean isSurvival() {
        return this == SURVIVAL || this == ADVENTURE;
    }

    public boolean isRestricted() {
        return this == ADVENTURE;
    }

    public int getId() {
        return this.id;
    }

    public boolean isCreative() {
        return this == CREATIVE;
    }
}
