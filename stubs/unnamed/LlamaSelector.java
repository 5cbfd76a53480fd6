// Stand-in for the host game's selector of mounts of this kind.
package unnamed;

public class LlamaSelector implements EntityPredicate2 {
    public boolean isEntityApplicable(Entity4 entity) {
        return entity instanceof Llama;
    }
}
