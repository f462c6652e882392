package app.ads;

/**
 * Stand-in for the Adfurikun ("cytazo") SDK loader that AdLoadThread kind 0 (a test id load)
 * starts; nothing in the project builds kind 0, and this one loads nothing.
 */
public class TestAdLoader {
    public TestAdLoader(Object config) {
    }

    public void load(String testId) {
    }
}
