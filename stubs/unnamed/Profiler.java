// Stand-in for the host game's profiler: the sections started and ended.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class Profiler {
    public final List<String> sections = new ArrayList<String>();
    public boolean enabled;

    /**
     * Records sections whatever enabled holds; the host's profiler records only while enabled.
     */
    public void startSection(String name) {
        this.sections.add(name);
    }

    public void endSection() {
        if (!this.sections.isEmpty()) {
            this.sections.remove(this.sections.size() - 1);
        }
    }

    public void endStartSection(String name) {
        this.endSection();
        this.startSection(name);
    }

    public void enter(String name) {
        this.startSection(name);
    }

    public void exit() {
        this.endSection();
    }

    public void switchSection(String name) {
        this.endStartSection(name);
    }

    public void reset() {
        this.sections.clear();
    }
}
