// Stand-in for the host game's handler of a sent task.
package unnamed;

interface TaskHandler {
    void handle(LabelledNode task);
}
