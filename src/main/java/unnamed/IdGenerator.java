/*
 * Produces a random 32-character hex ID by removing the hyphens from a random UUID.
 */
package unnamed;

import java.util.UUID;

public class IdGenerator {
    public static String generateId() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
