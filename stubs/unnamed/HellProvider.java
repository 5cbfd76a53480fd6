// Stand-in for the host game's dimension that WorldProvider.createProvider(1) makes.
package unnamed;

public class HellProvider extends WorldProvider {
    @Override
    public String getName() {
        return "";
    }
}
