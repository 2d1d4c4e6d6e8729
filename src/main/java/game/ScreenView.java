/*
 * Empty final subclass of Drawable; it adds no state or behavior.
 */
package game;

public final class ScreenView extends Drawable {
}
