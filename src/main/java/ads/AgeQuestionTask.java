/*
 * Asks the age question and hands the answer to GameView.showAgeConfirm. start, stop and reset
 * pass groups 0, 1 and 2, following the order of the labels given to the constructor.
 */
package ads;

/**
 * The age question: its three buttons pick the age group (0 up to 12, 1 from 13 to 17, 2 over 18),
 * which is then shown again for confirmation.
 */
public final class AgeQuestionTask extends AdItem {
    public final GameView view;
    public final boolean checkFirst;

    public AgeQuestionTask(GameView view, String question, String under12Label, String teenLabel, String adultLabel, boolean checkFirst) {
        super(null, question, under12Label, teenLabel, adultLabel);
        this.view = view;
        this.checkFirst = checkFirst;
    }

    @Override
    public void start() {
        // The first label's answer, group 0.
        GameView.showAgeConfirm(this.view, this.checkFirst, 0);
    }

    @Override
    public void stop() {
        // The second label's answer, group 1.
        GameView.showAgeConfirm(this.view, this.checkFirst, 1);
    }

    @Override
    public void reset() {
        // The third label's answer, group 2.
        GameView.showAgeConfirm(this.view, this.checkFirst, 2);
    }
}
