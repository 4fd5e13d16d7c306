/*
 * Combines two or three LiveData sources into one MediatorLiveData that recomputes from the latest
 * value of each source. A result is emitted only when every source holds a non-null value. A
 * source that turns null emits nothing, so the previous result stays in place. The Pair and Triple
 * overloads delegate to the mapping versions.
 */
package pl.norririo.library.mvvm.architecture.liveData

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

/**
 * Each source's callback takes its own new value and reads the other source's current value.
 * Example: if A is 1 and B is unset, nothing is emitted. When B becomes 2, the result is
 * mapLambda(1, 2).
 */
fun <First, Second, Result> LiveData<First>.combineLatestSkipNull(liveData2: LiveData<Second>, mapLambda: (a: First, b: Second) -> Result): LiveData<Result> {
    val data = MediatorLiveData<Result>()

    // The changed value is checked inside the callback, while the other source is checked through
    // its current value. Either one being null skips the update.
    data.addSource(this) { aValue ->
        liveData2.value?.let { bValue ->
            if (aValue != null) {
                data.value = mapLambda(aValue, bValue)
            }
        }
    }

    data.addSource(liveData2) { bValue ->
        this.value?.let { aValue ->
            if (bValue != null) {
                data.value = mapLambda(aValue, bValue)
            }
        }
    }
    return data
}

fun <First, Second> LiveData<First>.combineLatestSkipNull(liveData2: LiveData<Second>): LiveData<Pair<First, Second>> =
        combineLatestSkipNull(liveData2) { first, second -> first to second }


fun <First, Second, Third> LiveData<First>.combineLatestSkipNull(liveData2: LiveData<Second>, liveData3: LiveData<Third>): LiveData<Triple<First, Second, Third>> =
        combineLatestSkipNull(liveData2, liveData3) { first, second, third -> Triple(first, second, third) }

/**
 * This follows the same rule as the two-source version. All three values must be non-null before
 * mapLambda runs. Any one source changing recomputes the result using the other two sources'
 * current values.
 */
fun <First, Second, Third, Result> LiveData<First>.combineLatestSkipNull(
        liveData2: LiveData<Second>,
        liveData3: LiveData<Third>,
        mapLambda: (First, Second, Third) -> Result
): LiveData<Result> {
    val data = MediatorLiveData<Result>()

    data.addSource(this) { aValue ->
        liveData2.value?.let { bValue ->
            liveData3.value?.let { cValue ->
                if (aValue != null) {
                    data.value = mapLambda(aValue, bValue, cValue)
                }
            }
        }
    }

    data.addSource(liveData2) { bValue ->
        this.value?.let { aValue ->
            liveData3.value?.let { cValue ->
                if (bValue != null) {
                    data.value = mapLambda(aValue, bValue, cValue)
                }
            }
        }
    }

    data.addSource(liveData3) { cValue ->
        this.value?.let { aValue ->
            liveData2.value?.let { bValue ->
                if (cValue != null) {
                    data.value = mapLambda(aValue, bValue, cValue)
                }
            }
        }
    }
    return data
}
