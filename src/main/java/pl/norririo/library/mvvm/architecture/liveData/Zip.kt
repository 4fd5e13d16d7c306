/*
 * Pairs two LiveData streams by emission index: the nth first value is combined with the nth
 * second value. The result is emitted when the later of the two arrives. Both lists keep every
 * value they receive. Each handler reads the length of its own list before appending, and that
 * length is the index of the partner it looks up in the other list.
 */
package pl.norririo.library.mvvm.architecture.liveData

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

fun <First, Second, Result> LiveData<First>.zipSkipNull(liveData2: LiveData<Second>, mapLambda: (First, Second) -> Result): LiveData<Result> {
    val data = MediatorLiveData<Result>()
    val firstArrayList = arrayListOf<First>()
    val secondArrayList = arrayListOf<Second>()

    data.addSource(this) { firstValue ->
        onNewFirstValue(
                firstValue,
                firstArrayList,
                secondArrayList,
                data,
                mapLambda)
    }

    data.addSource(liveData2) { secondValue ->
        onNewSecondValue(
                secondValue,
                secondArrayList,
                firstArrayList,
                data,
                mapLambda)
    }

    return data
}

private fun <First, Second, Result> onNewSecondValue(secondValue: Second, secondArrayList: ArrayList<Second>, firstArrayList: ArrayList<First>, data: MediatorLiveData<Result>, mapLambda: (First, Second) -> Result) {
    val size = secondArrayList.size
    secondArrayList.add(secondValue)
    // Example: after firsts A and B and one second X, a new second Y is stored at index 1 and
    // pairs with B.
    val first: First? = firstArrayList.getOrNull(size)
    first?.let { data.value = mapLambda(first, secondValue) }
}

private fun <First, Second, Result> onNewFirstValue(
    firstValue: First?,
    firstArrayList: ArrayList<First>,
    secondArrayList: ArrayList<Second>,
    data: MediatorLiveData<Result>,
    mapLambda: (First, Second) -> Result
) {
    // Null first values are dropped without using up an index.
    firstValue?.also {
        val size = firstArrayList.size
        firstArrayList.add(firstValue)
        val second: Second? = secondArrayList.getOrNull(size)
        if (second != null) {
            data.value = mapLambda(firstValue, second)
        }
    }
}
