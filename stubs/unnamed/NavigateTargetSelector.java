// Stand-in for the host game's entity selector of the avoid task: it lets every entity through.
package unnamed;

public class NavigateTargetSelector implements EntityPredicate2 {
    private final AiNavigateToTarget task;

    public NavigateTargetSelector(AiNavigateToTarget task) {
        this.task = task;
    }

    public boolean isEntityApplicable(Entity4 entity) {
        return true;
    }
}
