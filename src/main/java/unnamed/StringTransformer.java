/*
 * Single-method contract that maps one string to another, so a lambda or method reference can
 * implement it.
 */
package unnamed;

public interface StringTransformer {
    String transform(String input);
}
