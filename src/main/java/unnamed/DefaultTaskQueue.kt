/*
 * Task queue of ScheduledTask items, with the base's flag set to false.
 */
package unnamed

class DefaultTaskQueue : TaskQueueBase<ScheduledTask>(false)
