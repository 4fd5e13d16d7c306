package pl.norririo.framework.core.annotation

/**
 * Marks code that must give the same results as its counterpart in the iOS app.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class SameAsiOS
