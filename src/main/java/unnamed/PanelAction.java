package unnamed;

/**
 * Guide panel steps run after a layout pass: 0 focuses the group list, 1 slides the panels into
 * place, 2 (after the slide) gives the preview frame back to the player.
 */
public final class PanelAction implements Runnable {
    public final GuideFragment fragment;
    public final byte kind;

    public PanelAction(GuideFragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void run() {
        GuideBinding binding = fragment.binding;
        // The view may be gone by the time a posted step runs.
        if (binding == null) {
            return;
        }
        switch (kind) {
            case 0:
                binding.groupsList.requestFocus();
                return;
            case 1:
                fragment.hidePanels();
                return;
            default:
                ((PreviewHost) fragment.requireActivity()).attachPreview(binding.previewFrame);
        }
    }
}
