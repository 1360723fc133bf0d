package best.sometimes.presentation.event;

/**
 * Posted when the user has logged in or registered.
 */
public class LoginSuccessEvent {
}
