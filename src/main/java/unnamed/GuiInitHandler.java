/*
 * Handles a SingletonHolder event by constructing a GameBootstrap and discarding it, so only the
 * constructor's effects remain.
 */
package unnamed;

class GuiInitHandler extends TypedHandler<SingletonHolder> {

    final Screen2 owner;

    GuiInitHandler(Screen2 owner) {
        this.owner = owner;
    }

    @Override
    public byte getCode() {
        return 0;
    }

    @Override
    public void handle(SingletonHolder event) {
        new GameBootstrap();
    }
}
