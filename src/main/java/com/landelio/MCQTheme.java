package com.landelio;

/**
 * The look of the module's screens: design is a theme (style resource) they use; 0 keeps the
 * manifest's.
 */
public class MCQTheme {

    /**
     * 0 by default, so an unset design leaves each screen as declared.
     */
    private int design;

    public MCQTheme setDesign(int design) {
        this.design = design;
        return this;
    }

    public int getDesign() {
        return design;
    }
}
