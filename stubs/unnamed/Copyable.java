// Stand-in for the host game's sound event accessor: a weighted entry that gives a copy of its sound.
package unnamed;

public interface Copyable {
    int getCount();

    Object copyAsObject();
}
