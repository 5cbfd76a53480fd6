/*
 * Keeps an in-memory registry of named Node objects indexed by NodeGroup, per-key maps of Binding
 * objects keyed by node, three numbered node slots, and named Group2 groups whose string members
 * each point back to a single group. Nodes enter through addNode, which indexes them by name and
 * by group; getBinding creates a binding the first time a key and node pair is asked for;
 * removeNode takes a node out of the name index, the slots, its group list and every binding map.
 * Group membership is held twice, in groupByMember and in each group's member collection, and
 * addToGroup and unlinkMember update both sides together. The empty on* methods are hooks that
 * subclasses can override.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class BindingRegistry {
   /**
    * Maps each name to its Node. Names are unique because addNode refuses a name that is already
    * present.
    */
   private final java.util.Map nodesByName = new HashMap();
   /**
    * Maps each NodeGroup to its nodes in the order they were added. A group's list is created with
    * its first node and stays in the map after it becomes empty.
    */
   private final java.util.Map nodesByGroup = new HashMap();
   /**
    * Maps each binding key to an inner map from Node to Binding. getBinding creates the inner maps
    * on demand.
    */
   private final java.util.Map bindingsByKey = new HashMap();
   /**
    * Three slots with indices 0 to 2. setSlot and getSlot pass the index straight to the array, so
    * any other index throws ArrayIndexOutOfBoundsException.
    */
   private final Node[] slots = new Node[3];
   private final java.util.Map groupsByName = new HashMap();
   /**
    * Maps each member string to the one group that holds it. addToGroup keeps a member in at most
    * one group at a time.
    */
   private final java.util.Map groupByMember = new HashMap();
   private static final String hiddenText;
   /**
    * Stored texts used to build exception messages and the slot labels. The static initializer
    * fills them before any method can run.
    */
   private static final String[] messages;

   public Node getNode(String name) {
      return (Node)this.nodesByName.get(name);
   }

   /**
    * Throws IllegalArgumentException when the name is already registered. Otherwise it builds the
    * Node, appends it to its group's list, indexes it by name and only then calls onNodeAdded, so
    * an override already sees the node registered.
    */
   public Node addNode(String name, NodeGroup group) {
      Node existing = this.getNode(name);
      if (existing != null) {
         throw new IllegalArgumentException(messages[7] + name + messages[1]);
      } else {
         Node node = new Node(this, name, group);
         List nodes = (List)this.nodesByGroup.get(group);
         if (nodes == null) {
            nodes = new ArrayList();
            this.nodesByGroup.put(group, nodes);
         }

         ((List)nodes).add(node);
         this.nodesByName.put(name, node);
         this.onNodeAdded(node);
         return node;
      }
   }

   /**
    * Returns a copy, so a caller that changes the result does not change the registry. An unknown
    * group gives a new empty list.
    */
   public Collection getNodesInGroup(NodeGroup group) {
      Collection nodes = (Collection)this.nodesByGroup.get(group);
      return (Collection)(nodes == null ? new ArrayList() : new ArrayList(nodes));
   }

   /**
    * Get-or-create: the first call for a key stores a new inner map, and the first call for a node
    * under that key stores a new Binding. Calling getBinding("a", n) twice returns the same
    * Binding instance.
    */
   public Binding getBinding(String key, Node node) {
      Map bindings = (Map)this.bindingsByKey.get(key);
      if (bindings == null) {
         bindings = new java.util.HashMap();
         this.bindingsByKey.put(key, bindings);
      }

      Binding binding = (Binding)((java.util.Map)bindings).get(node);
      if (binding == null) {
         binding = new Binding(this, node, key);
         ((java.util.Map)bindings).put(node, binding);
      }

      return binding;
   }

   /**
    * Looks up the node in every key's inner map and skips keys that have no binding for it. The
    * results are then sorted with Binding.COMPARATOR, so their order does not depend on HashMap
    * iteration order.
    */
   public Collection getBindingsFor(Node node) {
      boolean loopBreak = LivingEntity2.loopBreakFlag;
      ArrayList result = new ArrayList();
      Iterator iterator = this.bindingsByKey.values().iterator();

      while(iterator.hasNext()) {
         Map bindings = (Map)iterator.next();
         Binding binding = (Binding)bindings.get(node);
         if (binding != null) {
            result.add(binding);
         }

         if (loopBreak) {
            break;
         }
      }

      Collections.sort(result, Binding.COMPARATOR);
      return result;
   }

   /**
    * A live view of the name map. Later additions show up in it, and removing through it would
    * bypass removeNode and its hook.
    */
   public Collection getAllNodes() {
      return this.nodesByName.values();
   }

   public Collection getBindingKeys() {
      return this.bindingsByKey.keySet();
   }

   /**
    * Drops the whole inner map for the key. onBindingKeyRemoved fires only when the key was
    * present.
    */
   public void removeBindingKey(String key) {
      Map removed = (Map)this.bindingsByKey.remove(key);
      if (removed != null) {
         this.onBindingKeyRemoved(key);
      }

   }

   /**
    * Flattens the bindings of every key into one list. The list is unsorted and follows HashMap
    * iteration order.
    */
   public Collection getAllBindings() {
      boolean loopBreak = LivingEntity2.loopBreakFlag;
      Collection allMaps = this.bindingsByKey.values();
      ArrayList result = new ArrayList();
      Iterator iterator = allMaps.iterator();

      while(iterator.hasNext()) {
         Map bindings = (Map)iterator.next();
         result.addAll(bindings.values());
         if (loopBreak) {
            break;
         }
      }

      return result;
   }

   /**
    * Unlike getBinding, a missing key does not store a new map. The empty map returned for it is
    * not attached to the registry, so anything put into it is not kept.
    */
   public java.util.Map getBindingsByKey(String key) {
      java.util.Map bindings = (java.util.Map)this.bindingsByKey.get(key);
      if (bindings == null) {
         bindings = new java.util.HashMap();
      }

      return (java.util.Map)bindings;
   }

   /**
    * The node is removed from the name index by getName(). Slots are cleared only when they hold
    * this exact instance, compared by identity. The node is then removed from its group's list and
    * from every key's inner map, and the hook runs last. Inner maps left empty remain under their
    * keys.
    */
   public void removeNode(Node node) {
      boolean loopBreak = LivingEntity2.loopBreakFlag;
      this.nodesByName.remove(node.getName());
      int slot = 0;

      while(slot < 3) {
         if (this.getSlot(slot) == node) {
            this.setSlot(slot, (Node)null);
         }

         ++slot;
         if (loopBreak) {
            break;
         }
      }

      List nodes = (List)this.nodesByGroup.get(node.getGroup());
      if (nodes != null) {
         nodes.remove(node);
      }

      Iterator iterator = this.bindingsByKey.values().iterator();

      while(iterator.hasNext()) {
         Map bindings = (Map)iterator.next();
         bindings.remove(node);
         if (loopBreak) {
            break;
         }
      }

      this.onNodeRemoved(node);
   }

   public void setSlot(int slot, Node node) {
      this.slots[slot] = node;
   }

   public Node getSlot(int slot) {
      return this.slots[slot];
   }

   public Group2 getGroup(String name) {
      return (Group2)this.groupsByName.get(name);
   }

   /**
    * Follows the same pattern as addNode: a duplicate name throws IllegalArgumentException, and
    * onGroupAdded runs after the group is indexed.
    */
   public Group2 addGroup(String name) {
      Group2 existing = this.getGroup(name);
      if (existing != null) {
         throw new IllegalArgumentException(messages[0] + name + messages[1]);
      } else {
         Group2 group = new Group2(this, name);
         this.groupsByName.put(name, group);
         this.onGroupAdded(group);
         return group;
      }
   }

   /**
    * Removes the name entry and each member's group mapping. The group's own member collection is
    * left as it is.
    */
   public void removeGroup(Group2 group) {
      boolean loopBreak = LivingEntity2.loopBreakFlag;
      this.groupsByName.remove(group.getName());
      Iterator iterator = group.getMembers().iterator();

      while(iterator.hasNext()) {
         String member = (String)iterator.next();
         this.groupByMember.remove(member);
         if (loopBreak) {
            break;
         }
      }

      this.onGroupRemoved(group);
   }

   /**
    * Returns false for an unknown group name. A member that is already in a group is first moved
    * out through removeFromGroup, which keeps it in one group only. Adding a member to the group
    * it already belongs to removes it and then adds it back.
    */
   public boolean addToGroup(String member, String groupName) {
      if (!this.groupsByName.containsKey(groupName)) {
         return false;
      } else {
         Group2 group = this.getGroup(groupName);
         if (this.getGroupOf(member) != null) {
            this.removeFromGroup(member);
         }

         this.groupByMember.put(member, group);
         group.getMembers().add(member);
         return true;
      }
   }

   /**
    * Returns false when the member belongs to no group.
    */
   public boolean removeFromGroup(String member) {
      Group2 group = this.getGroupOf(member);
      if (group != null) {
         this.unlinkMember(member, group);
         return true;
      } else {
         return false;
      }
   }

   /**
    * Requires that the member currently maps to this group and throws IllegalStateException
    * otherwise. It then removes the link from both groupByMember and the group's member
    * collection.
    */
   public void unlinkMember(String member, Group2 group) {
      if (this.getGroupOf(member) != group) {
         throw new IllegalStateException(messages[3] + group.getName() + messages[2]);
      } else {
         this.groupByMember.remove(member);
         group.getMembers().remove(member);
      }
   }

   public Collection getGroupNames() {
      return this.groupsByName.keySet();
   }

   public Collection getGroups() {
      return this.groupsByName.values();
   }

   public Group2 getGroupOf(String member) {
      return (Group2)this.groupByMember.get(member);
   }

   public void onNodeAdded(Node node) {
   }

   public void onNodeUpdated(Node node) {
   }

   public void onNodeRemoved(Node node) {
   }

   public void onBindingCreated(Binding binding) {
   }

   public void onBindingKeyRemoved(String key) {
   }

   public void onGroupAdded(Group2 group) {
   }

   public void onGroupUpdated(Group2 group) {
   }

   public void onGroupRemoved(Group2 group) {
   }

   /**
    * Maps slot index 0, 1 or 2 to its stored label and returns null for any other index.
    */
   public static String labelFor(int index) {
      switch(index) {
      case 0:
         return messages[5];
      case 1:
         return messages[4];
      case 2:
         return messages[6];
      default:
         return null;
      }
   }

   /**
    * Works as the inverse of labelFor with a case-insensitive comparison, testing 0, 1 and 2 in
    * that order so the first match wins. A label that matches none of them returns -1.
    */
   public static int parseLabel(String label) {
      if (label.equalsIgnoreCase(messages[5])) {
         return 0;
      } else if (label.equalsIgnoreCase(messages[4])) {
         return 1;
      } else {
         return label.equalsIgnoreCase(messages[6]) ? 2 : -1;
      }
   }

   // Restores a hidden string by XOR with a repeating five-value key.
   private static String decode(String encoded) {
      char[] chars = encoded.toCharArray();
      int index = 0;

      while(index < chars.length) {
         int mask;
         switch(index % 5) {
         case 0:
            mask = 70;
            break;
         case 1:
            mask = 123;
            break;
         case 2:
            mask = 1;
            break;
         case 3:
            mask = 8;
            break;
         default:
            mask = 81;
         }

         chars[index] = (char)(chars[index] ^ mask);
         ++index;
      }

      // Interning makes equal decoded texts share one String instance.
      return (new String(chars)).intern();
   }

   static {
      // Runs once when the class loads, so messages is set before addNode, addGroup or the label
      // methods use it.
      hiddenText = decode("");
      String[] texts = new String[8];
      texts[0] = decode("");
      texts[1] = decode("");
      texts[2] = decode("");
      texts[3] = decode("");
      texts[4] = decode("");
      texts[5] = decode("");
      texts[6] = decode("");
      texts[7] = decode("");
      messages = texts;
   }
}
