// Stand-in for the host game's attribute modifier: its id, owner name, amount and operation slot.
package unnamed;

import java.util.UUID;

public class AttributeModifier {
    private final UUID id;
    private final String owner;
    private final double amount;
    private final int slotIndex;
    private boolean persistent = true;

    /**
     * Unchecked here; the host game's modifier rejects an empty name or an operation outside 0 to
     * 2.
     */
    public AttributeModifier(UUID id, String owner, double amount, int slotIndex) {
        this.id = id;
        this.owner = owner;
        this.amount = amount;
        this.slotIndex = slotIndex;
    }

    public AttributeModifier(String owner, double amount, int slotIndex) {
        this(UUID.randomUUID(), owner, amount, slotIndex);
    }

    public UUID getId() {
        return this.id;
    }

    public String getOwner() {
        return this.owner;
    }

    public double getAmount() {
        return this.amount;
    }

    public int getSlotIndex() {
        return this.slotIndex;
    }

    public AttributeModifier setPersistent(boolean persistent) {
        this.persistent = persistent;
        return this;
    }

    public boolean isPersistent() {
        return this.persistent;
    }
}
