package unnamed;

/** A fragment view operation whose effect c belongs to the controller c.a. */
public final class p50 {
    public final Effect c;

    public p50(cr2 controller) {
        this.c = new Effect(controller);
    }

    public static final class Effect {
        public final cr2 a;

        public Effect(cr2 controller) {
            this.a = controller;
        }
    }
}
