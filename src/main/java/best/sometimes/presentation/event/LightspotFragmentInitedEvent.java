package best.sometimes.presentation.event;

/**
 * Posted once the lightspot fragment has filled its list.
 */
public class LightspotFragmentInitedEvent {
}
