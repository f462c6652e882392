/*
 * Fetches the score, total and rank for one row index and stores them in the owner's parallel
 * arrays. A failed request marks the row as failed. A response that arrives while agePromptShown
 * is false is dropped. An answer with rank at most total and total above zero sets stage to 1.
 */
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

    public RankingRequest(RankingScreen rankingScreen, int slotId, int index) {
        super("ranking2.php");
        this.owner = rankingScreen;
        this.slotId = slotId;
        this.index = index;
    }

    @Override
    public final void onFinish() {
        System.out.println("getRanking resMISS = " + self.responseBody);
        RankingScreen owner = this.owner;
        boolean[] fetching = owner.requested;
        int index = this.index;
        fetching[index] = false;
        // A network failure leaves failed set for this index, which execute2 never sets.
        owner.failed[index] = true;
        owner.storage.releaseSlot(slotId);
    }

    @Override
    public final void execute2() {
        PrintStream printStream = System.out;
        PhpRequest httpRequest = this.self;
        printStream.println("getRanking res=" + httpRequest.responseBody);
        RankingScreen owner = this.owner;
        boolean showing = owner.gameView.agePromptShown;
        int slotId = this.slotId;
        int index = this.index;
        // A response that arrives while agePromptShown is false is dropped without touching locked
        // or any stored value.
        if (!showing) {
            owner.storage.releaseSlot(slotId);
            owner.requested[index] = false;
            return;
        }
        // locked is set before parsing, so it stays set even when a later field is missing or
        // invalid.
        owner.locked[index] = true;
        // Fields 0, 1 and 2 are score, total and rank. Each must be non-empty before the next is
        // read. A field that is not a number makes the parse throw.
        String score = httpRequest.getResponseField(0);
        if (score != null && score.length() != 0) {
            owner.scores[index] = Long.parseLong(score);
            // fetchedScores keeps a copy of the score as it came from the server.
            owner.fetchedScores[index] = owner.scores[index];
            String totalField = httpRequest.getResponseField(1);
            if (totalField != null && totalField.length() != 0) {
                owner.totalRanks[index] = Integer.parseInt(totalField);
                String rankField = httpRequest.getResponseField(2);
                if (rankField != null && rankField.length() != 0) {
                    owner.rankValues[index] = Integer.parseInt(rankField);
                    int rank = owner.rankValues[index];
                    int total = owner.totalRanks[index];
                    // A rank above the total is rejected, but score, total and rank have already
                    // been stored.
                    if (rank > total) {
                        owner.storage.releaseSlot(slotId);
                        owner.requested[index] = false;
                        return;
                    }
                    // A valid answer has the UI thread rebuild the rows for it (stage 1, see
                    // RankingScreen.drawRankingScreen).
                    if (total != 0) {
                        owner.stage = 1;
                    }
                    owner.storage.releaseSlot(slotId);
                    owner.requested[index] = false;
                    return;
                }
                owner.storage.releaseSlot(slotId);
                owner.requested[index] = false;
                return;
            }
            owner.storage.releaseSlot(slotId);
            owner.requested[index] = false;
            return;
        }
        owner.storage.releaseSlot(slotId);
        owner.requested[index] = false;
    }
}
