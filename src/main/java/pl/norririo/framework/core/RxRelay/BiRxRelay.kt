/*
 * Wraps a subject so callers push values in with pushToRelay and subscribe to the observable that
 * the transformer derives from that same subject.
 */
package pl.norririo.framework.core.RxRelay

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.Subject

class BiRxRelay<T, R>(
    val subject: Subject<T> = BehaviorSubject.create<T>(),
    transformer: (Subject<T>) -> Observable<R>
) {

    val observable: Observable<R> = transformer(
        subject
    )

    fun pushToRelay(next: T) {
        subject.onNext(next)
    }
}
