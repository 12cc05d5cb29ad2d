/*
 * Mutable record of one scheduled request slot: the owning id, the time it is due, a cost, and a
 * pending flag. The flag starts true until RequestThrottler.release assigns a time.
 */
package exchange;

public final class Reservation {
    public long at;
    public final int cost;
    public final long id;
    public boolean pending;

    public Reservation(long id, long at, int cost) {
        this.id = id;
        this.at = at;
        this.cost = cost;
        this.pending = true;
    }

    /**
     * Equality covers all four fields, including the mutable at and pending. An entry therefore
     * compares and hashes differently after release updates it.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Reservation)) {
            return false;
        }
        Reservation reservation = (Reservation) other;
        if (this.id != reservation.id) {
            return false;
        }
        if (this.at != reservation.at) {
            return false;
        }
        if (this.cost != reservation.cost) {
            return false;
        }
        if (this.pending != reservation.pending) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds the fields with multiplier 31 in the same order as equals, so equal entries hash
        // alike.
        int result = (Long.hashCode(this.id) * 31 + Long.hashCode(this.at)) * 31;
        int result2 = (result + this.cost) * 31;
        return Boolean.hashCode(this.pending) + result2;
    }

    @Override
    public final String toString() {
        return "Reservation(id=" + this.id + ", at=" + this.at + ", cost=" + this.cost + ", pending=" + this.pending + ")";
    }
}
