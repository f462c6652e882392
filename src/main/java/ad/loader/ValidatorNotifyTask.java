/*
 * run reaches a bare return for every kind, so running the task has no effect, whichever
 * constructor built it. The three constructors differ only in how kind is set, and none keeps the
 * validator or source.
 */
package ad.loader;


/**
 * kind selects the behaviour, and the validator-only constructor fixes it at 2. Kinds 0 to 2 (a
 * validator's load success, failure and ready notices) lost their listener calls and return.
 * Other kinds also just return.
 */
public final class ValidatorNotifyTask implements Runnable {
    public final int kind;

    public ValidatorNotifyTask(BaseValidator validator) {
        super();
        // Nothing of the validator is kept; only the kind is fixed.
        this.kind = 2;
    }

    public ValidatorNotifyTask(int kind) {
        super();
        // Any int is accepted; values outside 0 to 4 reach the default branch.
        this.kind = kind;
    }

    /**
     * validator and source are not kept.
     */
    public ValidatorNotifyTask(BaseValidator validator, Object source, int kind) {
        super();
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                return;
            }
            case 1: {
                return;
            }
            case 2: {
                return;
            }
            case 3: {
                return;
            }
            case 4: {
                return;
            }
            default: {
                return;
            }
        }
    }
}
