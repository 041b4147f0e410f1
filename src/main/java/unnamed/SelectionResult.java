package unnamed;

/** A track selection: per renderer its configuration (null when disabled) and its FormatSelection. */
public final class SelectionResult {
    public final Object[] rendererConfigurations;
    public final FormatSelection[] selections;

    public SelectionResult(Object[] rendererConfigurations, FormatSelection[] selections) {
        this.rendererConfigurations = rendererConfigurations;
        this.selections = selections;
    }

    public boolean isRendererEnabled(int index) {
        return rendererConfigurations[index] != null;
    }
}
