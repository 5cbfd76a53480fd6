// Stand-in for the host game's marker of a special living entity.
package unnamed;

public interface SpecialLivingEntity {
}
