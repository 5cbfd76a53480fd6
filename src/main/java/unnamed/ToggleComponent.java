package unnamed;

/**
 * The handler that ToggleModule hangs on the client's events while it is on; the tree tells nothing of what it does on an
 * event, so it takes none
 */
class ToggleComponent extends TypedHandler<ToggleComponent> {
   final ToggleModule owner;

   ToggleComponent(ToggleModule owner) {
      this.owner = owner;
   }
}
