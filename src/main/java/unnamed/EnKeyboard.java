/*
 * English on-screen keyboard with 27 keys; the space closes the second row of ten, so z starts the
 * third.
 */
package unnamed;

/**
 * The on-screen English keyboard.
 */
public final class EnKeyboard extends KeyboardComponent {
    public EnKeyboard(GameCanvas canvas) {
        super(canvas, "qwertyuiopasdfghjkl zxcvbnm");
    }

    public final String getLabel() {
        return "En";
    }
}
