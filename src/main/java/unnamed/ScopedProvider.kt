/*
 * An abstract JobHandleNode subclass that passes its job straight to the parent constructor.
 */
package unnamed

abstract class ScopedProvider<J : fb6>(
    job: J
) : JobHandleNode<J>(job)
