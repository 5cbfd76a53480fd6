package unnamed;

import java.util.ArrayList;
import java.util.List;

import app.options.Module;

/**
 * Keeps the waypoints; while on, each is marked in the world with a line to it and its name and distance
 */
public class WaypointManager extends Module {
   final List<Waypoint> waypoints = new ArrayList<Waypoint>();

   public WaypointManager(String command, String description) {
      super(command, description, 0, 0);
   }

   @Override
   protected TypedHandler[] getHandlers() {
      return new TypedHandler[] {new WaypointRenderer(this)};
   }
}
