// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting), which no package registry serves; written from the app's calls.
package com.github.mikephil.charting.components;

/**
 * The legend below the chart: one entry per data set, a form in the set's colour followed by
 * the set's label.
 */
public class Legend extends ComponentBase {

    /** The shape drawn before each label; NONE draws only the label. */
    public enum LegendForm {
        NONE, SQUARE
    }

    private LegendForm form = LegendForm.SQUARE;

    public void setForm(LegendForm form) {
        this.form = form;
    }

    public LegendForm getForm() {
        return form;
    }
}
