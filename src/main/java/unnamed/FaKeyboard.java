/*
 * Persian on-screen keyboard whose 30 keys fill exactly three rows of ten, with the space as the
 * second key of the third row.
 */
package unnamed;

/**
 * The on-screen Persian keyboard.
 */
public final class FaKeyboard extends KeyboardComponent {
    public FaKeyboard(GameCanvas canvas) {
        super(canvas, "\u0636\u0635\u062b\u0642\u0641\u063a\u0639\u0647\u062e\u062d\u062c\u0634\u0633\u06cc\u0628\u0644\u0627\u062a\u0646\u0645\u06a9 \u0638\u0637\u0632\u0631\u0630\u062f\u067e\u0648");
    }

    public final String getLabel() {
        return "\u0641\u0627";
    }
}
