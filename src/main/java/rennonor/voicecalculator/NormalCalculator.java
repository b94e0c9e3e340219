/*
 * Keeps all of Calculator's text and evaluation and only redirects the three display hooks to a
 * Normal activity.
 */
package rennonor.voicecalculator;

/**
 * Normal's calculator: Calculator's logic, shown on Normal's displays.
 */
public class NormalCalculator extends Calculator {
    private Normal normal;

    public NormalCalculator(Normal normal) {
        // The voice field stays null, so every display hook is overridden.
        super(null);
        this.normal = normal;
    }

    @Override
    void displayPrimaryScrollRight(String text) {
        normal.displayPrimaryScrollRight(text);
    }

    @Override
    void displayPrimaryScrollLeft(String text) {
        normal.displayPrimaryScrollLeft(text);
    }

    @Override
    void displaySecondary(String text) {
        normal.displaySecondary(text);
    }
}
