/*
 * Orders keys by their group's id alone, ascending; row and column never affect the result, so
 * keys in the same group compare equal.
 */
package unnamed;

class GroupSortKey implements Comparable 
{

    final int row;
    final int column;
    final Group group;

    public GroupSortKey(Group group, int row, int column)
    {
        this.group = group;
        this.row = row;
        this.column = column;
    }

    public int compareGroup(GroupSortKey other)
    {
        return this.group.getId() == other.group.getId() ? 0 : (this.group.getId() < other.group.getId() ? -1 : 1);
    }

    @Override
    public int compareTo(Object other)
    {
        return this.compareGroup((GroupSortKey)other);
    }

}
