/*
 * Tracks a base value plus modifiers grouped into three slots, and yields a cached total. addEntry
 * and removeEntry keep three maps in step: per-slot sets, per-owner sets and an id index. Each
 * change marks the total dirty and notifies the listener. getTotal recomputes only when dirty,
 * applying slots in order 0, 1, 2 and passing the result through the curve.
 */
package unnamed;

import com.google.common.collect.Maps;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class StatAccumulator implements AttributeInstance 
{

    private final AttributeMap2 listener;
    private final Sized curve;
    /**
     * Maps slot index 0 to 2 to the set of modifiers in that slot; the constructor creates all
     * three sets.
     */
    private final Map slots = Maps.newHashMap();
    /**
     * Maps an owner to its modifiers; the owner's entry is dropped once its set is empty.
     */
    private final Map byOwner = Maps.newHashMap();
    /**
     * Maps id to modifier, and is used to reject duplicate ids.
     */
    private final Map byId = Maps.newHashMap();
    private double baseValue;
    /**
     * Starts true so that the first getTotal call computes a value.
     */
    private boolean dirty = true;
    private double cachedTotal;
    private static final String DUP_MSG;

    static
    {
        DUP_MSG = decode("");
    }

    // Strings are stored XOR-masked with a five-value rolling key.
    private static String decode(String text)
    {
        char[] chars = text.toCharArray();

        for (int i = 0; i < chars.length; ++i)
        {
            int key;

            switch (i % 5)
            {
                case 0:
                    key = 90;
                    break;
                case 1:
                    key = 115;
                    break;
                case 2:
                    key = 37;
                    break;
                case 3:
                    key = 88;
                    break;
                default:
                    key = 50;
                    break;
            }

            chars[i] = (char)(chars[i] ^ key);
        }

        return new String(chars).intern();
    }
    
    public StatAccumulator(AttributeMap2 listener, Sized curve)
    {
        this.listener = listener;
        this.curve = curve;
        // The base value starts at the curve's max value.
        this.baseValue = curve.getMaxValue();

        for (int i = 0; i < 3; ++i)
        {
            this.slots.put(Integer.valueOf(i), new HashSet());
            if (LivingEntity2.loopBreakFlag) break;
        }

    }

    @Override
    public Sized getCurve()
    {
        return this.curve;
    }

    @Override
    public double getBaseValue()
    {
        return this.baseValue;
    }

    @Override
    public void setBaseValue(double value)
    {
        // An equal value skips the write, so the listener is not called for a change that does
        // nothing.
        if (value != this.getBaseValue())
        {
            this.baseValue = value;
            this.markDirty();
        }
    }

    public Collection getSlot(int index)
    {
        return (Collection)this.slots.get(Integer.valueOf(index));
    }

    @Override
    public Collection getAllEntries()
    {
        HashSet hashset = new HashSet();
        int i = 0;

        // Merging into one new set removes duplicates across slots, and callers can modify the
        // result without touching the slots.
        for (int j = 3; i < j; ++i)
        {
            hashset.addAll(this.getSlot(i));
            if (LivingEntity2.loopBreakFlag) break;
        }

        return hashset;
    }

    @Override
    public AttributeModifier getById(UUID id)
    {
        return (AttributeModifier)this.byId.get(id);
    }

    @Override
    public void addEntry(AttributeModifier modifier)
    {
        // Ids must be unique: a second modifier with the same id throws before any map changes.
        if (this.getById(modifier.getId()) != null)
        {
            throw new IllegalArgumentException(StatAccumulator.DUP_MSG);
        }
        else
        {
            Set set = (Set)this.byOwner.get(modifier.getOwner());
            
            if (set == null)
            {
                set = new HashSet();
                this.byOwner.put(modifier.getOwner(), set);
            }

            ((Set)this.slots.get(modifier.getSlotIndex())).add(modifier);
            ((Set)set).add(modifier);
            this.byId.put(modifier.getId(), modifier);
            this.markDirty();
        }
    }

    private void markDirty()
    {
        // Every change notifies the listener with this instance; the total itself is only
        // recomputed later, by getTotal.
        this.dirty = true;
        this.listener.onEntryAdded(this);
    }

    @Override
    public void removeEntry(AttributeModifier modifier)
    {
        int i = 0;

        // The modifier is removed from all three slots, not just its own, so no slot can keep a
        // copy.
        for (int j = 3; i < j; ++i)
        {
            ((Set)this.slots.get(Integer.valueOf(i))).remove(modifier);
            if (LivingEntity2.loopBreakFlag) break;
        }

        Set set = (Set)this.byOwner.get(modifier.getOwner());
        
        if (set != null)
        {
            set.remove(modifier);
            if (set.isEmpty())
            {
                this.byOwner.remove(modifier.getOwner());
            }
        }

        // Removing an unknown modifier changes no map but still marks the total dirty.
        this.byId.remove(modifier.getId());
        this.markDirty();
    }

    @Override
    public void clear()
    {
        Collection collection = this.getAllEntries();
        
        if (collection != null)
        {
            // Iterates over a copy because removeEntry changes the sets being read.
            Iterator iterator = (new ArrayList(collection)).iterator();

            while (iterator.hasNext())
            {
                AttributeModifier attributemodifier = (AttributeModifier)iterator.next();
                this.removeEntry(attributemodifier);
                if (LivingEntity2.loopBreakFlag) break;
            }
        }
    }

    @Override
    public double getTotal()
    {
        if (this.dirty)
        {
            // The value stays cached until the next change; the flag is cleared after computing.
            this.cachedTotal = this.computeTotal();
            this.dirty = false;
        }

        return this.cachedTotal;
    }

    // Slot 0 adds to the base, slot 1 adds multiples of that sum, slot 2 multiplies the result.
    private double computeTotal()
    {
        double sum = this.getBaseValue();
        Iterator iterator = this.getSlot(0).iterator();

        while (iterator.hasNext())
        {
            AttributeModifier attributemodifier = (AttributeModifier)iterator.next();
            sum += attributemodifier.getAmount();
            if (LivingEntity2.loopBreakFlag) break;
        }

        double total = sum;
        Iterator iterator1 = this.getSlot(1).iterator();
        AttributeModifier attributemodifier1;

        while (iterator1.hasNext())
        {
            attributemodifier1 = (AttributeModifier)iterator1.next();
            // Each slot-1 amount scales the slot-0 sum, not the running total, so these amounts
            // add rather than compound. For base 10, slot 0 amount +2 and slot 1 amounts 0.5 and
            // 0.5: sum is 12, total is 12 + 6 + 6 = 24.
            total += sum * attributemodifier1.getAmount();
            if (LivingEntity2.loopBreakFlag) break;
        }

        iterator1 = this.getSlot(2).iterator();

        while (iterator1.hasNext())
        {
            attributemodifier1 = (AttributeModifier)iterator1.next();
            // Slot-2 amounts compound: with 0.1 and 0.2, 24 becomes 24 × 1.1 × 1.2 = 31.68.
            total *= 1.0D + attributemodifier1.getAmount();
            if (LivingEntity2.loopBreakFlag) break;
        }

        // The raw total passes through the curve's getFraction before it is cached.
        return this.curve.getFraction(total);
    }

}
