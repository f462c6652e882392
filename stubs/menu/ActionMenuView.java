package menu;

import app.library.CallbackHandler;

/**
 * Stand-in for appcompat's ActionMenuView as R8 left it: v is the next menu-close callback in its
 * chain (R8 merged that callback type into CallbackHandler).
 */
public class ActionMenuView {
    public CallbackHandler v;
}
