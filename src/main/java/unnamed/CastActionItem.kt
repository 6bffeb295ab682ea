package unnamed

/** One row of the cast dialog: its label and the action it runs. */
data class CastActionItem(val text: String, val action: CastAction)
