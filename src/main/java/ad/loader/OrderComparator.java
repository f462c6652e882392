package ad.loader;

import java.util.Comparator;

/**
 * kind picks the ordering. removeUnavailable passes 0 when sorting fallbackNetworks and 1 when
 * sorting networks.
 */
public final class OrderComparator implements Comparator {
    public final int kind;

    public OrderComparator(int i) {
        this.kind = i;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                com.applovin.impl.mediation.v_2.y(obj);
                com.applovin.impl.mediation.v_2.y(obj2);
                throw null;
            default:
                com.applovin.impl.mediation.v_2.y(obj);
                com.applovin.impl.mediation.v_2.y(obj2);
                throw null;
        }
    }
}
