// Stands in for Play Core's review-flow request: the Play Store cannot be reached, so the request fails.
package unnamed;

public final class ReviewRequestRunnable implements Runnable {
    private final ReviewTaskSource<?> source;

    /**
     * The service and resultSource are ignored, and the request always fails, while Play Core asks
     * the Play Store.
     */
    public ReviewRequestRunnable(InAppReviewService service, ReviewTaskSource<?> source, ReviewTaskSource<?> resultSource) {
        this.source = source;
    }

    @Override
    public void run() {
        source.trySetException(new IllegalStateException("The Play Store app is not available."));
    }
}
