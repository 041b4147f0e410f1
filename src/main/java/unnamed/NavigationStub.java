/*
 * Adds no members, so it behaves exactly as BaseTask under its own final type.
 */
package unnamed;

public final class NavigationStub extends BaseTask {
}
