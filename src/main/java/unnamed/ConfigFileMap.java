/*
 * Keeps a map of per-key tracked values that is loaded from and saved to a JSON file, and reports
 * changes to players in count-map packets. load() replaces the inherited entries with parseEntries
 * output, and save() writes serialize output back. onEntryUpdate records each updated key in
 * changedEntries and can set the dirty flag. sendUpdates and sendChangedEntries drain that set
 * into packets. takeChangedEntries empties the set and clears the flag together, so both describe
 * the same pending work.
 */
package unnamed;

import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.apache.commons.io.FileUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ConfigFileMap extends TrackerBase {
   private final GameServer game;
   private final File file;
   /**
    * Keys updated since the last drain; read and emptied by takeChangedEntries and pruned by
    * sendChangedEntries.
    */
   private final Set changedEntries = Sets.newHashSet();
   /**
    * Starts at -300, so a non-dirty sync first goes through at tick 1, when 1 - (-300) = 301
    * exceeds the 300-tick window.
    */
   private int lastSyncTick = -300;
   /**
    * Set only when a provider-backed key first rises from zero; cleared only by
    * takeChangedEntries.
    */
   private boolean dirty = false;
   private static final String label;
   private static final Logger logger;
   private static final String[] messages;

   public ConfigFileMap(GameServer game, File file) {
      this.game = game;
      this.file = file;
   }

   public void load() {
      if (this.file.isFile()) {
         try {
            // Entries are cleared before the read, so a read or parse failure leaves the map
            // empty, not holding its previous contents.
            this.entries.clear();
            this.entries.putAll(parseEntries(FileUtils.readFileToString(this.file)));
         } catch (IOException e) {
            logger.error(messages[6] + this.file, e);
         } catch (JsonParseException e) {
            logger.error(messages[5] + this.file, e);
         }

      }
   }

   public void save() {
      try {
         // Failures are logged and not rethrown, so callers cannot tell whether the write
         // succeeded.
         FileUtils.writeStringToFile(this.file, serialize(this.entries));
      } catch (IOException e) {
         logger.error(messages[4], e);
      }

   }

   @Override
   public void onEntryUpdate(PlayerEntity player, ResourceKey key, int amount) {
      try {
         // The old value is read before the inherited update changes it, so the zero-to-positive
         // check below compares against the prior state.
         int previous = 0;
         if (key.hasProvider()) {
            previous = this.lookupValue(key);
         }

         try {
            super.onEntryUpdate(player, key, amount);
            this.changedEntries.add(key);
            // Fires only on the first rise from zero. For example, going from 0 to 3 sets dirty,
            // but going from 3 to 5 does not.
            if (key.hasProvider() && previous == 0 && amount > 0) {
               this.dirty = true;
               if (this.game.isSupported()) {
                  this.game.getPlayerManager().broadcastMessage(new ChatMessage(messages[7], player.getCaptureResult(), key.getDisplayName()));
                  return;
               }
            }

         } catch (JsonParseException e) {
            throw e;
         }
      } catch (JsonParseException e) {
         throw e;
      }
   }

   /**
    * Returns a separate snapshot so callers can iterate while new updates land in the emptied set.
    */
   public Set takeChangedEntries() {
       HashSet copy = Sets.newHashSet(this.changedEntries);
       this.changedEntries.clear();
       this.dirty = false;
       return copy;
   }

   public Map parseEntries(String json) {
      boolean _mod = LivingEntity2.loopBreakFlag;
      JsonElement root = (new JsonParser()).parse(json);
      // A valid document whose root is an array or primitive yields an empty map rather than an
      // error.
      if (!root.isJsonObject()) {
         return Maps.newHashMap();
      }
      JsonObject object = root.getAsJsonObject();
      HashMap result = Maps.newHashMap();
      Iterator iterator = object.entrySet().iterator();

      while(iterator.hasNext()) {
         Map.Entry entry = (Map.Entry)iterator.next();
         // Unknown keys are logged and skipped; they never reach the result.
         ResourceKey key = KeyRegistry.get((String)entry.getKey());
         if (key != null) {
             TrackedValue value = new TrackedValue();
             // A plain number becomes the value. A non-numeric primitive or an array still adds an
             // entry with a fresh TrackedValue.
             if (((JsonElement)entry.getValue()).isJsonPrimitive() && ((JsonElement)entry.getValue()).getAsJsonPrimitive().isNumber()) {
                value.setValue(((JsonElement)entry.getValue()).getAsInt());
             } else if (((JsonElement)entry.getValue()).isJsonObject()) {
                JsonObject valueObject = ((JsonElement)entry.getValue()).getAsJsonObject();
                if (valueObject.has(messages[2]) && valueObject.get(messages[2]).isJsonPrimitive() && valueObject.get(messages[2]).getAsJsonPrimitive().isNumber()) {
                   value.setValue(valueObject.getAsJsonPrimitive(messages[2]).getAsInt());
                }

                // The provider is built through a public no-argument constructor. Any failure is
                // logged, and the entry is still kept without a provider.
                if (valueObject.has(messages[3]) && key.getProviderClass() != null) {
                   try {
                      ValueProvider provider = (ValueProvider)key.getProviderClass().getConstructor().newInstance();
                      provider.setValue(valueObject.get(messages[3]));
                      value.setProvider(provider);
                   } catch (Throwable e) {
                      logger.warn(messages[10] + this.file, e);
                   }
                }
             }

             result.put(key, value);
         } else {
            logger.warn(messages[9] + this.file + messages[11] + (String)entry.getKey() + messages[8]);
         }

         // When LivingEntity2.loopBreakFlag is true, only the first entry is processed; the same
         // flag check appears in every loop below.
         if (_mod) {
            break;
         }
      }

      return result;
   }

   public static String serialize(Map map) {
      boolean _mod = LivingEntity2.loopBreakFlag;
      JsonObject object = new JsonObject();
      Iterator iterator = map.entrySet().iterator();

      while(iterator.hasNext()) {
         Map.Entry entry = (Map.Entry)iterator.next();
         // Provider-backed values are written as an object holding the number and the provider
         // data, and all other values as a bare number, mirroring the two shapes parseEntries
         // accepts.
         if (((TrackedValue)entry.getValue()).getProvider() != null) {
            JsonObject valueObject = new JsonObject();
            valueObject.addProperty(messages[2], ((TrackedValue)entry.getValue()).getValue());

            try {
               valueObject.add(messages[3], ((TrackedValue)entry.getValue()).getProvider().getValue());
            } catch (Throwable e) {
               // If the provider fails, the object is still added, holding the number alone.
               logger.warn(messages[0] + ((ResourceKey)entry.getKey()).getLabel() + messages[1], e);
            }

            object.add(((ResourceKey)entry.getKey()).key, valueObject);
         } else {
            object.addProperty(((ResourceKey)entry.getKey()).key, ((TrackedValue)entry.getValue()).getValue());
         }

         if (_mod) {
            break;
         }
      }

      return object.toString();
   }

   /**
    * Queues every loaded key so the next drain resends the full map.
    */
   public void markAllChanged() {
       boolean _mod = LivingEntity2.loopBreakFlag;
       Iterator iterator = this.entries.keySet().iterator();

       while (iterator.hasNext()) {
           ResourceKey key = (ResourceKey)iterator.next();
           this.changedEntries.add(key);
           if (_mod) {
               break;
           }
       }
   }

   public void sendUpdates(Entity3 player) {
       boolean _mod = LivingEntity2.loopBreakFlag;
       int tick = this.game.getTickCounter();
       HashMap values = Maps.newHashMap();
       // Within 300 ticks of the last sync and not dirty, an empty packet is still sent. For
       // example, with lastSyncTick 100 and tick 350, 250 <= 300, so no values are collected.
       if (!this.dirty && tick - this.lastSyncTick <= 300) {
       } else {
           this.lastSyncTick = tick;
           Iterator iterator = this.takeChangedEntries().iterator();

           while(iterator.hasNext()) {
               ResourceKey key = (ResourceKey)iterator.next();
               values.put(key, this.lookupValue(key));
               if (_mod) {
                   break;
               }
           }
       }

      player.connection.send(new CountMapPacket(values));
   }

   public void sendChangedEntries(Entity3 player) {
       boolean _mod = LivingEntity2.loopBreakFlag;
       HashMap values = Maps.newHashMap();
       Iterator iterator = Registry2.entries.iterator();

       while(iterator.hasNext()) {
           KeyBase key = (KeyBase)iterator.next();
           // Keys sent here are removed from changedEntries so a later sendUpdates does not send
           // them again.
           if (this.shouldSync(key)) {
               values.put(key, this.lookupValue((ResourceKey)key));
               this.changedEntries.remove(key);
           }

           if (_mod) {
               break;
           }
       }

      player.connection.send(new CountMapPacket(values));
   }

   public boolean isDirty() {
      return this.dirty;
   }

   // Strings are stored XOR-ed with a repeating five-value key.
   private static String decode(String encoded) {
       char[] chars = encoded.toCharArray();
       int i = 0;
       while (i < chars.length) {
           int key;
           switch (i % 5) {
               case 0:
                   key = 57;
                   break;
               case 1:
                   key = 49;
                   break;
               case 2:
                   key = 45;
                   break;
               case 3:
                   key = 121;
                   break;
               default:
                   key = 95;
                   break;
           }
           // Each character is combined with the key value for its index mod 5, so index 7 uses
           // the case-2 value. Applying the same operation twice restores the input.
           chars[i] = (char) (chars[i] ^ key);
           i++;
       }
       // intern() lets equal decoded strings share one instance.
       return new String(chars).intern();
   }

   static {
       label = decode("");
       messages = new String[]{
           decode(""),
           decode(""),
           decode(""),
           decode(""),
           decode(""),
           decode(""),
           decode(""),
           decode(""),
           decode(""),
           decode(""),
           decode(""),
           decode("")
       };
       // The logger is created after the message table, so the decoded strings are ready before
       // any method can log.
       logger = LogManager.getLogger();
   }
}
