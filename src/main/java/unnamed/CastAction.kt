package unnamed

/**
 * Ways of playing a video: on a cast device or on the phone.
 */
enum class CastAction {
    /**
     * Declaration order sets each ordinal, starting with CAST_NOW at 0.
     */
    CAST_NOW,
    CAST_NEXT,
    ADD_TO_QUEUE,
    PLAY_ON_PHONE
}
