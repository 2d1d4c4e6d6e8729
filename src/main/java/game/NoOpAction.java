/*
 * An action whose execute does nothing when it is run.
 */
package game;

public final class NoOpAction implements Action
{
    NoOpAction() {
        super();
    }
    
    public final void execute() {
    }
}
