/*
 * A BaseAdItem that only carries a name, with no behaviour added.
 */
package app.game;

import ads.BaseAdItem;

public final class SimpleTask extends BaseAdItem {
    public SimpleTask(String name) {
        super(name);
    }
}
