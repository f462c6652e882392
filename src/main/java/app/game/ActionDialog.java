/*
 * Maps a numeric action id to what a dialog's three callbacks do to a shared GameData. Each
 * constructor fixes the button labels passed to AdItem and stores the id. start, stop and reset
 * then switch on that id. Most cases write one GameData field and call update(false), or queue a
 * further message through game.storage. An id with no case in stop or reset does nothing there,
 * while an id with no case in start behaves like ids 0 to 2.
 */
package app.game;

import ads.AdItem;
import ads.GameActivity;
import ads.GameView;

/**
 * Dialog whose button callbacks act on the shared GameData. actionId selects the behaviour in
 * start, stop and reset, so one id must mean the same action in all three switches.
 */
public final class ActionDialog extends AdItem {
    /**
     * Shared game state that every callback reads and writes; besides actionId and followUp, this
     * class declares no state of its own.
     */
    public final GameData game;
    /**
     * Fixed at construction. The ids handled here run from 0 to 20, and id 20 has a case only in
     * stop, so start treats it through its default branch.
     */
    public final int actionId;
    /** Set when a case queues a further dialog; nothing reads it. */
    public boolean followUp;

    /**
     * Passes all three button labels to AdItem as given.
     */
    public ActionDialog(GameData gameData, String title, String message, String ok, String cancel, String neutral, int actionId) {
        super(title, message, ok, cancel, neutral);
        this.actionId = actionId;
        this.game = gameData;
    }

    /**
     * Two-button form; the neutral label is passed as null.
     */
    public ActionDialog(GameData gameData, String title, String message, String ok, String cancel, int actionId) {
        super(title, message, ok, cancel, null);
        this.actionId = actionId;
        this.game = gameData;
    }

    /**
     * Fixed OK and CANCEL labels with no neutral button.
     */
    public ActionDialog(GameData gameData, String title, String message, int actionId) {
        super(title, message, "OK", "CANCEL", null);
        this.actionId = actionId;
        this.game = gameData;
    }

    /**
     * Uses a fixed page-1-of-2 status title and a lone OK button; start cases 12 to 14 queue a
     * page titled 2/2.
     */
    public ActionDialog(GameData gameData, String message, int actionId) {
        super("ステータス 1/2", message, "OK", null, null);
        this.actionId = actionId;
        this.game = gameData;
    }

    /**
     * Same as the title-and-message form, but it shows only an OK button.
     */
    public ActionDialog(GameData gameData, String title, String message, int actionId, boolean ignored) {
        super(title, message, "OK", null, null);
        this.actionId = actionId;
        this.game = gameData;
    }

    @Override
    public final void start() {
        switch (actionId) {
            // Ids 0, 1 and 2 and the default branch do the same three steps in the same order:
            // request state 1, hide the ad icon, free the ranking screen.
            case 0:
                this.game.nextState = 1;
                this.game.adController.hideAdIcon();
                this.game.rankingScreen.busy = false;
                return;

            case 1:
                this.game.nextState = 1;
                this.game.adController.hideAdIcon();
                this.game.rankingScreen.busy = false;
                return;

            case 2:
                this.game.nextState = 1;
                this.game.adController.hideAdIcon();
                this.game.rankingScreen.busy = false;
                return;

            case 3: {
                // With no network, the page is not opened and twitterDelay keeps its value. The
                // online path instead sets it to -1.
                if (this.game.storage.isNetworkAvailable()) {
                    if (GameActivity.isJapanese) {
                        this.game.storage.openUrlOnUi("https://twitter.com/ExampleStudio_J");
                    } else if (GameActivity.isKorean) {
                        this.game.storage.openUrlOnUi("https://twitter.com/ExampleStudio_K");
                    } else {
                        this.game.storage.openUrlOnUi("https://twitter.com/ExampleStudio_E");
                    }
                    // The delay is set to -1 before update(false), so the update sees it cleared;
                    // stop case 3 does the same.
                    this.game.twitterDelay = -1;
                    this.game.update(false);
                    return;
                }
                this.game.storage.showNetworkError();
                return;
            }

            case 4: {
                if (this.game.storage.isNetworkAvailable()) {
                    // selectedIndex is used only when its cardImages entry is non-null. Otherwise
                    // slotCount stands for "nothing selected", since no valid slot index equals
                    // it. cardImages must hold at least slotCount entries.
                    int selected = (this.game.rankingScreen.cardImages[this.game.selectedIndex] != null)
                            ? this.game.selectedIndex
                            : this.game.config.slotCount;

                    if (selected == this.game.config.slotCount) {
                        // fall back to the first filled slot
                        int i = 0;
                        while (i < this.game.config.slotCount && this.game.rankingScreen.cardImages[i] == null) {
                            i++;
                        }
                        // Every slot below slotCount is null, so buildTweetText() runs before
                        // shareToTwitter(). Otherwise the first non-null slot is selected.
                        if (i == this.game.config.slotCount) {
                            this.game.buildTweetText();
                            this.game.storage.shareToTwitter();
                        } else {
                            this.game.rankingScreen.shareCard(i, true);
                        }
                    } else {
                        this.game.rankingScreen.shareCard(selected, true);
                    }
                    // tapDelay is cleared after a share, whichever of the three share paths ran.
                    this.game.tapDelay = -1;
                    this.game.update(false);
                    return;
                }
                this.game.storage.showNetworkError();
                // Same formula as stop case 5 and reset case 4. For example, positions
                // 30 and 20 give a tapDelay of 60.
                this.game.tapDelay = this.game.positions[0] + this.game.positions[1] + 10;
                this.game.update(false);
                return;
            }

            // Cases 5 to 8 each set one counter to -1 and then update: tapDelay, timerC, timerA
            // and timerB in turn.
            case 5:
                this.game.tapDelay = -1;
                this.game.update(false);
                return;

            case 6:
                this.game.timerC = -1;
                this.game.update(false);
                return;

            case 7:
                this.game.timerA = -1;
                this.game.update(false);
                return;

            case 8:
                this.game.timerB = -1;
                this.game.update(false);
                return;

            case 9: {
                int stage = this.game.stage;
                // Cost grows by 200 for each stage above 2. Stage 5 gives (5 - 2) * 200 = 600,
                // stage 2 gives 0 and stage 1 gives -200. Case 10 uses the same formula.
                int cost = (stage - 2) * 200;
                this.followUp = true;

                // Japanese is checked first, so it wins if both language flags are set; any other
                // language falls through to the English text.
                if (GameActivity.isJapanese) {
                    this.game.storage.enqueueMessage("CP（チャージポイント）が\n足りません",
                            GameView.concat("[必要:", cost, "CP　現在:", this.game.chargePoints, "CP]"));
                } else if (GameActivity.isKorean) {
                    this.game.storage.enqueueMessage("CP(충전 포인트)가 부족합니다",
                            GameView.concat("플레이에는", cost, "CP가 필요합니다\n【현재：", this.game.chargePoints, "CP】"));
                } else {
                    this.game.storage.enqueueMessage("CP(charge point) is insufficient.",
                            GameView.concat(cost, "CP is needed to play.\n[Current : ", this.game.chargePoints, "CP]"));
                }

                this.game.costDialogState = 1;
                this.game.update(false);
                return;
            }

            case 10: {
                int currentPoints = this.game.chargePoints;
                int cost = (this.game.stage - 2) * 200;

                // Equality is enough to start: 400 points against a stage 4 cost of 400 starts
                // play. The points are compared here but not deducted.
                if (currentPoints >= cost) {
                    this.game.nextState = 1;
                    // Play music starts first, then its volume is set from soundId, then the start
                    // sound plays; ads are paused last.
                    this.game.sound.playSound(GameData.BGM_PLAY);
                    this.game.sound.setVolume(this.game.soundId, GameData.BGM_PLAY);
                    this.game.sound.playSound(GameData.SE_START);
                    this.game.adController.setAdPause(true);
                    return;
                }

                // The English title and message are built first and then overwritten for Japanese
                // or Korean. So dialogTitle and dialogMessage hold the chosen text by the time
                // enqueueMessage reads them.
                this.game.dialogTitle = "CP is insufficient.";
                this.game.dialogMessage = GameView.concat("Necessary:", cost, "CP  Current:", this.game.chargePoints, "CP\n\nHow to get CP?\n-[TREASURE EGG]\n-Daily bonus\n-tweet");

                if (GameActivity.isJapanese) {
                    this.game.dialogTitle = "CPが足りません";
                    this.game.dialogMessage = GameView.concat(cost, "CPが必要です　【現在:", this.game.chargePoints, "CP】\n\n☆CPをゲットするには？☆\n・トレジャーエッグ\n・デイリーボーナス\n・Twitterからツイート");
                } else if (GameActivity.isKorean) {
                    this.game.dialogTitle = "CP(충전 포인트)가 부족합니다";
                    this.game.dialogMessage = GameView.concat("[필요:", cost, "CP　현재:", this.game.chargePoints, "CP]\n\n☆CP를 손에 넣으려면?☆\n・[TREASURE EGG]\n・데일리 보너스\n・Twitter에서 트윗");
                }

                this.game.storage.enqueueMessage(this.game.dialogTitle, this.game.dialogMessage);
                return;
            }

            case 11:
                // marketUrl is joined to the id with no separator, so any separator must already
                // be part of marketUrl.
                this.game.storage.openUrlOnUi(this.game.game.marketUrl + "examplestudio.app.starVanisherBR");
                return;

            case 12: {
                this.followUp = true;
                String message = "";
                StringBuilder sb = new StringBuilder();

                // Ids 12, 13 and 14 build the same five-line status page, in Japanese, Korean and
                // English. Each group tests its thresholds from the highest down, so it adds
                // exactly one line. For example, with scoreUnit 100 and score 450: the first line
                // is the top tier (450 >= 300), the boost line is level 1 (450 >= 400 but < 800),
                // and the last two lines are placeholders (450 < 500 and < 600).
                if (this.game.score >= this.game.scoreUnit * 3) {
                    sb.append("追い撃ち：スーパージャストボーナス\n");
                } else if (this.game.score >= this.game.scoreUnit * 2) {
                    sb.append("追い撃ち：????????\n");
                } else {
                    sb.append("【????????】\n");
                }
                message = sb.toString();

                // Each group starts a new builder from the text built so far, which gives the same
                // result as appending to a single builder.
                sb = new StringBuilder(message);
                if (this.game.score >= this.game.scoreUnit * 15) {
                    sb.append("スーパーブースト3\n");
                } else if (this.game.score >= this.game.scoreUnit * 8) {
                    sb.append("スーパーブースト2\n");
                } else if (this.game.score >= this.game.scoreUnit * 4) {
                    sb.append("スーパーブースト1\n");
                } else {
                    sb.append("【????????】\n");
                }
                message = sb.toString();

                // Reads the first three entries of bonuses, so the array needs at least three. The
                // sum itself is shown: 2, 0 and 5 give 7p.
                int bonusTotal = this.game.bonuses[0] + this.game.bonuses[1] + this.game.bonuses[2];
                sb = new StringBuilder(message);
                if (bonusTotal > 0) {
                    sb.append("オールクリアボーナスUP【").append(bonusTotal).append("p】\n");
                } else {
                    sb.append("【????????】\n");
                }
                message = sb.toString();

                sb = new StringBuilder(message);
                if (this.game.score >= this.game.scoreUnit * 5) {
                    sb.append("レアエッグ・激レアエッグ解禁\n");
                } else {
                    sb.append("【????????】\n");
                }
                message = sb.toString();

                sb = new StringBuilder(message);
                if (this.game.score >= this.game.scoreUnit * 6) {
                    // The last line has no trailing newline, so the message does not end in an
                    // empty line.
                    sb.append("連続クリアボーナス解禁");
                } else {
                    sb.append("【????????】");
                }
                message = sb.toString();

                this.game.storage.enqueueMessage("ステータス 2/2", message);
                return;
            }

            case 13: {
                // Korean page. Its thresholds and their order match case 12 exactly, so a change
                // to any tier has to be made in all three cases.
                this.followUp = true;
                String message = "";
                StringBuilder sb = new StringBuilder();

                if (this.game.score >= this.game.scoreUnit * 3) {
                    sb.append("추가 빔 -SUPER JUST BONUS-\n");
                } else if (this.game.score >= this.game.scoreUnit * 2) {
                    sb.append("추가 빔 -????????-\n");
                } else {
                    sb.append("【????????】\n");
                }
                message = sb.toString();

                sb = new StringBuilder(message);
                if (this.game.score >= this.game.scoreUnit * 15) {
                    sb.append("SUPER BOOST III\n");
                } else if (this.game.score >= this.game.scoreUnit * 8) {
                    sb.append("SUPER BOOST II\n");
                } else if (this.game.score >= this.game.scoreUnit * 4) {
                    sb.append("SUPER BOOST I\n");
                } else {
                    sb.append("【????????】\n");
                }
                message = sb.toString();

                int bonusTotal = this.game.bonuses[0] + this.game.bonuses[1] + this.game.bonuses[2];
                sb = new StringBuilder(message);
                if (bonusTotal > 0) {
                    sb.append("ALL CLEAR BONUS UP【").append(bonusTotal).append("p】\n");
                } else {
                    sb.append("【????????】\n");
                }
                message = sb.toString();

                sb = new StringBuilder(message);
                if (this.game.score >= this.game.scoreUnit * 5) {
                    sb.append("【RARE EGG】&【SUPER RARE EGG】해제\n");
                } else {
                    sb.append("【????????】\n");
                }
                message = sb.toString();

                sb = new StringBuilder(message);
                if (this.game.score >= this.game.scoreUnit * 6) {
                    sb.append("【CONTINUOUS STAGE CLEAR BONUS】해제");
                } else {
                    sb.append("【????????】");
                }
                message = sb.toString();

                this.game.storage.enqueueMessage("STATUS 2/2", message);
                return;
            }

            case 14: {
                // English page; it uses square-bracket placeholders where cases 12 and 13 use
                // full-width brackets.
                this.followUp = true;
                String message = "";
                StringBuilder sb = new StringBuilder();

                if (this.game.score >= this.game.scoreUnit * 3) {
                    sb.append("FINAL BEAM-SUPER JUST BONUS-\n");
                } else if (this.game.score >= this.game.scoreUnit * 2) {
                    sb.append("FINAL BEAM -????????-\n");
                } else {
                    sb.append("[????????]\n");
                }
                message = sb.toString();

                sb = new StringBuilder(message);
                if (this.game.score >= this.game.scoreUnit * 15) {
                    sb.append("SUPER BOOST III\n");
                } else if (this.game.score >= this.game.scoreUnit * 8) {
                    sb.append("SUPER BOOST II\n");
                } else if (this.game.score >= this.game.scoreUnit * 4) {
                    sb.append("SUPER BOOST I\n");
                } else {
                    sb.append("[????????]\n");
                }
                message = sb.toString();

                int bonusTotal = this.game.bonuses[0] + this.game.bonuses[1] + this.game.bonuses[2];
                sb = new StringBuilder(message);
                if (bonusTotal > 0) {
                    sb.append("ALL CLEAR BONUS UP [").append(bonusTotal).append("p]\n");
                } else {
                    sb.append("[????????]\n");
                }
                message = sb.toString();

                sb = new StringBuilder(message);
                if (this.game.score >= this.game.scoreUnit * 5) {
                    sb.append("[RARE EGG] & [SUPER RARE EGG] release\n");
                } else {
                    sb.append("[????????]\n");
                }
                message = sb.toString();

                sb = new StringBuilder(message);
                if (this.game.score >= this.game.scoreUnit * 6) {
                    sb.append("[CONTINUOUS STAGE CLEAR BONUS] release");
                } else {
                    sb.append("[????????]");
                }
                message = sb.toString();

                this.game.storage.enqueueMessage("STATUS 2/2", message);
                return;
            }

            case 15:
                // Case 15 sets slots 0 and 1 to -1; case 16 sets only slot 2.
                this.game.slots[1] = -1;
                this.game.slots[0] = -1;
                this.game.update(false);
                return;

            case 16:
                this.game.slots[2] = -1;
                this.game.update(false);
                return;

            case 17:
                this.game.combo = 0;
                // Lives drop by one before savedLives copies them, so starting from 3 both end at
                // 2.
                this.game.lives = this.game.lives - 1;
                this.game.restarted = true;
                this.game.lastScore = this.game.score;
                this.game.streak = 0;
                this.game.flagged = false;
                this.game.sound.playSound(GameData.SE_RETRY);
                this.game.savedLives = this.game.lives;
                this.game.savedPhase = 1;
                // savedA and savedD take the values of savedB and savedC.
                this.game.savedA = this.game.savedB;
                this.game.savedD = this.game.savedC;
                // update runs before the ranking screen is freed and the ad icon is hidden and ads
                // are paused.
                this.game.update(false);
                this.game.rankingScreen.busy = false;
                this.game.adController.hideAdIcon();
                this.game.adController.setAdPause(true);
                return;

            case 18:
                this.game.nextScore = this.game.addedScore;
                // Deducts a flat 100 charge points, after nextScore takes addedScore and before
                // the update runs.
                this.game.chargePoints = this.game.chargePoints - 100;
                this.game.update(false);
                this.game.sound.playSound(GameData.SE_BUY);
                // The boost sound's volume is set to 50 before it plays, so the setting applies to
                // this play.
                this.game.sound.setVolume(50.0f, GameData.SE_BOOST);
                this.game.sound.playSound(GameData.SE_BOOST);
                return;

            case 19:
                // Clears the pending action to -1, then updates.
                this.game.pendingAction = -1;
                this.game.update(false);
                return;

            default:
                // Any id without its own case lands here, id 20 included.
                this.game.nextState = 1;
                this.game.adController.hideAdIcon();
                this.game.rankingScreen.busy = false;
                return;
        }
    }

    @Override
    public void stop() {
        switch (actionId) {
            case 0:
                this.game.game.started = true;
                return;

            case 1:
                this.game.game.started = true;
                return;

            case 2:
                this.game.game.started = true;
                return;

            case 3:
                this.game.twitterDelay = -1;
                this.game.update(false);
                return;

            case 4:
                // Here id 4 clears tapDelay and id 5 sets the position-based delay, which is the
                // reverse of what start does for ids 4 and 5.
                this.game.tapDelay = -1;
                this.game.update(false);
                return;

            case 5:
                // Same delay as the offline branch of start case 4.
                this.game.tapDelay = this.game.positions[0] + this.game.positions[1] + 10;
                this.game.update(false);
                return;

            case 10:
            case 11:
            case 17:
            case 18:
                return;

            case 20:
                this.game.game.started = true;
                return;

            default:
                return;
        }
    }

    @Override
    public void reset() {
        switch (actionId) {
            case 3:
                // Adds to the current value rather than setting it, so repeated resets keep
                // raising it: 10 becomes 60, then 110. A -1 left by start or stop becomes 49.
                this.game.twitterDelay = this.game.twitterDelay + 50;
                this.game.update(false);
                return;

            case 4:
                // Reads positions[0] and positions[1], so positions needs at least two entries.
                this.game.tapDelay = this.game.positions[0] + this.game.positions[1] + 10;
                this.game.update(false);
                return;

            default:
                return;
        }
    }

}
