package modifierlocal;

/**
 * Scope of a node that provides no key. Nothing may be read from it.
 */
final class EmptyModifierLocalScope extends ModifierLocalScope {
    static final EmptyModifierLocalScope INSTANCE = new EmptyModifierLocalScope();

    private EmptyModifierLocalScope() {
        super(null);
    }

    @Override
    public boolean containsProvider(ModifierLocalHolder modifierLocalHolder) {
        return false;
    }

    @Override
    public Object provide(ModifierLocalHolder modifierLocalHolder) {
        throw new IllegalStateException("");
    }
}
