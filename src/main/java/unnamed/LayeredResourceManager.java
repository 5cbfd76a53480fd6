/*
 * Resolves resources across an ordered list of packs in which packs added later take priority.
 * getResource searches from the last pack backward and returns the first pack holding the
 * resource. It pairs that resource with a metadata stream from the latest-added pack, among those
 * searched so far, that holds the metadata location. getResources collects an entry from every
 * pack holding the resource, in insertion order, each paired with that pack's own metadata. Both
 * methods throw FileNotFoundException when no pack has the resource.
 */
package unnamed;

import com.google.common.collect.Lists;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class LayeredResourceManager implements ResourceManager2 {
	private static final String[] obfKeys = decode(new int[] { 9, 47, 123, 8, 76 }, "", "");
	
	/**
	 * Index 0 has the lowest priority in getResource, since addResourcePack appends.
	 */
	protected final List resourcePacks = new ArrayList();
	private final MetadataSerializer metadataSerializer;

	public LayeredResourceManager(MetadataSerializer serializer) {
		metadataSerializer = serializer;
	}

	public void addResourcePack(ResourcePack pack) {
		resourcePacks.add(pack);
	}

	@Override
	public Set getNamespaces() {
		return null;
	}

	@Override
	public IResource getResource(ResourceLocation location) throws IOException {
		ResourcePack ResourcePack = null;
		ResourceLocation ResourceLocation1 = getMetadataLocation(location);

		for (int i = resourcePacks.size() - 1; i >= 0; --i) {
			ResourcePack ResourcePack1 = (ResourcePack) resourcePacks.get(i);

			// Metadata from a higher pack than the one supplying the resource is kept. With packs
			// A, B and C, where C has only the metadata and A the resource, A's data is returned
			// with C's metadata.
			if (ResourcePack == null && ResourcePack1.resourceExists(ResourceLocation1)) {
				ResourcePack = ResourcePack1;
			}

			if (ResourcePack1.resourceExists(location)) {
				InputStream inputstream = null;

				if (ResourcePack != null) {
					inputstream = ResourcePack.getInputStream(ResourceLocation1);
				}

				return new LayeredResource(location, ResourcePack1.getInputStream(location), inputstream,
						metadataSerializer);
			}
		}

		throw new FileNotFoundException(location.toString());
	}

	@Override
	public List getResources(ResourceLocation location) throws IOException {
		ArrayList arraylist = Lists.newArrayList();
		ResourceLocation ResourceLocation1 = getMetadataLocation(location);
		Iterator iterator = resourcePacks.iterator();

		while (iterator.hasNext()) {
			ResourcePack ResourcePack = (ResourcePack) iterator.next();

			if (ResourcePack.resourceExists(location)) {
				// Unlike getResource, metadata here comes only from the same pack as the resource.
				InputStream inputstream = ResourcePack.resourceExists(ResourceLocation1)
						? ResourcePack.getInputStream(ResourceLocation1) : null;
				arraylist.add(new LayeredResource(location, ResourcePack.getInputStream(location), inputstream,
						metadataSerializer));
			}
		}

		if (arraylist.isEmpty())
			try {
				throw new FileNotFoundException(location.toString());
			} catch (IOException iox) {
				throw iox;
			}

		return arraylist;
	}

	/**
	 * Keeps the domain and appends a fixed suffix to the path.
	 */
	static ResourceLocation getMetadataLocation(ResourceLocation location) {
		return new ResourceLocation(location.getDomain(),
				location.getPath() + obfKeys[1]);
	}

	/**
	 * XORs every character of the given strings with the key, repeating the key every five characters.
	 */
	private static String[] decode(int[] key, String... strings) {
		for (int n = 0; n < strings.length; ++n) {
			char[] chars = strings[n].toCharArray();

			for (int i = 0; i < chars.length; ++i) {
				chars[i] = (char) (chars[i] ^ key[i % 5]);
			}

			strings[n] = new String(chars).intern();
		}

		return strings;
	}
}
