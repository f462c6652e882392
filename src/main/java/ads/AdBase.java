package ads;

/**
 * A node of a circular, doubly linked list (see structure.ListHead); both links start null.
 */
public abstract class AdBase {
    public AdBase next = null;
    public AdBase previous = null;
}
