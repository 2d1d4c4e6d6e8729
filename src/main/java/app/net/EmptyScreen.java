/*
 * Final Sprite subclass that adds no members of its own.
 */
package app.net;

public final class EmptyScreen extends Sprite { }
