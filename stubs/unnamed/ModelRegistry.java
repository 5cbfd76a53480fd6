// Stand-in for the host game's sound manager. There is no sound output: it keeps the sounds it is asked to play until they are stopped.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class ModelRegistry {
    private final ModelLoader loader;
    private final GameSettings settings;
    public final List<Renderable2> playing = new ArrayList<>();

    public ModelRegistry(ModelLoader loader, GameSettings settings) {
        this.loader = loader;
        this.settings = settings;
    }

    public void addBlock(Renderable2 sound) {
        this.playing.add(sound);
    }

    public void addBlockWithLimit(Renderable2 sound, int delay) {
        this.playing.add(sound);
    }

    public void removeBlock(Renderable2 sound) {
        this.playing.remove(sound);
    }

    public boolean containsBlock(Renderable2 sound) {
        return this.playing.contains(sound);
    }

    public void flushQueue() {
        this.playing.clear();
    }

    public void reset() {
    }

    public void addPlayerEffect(PlayerEntity player, float partialTicks) {
    }

    public void reloadAll() {
    }

    public void bakeAll() {
    }

    public void update() {
    }

    public void refresh() {
    }

    public void applyChange(ParentNode category, float volume) {
    }
}
