/*
 * Declares no members; implementers provide ServiceOne's stop().
 */
package unnamed;

public interface ServiceFour extends ServiceOne {
}
