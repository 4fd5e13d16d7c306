/*
 * Immutable carrier for one app review. All fields are final and set once in the constructor, and
 * the getters only read them.
 */
package review.transferData;

/**
 * A review as the review server receives it: positive reviews carry no email or comment, negative
 * ones carry what the user wrote in the form. A plain Java class, so Moshi serializes it by
 * reflection without the Kotlin adapter.
 */
public class AppReview {

    /**
     * Moshi's reflective adapter reads fields rather than getters, so these field names become the
     * JSON keys.
     */
    private final String applicationId;
    private final String applicationVersion;
    private final boolean positive;
    private final String email;
    private final String comment;

    /**
     * Stores every argument as given; callers decide whether a positive review gets an email and
     * comment.
     */
    public AppReview(String applicationId, String applicationVersion, boolean positive, String email, String comment) {
        this.applicationId = applicationId;
        this.applicationVersion = applicationVersion;
        this.positive = positive;
        this.email = email;
        this.comment = comment;
    }

    public String getApplicationId() {
        return applicationId;
    }

    public String getApplicationVersion() {
        return applicationVersion;
    }

    public boolean isPositive() {
        return positive;
    }

    public String getEmail() {
        return email;
    }

    public String getComment() {
        return comment;
    }
}
