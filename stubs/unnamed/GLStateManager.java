// Stand-in for the host's reflection hooks under the name the renderers use (the members are RenderHooks').
package unnamed;

public class GLStateManager extends RenderHooks {
}
