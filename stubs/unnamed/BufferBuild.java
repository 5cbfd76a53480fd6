// Stand-in for the host game's extracted chunk data: the section bytes and the masks of the sections they hold.
package unnamed;

public class BufferBuild {
    public byte[] data;
    public int sectionMask;
    public int extraMask;
}
