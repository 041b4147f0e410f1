/*
 * Declares no members; implementers provide ServiceOne's stop().
 */
package unnamed;

public interface ServiceTwo extends ServiceOne {
}
