// Stand-in for the host game's mob's AI task list: each tick it starts the tasks that may run and whose mutex bits are free, updates the running ones and stops those that may not go on.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class EntityTasks {
    private final List<EntityAIBase> tasks = new ArrayList<EntityAIBase>();
    private final List<Integer> priorities = new ArrayList<Integer>();
    public final List<EntityAIBase> running = new ArrayList<EntityAIBase>();
    public final List<SlotBinding> entries = new ArrayList<SlotBinding>();
    private final Profiler profiler;

    public EntityTasks(Profiler profiler) {
        this.profiler = profiler;
    }

    public void addTask(int priority, EntityAIBase task) {
        this.tasks.add(task);
        this.priorities.add(priority);
        this.entries.add(new SlotBinding(this, priority, task));
    }

    public void removeTask(EntityAIBase task) {
        int index = this.tasks.indexOf(task);

        if (index >= 0) {
            this.tasks.remove(index);
            this.priorities.remove(index);
            this.entries.remove(index);
        }

        if (this.running.remove(task)) {
            task.resetTask();
        }
    }

    public void update() {
        for (EntityAIBase task : new ArrayList<EntityAIBase>(this.running)) {
            if (!task.continueExecuting()) {
                task.resetTask();
                this.running.remove(task);
            }
        }

        for (int priority : this.priorities.stream().distinct().sorted().toList()) {
            for (int i = 0; i < this.tasks.size(); ++i) {
                EntityAIBase task = this.tasks.get(i);

                if (this.priorities.get(i) == priority && !this.running.contains(task) && this.isFree(task) && task.shouldExecute()) {
                    task.startExecuting();
                    this.running.add(task);
                }
            }
        }

        for (EntityAIBase task : new ArrayList<EntityAIBase>(this.running)) {
            task.updateTask();
        }
    }

    /**
     * Any running task whose mutex bits overlap blocks this one. isInterruptible and priority are
     * never consulted here, whereas the game's task list lets a task of higher priority (lower
     * number) replace an interruptible running one.
     */
    private boolean isFree(EntityAIBase task) {
        for (EntityAIBase other : this.running) {
            if ((other.getMutexBits() & task.getMutexBits()) != 0) {
                return false;
            }
        }

        return true;
    }
}
