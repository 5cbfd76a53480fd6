/*
 * When the Netty future it listens to completes, for any outcome, passes its stored task to the
 * owner's handler and ignores the future itself.
 */
package unnamed;

import io.netty.util.concurrent.Future;
import io.netty.util.concurrent.GenericFutureListener;

class CompletionListener implements GenericFutureListener{
    private static final String key="";
    final LabelledNode task;
    final TaskOwner owner;
    CompletionListener(TaskOwner taskOwner,LabelledNode labelledNode){
        owner=taskOwner;
        task=labelledNode;
    }
    public void operationComplete(Future future){
        owner.handler.handle(task);
    }
}
