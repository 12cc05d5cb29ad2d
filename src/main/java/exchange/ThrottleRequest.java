/*
 * Carries a single numeric id and nothing else; instances never change.
 */
package exchange;

/** A request whose throttle reservations RequestThrottler.release moves to now. */
public final class ThrottleRequest {
    public final long id;

    public ThrottleRequest(long id) {
        this.id = id;
    }
}
