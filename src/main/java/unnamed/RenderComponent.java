package unnamed;

/**
 * A handler that GuardModule hangs on the client's events while it is on; the tree tells nothing of what it does on an
 * event, so it takes none
 */
class RenderComponent extends TypedHandler<RenderComponent> {
   final GuardModule owner;

   RenderComponent(GuardModule owner) {
      this.owner = owner;
   }
}
