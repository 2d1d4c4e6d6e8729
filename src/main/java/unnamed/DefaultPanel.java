/*
 * A final subclass of Unit with no members of its own, so it behaves as Unit.
 */
package unnamed;

public final class DefaultPanel extends Unit {

}
