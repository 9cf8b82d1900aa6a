package unnamed;

/**
 * The user's head picture changed.
 */
public class HeadPicEvent {
}
