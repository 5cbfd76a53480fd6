// Stand-in for the host game's holder of the LAN discovery thread count and log.
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class LanDiscovery {
    public static final AtomicInteger counter = new AtomicInteger(0);
    public static final Logger log = LogManager.getLogger();
}
