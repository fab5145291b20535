/*
 * Declares an empty public class, holding no state or behaviour.
 */
package unnamed;

public class MenuScreen {
}
