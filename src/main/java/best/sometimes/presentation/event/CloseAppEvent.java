package best.sometimes.presentation.event;

/**
 * Posted right before the app exits (a forced update was declined).
 */
public class CloseAppEvent {
}
