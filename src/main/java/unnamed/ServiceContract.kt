/*
 * Marker interface extending Job that declares no members of its own.
 */
package unnamed

interface ServiceContract : Job
