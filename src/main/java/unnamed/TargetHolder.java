/*
 * Keeps one shared holder. of() disables that single static instance and replaces its target, so
 * every caller gets the same object and each call overwrites the target set before.
 */
package unnamed;

public class TargetHolder extends ToggleState {

    private static final TargetHolder INSTANCE = new TargetHolder();

    private Entity4 target;

    public static TargetHolder of(Entity4 target) {
        INSTANCE.setEnabled(false);
        INSTANCE.target = target;
        return INSTANCE;
    }

    public Entity4 getTarget() {
        return target;
    }

    public void setTarget(Entity4 target) {
        this.target = target;
    }
}
