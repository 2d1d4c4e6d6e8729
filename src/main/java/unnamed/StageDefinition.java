package unnamed;

/** A character's place on a stage: where it starts. */
public final class StageDefinition {
	public int startX;
	public int startY;
}
