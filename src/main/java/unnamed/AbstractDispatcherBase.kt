/*
 * Abstract subclass of BaseDispatcher that adds no members of its own.
 */
package unnamed

abstract class AbstractDispatcherBase : BaseDispatcher()
