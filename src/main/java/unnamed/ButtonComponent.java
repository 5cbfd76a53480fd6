package unnamed;

/**
 * The second handler that GuardModule hangs on the client's events while it is on; the tree tells nothing of what it does on an
 * event, so it takes none
 */
class ButtonComponent extends TypedHandler<ButtonComponent> {
   final GuardModule owner;

   ButtonComponent(GuardModule owner) {
      this.owner = owner;
   }
}
