package unnamed;

/**
 * Layout box that shows a non-null GameCanvas image. Subclasses supply the label.
 */
public abstract class  ImageComponent extends LayoutBox {

    /** General purpose image. */
    private GameCanvas image;

    /**
     * Creates a new image component.
     *
     * @param image Image to display.
     * @throws IllegalArgumentException When image is null.
     */
    public ImageComponent(final GameCanvas image) {
        // Rejecting null lets getPreferredSize read the image size without a check.
        if (image == null) {
            throw new IllegalArgumentException("null");
        }
        this.image = image;

        // This runs after the LayoutBox constructor, so it overrides that constructor's
        // setFocusable(true).
        setFocusable(false);
    }

    /**
     * Obtiene la imagen asociada a este componente.
     *
     * @return Imagen asociada.
     */
    public final GameCanvas getImage() {
        return image;
    }

    /**
     * Recupera la etiqueta correspondiente a este componente.
     *
     * @return Etiqueta del componente.
     */
    public abstract String getLabel();

    /**
     * Calcula el tamaño de este componente.
     */
    public final Size getPreferredSize() {
        return new Size(image.getWidth(), getPreferredHeight(image.getWidth()));
    }
}
