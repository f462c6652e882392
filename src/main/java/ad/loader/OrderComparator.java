/*
 * A Comparator whose branch is picked by the kind fixed at construction: kind 0 takes the first
 * branch and any other value takes the default one.
 */
package ad.loader;

import java.util.Comparator;

public final class OrderComparator implements Comparator {
    public final int kind;

    public OrderComparator(int kind) {
        this.kind = kind;
    }

    @Override // java.util.Comparator
    public final int compare(Object first, Object second) {
        switch (this.kind) {
            case 0:
                com.applovin.impl.mediation.v_2.y(first);
                com.applovin.impl.mediation.v_2.y(second);
                throw null;
            default:
                com.applovin.impl.mediation.v_2.y(first);
                com.applovin.impl.mediation.v_2.y(second);
                throw null;
        }
    }
}
