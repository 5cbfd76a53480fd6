package unnamed;

/**
 * A set the mod keeps beside its drawing helpers
 */
public final class BiomeSet {
}
