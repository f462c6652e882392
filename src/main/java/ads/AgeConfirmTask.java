/*
 * Shows the chosen age group back to the player with yes and no answers. A yes stores it and may
 * start the ads; a no returns to the age question with the same checkFirst flag.
 */
package ads;

/**
 * Confirms the chosen age group. YES stores it as "checkAGE"/"age"; NO asks the age again.
 */
public final class AgeConfirmTask extends AdItem {
    public final GameView view;
    public final int ageGroup;
    public final boolean checkFirst;

    public AgeConfirmTask(GameView view, String text, String yesLabel, String noLabel, int ageGroup, boolean checkFirst) {
        super(null, text, yesLabel, noLabel, null);
        this.view = view;
        this.ageGroup = ageGroup;
        this.checkFirst = checkFirst;
    }

    @Override
    public void start() {
        // The group is stored before any ad start, so the start reads the new age.
        this.view.game.storage.putPrefInt("checkAGE", this.ageGroup, "age");
        // During the splash the ads start at its end, now that the age is known. Once the
        // splash is over they start here, with the content rating of this age.
        if (!this.view.inSplash) {
            this.view.adController.onOpenEndAndAdStart();
        }
    }

    @Override
    public void stop() {
        // checkFirst is passed through unchanged, so the repeated question behaves like the first
        // one.
        this.view.showAgePrompt(this.checkFirst);
    }
}
