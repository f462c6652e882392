/*
 * When started, records one ranking card result on the owning request's RankingScreen at the
 * request's index. The value goes to cardSlots, the request's timestamp to cardScores and the
 * level to cardCounts, and then saveCardRank runs.
 */
package ads;

public final class MyRankDialog
        extends AdItem {
    public final MyRankRequest owner;
    public final int level;
    public final int value;

    public MyRankDialog(MyRankRequest owner, String title, String text, int level, int value) {
        // The button text and the two null arguments are handed to AdItem unchanged; what they
        // mean is settled there.
        super(title, text, "\uff2f\uff2b", null, null);
        this.owner = owner;
        this.level = level;
        this.value = value;
    }

    @Override
    public final void start() {
        MyRankRequest owner = this.owner;
        RankingScreen screen = owner.owner;
        screen.uploadState = -1;
        int slot = owner.index;
        screen.animIndex = slot;
        // Each chained assignment stores into the screen's array and also keeps the value, so
        // saveCardRank gets exactly what was stored.
        int cardSlot = screen.cardSlots[slot] = this.value;
        long score = screen.cardScores[slot] = owner.timestamp;
        int cardCount = screen.cardCounts[slot] = this.level;
        screen.finished = true;
        screen.scoreChecked = false;
        // The card values are written before saveCardRank. If animState is not 1 afterwards, they
        // revert to -1 and the view cache is refreshed.
        screen.saveCardRank(cardSlot, cardCount, score, slot);
        if (screen.animState != 1) {
            screen.cardSlots[slot] = -1;
            screen.cardScores[slot] = -1L;
            screen.cardCounts[slot] = -1;
            screen.animIndex = -1;
            screen.adController.showCutinAdInRank();
        }
    }
}
