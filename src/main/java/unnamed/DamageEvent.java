package unnamed;

/**
 * A hit the player gives, and each tick the player's climb: handlers change the damage, the knockback and the climb's speed
 */
public final class DamageEvent {
   public double damage;
   public double knockback;
   public double amount;

   public DamageEvent(double damage, double knockback, double amount) {
      this.damage = damage;
      this.knockback = knockback;
      this.amount = amount;
   }
}
