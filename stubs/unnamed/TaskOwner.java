// Stand-in for the host game's owner of a sent task: holds the handler that takes the task once it is sent.
package unnamed;

class TaskOwner {
    TaskHandler handler;
}
