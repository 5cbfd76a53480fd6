// Stand-in for the host game's resource metadata serializer, handed to each resource.
package unnamed;

public class MetadataSerializer {
}
