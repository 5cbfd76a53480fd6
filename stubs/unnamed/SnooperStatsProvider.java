// Stand-in for the host game's usage-statistics source.
package unnamed;

public interface SnooperStatsProvider {
    void addServerStatsToSnooper(Snooper snooper);

    void addServerTypeToSnooper(Snooper snooper);

    boolean isSnooperEnabled();
}
