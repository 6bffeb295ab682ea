// Stands in for Tapjoy's TJActionRequest (no request is ever made here).
package com.tapjoy;

/**
 * There are no methods here, while Tapjoy's TJActionRequest can be completed or cancelled.
 */
public interface TJActionRequest {
}
