// Stand-in for the host's reflection handle on a class (held by its field and method handles).
package unnamed;

public class ClassHolder {
    public final Class target;

    public ClassHolder(Class target) {
        this.target = target;
    }
}
