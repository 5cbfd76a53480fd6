// Stand-in for the host game's dimension that WorldProvider.createProvider(0) makes.
package unnamed;

public class EndProvider extends WorldProvider {
    @Override
    public String getName() {
        return "";
    }
}
