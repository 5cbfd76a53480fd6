// Stand-in for the host game's item rarities: each with its colour.
package unnamed;

public enum EnumRarity {
    common(ChatColors.RESET),
    uncommon(ChatColors.YELLOW),
    rare(ChatColors.HIGHLIGHT);

    public final ChatColors color;

    EnumRarity(ChatColors color) {
        this.color = color;
    }
}
