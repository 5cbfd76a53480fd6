/*
 * Routes resource lookups to one layered manager per namespace, so a lookup for a location reaches
 * only the packs that declared that location's domain. Packs are fed in through addResourcePack or
 * setResourcePacks, each pack being added to the manager of every namespace it reports, with
 * managers created on first use. setResourcePacks rebuilds everything from scratch and then tells
 * every registered reload listener to load again. A listener is also run once at registration, so
 * it sees the current packs straight away.
 */
package unnamed;

import com.google.common.base.Joiner;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class DomainResourceManager implements ResourceManager {
   private static final Logger LOGGER;
   private static final Joiner JOINER;
   /**
    * Maps a namespace string to the LayeredResourceManager that holds every pack declaring that
    * namespace.
    */
   private final Map resourceManagers = Maps.newHashMap();
   private final List reloadListeners = Lists.newArrayList();
   /**
    * Linked set, so namespaces keep the order in which packs first declared them, and a namespace
    * named by several packs appears once.
    */
   private final Set namespaces = Sets.newLinkedHashSet();
   private final MetadataSerializer metadata;
   private static final String prefix;
   private static final String loadingMessage;

   static {
      loadingMessage = decode("");
      prefix = decode("");
      LOGGER = LogManager.getLogger();
      JOINER = Joiner.on(decode(""));
   }

   // XORs every character with a repeating five-value key; expects at least one character
   private static String decode(String encoded) {
      char[] chars = encoded.toCharArray();
      int i = 0;
      while (i < chars.length) {
         int key;
         switch (i % 5) {
            case 0:
               key = 59;
               break;
            case 1:
               key = 48;
               break;
            case 2:
               key = 13;
               break;
            case 3:
               key = 114;
               break;
            default:
               key = 97;
               break;
         }
         chars[i] = (char) (chars[i] ^ key);
         i++;
      }
      return new String(chars).intern();
   }

   public DomainResourceManager(MetadataSerializer metadata) {
      this.metadata = metadata;
   }

   /**
    * Adds the pack to the manager of each namespace it reports, so a pack with two namespaces ends
    * up in two managers.
    */
   public void addResourcePack(ResourcePack resourcePack) {
      boolean cmp = LivingEntity2.loopBreakFlag;
      for (String s : (Set<String>) resourcePack.getNamespaces()) {
         this.namespaces.add(s);
         // When the namespace has no manager yet, one is created with the shared metadata
         // serializer and stored before the pack is added.
         LayeredResourceManager filemetadataserializer = (LayeredResourceManager)this.resourceManagers.get(s);
         if (filemetadataserializer == null) {
            filemetadataserializer = new LayeredResourceManager(this.metadata);
            this.resourceManagers.put(s, filemetadataserializer);
         }

         filemetadataserializer.addResourcePack(resourcePack);
         // When the shared flag is set, only the pack's first namespace is processed.
         if (cmp) {
            break;
         }
      }
   }

   /**
    * Returns the live field, so callers see later additions and the clearing done by
    * setResourcePacks.
    */
   @Override
   public Set getNamespaces() {
      return this.namespaces;
   }

   @Override
   public IResource getResource(ResourceLocation location) throws IOException {
      // The location's domain picks the manager; an unknown domain ends in FileNotFoundException
      // carrying the location text, not in null.
      ResourceManager2 iresourcemanager = (ResourceManager2)this.resourceManagers.get(location.getDomain());
      if (iresourcemanager != null) {
         return iresourcemanager.getResource(location);
      } else {
         throw new FileNotFoundException(location.toString());
      }
   }

   @Override
   public List getResources(ResourceLocation location) throws IOException {
      ResourceManager2 iresourcemanager = (ResourceManager2)this.resourceManagers.get(location.getDomain());
      if (iresourcemanager != null) {
         return iresourcemanager.getResources(location);
      } else {
         throw new FileNotFoundException(location.toString());
      }
   }

   /**
    * Drops every manager and namespace; the reload listener list is kept.
    */
   private void clearResources() {
      this.resourceManagers.clear();
      this.namespaces.clear();
   }

   @Override
   public void setResourcePacks(List resourcesPacks) {
      boolean cmp = LivingEntity2.loopBreakFlag;
      // Clearing first means packs from an earlier call do not linger alongside the new list.
      this.clearResources();
      // Logs one line made of the stored message followed by each pack turned into text by
      // ToNameFunction and joined with the stored separator.
      LOGGER.info(loadingMessage + JOINER.join(Iterables.transform(resourcesPacks, new ToNameFunction(this))));
      for (ResourcePack iresourcepack : (List<ResourcePack>) resourcesPacks) {
         this.addResourcePack(iresourcepack);
         if (cmp) {
            break;
         }
      }

      // Listeners run only after all packs are in place, so they see the complete new set.
      this.notifyReloadListeners();
   }

   @Override
   public void registerReloadListener(ReloadListener reloadListener) {
      // The listener is stored for later reloads and also called once now.
      this.reloadListeners.add(reloadListener);
      reloadListener.loadModels(this);
   }

   private void notifyReloadListeners() {
      boolean cmp = LivingEntity2.loopBreakFlag;
      for (ReloadListener ireloadablegrabber : (List<ReloadListener>) this.reloadListeners) {
         ireloadablegrabber.loadModels(this);
         if (cmp) {
            break;
         }
      }
   }
}
