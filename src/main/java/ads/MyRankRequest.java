/*
 * Asks the server for this player's rank and the total count, then turns rank / total into a
 * top-percent text. The text goes to a MyRankDialog queued on the owner's storage. If either
 * number is missing or zero, an error message is queued instead. The request's storage slot is
 * released on both the finish and the response paths.
 */
package ads;

public final class MyRankRequest extends PhpRequest {
    public final RankingScreen owner;
    public final int slotId;
    public final int index;
    public final long timestamp;

    public MyRankRequest(RankingScreen rankingScreen, int slotId, int index, long timestamp) {
        super("rankingOnlyMyRank.php");
        this.owner = rankingScreen;
        this.slotId = slotId;
        this.index = index;
        this.timestamp = timestamp;
    }

    @Override
    public final void onFinish() {
        this.owner.storage.releaseSlot(this.slotId);
    }

    @Override
    public final void execute2() {
        int digits = 1;
        RankingScreen owner = this.owner;
        owner.storage.releaseSlot(this.slotId);
        PhpRequest self = this.self;
        int bucket = 0;
        String totalField = self.getResponseField(0);
        int total;
        // A null or empty field counts as 0, which leads to the error message. Text that is not a
        // number makes parseInt throw NumberFormatException.
        if (totalField != null && totalField.length() != 0) {
            total = Integer.parseInt(totalField);
        } else {
            total = 0;
        }
        String rankField = self.getResponseField(1);
        int myRank;
        if (rankField != null && rankField.length() != 0) {
            myRank = Integer.parseInt(rankField);
        } else {
            myRank = 0;
        }
        System.out.println("checkRankingNonShowLeaderboard " + total + "  " + myRank);
        if (myRank > 0 && total > 0) {
            float percent = myRank * 100.0F / total;
            float[] bounds = {50.0F, 30.0F, 15.0F, 10.0F, 5.0F, 1.0F, 0.1F, 0.0F};
            // find the percentage band the rank falls into
            while (true) {
                // Finds the bucket i where bounds[i + 1] < percent <= bounds[i]. A percent above
                // 50 matches none of the seven bands and leaves bucket at -1.
                if (bucket >= 7) {
                    bucket = -1;
                    break;
                }
                if (percent <= bounds[bucket] && bounds[bucket + 1] < percent) {
                    break;
                }
                bucket++;
            }
            String note = "";
            String value;
            // Buckets up to 4, and also -1, show the whole percent, raised to one above the lower
            // bound when truncation reaches it. Example: rank 3 of 200 is 1.5%, which is bucket 4;
            // whole 1 is not above 1, so the text is "2". With bucket -1 the lower bound is 50, so
            // 70% shows as "70".
            if (bucket <= 4) {
                int whole = (int) percent;
                float lower = bounds[bucket + 1];
                value = "" + (whole <= lower ? (int) (lower + 1.0F) : whole);
            } else if (bucket == 5) {
                // Covers 0.1 < percent <= 1. Exactly 1 gives "1". Otherwise the hundredths are
                // printed after "0.", with a trailing zero dropped. Example: 0.5 gives 50 and the
                // text "0.5", and 0.25 gives "0.25". Values up to 10 are raised to 11.
                int hundredths = (int) (percent * 100.0F);
                if (hundredths == 100) {
                    value = "1";
                } else {
                    if (hundredths <= 10) {
                        hundredths = 11;
                    }
                    value = "0." + (hundredths % 10 == 0 ? hundredths / 10 : hundredths);
                }
            } else if (bucket == 6) {
                // Covers 0 < percent <= 0.1. The thousandths are printed after "0.0", so 0.05
                // gives 50 and the text "0.05", and 0.012 gives "0.012". A percent that truncates
                // to 0 thousandths keeps digits at 1 and shows "0.01".
                int thousandths = (int) (percent * 1000.0F);
                if (thousandths == 100) {
                    value = "0.1";
                } else {
                    if (thousandths > 0) {
                        digits = thousandths;
                    }
                    value = "0.0" + (digits % 10 == 0 ? digits / 10 : digits);
                }
            } else {
                value = "";
            }
            String headline = "\u2605\u2605\u2605 \u4e0a\u4f4d " + value + "\uff05 \u2605\u2605\u2605";
            int[] cardRanks = owner.cardRanks;
            int index = this.index;
            // A card rank of -1 for this index adds an extra note to the message, in Japanese or
            // in English.
            if (cardRanks[index] == -1) {
                note = "\n\n\u30e9\u30f3\u30ad\u30f3\u30b0 TOP 50\uff05 \u4ee5\u4e0a\u3067\n\u3044\u308d\u3093\u306a\u30ab\u30fc\u30c9\u304c\u3082\u3089\u3048\u308b\u3088!";
            }
            String title;
            if (!GameActivity.isJapanese) {
                headline = "****** Top Ranking " + value + "% ******";
                if (owner.cardRanks[index] == -1) {
                    note = "\n\nIf you Just Top Ranking 50% Over \nyou will be get the RANK CARD!!";
                }
                title = "YOUR RANK";
            } else {
                title = "\u3042\u306a\u305f\u306e\u30e9\u30f3\u30ad\u30f3\u30b0";
            }
            // uploadState is set before the task is queued.
            owner.uploadState = index;
            // The dialog gets this request, the title, the joined headline and note, and the raw
            // total and rank.
            owner.storage.addTask(new MyRankDialog(this, title, headline + note, total, myRank));
            return;
        }
        if (GameActivity.isJapanese) {
            owner.storage.enqueueMessage("\u30a8\u30e9\u30fc",
                    "\u30cd\u30c3\u30c8\u30ef\u30fc\u30af\u306b\u63a5\u7d9a\u3067\u304d\u307e\u305b\u3093\u3067\u3057\u305f\n\u3057\u3070\u3089\u304f\u6642\u9593\u3092\u3042\u3051\u3066\u304a\u8a66\u3057\u304f\u3060\u3055\u3044");
        } else {
            owner.storage.enqueueMessage("error", "Could not connect to the Network");
        }
    }
}
