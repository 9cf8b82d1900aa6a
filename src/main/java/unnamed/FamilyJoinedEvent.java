package unnamed;

/**
 * The user joined a family; posted on the SDK's event bus so listeners reload their families.
 */
public class FamilyJoinedEvent {
}
