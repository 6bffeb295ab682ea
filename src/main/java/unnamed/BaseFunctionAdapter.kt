/*
 * Abstract base combining FunctionMarker with a one-argument function from Any? to Any?.
 */
package unnamed

abstract class BaseFunctionAdapter : FunctionMarker, Function1<Any?, Any?>
