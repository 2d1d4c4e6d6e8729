package game;

/** A player of the place who takes part in a battle. */
public final class Army extends Player {
}
