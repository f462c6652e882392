package ads;

import java.io.PrintStream;

/**
 * Fetches the ranking for one row. Every path clears requested[index] and releases slotId on
 * storage.
 */
public final class RankingRequest extends PhpRequest {
    public final RankingScreen owner;
    public final int slotId;
    public final int index;

    public RankingRequest(RankingScreen rankingScreen, int n, int n2) {
        super("ranking2.php");
        this.owner = rankingScreen;
        this.slotId = n;
        this.index = n2;
    }

    /**
     * Marks the row as answered even though no fields are parsed.
     */
    @Override
    public final void onFinish() {
        System.out.println("getRanking resMISS = " + self.responseBody);
        RankingScreen owner = this.owner;
        boolean[] fetching = owner.requested;
        int index = this.index;
        fetching[index] = false;
        owner.failed[index] = true;
        owner.storage.releaseSlot(slotId);
    }

    @Override
    public final void execute2() {
        PrintStream printStream = System.out;
        PhpRequest httpRequest = this.self;
        printStream.println("getRanking res=" + httpRequest.responseBody);
        RankingScreen owner = this.owner;
        boolean bl = owner.gameView.agePromptShown;
        int n = this.slotId;
        int n2 = this.index;
        // When the overlay is closed the response is dropped, and the row is not marked as
        // answered.
        if (!bl) {
            owner.storage.releaseSlot(n);
            owner.requested[n2] = false;
            return;
        }
        owner.locked[n2] = true;
        // Fields 0, 1 and 2 are parsed in that order, stopping at the first missing or empty one;
        // later values keep their old contents. A non-numeric field throws NumberFormatException.
        String score = httpRequest.getResponseField(0);
        if (score != null && score.length() != 0) {
            owner.scores[n2] = Long.parseLong(score);
            owner.scoreTimes[n2] = owner.scores[n2];
            String total = httpRequest.getResponseField(1);
            if (total != null && total.length() != 0) {
                owner.totalRanks[n2] = Integer.parseInt(total);
                String rank = httpRequest.getResponseField(2);
                if (rank != null && rank.length() != 0) {
                    owner.rankValues[n2] = Integer.parseInt(rank);
                    int n4 = owner.rankValues[n2];
                    int n5 = owner.totalRanks[n2];
                    // A rank above the total stops here, with the parsed values already stored.
                    if (n4 > n5) {
                        owner.storage.releaseSlot(n);
                        owner.requested[n2] = false;
                        return;
                    }
                    // A valid answer has the UI thread rebuild the rows for it (stage 1, see
                    // RankingScreen.drawRankingScreen).
                    if (n5 != 0) {
                        owner.stage = 1;
                    }
                    owner.storage.releaseSlot(n);
                    owner.requested[n2] = false;
                    return;
                }
                owner.storage.releaseSlot(n);
                owner.requested[n2] = false;
                return;
            }
            owner.storage.releaseSlot(n);
            owner.requested[n2] = false;
            return;
        }
        owner.storage.releaseSlot(n);
        owner.requested[n2] = false;
    }
}
